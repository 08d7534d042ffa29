/*
 * Static helpers for the Caldevik feature. They gate availability on flags and device state, read
 * the current diagnosis VIN, post user info to a sync endpoint with OkHttp, and add a theme
 * parameter to web URLs. CaldevikManager and the price flow rely on currentVin and
 * canRequestCaldevik to decide whether a lookup can start.
 */
package app.caldevik;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ProductDTO;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.google.gson.Gson;

import app.util2.CoreUtils;

import state.DeviceState;

import app.diag.DiagnoseFlowManager;

import app.http.RequestException;

import java.io.IOException;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import config.ConfigStore;

import report.ReportTextBinder;

import userinfo.UserInfoJson;

public final class CaldevikUtil {

    /**
     * 是否启用备迈功能
     *
     * @return
     */

    public static boolean isCaldevikSupported() {
        // Returns true only when the caldevik flag is on, ReportTextBinder is available and
        // AppUtils supports the app context; any exception yields false.
        boolean param = false;
        try {
            param = GDApplication.caldevikEnabled
                    && ReportTextBinder.isAvailable()
                    && AppUtils.isSupported(GDApplication.appContext);
        } catch (Exception e) {
        }
        return param;
    }

    /**
     * 读取is_caldevik_new_require配置
     *
     * @return
     */
    public static boolean isNewRequire() {
        try {
            // parseBoolean returns true only for the text "true" in any letter case, so a missing
            // or other value gives false, as does any exception.
            return Boolean.parseBoolean(NetworkUtils.getConfigValue(
                    GDApplication.appContext, "is_caldevik_new_require"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing unless is_caldevik_new_require is true. The user JSON is posted asynchronously
     * and the outcome is only logged.
     */
    public static void syncUserInfo(Context context, List<ProductDTO> list) {
        if (!CaldevikUtil.isNewRequire()) {
            return;
        }
        // The payload is the Gson serialization of UserInfoJson built from the context and the
        // product list.
        UserInfoJson userInfoJson = UserInfoJson.getUser(context, list);
        Gson gson = new Gson();
        String userJson = gson.toJson(userInfoJson);
        CoreUtils.logErrorTag("CaldevikUtil", "userJson:" + userJson);

        try {
            // 同步用户信息
            String config = ConfigStore.getInstance(context).getString("syncQhtUser");
            // The ConfigStore value "syncQhtUser" overrides the built-in endpoint when it is
            // non-empty.
            String url = !TextUtils.isEmpty(config) ? config :
                    "https://api.caldevik.net/api/caldevik/syncQhtUser";
            OkHttpClient client = new OkHttpClient();
            MediaType JSON = MediaType.Companion.get("application/json;charset=utf-8");
            RequestBody body = RequestBody.create(JSON, userJson);
            Request.Builder requestBuilder
                    = new Request.Builder().url(url).post(body);

            ((okhttp3.internal.connection.RealCall) client.newCall(requestBuilder.build())).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    CoreUtils.logErrorTag("CaldevikUtil", "syncUserInfo: failure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    CoreUtils.logErrorTag("CaldevikUtil", "syncUserInfo-success:"
                            + response.body().string());
                }
            });

        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否可以备迈线上诊断
     */
    public static boolean isOnlineAvailable() {
        try {
            // Returns true only when DeviceState is not blocked and isCaldevikSupported holds; any
            // exception yields false.
            return !DeviceState.isBlocked() && isCaldevikSupported();
        }  catch (Exception e) {
            return false;
        }
    }

    /** The online service is on and the session holds a full 17-character VIN to look up. */
    public static boolean canRequestCaldevik() {
        String vin = currentVin();
        // The null check comes first because currentVin passes on whatever the report holds, and
        // String.matches would throw on null.
        return vin != null && vin.matches("^[0-9a-zA-Z]{17}$") && isOnlineAvailable();
    }

    public static String currentVin() {
        // Returns an empty string when no report is open, and otherwise the report's VIN, which
        // can be null.
        return DiagnoseFlowManager.getInstance().getCurrentReport() == null
                ? "" : DiagnoseFlowManager.getInstance().getCurrentReport().getVin();
    }

    /**
     * 为备迈web页url追加theme参数
     */
    public static String appendTheme(Context context, String url) {
        // The theme value is turned into a string by concatenation with "" and passed to
        // appendParam as the "theme" parameter.
        return NetworkUtils.UrlBuilder.appendParam(false, url, "theme",
                NetworkUtils.UrlBuilder.getTheme(context) + "");
    }
}
