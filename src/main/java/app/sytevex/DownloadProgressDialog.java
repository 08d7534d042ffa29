/*
 * Progress dialog tied to one SyteVexSoftManager download. When its state turns true it resets the
 * caller's observer. When it turns false while the manager is still busy, it shows itself again.
 */
package app.sytevex;

import android.content.Context;

import app.dialog.BaseDialog2;

import ui.transition.ObserverBase;

public final class DownloadProgressDialog extends BaseDialog2 {
    public final SyteVexSoftManager manager;

    public final ObserverBase callback;

    @Override
    public final void onStateChanged(boolean state) {
        if (state) {
            this.callback.reset();
        } else if (!this.manager.idle) {
            show();
        }
    }

    public DownloadProgressDialog(SyteVexSoftManager manager, Context context, ObserverBase callback) {
        super(context);
        this.manager = manager;
        this.callback = callback;
    }
}
