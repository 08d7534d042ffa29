/*
 * Guide action on the car icon fragment. Any indexed action hides the speech auto-wake-up guide,
 * and only index 0 also simulates a tap on the recycler view's attached child at position 1. That
 * child must be laid out, since getChildAt returns null for an index out of range.
 */
package app.diagnose.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.orderpay.IndexedViewActionListener;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

public final class SpeechGuideClickListener implements IndexedViewActionListener {

    public final CarIconFragmentForAll fragment;
    public final RecyclerView recyclerView;

    public SpeechGuideClickListener(CarIconFragmentForAll carIconFragmentForAll, RecyclerView recyclerView) {
        this.fragment = carIconFragmentForAll;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onIndexedAction(int index, View child) {
        fragment.setShowSpeechAutoWakeUpGuide(false);
        if (index == 0) {
            recyclerView.getChildAt(1).performClick();
        }
    }
}
