/*
 * Decides whether remote diagnosis can run and opens it in SmartLinkActivity with a URL built from
 * stored account and device data. launchRemoteDiagnosis runs its checks in order (network, login
 * on non-special devices, authority, restricted mode) and then picks a serial number.
 * openSmartLink turns that serial into query parameters through appendParams. The China build and
 * other builds use different default URLs and parameter sets. The activity field supplies the
 * context for every lookup.
 */
package smartlink;

import com.renvenix.x431pro.utils.DeviceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.StringBuilderHelper;
import android.os.ViewHelper;
import android.os.InstallerSourceResolver;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.smartLink.SmartLinkActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.AppUtils;

import prefs.PreferenceStore;

import java.util.List;

import app.device2.LoginHelper;

import app.http.RequestException;
import app.http.RequestParams;

import app.orderpay.Analytics;

import account.AccountManager;

import toast.ToastUtils;

import common.SignUtil;

import app.locale.LocaleUtils;

import app.util2.CoreUtils;

import text.StringFormatter;

import config.ConfigStore;

import app.bean.SerialInfo;

import diag.db.DatabaseManager;

/** 远程诊断逻辑 */
public final class SmartLinkLogic {
  public Activity activity;

  public static boolean isSerialValid() {
      Context mContext = GDApplication.appContext;
      String serial = AppUtils.getSerialNumber(mContext);
     // The serial must be non-empty and accepted by DeviceUtils.isValidSerialNo.
     return !TextUtils.isEmpty(serial)&& DeviceUtils.isValidSerialNo(serial, mContext);
  }
  /**
   * 是否支持远程诊断
   */
  public static boolean isSupportSmartLink(Context context) {
    // A stored, valid serialNo makes the result true whatever the flag says. Otherwise the parsed
    // is_support_smart_link preference decides, and a failure while reading it is logged and
    // leaves the result false.
    boolean isSupport = false;

    try {
      isSupport = Boolean.parseBoolean(PreferenceStore.getInstance(context).get("is_support_smart_link"));
    } catch (Exception e) {
      CoreUtils.logErrorTag("SmartLinkLogic", InstallerSourceResolver.appendExceptionMessage(e, StringBuilderHelper.newBuilder("isSupportSmartLink:")));
    }
    CoreUtils.logErrorTag("SmartLinkLogic", StringFormatter.concat("isSupportSmartLink:", isSupport));

    String serialNo = PreferenceStore.getInstance(context).get("serialNo");
    if (!TextUtils.isEmpty(serialNo) && DeviceUtils.isValidSerialNo(serialNo, context)) {
        return true;
    }
    return isSupport;
  }

  public SmartLinkLogic(Activity activity) {
    this.activity = activity;
  }

  /** 打开诊断 */
  public final void openSmartLink(final String serial) {
    final Activity ctx = activity;
    try {
      // When non-empty, smart_link_user from ConfigStore replaces the default URL in either
      // branch.
      String url = ConfigStore.getInstance(ctx).get("smart_link_user");
      String token = LoginHelper.getToken();
      String signKey = LoginHelper.getSignWord2();

      String userId = PreferenceStore.getInstance(ctx).get("user_id");
      String accessToken = LoginHelper.getAccessToken2();

      RequestParams params = new RequestParams(null);
      if (AppUtils.isChinaVersion(ctx)) {
          if(TextUtils.isEmpty(url)){
              url = "https://remote-portal.example/RemoteDiag/Index/wx_login";
          }

          params.put("serial_number", serial);
          params.put("is_app", "1");

          // The signature covers only serial_number and is_app, because cc and access_token are
          // added after it is computed.
          String sign =SignUtil.sign(signKey, params.values);
          params.put("sign", sign);
          params.put("cc", userId);
          if (!TextUtils.isEmpty(accessToken)) {

              params.put("access_token", accessToken);
          }

      } else {
          if(TextUtils.isEmpty(url)){
            url = "https://remote-verify.example/verify?";
          }
          String loginUsername = PreferenceStore.getInstance(ctx).get("login_username");
          // en_US stays the language when LocaleUtils throws.
          String locale = "en_US";
          try {
              locale = LocaleUtils.getLocaleUnderscore();
          } catch (Exception e) {
              e.printStackTrace();
          }

          params.put("app", "1");
          params.put("userId", userId);
          params.put("token", token);
          params.put("userName", loginUsername);
          params.put("sn", serial);
          params.put("lang", locale);
          if (!TextUtils.isEmpty(accessToken)) {
              params.put("access_token", accessToken);
          }
      }

      // On special non-China devices, parameters are appended only when isOurAuto is set and a
      // valid serialNo is stored. Otherwise the URL is cut at its last slash and carries no
      // parameters, so a/b/c becomes a/b.
      if (AppUtils.isSpecialDevice(ctx) && !AppUtils.isChinaVersion(ctx)) {
          String currentSerial = PreferenceStore.getInstance(ctx).get("serialNo");
          if (GDApplication.isOurAuto && !TextUtils.isEmpty(currentSerial) && DeviceUtils.isValidSerialNo(currentSerial, GDApplication.appContext)) {
              url = appendParams(url, params);
          } else {
              int index = url.lastIndexOf("/");
              url = url.substring(0, index);
          }
      } else {
          url = appendParams(url, params);
      }

      // the query string carries tokens, so only the part before it is logged
      int queryStart = url.indexOf('?');
      CoreUtils.logErrorTag("SmartLinkLogic", "url:" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
      String finalUrl = url;
      Intent intent = new Intent(ctx, SmartLinkActivity.class);
      intent.putExtra("bundle_key_url", finalUrl);
      SuperActivity.prepareIntent(ctx, intent);
      // When the activity has a parent, that parent is cast to MainActivity and switches to
      // SmartLinkActivity in place, instead of starting a new activity.
      if (ctx.getParent() != null) {
          ((MainActivity) ctx.getParent()).switchToActivity(SmartLinkActivity.class, intent);
          return;
      }
      ctx.startActivity(intent);

    } catch (RequestException e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces spaces in the base URL with %20, then joins the parameters' query string with '?', or
   * with '&' when the URL already holds a '?'. For example, host/path with a=1 gives
   * host/path?a=1.
   */
  public final String appendParams(String url, RequestParams params) {
    url = url.replace(" ", "%20");

    String d = params.toQueryString();

    String prefix = "?";
    if (url.contains("?")) {
      prefix = "&";
    }
    return ViewHelper.concatThree(url, prefix, d);
  }

  /** 远程诊断 */
  public final void launchRemoteDiagnosis() {
    Context mContext = GDApplication.appContext;
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      ToastUtils.show(mContext, R.string.common_network_unavailable);
      return;
    }
    // Login is required only on non-special devices, and the launch ends when requireLogin returns
    // false.
    if (!AppUtils.isSpecialDevice(activity)) {
      if (!LoginHelper.requireLogin(activity, 1)) {
        return;
      }
    }

    if (AccountManager.getInstance().isUnauthorized(activity)) {
      ToastUtils.show(activity, R.string.unsuppport_authority);
      return;
    }

    if (AppUtils.isRestrictedMode(activity)) {
      return;
    }

    String serial = PreferenceStore.getInstance(activity).get("serialNo");
    // Since && binds before ||, a special device opens with the stored serial even when that
    // serial is empty or invalid, so the scan below runs only on non-special devices.
    if (!TextUtils.isEmpty(serial)&&DeviceUtils.isValidSerialNo(serial, GDApplication.appContext) || AppUtils.isSpecialDevice(activity)) {
      openSmartLink(serial);
      Analytics.Holder.INSTANCE.trackEvent(AppUtils.getTrackInfo(activity), "超级远程诊断");
      return;
    }

    // With no usable stored serial, the saved serial list is scanned and the first entry that is
    // both activated and valid is opened.
    List<SerialInfo> serialInfoList = DatabaseManager.getInstance(activity).daoSession.serialInfoDao.loadAll();
    if (serialInfoList != null && !serialInfoList.isEmpty()) {
      for (int i = 0; i < serialInfoList.size(); i++) {
        SerialInfo deviceInfo = serialInfoList.get(i);
        if (deviceInfo.activated&&DeviceUtils.isValidSerialNo(deviceInfo.serialNo, GDApplication.appContext) || AppUtils.isSpecialDevice(activity)) {
          openSmartLink(deviceInfo.serialNo);
          Analytics.Holder.INSTANCE.trackEvent(AppUtils.getTrackInfo(activity), "超级远程诊断");
          return;
        }
      }
    }
    // Reached when the list is empty or none of its entries qualified.
    ToastUtils.show(mContext, R.string.error_empty_serial);
  }
}
