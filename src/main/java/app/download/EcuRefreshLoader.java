package app.download;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.ArrayList;

import ecu.CarInfo;
import model.LoginResult;
import prefs.PreferenceStore;
import sky.SkyClient;
import toast.ToastUtils;

/**
 * The vehicle software's ECU refresh request (its VIN and the ECUs it can flash, with the software on each): signs
 * the device in to the offline ECU service (its service provider and device id, SKY_SERVICEPROVIDERID and
 * SKY_DEVICEID; the token stays as SKY_TOKEN for the package downloads), gets the vehicle's ECUs and their packages
 * for the VIN and opens EcuRefreshFragment on them. A refusal shows the service's message and answers the
 * software as the page's back does.
 */
public final class EcuRefreshLoader {
    public final DiagnoseActivity host;

    public EcuRefreshLoader(DiagnoseActivity host) {
        this.host = host;
    }

    public void load(String vin, ArrayList<BasicECUFlashShowBean.ECUFlashInfo> localFlashInfos) {
        new Thread(() -> {
            CarInfo carInfo = null;
            String error = null;
            try {
                SkyClient client = new SkyClient(host);
                PreferenceStore prefs = PreferenceStore.getInstance(host);
                LoginResult login = client.loginSky(prefs.getString("SKY_SERVICEPROVIDERID"), prefs.getString("SKY_DEVICEID"),
                        NetworkUtils.getMacAddress(host));
                if (login == null || !login.isSuccess()) {
                    error = login == null ? null : login.getMsg();
                } else {
                    prefs.putString("SKY_TOKEN", login.getData().getToken());
                    carInfo = client.getCarInfo(vin);
                    error = carInfo == null ? null : carInfo.getMsg();
                }
            } catch (Exception e) {
                error = e.getMessage();
            }
            CarInfo found = carInfo;
            String message = error;
            host.runOnUiThread(() -> {
                if (found == null || !found.isSuccess()) {
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.show(host, R.string.common_network_unavailable);
                    } else {
                        ToastUtils.show(host, message);
                    }
                    host.sendFeedback("82", new byte[]{});
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("", found);
                bundle.putSerializable("local_data", localFlashInfos);
                host.showDiagnosePage(EcuRefreshFragment.class.getName(), bundle);
            });
        }, "ecu-refresh-load").start();
    }
}
