/*
 * Receives Eu10WifiController callbacks for a ModelMenuFragment. Connect and status results
 * dismiss the loading dialog and show a toast only on failure. A successful read parses the JSON
 * data, stores VTYP as vehicleType and sets retryCount from it, then replaces the owner with
 * either a wheel-count menu or TpmsTsapFragment. A failed read dismisses loading and shows errMsg.
 */
package app.diagnose;

import android.os.Bundle;

import diagnose.ModelMenuFragment;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.tpms2.TpmsTsapFragment;
import app.tpms3.Eu10WifiController;
import toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public final class VehicleTypeCallback implements Eu10WifiController.ConnectCallback {
    public final ModelMenuFragment owner;

    public VehicleTypeCallback(ModelMenuFragment owner) { this.owner = owner; }

    @Override
    public final void onConnectResult(boolean result, String deviceId) {
        LoadingDialog.dismissLoading(owner.mContext);
        if (!result) ToastUtils.showText(owner.mContext, "connect fail");
    }

    @Override
    public final void onStatusChanged(boolean result) {
        LoadingDialog.dismissLoading(owner.mContext);
        if (!result) ToastUtils.showText(owner.mContext, "write model fail");
    }

    @Override
    public final void onReadResult(boolean result, String data, String errMsg) {
        if (result) {
            ModelMenuFragment f = owner;
            Eu10WifiController manager = Eu10WifiController.instance;
            int cars = 0;
            try {
                JSONObject json = new JSONObject(data);
                // A missing VTYP reads as 0.
                cars = json.optInt("VTYP");
                Eu10WifiController.vehicleType = cars;
                // Type 5 gives 2 retries, 6 gives 3, 1, 3, 4 and 10 give 4, 8 gives 6 and 7 gives
                // 1. Type 2 and unlisted types leave retryCount as it was. Example: VTYP 8 sets
                // retryCount to 6, then navigation goes to TpmsTsapFragment.
                switch (cars) {
                    case 2:
                        break;
                    case 5:
                        Eu10WifiController.retryCount = 2;
                        break;
                    case 6:
                        Eu10WifiController.retryCount = 3;
                        break;
                    case 1:
                    case 3:
                    case 4:
                    case 10:
                        Eu10WifiController.retryCount = 4;
                        break;
                    case 8:
                        Eu10WifiController.retryCount = 6;
                        break;
                    case 7:
                        Eu10WifiController.retryCount = 1;
                        break;
                }
            } catch (Exception e) {
                // When the JSON cannot be parsed, cars stays 0 and vehicleType is not updated. The
                // flow then goes on to TpmsTsapFragment.
                e.printStackTrace();
            }
            String fragmentName;
            Bundle arguments = null;
            // Type 2 first asks for 4 or 5 wheels. The two-item menu is copied into extraMenuList
            // and also passed as MenuList to a new ModelMenuFragment.
            if (cars == 2) {
                LoadingDialog.dismissLoading(f.mContext);
                ArrayList<BasicMenuBean> carList = new ArrayList<>();
                BasicMenuBean carOne = new BasicMenuBean();
                carOne.setId("1");
                carOne.setTitle("4 Wheels");
                carOne.setPos(0);
                carOne.setHasHelp("");
                BasicMenuBean carFive = new BasicMenuBean();
                carFive.setId("2");
                carFive.setTitle("5 Wheels");
                carFive.setPos(1);
                carFive.setHasHelp("");
                carList.add(carOne);
                carList.add(carFive);
                // Clearing first makes the two wheel entries the only ones in the shared list.
                Eu10WifiController.extraMenuList.clear();
                Eu10WifiController.extraMenuList.addAll(carList);
                fragmentName = ModelMenuFragment.class.getName();
                arguments = new Bundle();
                arguments.putSerializable("MenuList", carList);
                arguments.putString("MenuType", "-1");
                arguments.putInt("FirstItem", 0);
                arguments.putInt("FirstItemForDiag", 0);
                arguments.putString("MenuTitle", f.mContext.getString(R.string.tsap_select_wheels_title));
                arguments.putString("MenuHelp", "");
                Eu10WifiController.setMode(3);
            } else {
                fragmentName = TpmsTsapFragment.class.getName();
            }
            // For TpmsTsapFragment the arguments stay null.
            f.deleteAndAddFragment(fragmentName, arguments);
        } else {
            ModelMenuFragment f = owner;
            LoadingDialog.dismissLoading(f.mContext);
            ToastUtils.showText(f.mContext, errMsg);
        }
    }
}
