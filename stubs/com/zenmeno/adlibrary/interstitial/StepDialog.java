// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the paged dialog of an interstitial ad, with the state its page, close and image callbacks use. No ad is delivered (InterstitialAD answers onNoAD), so nothing shows it.
package com.zenmeno.adlibrary.interstitial;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class StepDialog extends DialogFragment implements View.OnTouchListener {
    /** Told the page shown whenever the pager comes to rest. */
    public interface CancelListener {
        void onCancel(int position);
    }

    /** Told each page that is selected while ad data is set. */
    public interface StepDialogListener {
        void onItemSelected(int position);
    }

    public static StepDialog instance;
    public final List<Object> items = new ArrayList<Object>();
    public Object adData;
    public CancelListener cancelListener;
    public StepDialogListener stepDialogListener;
    public AbstractInterstitialADListener adListener;
    public int currentPosition;
    public boolean dragging;
    /** 0 while the ad image loads, 1 once one is shown. */
    public int loadState;

    public void dissmiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
