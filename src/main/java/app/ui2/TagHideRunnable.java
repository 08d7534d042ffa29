/*
 * Delayed action that hides one photo grid cell's hint view; a null holder makes it do nothing.
 */
package app.ui2;

import android.view.View;

import adapter.PhotoGridAdapter;

public final class TagHideRunnable implements Runnable {
    public final PhotoGridAdapter.ViewHolder holder;

    public TagHideRunnable(PhotoGridAdapter.ViewHolder tag) {
        this.holder = tag;
    }

    @Override
    public final void run() {
        if (this.holder != null) {
            this.holder.hintView.setVisibility(View.GONE);
        }
    }
}
