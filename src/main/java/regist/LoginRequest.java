package regist;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.http.RequestException;
import chery.report.ErpRegisterTask;
import config.ConfigStore;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;

/**
 * A store edition's sign-in right after registration: the user centre's sign-in, then the dealer ERP's
 * (the VDS server, ErpRegisterTask.SERVER_KEY) with the user's ERP code.
 */
public class LoginRequest {

    /** The address of the last ERP request. */
    public String url = "";
    private final HashMap<String, String> params = new HashMap<>();

    public void login(String userName, String password) {
        params.put("username", userName);
        new LoginDialog(GDApplication.appContext).login(userName, password);
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /** Posts params to the ERP sign-in and answers its reply, "" when no VDS server is set. */
    public String requestErp(HashMap<String, String> params) throws IOException, RequestException {
        String base = ConfigStore.getInstance(GDApplication.appContext).getValue(ErpRegisterTask.SERVER_KEY);
        if (base.isEmpty()) {
            return "";
        }
        url = base + "/erpLogin";
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.body() == null ? "" : response.body().string();
        }
    }

    /** Keeps the ERP's reply for the service-station checks. */
    public void saveErpResult(String url, String result) {
        PreferenceStore.getInstance(GDApplication.appContext).putString("ERP_LOGIN_RESULT", result == null ? "" : result);
    }
}
