/*
 * Passes a dialog button click to the button listener kept in the dialog data, with the owner's
 * target and the button type fixed at construction. It then reports the click to Sensors analytics
 * tracking.
 */
package ui.adas;

import android.content.DialogInterface;

import app.device.callback.Dialog2;
import com.belvorix.adas.AdasDialogOwner;
import com.belvorix.adas.bean.DialogData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class DialogButtonClickListener3 implements DialogInterface.OnClickListener {
        public final Dialog2.ButtonType buttonType;
        public final DialogData dialogData;
        public final AdasDialogOwner owner;

        public DialogButtonClickListener3(DialogData dialogData, AdasDialogOwner adasDialogHolder, Dialog2.ButtonType buttonType) {
            this.dialogData = dialogData;
            this.owner = adasDialogHolder;
            this.buttonType = buttonType;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dIalog, int n) {
            // The listener is looked up on each click, so one set after construction is still
            // used. If none is set, the click is only tracked. The index n does not choose the
            // action; it is only passed to tracking.
            Dialog2.ButtonClickListener mOnButtonListener = this.dialogData.getOnButtonListener();
            if (mOnButtonListener != null) {
                mOnButtonListener.onDialogButton(this.owner.target, this.buttonType);
            }
            SensorsDataAutoTrackHelper.trackDialog(dIalog, n);
        }
    }
