/*
 * Receives the results of the Eu10WifiController connect, write and read steps on behalf of a
 * ModelMenuFragment. Each result closes the fragment's loading dialog, and each failure shows a
 * toast. A successful read returns JSON that is parsed into a TpmsTsapVehicleDataBean holding a
 * list of year entries. Those entries replace Eu10WifiController.historyList and become menu
 * items, and a new ModelMenuFragment listing them replaces the current one.
 */
package app.diagnose;

import android.os.Bundle;

import diagnose.ModelMenuFragment;

import app.dialog.LoadingDialog;
import toast.ToastUtils;
import app.tpms3.Eu10WifiController;
import app.tpms4.TpmsTsapVehicleDataBean;
import app.tpms4.TpmsTsapYearBean;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ModelLoadCallback implements Eu10WifiController.ConnectCallback {
  public final ModelMenuFragment diagFragment;

  public ModelLoadCallback(ModelMenuFragment fragment) {
    this.diagFragment = fragment;
  }

  @Override
  public final void onStatusChanged(boolean isThreadFinish) {
    LoadingDialog.dismissLoading(diagFragment.mContext);
    // A toast appears only when the write step reports that it did not finish.
    if (!isThreadFinish) {
      ToastUtils.showText(diagFragment.mContext, "write model fail");
    }
  }

  @Override
  public final void onReadResult(boolean isSuc, String result, String errMsg) {
    LoadingDialog.dismissLoading(diagFragment.mContext);
    TpmsTsapVehicleDataBean vehicle;
    if (isSuc) {
      Eu10WifiController manager = Eu10WifiController.instance;
      try {
        vehicle = new TpmsTsapVehicleDataBean();
        JSONObject object = new JSONObject(result);
        // optInt returns 0 for a missing or non-numeric field instead of throwing.
        int yres = object.optInt("DRN");
        int res = object.optInt("MMK");
        int mmd = object.optInt("MMD");
        JSONArray arr = object.optJSONArray("LSYR");
        ArrayList<TpmsTsapYearBean> arrYear = new ArrayList<TpmsTsapYearBean>();
        // A missing or empty LSYR array leaves the year list empty, and that empty list still goes
        // on to build the menu.
        if (arr != null && arr.length() != 0) {
          for (int i = 0; i < arr.length(); i++) {
            JSONObject jsonObject = arr.optJSONObject(i);
            TpmsTsapYearBean bean = new TpmsTsapYearBean();
            // Each key of an entry is matched by name. getString and getInt throw on a wrong type,
            // and a non-object entry leaves jsonObject null so keys() fails; every such error ends
            // in the catch below. When an entry has several all-digit keys, the last one read sets
            // the id and title.
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
              String key = it.next();
              if (key.equals("TOEPN")) {
                bean.setTOEPN(jsonObject.getString(key));
              } else if (key.equals("YOYS")) {
                bean.setYOYS(jsonObject.getString(key));
              } else if (key.equals("YOYR")) {
                bean.setYOYR(jsonObject.getString(key));
              } else if (key.equals("MUID")) {
                bean.setMUID(jsonObject.getInt(key));
              } else if (key.matches("\\d+")) {
                /* numeric key holds the id and title */
                bean.setId(key);
                bean.setTitle(jsonObject.getString(key));
              }
            }
            arrYear.add(bean);
          }
        }
        vehicle.setDRN(yres);
        vehicle.setMMK(res);
        vehicle.setMMD(mmd);
        vehicle.setLSYR(arrYear);
        // historyList is replaced only after every entry has parsed, so a parse failure leaves it
        // unchanged.
        Eu10WifiController.historyList.clear();
        Eu10WifiController.historyList.addAll(arrYear);
      } catch (Exception e) {
        e.printStackTrace();
        // A null vehicle tells the check below to show the JSON error toast and stop.
        vehicle = null;
      }
      if (vehicle == null) {
        ToastUtils.showTextRes(diagFragment.mContext, R.string.json_exception);
        return;
      }
      // The year beans become menu items, carried under MenuList together with the year-selection
      // title and an empty help text.
      ArrayList<BasicMenuBean> items = Eu10WifiController.updateMenu(vehicle.getLSYR(), 3);
      Bundle data = new Bundle();
      data.putSerializable("MenuList", items);
      data.putString("MenuType", "-1");
      data.putInt("FirstItem", 0);
      data.putInt("FirstItemForDiag", 0);
      data.putString("MenuTitle", diagFragment.mContext.getString(R.string.tsap_select_year_title));
      data.putString("MenuHelp", "");
      Eu10WifiController.setMode(2);

      diagFragment.deleteAndAddFragment(ModelMenuFragment.class.getName(), data);
    } else {
      ToastUtils.showText(diagFragment.mContext, errMsg);
    }
  }

  @Override
  public final void onConnectResult(boolean isSuc, String errMsg) {
    LoadingDialog.dismissLoading(diagFragment.mContext);
    if (!isSuc) {
      ToastUtils.showText(diagFragment.mContext, "connect fail");
    }
  }
}
