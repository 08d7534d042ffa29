package app.meltetia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;

import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.dialog.VinInputDialog;
import app.vin.NordeMexAction;
import callback.InputCallback;
import prefs.PreferenceStore;

/**
 * VIN lookup and diagnose-session dialogs: VIN entry, exit and connect confirmations, leaving a
 * session, and the feature switches those dialogs depend on.
 */
public class DialogShower {

    /** Receives the VIN the user entered or scanned. */
    public interface Callback {
        void onVinInput(String vin);
    }

    public BaseDialog dialog;

    /** Leaves the diagnose screen and returns home once a session has been stopped. */
    public static void show(Activity activity) {
        finishDiagnose(activity, 0);
    }

    /** A running diagnosis must be left first: 0 goes on, 1 stays. Without one, 0 at once. */
    public static void show(final Activity activity, final InputCallback callback) {
        final DiagnoseFlowManager flow = DiagnoseFlowManager.getInstance();
        if (!flow.isDiagnoseRunning() || activity instanceof DiagnoseActivity) {
            callback.onInput(0);
            return;
        }
        MessageDialog confirm = new MessageDialog(activity, R.string.dialog_title_default, R.string.exit_current_diagnose_frist);
        confirm.setPositiveButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flow.stop();
                callback.onInput(0);
            }
        });
        confirm.setNegativeButton(R.string.common_cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onInput(1);
            }
        });
        confirm.show();
    }

    /** Starts the VIN diagnosis once no other session is in the way. */
    public static void show(final Activity activity, final NordeMexAction action) {
        show(activity, new InputCallback() {
            @Override
            public void onInput(int choice) {
                if (choice == 0) {
                    action.run(activity);
                }
            }
        });
    }

    /** Asks whether to quit the finished diagnosis; confirming ends it with exitMode. */
    public static void showExitDialog(final Activity activity, final int exitMode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MessageDialog exitDialog = new MessageDialog(activity, R.string.dialog_title_default, R.string.is_quit_diag);
        exitDialog.setPositiveButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDiagnose(activity, exitMode);
            }
        });
        exitDialog.setNegativeButton(R.string.common_cancel, true, null);
        exitDialog.show();
    }

    /** Tells that no connector is connected; the listener runs on confirm. */
    public static void showConnectDialog(Context context, View.OnClickListener onConnect) {
        MessageDialog connectDialog = new MessageDialog(context, R.string.dialog_title_default, R.string.txt_no_connector);
        connectDialog.setPositiveButton(R.string.common_confirm, true, onConnect);
        connectDialog.setNegativeButton(R.string.common_cancel, true, null);
        connectDialog.show();
    }

    /** Ends the session; state 0 also returns to the home page. */
    public static void finishDiagnose(Activity activity, int state) {
        DiagnoseFlowManager.getInstance().markDiagEnd();
        if (activity instanceof DiagnoseActivity) {
            ((DiagnoseActivity) activity).finishDiagnose(state);
        } else if (state == 0 && activity instanceof BaseActivity) {
            ((BaseActivity) activity).goHome();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /** Smart VIN scan is offered on this device. */
    public static boolean isAvailable(Context context) {
        return AppUtils.supportsVinScan(context);
    }

    /** Plate lookups may stand in for a missing VIN. */
    public static boolean canShow(Context context) {
        return AppUtils.isPlateRecognitionEnabled(context);
    }

    /** A lookup returning one vehicle counts as a direct hit. */
    public static boolean isSingleResultDirect(Context context) {
        return PreferenceStore.getInstance(context).getBoolean("feature_single_result_direct", false);
    }

    /** Car details already known for this VIN (the current report), or null. */
    public Bundle loadVinInfo(Context context, String vin) {
        CarInfo report = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (report == null || TextUtils.isEmpty(vin) || !vin.equalsIgnoreCase(report.getVin())) {
            return null;
        }
        Bundle info = new Bundle();
        info.putString("carBrand", report.getCar_series());
        info.putString("market_car_model", report.getModel());
        info.putString("year", report.getYear());
        info.putString("plate", report.getPlate());
        info.putString("engine", report.getEngine());
        info.putString("cylinders", report.getCylinders());
        info.putString("camshaft", report.getCamshaft());
        info.putString("displacement", report.getDisplacement());
        return info;
    }

    public void show(Activity activity, int requestCode, boolean canScan, Callback callback) {
        showVinInput(activity, requestCode, canScan, callback);
    }

    /** Asks for a VIN; the scan button opens the scanner for requestCode. */
    public void showVinInput(final Activity activity, final int requestCode, boolean canScan, final Callback callback) {
        dismiss();
        VinInputDialog input = new VinInputDialog(activity, activity.getString(R.string.vin_input)) {
            @Override
            public void onConfirm(String vin) {
                callback.onVinInput(vin);
            }

            @Override
            public void onScanClick() {
                if (StringUtils.startScanner(activity, requestCode, Activity.RESULT_CANCELED)) {
                    closeInput();
                } else {
                    AppUtils.showTipDialog(activity, activity.getString(R.string.vin_scanapk), null);
                }
            }
        };
        input.canScan = canScan;
        dialog = input;
        input.showInput();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Starts the diagnosis search for a VIN. */
    public void handleVin(Activity activity, String vin) {
        if (TextUtils.isEmpty(vin)) {
            return;
        }
        DiagnoseConstants.VIN_CODE = vin;
        DiagnoseFlowManager.getInstance().onVinReceived(vin);
        AppUtils.searchByVin(activity, vin, 0);
    }

    public void queryVin(Activity activity, String vin) {
        handleVin(activity, vin);
    }
}
