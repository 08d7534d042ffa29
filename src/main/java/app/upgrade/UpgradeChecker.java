/*
 * Runs a background upgrade check for installed software and shows dialogs built from signed URLs.
 * The process-wide singleton registers two receivers in its constructor, one for a one-shot daily
 * alarm and one for a login broadcast. After the same stop checks, each receiver queues request
 * 2101 through RequestManager with this object as callback. doInBackground fetches the latest
 * software list, marks items newer than the installed version and derives upgradeType and
 * expiredDate. onSuccess keeps up to 10 such installed items and asks UpgradeChecker2 for their
 * version details. On message 1 or 2, UpgradeHandler shows the upgrade notice or the shop remind
 * dialog.
 */
package app.upgrade;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RenteBexUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.calleza.cybersdk.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.device2.LoginHelper;
import app.velrevo.SoftwareManager;
import app.locale.LocaleUtils;
import app.model.software.LatestDiagSoftsResponse;
import app.model.software.SoftItem;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import config.ConfigStore;
import prefs.PreferenceStore;
import app.http.RequestException;
import common.SignUtil;
import request.AsyncCallback;
import request.RequestManager;
import text.StringFormatter;

public final class UpgradeChecker implements AsyncCallback {
    /**
     * Written once under the class lock and read without it; volatile makes the fully built object
     * visible to threads that skip the lock.
     */
    public static volatile UpgradeChecker instance;
    public Context context;
    /**
     * Sent as app_id in the upgrade notice URL and placed first in that URL's signature seed.
     */
    public final String appId = "6021";
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;

    public RequestManager requestManager;
    public PreferenceStore preferences;
    public SoftwareManager softNetwork;
    public SoftDatabase softDatabase;

    /**
     * Rebuilt on each successful 2101 result; holds only items marked newer that also have an
     * installed version, and is changed under its own lock.
     */
    public ArrayList checkedSoftList;
    /**
     * Version-detail query parameters for at most the first 10 sorted entries of checkedSoftList.
     */
    public ArrayList upgradeItems;
    public String userId;
    public String serialNo;
    public String token;
    public String defaultLanId;
    public String lanId;
    /**
     * End date, as yyyy-MM-dd, of the last item processed in doInBackground; starts empty and goes
     * into the notice URL and its signature.
     */
    public String expiredDate;
    /**
     * Comma-joined when message 1 is handled, so it must be non-null before that message arrives.
     */
    public List<String> versionDetailIds;
    public ArrayList softList;
    /**
     * 0 until a check runs, then 3, 2 or 1 according to expiry dates; sent as the notice URL's
     * type.
     */
    public int upgradeType;

    public UpgradeNoticeDialog upgradeNoticeDialog;
    public ShopRemindDialog remindDialog;

    /**
     * Double-checked locking; the context matters only on the first call, and later calls return
     * the existing instance.
     */
    public static UpgradeChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (UpgradeChecker.class) {
                if (instance == null) {
                    instance = new UpgradeChecker(context);
                }
            }
        }
        return instance;
    }

    public UpgradeChecker(Context context) {
        this.expiredDate = "";
        this.upgradeType = 0;
        this.softList = null;
        this.alarmManager = null;
        this.alarmIntent = null;
        this.upgradeNoticeDialog = null;
        this.remindDialog = null;
        this.context = context;

        // Uses the same action as the alarm intent built below, so each alarm delivery reaches
        // UpgradePushReceiver.
        IntentFilter intentFilter = new IntentFilter("com.renvenix.upgrade.push");
        UpgradePushReceiver pushReceiver = new UpgradePushReceiver(this);
        this.context.registerReceiver(pushReceiver, intentFilter);

        this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        Intent updateIntent = new Intent("com.renvenix.upgrade.push");
        PushAutoTrackHelper.hookIntentGetBroadcast(this.context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // AlarmManager replaces an earlier alarm set with an equal PendingIntent, so reusing this
        // one keeps at most one pending check alarm.
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, this.context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.alarmIntent = broadcast;
        // Needs alarmManager and alarmIntent assigned above; the first scheduled check fires 24
        // hours after construction.
        scheduleUpdateAlarm();
        this.requestManager = RequestManager.getInstance(this.context);
        this.preferences = PreferenceStore.getInstance(this.context);
        this.softNetwork = new SoftwareManager(this.context);
        this.softDatabase = SoftDatabase.getInstance(this.context);
        ConfigStore.init(this.context);

        // 登录成功后请求软件升级
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Mirrors the stop checks in UpgradePushReceiver; any one of them ends the
                // broadcast without a request.
                if (GDApplication.disableUpgradeCheck) {
                    return;
                }
                if (AppUtils.isUpgradeNoticeHidden(UpgradeChecker.this.context)) {
                    return;
                }
                if (AppUtils.isRenewalDisabled(UpgradeChecker.this.context)) {
                    return;
                }
                if (AppUtils.isUpgradePushDisabled(UpgradeChecker.this.context)) {
                    return;
                }
                if (RenteBexUtils.isEuroProApp()) {
                    return;
                }
                if (RenteBexUtils.isItalianUser()) {
                    return;
                }
                if (AppUtils.isConfigEnabled(UpgradeChecker.this.context, "", "Disable_Renewals_Online")) {
                    return;
                }

                // Only a logged-in user triggers a check, and this path does not re-arm the alarm.
                if (LoginHelper.isLoggedIn(UpgradeChecker.this.context)) {
                    // The Handler binds to the thread running onReceive, and the zero delay posts
                    // the request to run after onReceive returns.
                    Handler handler = new Handler();
                    UpgradeRequestRunnable requestRunnable = new UpgradeRequestRunnable(UpgradeChecker.this);
                    handler.postDelayed(requestRunnable, 0);
                }
            }
        }, new IntentFilter("login_change_serialno"));
    }

    /**
     * False for a null dialog; the result is logged under devlog.
     */
    public final boolean isDialogShowing(Dialog dialog) {
        boolean isShow = (dialog != null) && (dialog.isShowing());
        CoreUtils.logDebug("devlog", StringFormatter.concat("isShowDialog.isShow=", isShow));
        return isShow;
    }

    @Override
    public Object doInBackground(int id) throws RequestException {
        switch (id) {
            // 请求升级版本列表
            case 2101:
                // Installed software from the local database, read before user info is loaded and
                // the network call is made.
                this.softList = (ArrayList) this.softDatabase.querySoftList(false, true);
                loadUserInfo();
                // Uses the userId, serialNo and language ids that loadUserInfo just set.
                LatestDiagSoftsResponse latestDiagSoftsResponse =
                        this.softNetwork.getLatestDiagSofts(this.userId, this.serialNo, this.lanId, this.defaultLanId);
                if (latestDiagSoftsResponse.getCode() == 0) {
                    List softItemList = latestDiagSoftsResponse.getX431PadSoftList();
                    if (softItemList != null && softItemList.size() > 0) {
                        Iterator<SoftItem> it = softItemList.iterator();
                        while (it.hasNext()) {
                            SoftItem softItem = it.next();
                            if (softItem != null) {
                                // Items whose refType is "2" are removed through the iterator,
                                // which avoids a ConcurrentModificationException during the loop.
                                if ("2".equals(softItem.getRefType())) {
                                    it.remove();
                                }
                            }
                        }
                        // The sort runs before the loop, so expiredDate ends with the value of the
                        // last item in free-end-time order.
                        Collections.sort(softItemList, new FreeEndTimeComparator());
                        // 3 stays unless an item is expired (1) or ends within 30 days (2); the
                        // last such item decides, so an expired item followed by a near-expiry one
                        // gives 2.
                        this.upgradeType = 3;
                        for (SoftItem softItem : (List<SoftItem>) softItemList) {
                            String renteBexID = softItem.getRenteBexID();
                            String langId = softItem.getLanId();
                            String lanCode = LocaleUtils.getLangCode(langId);
                            // Looks up the highest installed version for this serial, id and
                            // language code, retrying with the alternate code when nothing is
                            // found.
                            String maxOldVer = this.softDatabase.queryMaxVersion(this.serialNo, renteBexID, lanCode);
                            if (TextUtils.isEmpty(maxOldVer)) {
                                lanCode = LocaleUtils.getLangCodeAlt(langId);
                                maxOldVer = this.softDatabase.queryMaxVersion(this.serialNo, renteBexID, lanCode);
                            }
                            if (!TextUtils.isEmpty(maxOldVer)) {
                                // V00.00, in any case, counts as not installed, so the item later
                                // fails onSuccess's non-empty old version test.
                                if (maxOldVer.compareToIgnoreCase("V00.00") == 0) {
                                    maxOldVer = "";
                                }
                            }

                            softItem.setMaxOldVersion(maxOldVer);
                            // Marked only when the server version is newer than the installed one.
                            if (StringUtils.isNewerVersion(softItem.getVersionNo(), maxOldVer))
                                softItem.setChecked(true);

                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date dateEnd = null;
                                Date dateNow = null;
                                String endTime = softItem.getFreeUseEndTime();
                                // A configured end time in the response, in epoch milliseconds,
                                // replaces every item's own end time once formatted as yyyy-MM-dd.
                                if (!StringUtils.isEmpty(latestDiagSoftsResponse.getConfFreeEndTime())) {
                                    long confFreeEndTime = Long.parseLong(latestDiagSoftsResponse.getConfFreeEndTime());
                                    endTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(confFreeEndTime));
                                }
                                // Set before parsing, so a date that fails to parse still updates
                                // expiredDate.
                                this.expiredDate = endTime;
                                dateEnd = dateFormat.parse(endTime);
                                dateNow = dateFormat.parse(softItem.getServerCurrentTime());
                                // Example: an end date 10 days after the server date gives
                                // 864,000,000 ms, below 2,592,000,000 ms (30 days), so the type
                                // becomes 2. An end date before the server date gives a negative
                                // gap, type 1 and the expired flag.
                                if ((dateEnd.getTime() - dateNow.getTime()) < 0) {
                                    this.upgradeType = 1;
                                    softItem.setExpired(true);
                                } else if ((dateEnd.getTime() - dateNow.getTime()) < (30 * 24 * 60 * 60 * 1000L)) {
                                    // 1个月内到期的软件
                                    this.upgradeType = 2;
                                }

                            } catch (ParseException e) {
                                // An unparsable date leaves this item's expired flag and
                                // upgradeType unchanged, and the loop continues.
                                e.printStackTrace();
                            }
                            // AutoSearch 强制升级
                            if (softItem.getRenteBexID().equalsIgnoreCase("AutoSearch")) {
                                softItem.setMust(true);
                            }

                            // Every returned item gets type 3.
                            softItem.setType(3);
                        }
                    }
                    // Returned even when the list is empty; a non-zero code breaks out to the null
                    // return, which onSuccess ignores.
                    return latestDiagSoftsResponse;
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public void onSuccess(int id, Object result) {
        switch (id) {

            case 2101:
                if (result == null) {
                    return;
                }

                // Holds the same monitor as loadUserInfo while checkedSoftList is rebuilt.
                synchronized (this) {
                    if (this.checkedSoftList != null) {
                        synchronized (this.checkedSoftList) {
                            try {
                                this.checkedSoftList.clear();
                            } catch (UnsupportedOperationException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        this.checkedSoftList = new ArrayList();
                    }

                    LatestDiagSoftsResponse latestDiagSoftsResponse = (LatestDiagSoftsResponse) result;
                    if (latestDiagSoftsResponse.getCode() == 0) {
                        List softItemList = latestDiagSoftsResponse.getX431PadSoftList();
                        if (softItemList != null) {
                            if (this.checkedSoftList != null) {
                                synchronized (this.checkedSoftList) {
                                    for (Object object : softItemList) {
                                        SoftItem softItem = (SoftItem) object;
                                        // Keeps items marked newer that also have an installed
                                        // version, skipping ones already present by equals.
                                        if (!this.checkedSoftList.contains(softItem)) {
                                            if (softItem.isChecked()) {
                                                if (!TextUtils.isEmpty(softItem.getMaxOldVersion()))
                                                    this.checkedSoftList.add(softItem);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // 同步信号灯, 准备请求版本详情列表
                synchronized (this) {
                    // checkedSoftList is non-null here because the block above creates it when
                    // missing.
                    if (this.upgradeItems != null) {
                        synchronized (this.upgradeItems) {
                            try {
                                this.upgradeItems.clear();
                            } catch (UnsupportedOperationException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        this.upgradeItems = new ArrayList();
                    }
                    // 排序
                    Collections.sort(this.checkedSoftList, new RenteBexComparator(this));
                    // 升级版本列表向服务器查询
                    int count = 0;
                    for (SoftItem item : (ArrayList<SoftItem>) this.checkedSoftList) {
                        // Removes every V, so V12.30 becomes 12.30.
                        String oldVersion = item.getMaxOldVersion().replaceAll("V", "");
                        VersionDetailParam upgradeItem = new VersionDetailParam(this.serialNo, oldVersion, item.getLanId(),
                                item.getRenteBexID());
                        this.upgradeItems.add(upgradeItem);
                        // The pre-increment stops the loop right after the tenth parameter is
                        // added.
                        if (++count >= 10)
                            break;

                    }
                }
                // No request is sent when nothing qualifies; the reply returns through
                // VersionDetailCallback.
                if (!this.upgradeItems.isEmpty()) {
                    UpgradeChecker2.requestVersionDetailsList(this.upgradeItems, new VersionDetailCallback(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored; the next check comes from the next alarm or login broadcast.
     */
    @Override
    public void onFailure(int id, int code, Object orgObject) {
    }

    /**
     * Picks the request language and its fallback. zh-TW gives the TW id with EN, zh-HK or zh-MO
     * the HK id with EN, other zh the CN id for both, and any other language its own id with EN.
     */
    public synchronized void loadUserInfo() {
        if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
            if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
                this.lanId = LocaleUtils.getLangId("TW");
                this.defaultLanId = LocaleUtils.getLangId("EN");
            } else if (LocaleUtils.getCountryCode().equalsIgnoreCase("HK") || LocaleUtils.getCountryCode().equalsIgnoreCase("MO")) {
                this.lanId = LocaleUtils.getLangId("HK");
                this.defaultLanId = LocaleUtils.getLangId("EN");
            } else {
                this.lanId = LocaleUtils.getLangId("CN");
                this.defaultLanId = this.lanId;
            }
        } else {
            this.lanId = LocaleUtils.getLangId(LocaleUtils.getLanguage2());
            this.defaultLanId = LocaleUtils.getLangId("EN");
        }
        // 获取serialNo
        this.serialNo = AppUtils.getSerialNo(this.context);
        this.userId = this.preferences.getString("user_id");
        // token is also the key that UpgradeHandler signs both URLs with.
        this.token = LoginHelper.getSignWord2();
    }

    public void scheduleUpdateAlarm() {
        // Elapsed realtime counts time spent asleep, and the wakeup type wakes the device when the
        // alarm is due.
        long firstTime = SystemClock.elapsedRealtime();
        // 86,400,000 ms; the alarm is one-shot and UpgradePushReceiver re-arms it after each check
        // it starts.
        long interval = 24 * 60 * 60 * 1000; // 24小时

        // API 23 and up use the idle-exempt exact call, API 19 to 22 use setExact, and older
        // levels use set, which is exact there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    firstTime + interval, this.alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + interval,
                    this.alarmIntent);

        } else {
            this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + interval,
                    this.alarmIntent);
        }
    }

    /** Hands the version-detail ids back to this checker (see UpgradeChecker2). */
    public static final class VersionDetailCallback implements UpgradeChecker2.UpgradeListener {
        public final UpgradeChecker host;

        public VersionDetailCallback(UpgradeChecker host) {
            this.host = host;
        }
    }

    /**
     * Field initializers run before the constructor body, and the no-argument Handler binds to the
     * constructing thread's Looper, so the first getInstance call needs a Looper thread.
     */
    public final UpgradeHandler handler = new UpgradeHandler(this);

    /**
     * 升级通知对话框显示等业务逻辑
     */
    public static final class UpgradeHandler extends Handler {
        public final UpgradeChecker checker;

        public UpgradeHandler(UpgradeChecker upgradeChecker) {
            this.checker = upgradeChecker;
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 2 builds the shop remind URL, signed over the lanId and serialNo string.
            if (msg.what == 2) {
                String url;
                this.checker.loadUserInfo();
                StringBuilder sb = new StringBuilder();
                sb.append("lanId=").append(this.checker.lanId);
                sb.append("&serialNo=").append(this.checker.serialNo);
                String signSbStr = sb.toString();
                String sign = SignUtil.createSign(signSbStr, this.checker.token);
                CoreUtils.logDebug("devlog", "seed=" + signSbStr
                        + ",sign=" + sign);
                // The full theme adds text, accent, content and background colors, and defaults
                // the theme color preference to 26 instead of 0.
                if (GDApplication.useFullWebTheme) {
                    String colorValue = UrlFormatter.getColorText(this.checker.context,
                            AppUtils.getThemeColorRes(PreferenceStore.getInstance(this.checker.context).getInt("web_theme_color", 26)));
                    String textColor = UrlFormatter.getColorText(this.checker.context, R.color.white);
                    String contentColor = UrlFormatter.getColorText(this.checker.context, R.color.white);
                    String bgColor = UrlFormatter.getColorText(this.checker.context,
                            com.renvenix.x431.diag.R.color.tab_container_bg);
                    url = NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.UrlBuilder.getUrl("discount_html",
                            "https://store.example/static/discount/discount.html"),
                            "cc", this.checker.userId,
                            "sn", this.checker.serialNo,
                            "lanId", this.checker.lanId,
                            "defaultLanId", this.checker.defaultLanId,
                            "token", this.checker.token,
                            "sign", sign,
                            "color", colorValue,
                            "textColor", textColor,
                            "accentColor", colorValue,
                            "contentColor", contentColor,
                            "bgColor", bgColor,
                            "access_token", LoginHelper.getAccessToken2());
                } else {
                    String colorValue = UrlFormatter.getColorText(this.checker.context,
                            AppUtils.getThemeColorRes(PreferenceStore.getInstance(this.checker.context).getInt("web_theme_color", 0)));
                    url = NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.UrlBuilder.getUrl("discount_html",
                            "https://store.example/static/discount/discount.html"),
                            "cc", this.checker.userId,
                            "sn", this.checker.serialNo,
                            "lanId", this.checker.lanId,
                            "defaultLanId", this.checker.defaultLanId,
                            "token", this.checker.token,
                            "sign", sign,
                            "color", colorValue,
                            "access_token", LoginHelper.getAccessToken2());
                }
                // 链接含 token，不写入日志
                CoreUtils.logDebug("devlog", "remindUrl ready");
                this.checker.remindDialog = new ShopRemindDialog(this.checker.context, url);
                this.checker.remindDialog.show();
                // is_shop_remind is set to false right after the dialog is shown.
                PreferenceStore.getInstance(this.checker.context).putBoolean("is_shop_remind", false);
            } else if (msg.what == 1) {
                this.checker.loadUserInfo();
                StringBuilder all = new StringBuilder();
                // Joins the ids with commas, so [a, b, c] becomes a,b,c.
                for (int i = 0; i < this.checker.versionDetailIds.size(); i++) {
                    all.append(this.checker.versionDetailIds.get(i));
                    if (i < (this.checker.versionDetailIds.size() - 1))
                        all.append(",");
                }
                String type = Integer.toString(this.checker.upgradeType);
                StringBuilder sb = new StringBuilder();
                sb.append(this.checker.appId);
                String colorValue = UrlFormatter.getColorText(this.checker.context,
                        AppUtils.getThemeColorRes(PreferenceStore.getInstance(this.checker.context).getInt("web_theme_color", 0)));
                sb.append(colorValue);
                // The seed order is appId, color, defaultLanId, expiredDate, lanId, serialNo,
                // type, then the ids, with no separators. This differs from the URL parameter
                // order, and changing the order changes the sign.
                sb.append(this.checker.defaultLanId).append(this.checker.expiredDate).append(this.checker.lanId).append(this.checker.serialNo);
                sb.append(type);
                String versionDetailIdsStr = all.toString();
                // An empty id string ends handling here, with no dialog.
                if (StringUtils.isEmpty(versionDetailIdsStr))
                    return;
                sb.append(versionDetailIdsStr);
                CoreUtils.logDebug("devlog", "signSb=" + sb);
                String sign = SignUtil.createSign(sb.toString(), this.checker.token);
                String url = NetworkUtils.UrlBuilder.buildUrl(false, NetworkUtils.UrlBuilder.getUrl("upgradeNoticeDialog",
                        "https://store.example/webapp/showVelreVoUpgradeMainPage.action"),
                        "cc", this.checker.userId,
                        "serialNo", this.checker.serialNo,
                        "sign", sign,
                        "app_id", this.checker.appId,
                        "type", type,
                        "versionDetialIds", versionDetailIdsStr,
                        "expiredDate", this.checker.expiredDate,
                        "lanId", this.checker.lanId,
                        "defaultLanId", this.checker.defaultLanId,
                        "colorValue", colorValue);
                CoreUtils.logErrorTag("devlog", "url=" + url);
                // Each message builds a new dialog and replaces the stored reference.
                this.checker.upgradeNoticeDialog = new UpgradeNoticeDialog(this.checker.context, url);
                this.checker.upgradeNoticeDialog.show();
            }
        }
    }
    // 升级通知对话框end

}
