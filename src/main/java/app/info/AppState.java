package app.info;

import android.content.Context;

import com.renvenix.x431pro.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import datetime.DateFormatter;
import prefs.PreferenceStore;
import shop.ReportPhotoBinder;

/**
 * The tester's side of a battery analysis sent to the remote side: the repair shop saved on this device, the
 * connector's serial number and when the recording started.
 */
public final class AppState {

    private AppState() {
    }

    public static JSONObject getFactoryInfo(Context context, long recordStartTime) throws JSONException {
        ReportPhotoBinder shop = AppUtils.getShopInfo();
        JSONObject factory = new JSONObject();
        factory.put("name", shop.getCompany_fullname() == null ? "" : shop.getCompany_fullname());
        factory.put("address", shop.getCompany_address() == null ? "" : shop.getCompany_address());
        factory.put("telephone", shop.getTelephone() == null ? "" : shop.getTelephone());
        factory.put("email", shop.getEmail() == null ? "" : shop.getEmail());
        factory.put("serial_number", PreferenceStore.getInstance(context).getString("serialNo"));
        factory.put("test_time", DateFormatter.format(recordStartTime));
        return factory;
    }
}
