/*
 * Click handler created for each visible TipsDialogFragment button. A tap forwards the button's
 * type to the DialogData's button listener, along with a Dialog2 handle that can close the
 * fragment, and then records the click for analytics. The dialog's data must already be set when
 * the button is tapped.
 */
package adas.fragment;

import android.view.View;

import app.device.callback.Dialog2;
import app.device.callback.Dialog2.ButtonType;
import com.belvorix.adas.bean.DialogData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    public final TipsDialogFragment fragment;
    public final ButtonType buttonType;
    /**
     * The dialog stays open unless the registered listener calls dismiss on the handle it
     * receives.
     */
    @Override
    public final void onClick(View view) {
        TipsDialogFragment tipsDialogFragment = this.fragment;
        ButtonType buttonType = this.buttonType;
        TipsDialogFragment.Companion companion = TipsDialogFragment.Companion;
        Intrinsics.checkNotNullParameter(tipsDialogFragment, "this$0");
        Intrinsics.checkNotNullParameter(buttonType, "$it");
        DialogData dialogData = tipsDialogFragment.dialogData;
        // A missing button listener is allowed; the tap is then only tracked.
        if (dialogData != null) {
            Dialog2.ButtonClickListener buttons = dialogData.getOnButtonListener();
            if (buttons != null) {
                // A new DialogDismisser2 is made for each tap; it closes this same fragment.
                buttons.onDialogButton(new DialogDismisser2(tipsDialogFragment), buttonType);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Reached only when dialogData was never assigned; it throws Kotlin's
        // uninitialized-property exception.
        Intrinsics.throwUninitializedPropertyAccessException("dialogData");
        throw null;
    }

    public  DialogButtonListener(TipsDialogFragment fragment, ButtonType buttonType) {
        super();
        this.fragment = fragment;
        this.buttonType = buttonType;
    }
}
