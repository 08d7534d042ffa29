/*
 * Reacts to a change in the distance-target radio group. The checked button becomes a numeric
 * selection on the fragment's DistancePresenter, the caller-supplied view update runs, and the
 * fragment's timer, if present, is restarted with a duration taken from that selection. Every
 * change is also reported to analytics.
 */
package adas.fragment;

import android.widget.RadioGroup;

import action.Timer2;
import com.belvorix.adas.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final DistanceTargetFragment owner;
    public final Function0<Unit> updateView;

    public RadioSelectionListener(DistanceTargetFragment owner2, Function0<Unit> updateView2) {
        super();
        this.owner = owner2;
        this.updateView = updateView2;
    }

    /**
     * it is the id of the newly checked radio button.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int it) {
        DistanceTargetFragment owner2 = this.owner;
        Function0<Unit> updateView2 = this.updateView;
        int default_state = DistanceTargetFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(owner2, "this$0");
        Intrinsics.checkNotNullParameter(updateView2, "$updateView");
        // Button ids map to selection codes: license plate → 1, front windshield → 2, front wheel
        // → 3. Any other id, including none checked, leaves value null and changes nothing but the
        // tracking.
        Integer value = null;
        if (it == R.id.license_plate) {
            value = 1;
        } else if (it == R.id.front_wheel) {
            value = 3;
        } else if (it == R.id.front_windshield) {
            value = 2;
        }
        if (value != null) {
            int it2 = value;
            DistancePresenter seanter = owner2.getHelper();
            // The selection is stored before updateView runs, so the refreshed view reads the new
            // value.
            seanter.setSelection(it2);
            updateView2.invoke();
            // The timer is optional; without one, only the selection and view change.
            Timer2 timer2 = owner2.action;
            if (timer2 != null) {
                DistancePresenter seanter2 = owner2.getHelper();
                // The duration is read back from the presenter, so a presenter that adjusts the
                // stored value drives the timer with the adjusted value.
                timer2.setDuration(seanter2.getSelection());
                timer2.start();
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, it);
    }
}
