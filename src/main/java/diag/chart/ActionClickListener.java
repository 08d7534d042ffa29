/*
 * Routes a click to one of six actions chosen by actionId, each acting on the target given at
 * construction: switching a chart to voltage and current, closing or skipping an ECU flash dialog,
 * resetting an authentication result, opening a confirm dialog, or toggling a message view. The
 * target's type must match the id, because each branch casts it unchecked and a mismatch throws
 * ClassCastException. Every branch reports the click to SensorsDataAutoTrackHelper just before
 * returning.
 */
package diag.chart;

import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import adas.fragment.AdasTipsFragment;
import adas.fragment.CloseActionListener;

import app.device.callback.Dialog2;
import app.ecu.update.DownloadEcuDialog;
import state.AppState;
import chery.report.ClickCallback;
import chery.report.ErpRegisterTask;
import download.dfpv.EcuUpgradeDialog;
import download.flash.SkipFlashDialog;
import pages.TargetMountingFragment;
import prefs.PreferenceStore;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 4 falls to the default branch.
     */
    public final int actionId;
    public final Object target;

    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId; this.target = target;
    }



    @Override
    public void onClick(View view) {
        int id = actionId;
        switch (id) {
            case 0: {
                ((SohLeftChartGenerator) target).selectChartType("voltage_current");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 1: {
                EcuUpgradeDialog dialog = (EcuUpgradeDialog) target;
                // Statuses 0 and 9 both close the dialog, but only status 0 also sends command
                // "82" over the device channel, while 9 closes without sending.
                if (dialog.adapter.status == 0 || dialog.adapter.status == 9) {
                    dialog.dismiss();
                    if (dialog.adapter.status != 9) {
                        dialog.deviceChannel.sendCommand("82", new byte[0]);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Statuses 1 and 2 ask for confirmation through SkipFlashDialog instead of
                // closing; every other status only shows a toast.
                if (dialog.adapter.status == 1 || dialog.adapter.status == 2) {
                    new SkipFlashDialog(dialog).showDialog(dialog.context, R.string.common_title_tips, R.string.onlineprogramming_ecu_flash_skip_tips, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                NToast.shortToast(dialog.context, R.string.onlineprogramming_ecu_can_not_opration);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2: {
                ((DownloadEcuDialog) target).onCloseClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 3: {
                ErpRegisterTask authDialog = (ErpRegisterTask) target;
                // The stored result is cleared and authStatus set to 2 before onRetry runs, so the
                // callback sees the reset state.
                PreferenceStore.getInstance(authDialog.context).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                AppState.authStatus = 2;
                ClickCallback clickCallback = authDialog.callback;
                if (clickCallback != null) {
                    clickCallback.onRetry();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 4: {
                final AdasTipsFragment fragment = (AdasTipsFragment) target;
                // Shows a dialog with negative and positive buttons whose clicks go to a
                // ConfirmClickListener bound to this fragment.
                fragment.getDialogFactory().showDialog(new AdasTipsFragment.ConfirmClickListener(fragment), new Dialog2.ButtonType[]{
                        Dialog2.ButtonType.NEGATIVE,
                        Dialog2.ButtonType.POSITIVE}, CloseActionListener.DISMISS_ONLY, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                TargetMountingFragment datePickerTouchListener = (TargetMountingFragment) target;
                View view2 = datePickerTouchListener.msgTextView;
                if (view2 == null) {
                    // The Kotlin intrinsic throws an exception naming msgTextView when the view
                    // was never set, so the visibility is not touched.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("msgTextView");
                    throw null;
                }
                // Toggles between View.VISIBLE (0) and View.INVISIBLE (4); a GONE view becomes
                // visible, and a hidden view keeps its layout space.
                view2.setVisibility(view2.getVisibility() != 0 ? 0 : 4);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }

}
