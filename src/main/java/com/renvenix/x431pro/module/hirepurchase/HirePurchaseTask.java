/*
 * Runs HirePurchaseRequest.queryHirePurchase off the main thread with the callback given at
 * construction. Results reach the caller only through that callback: the returned status is boxed,
 * parsed back in onPostExecute and dropped.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.os.AsyncTask;

public final class HirePurchaseTask
        extends AsyncTask<Object, Integer, Object> {
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object ... objectArray) {
        return new HirePurchaseRequest(this.callback).queryHirePurchase();
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public final void onPostExecute(Object object) {
        Integer.parseInt(String.valueOf(object));
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final void onCancelled(Object object) {
        super.onCancelled(object);
    }

    /**
     * Handed unchanged to the HirePurchaseRequest built in doInBackground.
     */
    public final AdasCache.Callback callback;

    public HirePurchaseTask(AdasCache.Callback callback) {
        this.callback = callback;
    }
}
