/*
 * Supplies a single, non-interactive spacer row to a vlayout DelegateAdapter. onCreateViewHolder
 * builds a plain View with full parent width, the configured pixel height and a background
 * resource, and getItemCount fixes the row count at one. The public height and backgroundRes
 * fields are read only when a holder is created, so a later change affects only views created
 * after it.
 */
package app.diagnose.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.calleza.cybersdk.R;

import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;

/**
 * adapter for blank place holder
 */
public final class BlankSpaceAdapter extends DelegateAdapter.Adapter {

    public Context context;
    public int height;
    public int backgroundRes;

    public BlankSpaceAdapter(Context context, int height) {
        this.context = context;
        this.height = height;
        // Defaults to white; a caller can overwrite backgroundRes before the view holder is
        // created.
        this.backgroundRes = R.color.white;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return new DefaultLayoutHelper();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setBackgroundResource(backgroundRes);
        view.setLayoutParams(params);
        return new BlankViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // do nothing
    }

    @Override
    public final int getItemCount() {
        // Exactly one spacer per adapter instance; a second gap needs a second adapter.
        return 1;
    }

    public final class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
