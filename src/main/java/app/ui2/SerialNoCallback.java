/*
 * Receives the serial-number lookup. When the fragment is still attached, it keeps the result
 * bundle, adds the serial under "serialNo", and shows the appraise view. An error does nothing
 * visible.
 */
package app.ui2;

import android.os.Bundle;

import app.net.ResultCallback2;

public final class SerialNoCallback implements ResultCallback2 {
    public final SaleAppraiseFragment fragment;
    public final String serialNo;

    public SerialNoCallback(SaleAppraiseFragment saleAppraiseFragment, String str) {
        this.fragment = saleAppraiseFragment;
        this.serialNo = str;
    }

    @Override
    public final void showError(int i) {
        this.fragment.isAdded();
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        if (this.fragment.isAdded()) {
            this.fragment.resultBundle = bundle;
            bundle.putString("serialNo", this.serialNo);
            this.fragment.appraiseView.setVisibility(0);
        }
    }
}
