/*
 * Opens a drop-down of battery types under the report dialog's battery type field when a touch on
 * it ends. The chosen item goes to BatteryTypeSelectListener.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import com.renvenix.x431pro.utils.StringUtils;

public final class PopupTriggerListener implements View.OnTouchListener {
    public final BatteryReportDialog owner;

    public PopupTriggerListener(BatteryReportDialog dialog) {
        owner = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        BatteryReportDialog battery10StepsReportDialog = owner;
        Objects.requireNonNull(battery10StepsReportDialog);
        // Action 1 is ACTION_UP, so only a finished touch opens the popup and is consumed; down
        // and move events return false.
        if (motionEvent.getAction() == 1) {
            StringUtils.hideKeyboard(view);
            SpinnerPopup spinnerPopup = new SpinnerPopup(battery10StepsReportDialog.context);
            // The popup width matches the field, and the type array is copied into a new list for
            // the popup.
            spinnerPopup.width = battery10StepsReportDialog.batteryTypeEdit.getWidth();
            ArrayList arrayList = new ArrayList(Arrays.asList(battery10StepsReportDialog.batteryTypes));
            spinnerPopup.itemClickListener = new BatteryTypeSelectListener(battery10StepsReportDialog);
            spinnerPopup.showListWithBackground(battery10StepsReportDialog.batteryTypeEdit, arrayList);
            handled = true;
        }
        return handled;
    }
}
