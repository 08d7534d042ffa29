/*
 * Routes a click on one of ConfirmDialogFragment's buttons to the button listener held in that
 * fragment's DialogData, then reports the click to the Sensors analytics helper. The fragment and
 * button type are fixed at construction, so one instance serves one button.
 */
package adas.fragment;

import android.view.View;

import app.device.callback.Dialog2;
import com.belvorix.adas.bean.DialogData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;
    public final Dialog2.ButtonType buttonType;

    public DialogButtonClickListener(ConfirmDialogFragment fragment, Dialog2.ButtonType buttonType) {
        this.fragment = fragment;
        this.buttonType = buttonType;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialogFragment fragment = this.fragment;
        Dialog2.ButtonType buttonType = this.buttonType;
        ConfirmDialogFragment.Companion companion = ConfirmDialogFragment.companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(buttonType, "$it");
        // dialogData must already be set on the fragment when a click arrives, or this throws
        // before any listener runs.
        DialogData dialogData = fragment.dialogData;
        if (dialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Dialog2.ButtonClickListener onButtonListener = dialogData.getOnButtonListener();
        if (onButtonListener != null) {
            // The listener gets a DialogDismisser over the fragment so it can close the dialog
            // itself; with no listener set, the click is only tracked.
            onButtonListener.onDialogButton(new DialogDismisser(fragment), buttonType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
