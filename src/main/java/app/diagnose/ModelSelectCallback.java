/*
 * Callback for an Eu10WifiController exchange that dismisses the loading dialog on each of its
 * three results and shows a toast when a step fails. On a successful read it parses the returned
 * JSON into a TpmsTsapVehicleDataBean. It then turns the bean's LSMD year entries into menu items
 * with Eu10WifiController.updateMenu and replaces the current fragment with a ModelMenuFragment
 * that lists them, after switching the controller to mode 1.
 */
package app.diagnose;

import android.os.Bundle;

import diagnose.ModelMenuFragment;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.x431.diag.R;
import app.dialog.LoadingDialog;
import app.tpms4.TpmsTsapVehicleDataBean;
import app.tpms4.TpmsTsapYearBean;
import toast.ToastUtils;
import app.tpms3.Eu10WifiController;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车型数据回调：解析车型年款列表并进入车型选择菜单。
 */
public final class ModelSelectCallback implements Eu10WifiController.ConnectCallback {
    public final BaseFragment owner;

    public ModelSelectCallback(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectResult(boolean b, String str) {
        BaseFragment diagnoseMenuFragment2 = owner;

        LoadingDialog.dismissLoading(diagnoseMenuFragment2.mContext);
        // A successful connect gives no feedback beyond closing the loading dialog.
        if (!b) {
            ToastUtils.showText(owner.mContext, "connect fail");
        }
    }

    @Override
    public void onReadResult(boolean b, String str, String str2) {
        BaseFragment diagnoseMenuFragment2 = owner;

        LoadingDialog.dismissLoading(diagnoseMenuFragment2.mContext);
        // Only a successful read goes on to parse str; a failed read skips to the toast at the
        // end.
        if (b) {
            Eu10WifiController instance = Eu10WifiController.instance;
            TpmsTsapVehicleDataBean tpmsTsapVehicleDataBean = null;
            try {
                TpmsTsapVehicleDataBean tpmsTsapVehicleDataBean2 = new TpmsTsapVehicleDataBean();
                JSONObject jSONObject = new JSONObject(str);
                // optInt gives 0 for a missing DRN or MMK, so absent numeric fields do not fail
                // the parse.
                int optInt = jSONObject.optInt("DRN");
                int optInt2 = jSONObject.optInt("MMK");
                JSONArray optJSONArray = jSONObject.optJSONArray("LSMD");
                TpmsTsapYearBean tpmsTsapYearBean;
                ArrayList<TpmsTsapYearBean> arrayList = new ArrayList<>();
                // A missing or empty LSMD array leaves an empty year list rather than null, so
                // updateMenu still receives a list.
                if (optJSONArray != null && optJSONArray.length() != 0) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        // An element that is not an object gives null here. The resulting
                        // exception is caught below, so the whole read ends in the json_exception
                        // toast.
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        tpmsTsapYearBean = new TpmsTsapYearBean();
                        // Each element maps id keys to titles. If an element has several keys, the
                        // single bean keeps only the last pair iterated; e.g. an object with keys
                        // a and b yields one bean with b's id and title.
                        Iterator<String> keys = optJSONObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            tpmsTsapYearBean.setId(next);
                            tpmsTsapYearBean.setTitle(optJSONObject.getString(next));
                        }
                        arrayList.add(tpmsTsapYearBean);
                    }
                }
                tpmsTsapVehicleDataBean2.setDRN(optInt);
                tpmsTsapVehicleDataBean2.setMMK(optInt2);
                tpmsTsapVehicleDataBean2.setLSMD(arrayList);
                // The result is assigned only after every field is set, so an exception anywhere
                // in parsing leaves tpmsTsapVehicleDataBean null.
                tpmsTsapVehicleDataBean = tpmsTsapVehicleDataBean2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tpmsTsapVehicleDataBean == null) {
                ToastUtils.showRes(owner.mContext, R.string.json_exception);
                return;
            }
            // Year beans become menu entries here; the value 2 is passed to updateMenu unchanged.
            ArrayList<BasicMenuBean> updateMenu = Eu10WifiController.updateMenu(tpmsTsapVehicleDataBean.getLSMD(), 2);
            // The bundle configures ModelMenuFragment: the serialized menu list, type "-1", both
            // first-item positions 0, the model-selection title and an empty help text.
            Bundle bundle = new Bundle();
            bundle.putSerializable("MenuList", updateMenu);
            bundle.putString("MenuType", "-1");
            bundle.putInt("FirstItem", 0);
            bundle.putInt("FirstItemForDiag", 0);
            bundle.putString("MenuTitle", owner.mContext.getString(R.string.tsap_select_model_title));
            bundle.putString("MenuHelp", "");

            // Mode 1 is set on the controller before the menu fragment replaces this one.
            Eu10WifiController.setMode(1);
            owner.deleteAndAddFragment(ModelMenuFragment.class.getName(), bundle);

            return;
        }
        // A failed read shows str2 as the toast text; str is not used on that path.
        ToastUtils.showText(owner.mContext, str2);
    }

    @Override
    public void onStatusChanged(boolean b) {
        BaseFragment diagnoseMenuFragment2 = owner;

        LoadingDialog.dismissLoading(diagnoseMenuFragment2.mContext);
        // Only a failed status change gives feedback; success just closes the loading dialog.
        if (!b) {
            ToastUtils.showText(owner.mContext, "write make fail");
        }
    }


}
