/*
 * Handles the actions of a two-item guide on the car icon fragment. Any indexed action first hides
 * the speech auto-wake-up guide. Index 0 or 1 then simulates a tap on the recycler view child one
 * past the stored index for that item, and other indexes only hide the guide.
 */
package app.diagnose.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.orderpay.IndexedViewActionListener;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

public final class CarIconClickListener2 implements IndexedViewActionListener {

    public final CarIconFragmentForAll fragment;
    public final RecyclerView recyclerView;
    public final int firstIndex;
    public final int secondIndex;

    public CarIconClickListener2(CarIconFragmentForAll carIconFragmentForAll, RecyclerView rv,
                         int firstIndex, int secondIndex) {
        this.fragment = carIconFragmentForAll;
        this.recyclerView = rv;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public final void onIndexedAction(int index, View child) {
        fragment.setShowSpeechAutoWakeUpGuide(false);

        switch (index) {
            case 0:
                // getChildAt counts only attached child views, so the target must be laid out; for
                // example, firstIndex 2 taps attached child 3. For an index out of range
                // getChildAt returns null.
                recyclerView.getChildAt(firstIndex + 1).performClick();
                break;
            case 1:
                recyclerView.getChildAt(secondIndex + 1).performClick();
                break;
            default:
                break;
        }
    }
}
