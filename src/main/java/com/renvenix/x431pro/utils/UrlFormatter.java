/*
 * Builds final web addresses by replacing brace placeholders with values from preferences, the
 * stored user, location, theme, device and the clock, then logs the address without its query. One
 * millisecond timestamp feeds the nonce and both signatures, so they agree with each other. The
 * class also opens addresses in a Custom Tab coloured with the theme, reads the stored home mode,
 * and pulls numbers out of text.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import java.util.TimeZone;

import config.AppConfig;
import prefs.PreferenceStore;
import app.device2.LoginHelper;
import app.device2.ThemeUtils;
import location.LocationInfo;
import datetime.DateFormatter;
import user.UserInfo;

/**
 * URL格式化工具
 */

public final class UrlFormatter {

    /**
     * 返回替换过特殊字段的url
     */
    public static String formatUrl(Context context, String urlStr) {
        // Empty input is logged and returns an empty string before any placeholder work.
        if (common.ActivityUtils.isEmpty(urlStr)) {
            app.util2.CoreUtils.logDebugDefault("URL 为空！ ------  URLformat 转化失败");
            return "";
        }
        app.util2.CoreUtils.logDebugDefault(android.os.StringConcatHelper.concat("URLformat - 原始URL：", urlStr));
        // Captured once, so {nonce}, {key_sign} and {sign} all use the same value.
        String ts = "" + System.currentTimeMillis();

        LocationInfo mLocationInfo = null;
        String lon = "", lat = "", address = "";
        // The location is read only when one of its placeholders appears; without a stored
        // location, those placeholders become blank.
        if (urlStr.contains("{lon}") || urlStr.contains("{lat}") || urlStr.contains("{address}")) {
            mLocationInfo = MainActivity.location;
        }
        if (mLocationInfo != null) {
            lon = String.valueOf(mLocationInfo.getLon());
            lat = String.valueOf(mLocationInfo.getLat());
            address = mLocationInfo.getLocationAddress();
        }

        // String.replace swaps every occurrence, and values are inserted as they are, without URL
        // encoding.
        if (urlStr.contains("{app_id}")) {
            // 应用ID
            String appId = AppConfig.appId;
            urlStr = urlStr.replace("{app_id}", "YOUR_APP_ID");
        }
        if (urlStr.contains("")) {
            urlStr = urlStr.replace("", android.os.StringBuilderHelper.newBuilder("").append(AppUtils.getVersionName(context)).toString());
        }
        if (urlStr.contains("{user_id}")) {
            // 用户ID
            urlStr = urlStr.replace("{user_id}", PreferenceStore.getInstance(context).getString("user_id"));
        }
        if (urlStr.contains("")) {
            urlStr = urlStr.replace("", String.valueOf(AppUtils.getVersionCode(context)));
        }

        if (urlStr.contains("{token}")) {
            // token
            urlStr = urlStr.replace("{token}", PreferenceStore.getInstance(context).getString("token"));
        }
        if (urlStr.contains("{user_name}")) {
            //用户名
            urlStr = urlStr.replace("{user_name}", PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class).getUser_name());
        }
        if (urlStr.contains("{email}")) {
            //用户邮箱
            urlStr = urlStr.replace("{email}", PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class).getEmail());
        }
        if (urlStr.contains("{mobile}")) {
            //用户手机号
            urlStr = urlStr.replace("{mobile}", PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class).getMobile());
        }
        if (urlStr.contains("{lon}")) {
            //经度
            urlStr = urlStr.replace("{lon}", lon);
        }
        if (urlStr.contains("{lat}")) {
            //纬度
            urlStr = urlStr.replace("{lat}", lat);
        }
        if (urlStr.contains("{address}")) {
            //地址
            urlStr = urlStr.replace("{address}", address);
        }
        if (urlStr.contains("{time_zone}")) {
            //时区
            urlStr = urlStr.replace("{time_zone}", TimeZone.getDefault().getID());
        }
        if (urlStr.contains("{launId}")) {
            urlStr = urlStr.replace("{launId}", AppUtils.getDeviceId(context));
        }
        if (urlStr.contains("{bg_color}")) {
            //主题颜色
            urlStr = urlStr.replace("{bg_color}", getColorText(context, ThemeUtils.getThemeColor(context)));
        }
        if (urlStr.contains("{theme}")) {
            //主题颜色
            urlStr = urlStr.replace("{theme}", "" + PreferenceStore.getInstance(context).getInt("web_theme_color", 0));
        }
        if (urlStr.contains("{from}")) {
            // Removes the placeholder entirely.
            urlStr = urlStr.replace("{from}", "");
        }
        if (urlStr.contains("{nonce}")) {
            urlStr = urlStr.replace("{nonce}", ts);
        }

        if (urlStr.contains("{device_type}")) {
            urlStr = urlStr.replace("{device_type}", Build.MODEL.toString().trim());
        }

        if (urlStr.contains("{key_sign}")) {
            //签名sign
            urlStr = urlStr.replace("{key_sign}", common.Md5Util.md5("" + ts));
        }

        if (urlStr.contains("{sign}")) {
            //用户签名sign
            UserInfo mUserInfo = PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class);
            String sign = "";
            // With no stored user, the placeholder is replaced by a blank sign.
            if (mUserInfo != null) {
                String um_mobile = mUserInfo.getMobile();
                String um_email = mUserInfo.getEmail();
                String um_user_id = mUserInfo.getUser_id();
                StringBuilder sb = new StringBuilder(64);
                if (StringUtils.isEmpty(um_mobile)) {
                    sb.append(um_email);
                } else {
                    sb.append(um_mobile);
                }
                sb.append(ts);
                sb.append(um_user_id);
                sb.append("YOUR_SIGN_SALT");

                sign = common.Md5Util.md5(sb.toString());
            }
            urlStr = urlStr.replace("{sign}", sign);
        }

        //登录token
        if (urlStr.contains("{access_token}")) {
            String accessToken = LoginHelper.getAccessToken2();
            // A missing or empty token blanks the placeholder.
            if (TextUtils.isEmpty(accessToken)) {
                urlStr = urlStr.replace("{access_token}", "");
            } else {
                urlStr = urlStr.replace("{access_token}", accessToken);
            }
        } else {
            // Without the placeholder, the token is passed to NetworkUtils.UrlBuilder.build under
            // the name access_token, but only when that text appears nowhere in the URL, so an
            // existing parameter is left alone.
            if (!urlStr.contains("access_token")) {
                urlStr = NetworkUtils.UrlBuilder.build(true, urlStr, "access_token", LoginHelper.getAccessToken2());
            }
        }

        // The logs get the address without its query, which carries the tokens and the user's e-mail and phone.
        app.util2.CoreUtils.logDebugDefault(android.os.StringConcatHelper.concat("", urlStr.split("\\?")[0]));
        // The same query-free address is appended to the log file under LOG_URL_INFO, together
        // with the current time.
        files.FileUtils2.appendLog(StorageUtils.getLogFile(), "LOG_URL_INFO", "URLformat 结果", text.StringFormatter.newBuilder(urlStr.split("\\?")[0], "").append(DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss")).toString());
        return urlStr;
    }


    /**
     * 获取color资源对应的字符串
     */
    public static String getColorText(Context context, int colorId) {

        app.util2.CoreUtils.logDebugDefault(android.os.LogTextHelper.concatInt("colorId：", colorId));

        // Reads the resource given by colorId as a string and returns it after logging.
        String colorX = context.getResources().getString(colorId);
        colorX = colorX.replace("", "");

        app.util2.CoreUtils.logDebugDefault(android.os.StringConcatHelper.concat("colorX ：", colorX));

        return colorX;
    }


    /**
     * 使用自定义Tabs打开网页
     *
     * @param showTitle 设置是否展示网页标题
     */
    public static void openCustomTab(Context context, boolean showTitle, String srcUrl) {
        // Any failure while building or starting the tab, such as no app being able to handle the
        // intent, is caught and shown as the browser_error toast.
        try {

            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

            intentBuilder.setShowTitle(showTitle);


            int color = ContextCompat.getColor(context, ThemeUtils.getThemeColor(context));
            // Forces full opacity; e.g. 0x00336699 becomes 0xFF336699, so a colour value without
            // alpha does not give a transparent toolbar.
            intentBuilder.setToolbarColor(color | (0xFF << 24)); // 给color设置alpha
            CustomTabsIntent customTabsIntent = intentBuilder.build();
            Uri uri = Uri.parse(srcUrl);
            customTabsIntent.intent.setData(uri);

            ContextCompat.startActivity(context, customTabsIntent.intent, null);
        } catch (Exception e) {
            toast.ToastUtils.show(context, context.getString(R.string.browser_error));
        }
    }


    /**
     * 获取当前首页模式是哪种
     */
    public static String getHomeMode(Context context) {
        String HDPRO_HOME_MODE = "HDPRO_HOME_MODE";
        String defaultMode = "1";

        // Returns "1" when HDPRO_HOME_MODE has never been stored.
        String homeMode = PreferenceStore.getInstance(context).getStringOrDefault(HDPRO_HOME_MODE, defaultMode);

        // Any stored value other than "1" is logged with the passenger-car mode label.
        app.util2.CoreUtils.logInfo("cycode", android.os.StringConcatHelper.concat("", homeMode.equals(defaultMode) ? "" : "乘用车（小车）模式"));
        return homeMode;
    }

    /**
     *
     *仅保留数字，其他的都替换为空格
     *
     */
    public static String extractNumbers(String text){
        if(common.ActivityUtils.isEmpty(text)){
            return "";
        }
        // Each run of characters other than digits and dots becomes one space, then the ends are
        // trimmed; e.g. "12.5V / 3A" gives "12.5 3". Dots are kept even when they are not part of
        // a number.
        return text.replaceAll("[^0-9.]+"," ").trim();
    }

}
