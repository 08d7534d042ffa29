package text;

import android.graphics.Typeface;
import android.widget.TextView;

/** Sets a text view's style: bold and italic as asked, plain otherwise (so a reused row loses an earlier style). */
public final class TextEffect {
    public final TextView view;

    public TextEffect(TextView view, boolean bold, boolean italic) {
        this.view = view;
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        view.setTypeface(Typeface.create(view.getTypeface(), style));
    }
}
