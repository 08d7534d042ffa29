/*
 * Parses the device's function-list reply for the sensor fragment into menu items and shows them
 * as a grid. onReadResult first dismisses the loading indicator, then reads integer ids from the
 * PSLA array and maps ids 1 to 5 to fixed icon and title pairs. It appends one extra item for
 * copying via OBD, which is marked unsupported. The list is stored in the fragment's menuItems
 * before setupSensorGrid and refreshCopyView run. Connect and status callbacks are ignored, and a
 * failed read only closes the loading indicator.
 */
package app.tpms2;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.dialog.LoadingDialog;
import app.tpms3.Eu10WifiController;
import app.tpms4.TpmsMenuItem;
import toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FunctionListParser implements Eu10WifiController.ConnectCallback {
    public final TpmsTsapFragment sensorFragment;

    public FunctionListParser(TpmsTsapFragment tpmsTsapFragment) {
        this.sensorFragment = tpmsTsapFragment;
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onConnectResult(boolean z, String str) {
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onStatusChanged(boolean z) {
    }

    @Override // app.tpms3.Eu10WifiController.ConnectCallback
    public final void onReadResult(boolean z, String str, String str2) {
        LoadingDialog.dismissLoading(this.sensorFragment.mContext);
        // z reports whether the read succeeded. When it is false nothing is parsed and the
        // existing menu is left as it was.
        if (z) {
            ArrayList<TpmsMenuItem> items = new ArrayList<>();
            ArrayList<Integer> functionIds;
            try {
                functionIds = new ArrayList<>();
                JSONArray array = new JSONObject(str).optJSONArray("PSLA");
                if (array != null && array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        functionIds.add(Integer.valueOf(array.getInt(i)));
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as malformed JSON or a non-integer element, discards the
                // whole reply. functionIds becomes null and the menu ends up empty.
                e.printStackTrace();
                functionIds = null;
            }
            // Items are built only from a non-empty id list, so the OBD item appears only when at
            // least one id was read. Example: PSLA [1,3,9] gives create-sensor, create-batch
            // (unsupported) and the OBD item, and 9 is skipped.
            if (functionIds != null && functionIds.size() > 0) {
                for (int i = 0; i < functionIds.size(); i++) {
                    int functionId = functionIds.get(i);
                    TpmsMenuItem item;
                    if (functionId == 1) {
                        item = new TpmsMenuItem();
                        item.setImageResid(R.attr.img_tsap_function_create_sensor);
                        item.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_create_sensor));
                    } else if (functionId == 2) {
                        item = new TpmsMenuItem();
                        item.setImageResid(R.attr.img_tsap_function_copy_sensor);
                        item.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_copy_sensor));
                    } else if (functionId == 3) {
                        item = new TpmsMenuItem();
                        item.setImageResid(R.attr.img_tsap_function_create_batch);
                        item.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_create_batch));
                        // Batch creation is listed but marked with setSupport(false).
                        item.setSupport(false);
                    } else if (functionId == 4) {
                        item = new TpmsMenuItem();
                        item.setImageResid(R.attr.img_tsap_function_manual_create);
                        item.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_manual_create));
                    } else if (functionId == 5) {
                        item = new TpmsMenuItem();
                        item.setImageResid(R.attr.img_tsap_function_copy_set);
                        item.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_copy_set));
                    } else {
                        // unknown function ids are skipped
                        continue;
                    }
                    items.add(item);
                }
                TpmsMenuItem obdItem = new TpmsMenuItem();
                obdItem.setImageResid(R.attr.img_tsap_function_copy_via_obd);
                obdItem.setTitleRes(GDApplication.appContext.getString(R.string.tsap_function_copy_via_obd));
                obdItem.setSupport(false);
                items.add(obdItem);
            }
            this.sensorFragment.menuItems = items;
            ArrayList<TpmsMenuItem> arrayList = this.sensorFragment.menuItems;
            // The list is empty when parsing failed or PSLA was missing or empty. In that case the
            // JSON error toast is shown and the grid is left untouched.
            if (arrayList == null || arrayList.size() <= 0) {
                ToastUtils.showToastRes(this.sensorFragment.mContext, R.string.json_exception);
                return;
            }
            TpmsTsapFragment tpmsTsapFragment = this.sensorFragment;
            tpmsTsapFragment.setupSensorGrid(tpmsTsapFragment.menuItems);
            this.sensorFragment.refreshCopyView();
        }
    }
}
