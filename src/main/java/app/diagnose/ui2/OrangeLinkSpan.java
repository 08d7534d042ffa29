/*
 * Styles linked text orange without an underline; clicking the link does nothing.
 */
package app.diagnose.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvenix.x431.diag.R;

public final class OrangeLinkSpan extends ClickableSpan {
    public final LinkHolder holder;

    public OrangeLinkSpan(LinkHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Colours are only read while the fragment is added, because getResources on a detached
        // fragment throws IllegalStateException.
        if (holder.fragment.isAdded()) {
            ds.setColor(holder.fragment.getResources().getColor(R.color.orange));
            ds.setUnderlineText(false);
        }
    }
}
