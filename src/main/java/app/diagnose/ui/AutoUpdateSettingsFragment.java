/*
 * Shows a web page for setting or changing the account password, and picks its URL from the login
 * state. getUrl first decodes the current ID token and checks whether it marks a phone number or
 * e-mail as verified. If so, and the feature is not disabled, it builds a change-password URL that
 * carries that token. Otherwise, or when that step yields nothing, it builds a set-password URL
 * from the stored user id and tokens. Both URLs carry theme colors, a build tag and language ids.
 * A relogin call from the page marks the fragment so that the next onResume replaces it.
 */
package app.diagnose.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import codec.Base64Utils;
import prefs.PreferenceStore;
import app.device2.LoginHelper;
import app.http.RequestException;
import app.http.RequestParams;
import app.locale.LocaleUtils;
import app.settings.AccountShopInfoFragment;
import config.ConfigStore;
import app.util2.CoreUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import ui.MineInfoFragment;

import java.net.URLEncoder;

import org.json.JSONObject;

public class AutoUpdateSettingsFragment extends WebFragment {
    /**
     * Set by relogin and read by onResume; while it is true, every resume replaces this fragment.
     */
    public boolean reloadTag = false;

    @Override
    public String getFragmentTitle() {
        return getString(R.string.login_reset_password);
    }

    @Override
    public int getSelectItem() {
        if (getFragmentManager().findFragmentByTag(AccountShopInfoFragment.class.getName()) != null) {
            return 78;
        }
        if (getFragmentManager().findFragmentByTag(MineInfoFragment.class.getName()) != null) {
            return 10;
        }
        return 11;
    }

    /**
     * Exposed to page scripts through the WebView JavaScript bridge; after the parent relogin
     * runs, it sets reloadTag so the fragment is rebuilt when it next resumes.
     */
    @Override
    @JavascriptInterface
    public void relogin() {
        super.relogin();
        reloadTag = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadTag) {
            // A failed replacement is only printed, and the current page stays.
            try {
                deleteAndAddFragment(AutoUpdateSettingsFragment.class.getName(), new Bundle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns null only when the change-password path yields no URL and then either the stored
     * user id is empty or both the stored token and the access token are empty.
     */
    @Override
    public String getUrl() {
        FragmentActivity context = getActivity();
        // the id token payload tells whether a verified phone number or e-mail exists
        String tokenToCheck = LoginHelper.getIdToken();
        boolean isSetPassword;
        // An empty token, or one without a dot, skips decoding and is treated as having no
        // verified contact.
        if (!TextUtils.isEmpty(tokenToCheck) && tokenToCheck.contains(".")) {
            try {
                // The limit of 3 keeps any later dots inside the third part, so a
                // header.payload.signature string gives exactly three parts and anything shorter
                // is rejected.
                String[] parts = tokenToCheck.split("\\.", 3);
                if (parts != null && parts.length == 3) {
                    // Only the middle part is decoded and parsed as JSON.
                    String payload = Base64Utils.decode(parts[1]);
                    if (!StringUtils.isEmpty(payload)) {
                        JSONObject object = new JSONObject(payload);
                        // A verified flag is read only when its value is present. If phone_number
                        // is set but phone_number_verified is missing or not a boolean, getBoolean
                        // throws and the catch below counts that as not verified. Example: an
                        // email of "a@b" with email_verified true gives true even without a phone.
                        boolean phoneVerified = !TextUtils.isEmpty(object.optString("phone_number"))
                                ? object.getBoolean("phone_number_verified") : false;
                        boolean emailVerified = !TextUtils.isEmpty(object.optString("email"))
                                ? object.getBoolean("email_verified") : false;
                        if (phoneVerified || emailVerified) {
                            isSetPassword = true;
                        } else {
                            CoreUtils.logErrorTag("q", "hasPhoneOrEmail no verified phone or email");
                            isSetPassword = false;
                        }
                    } else {
                        isSetPassword = false;
                    }
                } else {
                    isSetPassword = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CoreUtils.logErrorTag("q", "isSetPassword exception:", e.getMessage());
                isSetPassword = false;
            }
        } else {
            isSetPassword = false;
        }
        CoreUtils.logDebug("q", "hasVerifiedPhoneOrEmail:", isSetPassword);
        String url = null;
        // Both a verified contact and the feature not being disabled are needed; otherwise url
        // stays null and the set-password branch below runs.
        if (isSetPassword && !AppUtils.isSetPasswordDisabled(context)) {
            String host = "";
            try {
                ConfigStore configStore = ConfigStore.getInstance(context);
                // A RequestException is logged and leaves host empty, so the region fallback below
                // applies.
                host = configStore.getUrlByKey("set_or_modify_password_url");
            } catch (RequestException e) {
                e.printStackTrace();
                CoreUtils.logErrorTag("q", "getSetOrModifyPasswordUrlForNewUc getUrlByKey HttpException:", e.getMessage());
            }
            if (TextUtils.isEmpty(host)) {
                // The fallback host is chosen by server region and has no query mark, so the check
                // further down adds one before the parameters.
                if (AppUtils.isChinaServer(context)) {
                    host = "https://newuc.vendor.example/h5/#/change-password";
                } else {
                    host = "https://usnewuc.vendor.example/h5/#/change-password";
                }
            }
            StringBuilder u = new StringBuilder(host).append("");
            String userId = PreferenceStore.getInstance(context).getString("user_id");
            // The token is read again; if it is now empty, no URL is built here and the
            // set-password path is used instead.
            String idToken = LoginHelper.getIdToken();
            if (TextUtils.isEmpty(idToken)) {
                CoreUtils.logErrorTag("q", "idToken is empty!");
            } else {
                RequestParams params = androidx.appcompat.widget.WidgetTextHelper.createRequestParams(null, "user_id", userId, "id_token", idToken);
                params.put("app_id", "YOUR_APP_ID");
                // If any color lookup fails, the failure is logged and the remaining color entries
                // are skipped, but the URL is still built.
                try {
                    params.put("color1", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(context, R.attr.forget_password_color1)), "UTF-8"));
                    params.put("color2", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(context, R.attr.forget_password_color2)), "UTF-8"));
                    params.put("btn_text_color", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(context, R.attr.forget_password_btn_color)), "UTF-8"));
                    // For this one build country, the button text color is overwritten with a
                    // fixed value that is already URL-encoded.
                    if (AppUtils.isCountry("asTech_AIO_Audatex_APP")) {
                        params.put("btn_text_color", "%23fff");
                    }
                } catch (Exception e) {
                    CoreUtils.logErrorTag("q", "getSetOrModifyPasswordUrlForNewUc getThemeColorRes Exception:", e.getMessage());
                    e.printStackTrace();
                }

                String country = "";
                // The first matching build check wins and sets the custom value; a build that
                // matches none sends no custom parameter.
                if (AppUtils.isPhoenix(context)) {  //pheonix
                    country = "phonexPro";
                } else if (AppUtils.isDiesel()) {  //Diesel
                    country = "DieselTablet2";
                } else if (AppUtils.isTopdon(context) || AppUtils.isTopdonVariant(context)) {  // topdon
                    country = "topdon";
                } else if (AppUtils.isUsa(context)) {  //USA
                    country = "usa";
                }
                if (!TextUtils.isEmpty(country)) {
                    params.put("custom", country);
                }
                // The current language id goes in lan, and the id from getZhLangId goes in
                // default_lan.
                params.put("lan", LocaleUtils.getCurrentLangId());
                params.put("default_lan", LocaleUtils.getZhLangId());

                // The question mark is added only when the host has no query part yet.
                if (!host.contains("?")) {
                    u.append("?");
                }
                url = android.os.ViewHelper.appendPayload(params, u);
            }
        }

        // Also reached when the change-password branch was skipped or produced no URL.
        if (TextUtils.isEmpty(url)) {
            String host = "";
            try {
                ConfigStore configStore = ConfigStore.getInstance(context);
                // A failed lookup is only printed, and the region fallback below then applies.
                host = configStore.getUrlByKey("reset_password_url");
            } catch (RequestException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(host)) {
                // These fallback hosts already end with a question mark, so the check below adds
                // no second one.
                if (AppUtils.isChinaServer(context)) {
                    host = "https://newuc.vendor.example/h5/#/set-password?";
                } else {
                    host = "https://usnewuc.vendor.example/h5/#/set-password?";
                }
            }
            StringBuilder u = new StringBuilder(host).append("");
            String userId = PreferenceStore.getInstance(context).getString("user_id");
            final String password = PreferenceStore.getInstance(context).getString("token");
            final String accessToken = LoginHelper.getAccessToken2();
            // A user id is needed, plus at least one of the stored token or the access token;
            // otherwise null is returned before anything is logged.
            if (TextUtils.isEmpty(userId) || (TextUtils.isEmpty(password) && TextUtils.isEmpty(accessToken))) {
                return null;
            } else {
                RequestParams reqData = android.os.LogTextHelper.createRequestParams(null, "user_id", userId);
                // The stored token is sent Base64-encoded; the access token is added only when it
                // is present.
                reqData.put("token", Base64Utils.encode(password));
                if (!TextUtils.isEmpty(accessToken)) {
                    reqData.put("access_token", accessToken);
                }
                reqData.put("app_id", "YOUR_APP_ID");
                try {
                    reqData.put("color1", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(context, R.attr.forget_password_color1)), "UTF-8"));
                    reqData.put("color2", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(context, R.attr.forget_password_color2)), "UTF-8"));
                    reqData.put("btn_text_color", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(context, R.attr.forget_password_btn_color)), "UTF-8"));
                    if (AppUtils.isCountry("asTech_AIO_Audatex_APP")) {
                        reqData.put("btn_text_color", "%23fff");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String country = "";
                if (AppUtils.isPhoenix(context)) {  //pheonix
                    country = "phonexPro";
                } else if (AppUtils.isDiesel()) {  //Diesel
                    country = "DieselTablet2";
                } else if (AppUtils.isTopdon(context) || AppUtils.isTopdonVariant(context)) {  // topdon
                    country = "topdon";
                } else if (AppUtils.isUsa(context)) {  //USA
                    country = "usa";
                }
                if (!TextUtils.isEmpty(country)) {
                    reqData.put("custom", country);
                }
                reqData.put("lan", LocaleUtils.getCurrentLangId());
                reqData.put("default_lan", LocaleUtils.getZhLangId());
                if (!host.contains("?")) {
                    u.append("?");
                }
                // Unlike the change-password path, the parameters are appended here as the text
                // form of reqData.
                u.append(reqData.toString());
            }
            url = u.toString();
        }
        // the query carries tokens, so only the part before it is logged
        String loggedUrl = url != null && url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url;
        CoreUtils.logErrorTag("LoginTools", android.os.StringConcatHelper.concat("getResetPasswordUrl=", loggedUrl));
        return url;
    }
}
