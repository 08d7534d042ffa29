/*
 * Checks a device's installment status and reports it as a Message whose what code goes, with a
 * callback, to AdasCache.dispatch. queryHirePurchase reads the serial number from PreferenceStore
 * and reports devices outside the installment scheme at once. For the rest it asks a server, maps
 * the reply's code and pState to a what code and caches the reply in the settings. When there is
 * no network or no parsed reply, sendCachedStatus decides from the cached reply, the stored
 * HP_LAST_TIME and NTP_TIME, and the device clock.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.util2.CoreUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import app.model.HirePurchaseInfo;

import prefs.PreferenceStore;

import json.GsonHolder;
import json.JsonParser;

import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;

import common.SignUtil;

import config.ConfigStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

public final class HirePurchaseRequest implements Runnable {
    /**
     * Receives every result: on each normal return other than -999, exactly one message is
     * dispatched to it.
     */
    public final AdasCache.Callback callback;

    /**
     * Assigned by queryHirePurchase; sendCachedStatus reads it, so it relies on queryHirePurchase
     * having run first.
     */
    public PreferenceStore settings = null;
    public String serialNo = null;

    public HirePurchaseRequest(AdasCache.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        queryHirePurchase();
    }


    /**
     * Returns -999 without dispatching when no serial number is stored, 200 after dispatching a
     * fresh or out-of-scope result, and -400 after falling back to the cached status.
     */
    public final int queryHirePurchase() {
        int result = 200;

        settings = PreferenceStore.getInstance(GDApplication.appContext);

        serialNo = settings.getString("serialNo");

        boolean emptySerialNo = TextUtils.isEmpty(serialNo);
        LoginHelper.isLoggedIn(GDApplication.appContext);
        String serialNo = this.serialNo;

        List<String> list = AdasCache.defaultSerialNos;

        if(emptySerialNo) {
            return -999;
        }

        // Devices outside the installment business are reported as unrestricted
        if (serialNo == null || !serialNo.startsWith("98829")) {
            // A serial starting with "98829" skips this check, so such devices are always queried,
            // even when NetworkUtils.isInstallment reports false.
            if (!NetworkUtils.isInstallment(this.serialNo)) {
                Log.e("hpCheck", "走非分期 业务" + NetworkUtils.isInstallment(this.serialNo));
                Message msg = Message.obtain();
                msg.what = 1000;

                AdasCache.dispatch(msg, callback);

                result = 200;
                return result;
            }
        }

        HirePurchaseInfo hirePurchaseInfo = null;

        if(DeviceModelUtils.isNetworkAvailable(GDApplication.appContext)) {
            Message msg = Message.obtain();
            Context context = GDApplication.appContext;
            ContextInitializer.init(context);
            HttpClient2 httpClient2 = HttpClient2.getInstance(context);
            JsonParser jsonParser =JsonParser.getInstance();
            GsonHolder gsonHolder = GsonHolder.getInstance();
            ConfigStore configStore = ConfigStore.getInstance(context);
            boolean isOurAuto = GDApplication.isLaunchApp;

            // Picks the productVenderStage address when the app is not the launch app and the
            // serial is not an installment one, which is reachable only with the "98829" prefix;
            // otherwise it picks pdtLaunchStage. Both send serialNo, cc taken from user_id, and a
            // sign over the serial.
            if(!isOurAuto && !NetworkUtils.isInstallment(serialNo)) {

                String response = "";

                String url = null;
                boolean configLoaded = false;
                try {
                    url = configStore.getString("productVenderStage");
                    configLoaded = true;
                } catch (RequestException e) {
                    e.printStackTrace();
                }

                // If reading the configured address throws, no request is made and
                // hirePurchaseInfo stays null, which leads to the cached fallback below.
                if (configLoaded) {
                    if (TextUtils.isEmpty(url)) {
                        url = "http://mycar.diagvendor.example/rest/s_ajax_data/productVenderStage";
                    }

                    String cc = PreferenceStore.getInstance(context).getString("user_id");
                    String sign = SignUtil.sign(serialNo, LoginHelper.getSignWord2());

                    RequestParams params = new RequestParams(null);
                    params.put("serialNo", serialNo);
                    params.put("cc", cc);
                    params.put("sign", sign);
                    try {
                        response = httpClient2.execute(url, params);
                    } catch (RequestException e) {
                        e.printStackTrace();
                    }

                    List<String> dataList = AdasCache.defaultSerialNos;

                    // An empty response or a failed parse also leaves hirePurchaseInfo null.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            hirePurchaseInfo = jsonParser.parse(response, HirePurchaseInfo.class);
                        } catch (RequestException e) {
                            e.printStackTrace();
                        }
                    }

                    CoreUtils.logDebug("hpQuery", "getHirePurchaseInformation.response=" + hirePurchaseInfo);
                }
            }else {
                try {
                    String url = configStore.getString("pdtLaunchStage");
                    CoreUtils.logInfo("hpLaunch","getHirePurchaseInformationForOurauto:"+url);
                    if(TextUtils.isEmpty(url)) {
                        url = "http://mycar.diagvendor.example/rest/s_ajax_data/pdtLaunchStage?";
                    }
                    String cc = PreferenceStore.getInstance(context).getString("user_id");
                    String sign = SignUtil.sign(serialNo, LoginHelper.getSignWord2());
                    RequestParams params = new RequestParams(null);
                    params.put("serialNo", serialNo);
                    params.put("cc", cc);
                    params.put("sign", sign);
                    String json=httpClient2.execute(url, params);
                    CoreUtils.logInfo("hpLaunch","getHirePurchaseInformationForOurauto json:"+json);
                    if(!TextUtils.isEmpty(json)) {
                        hirePurchaseInfo = jsonParser.fromJson(json, HirePurchaseInfo.class);
                    }
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }

            if (hirePurchaseInfo != null) {
                Objects.toString(hirePurchaseInfo);

                List<String> dataList = AdasCache.defaultSerialNos;

                // Code 0 is the only reply that is mapped by pState and the only one cached below;
                // other codes map straight to 1002, 1001 or 1003.
                if (hirePurchaseInfo.getCode() == 0) {
                    boolean timeMismatch = false;
                    if (hirePurchaseInfo.getpState() == 4) {
                        msg.what = 1000;

                        NetworkUtils.saveState(serialNo, false);
                    } else if (hirePurchaseInfo.getpState() == 1) {
                        msg.what = 1007;
                    } else {
                        long curTime = System.currentTimeMillis();

                        NetworkUtils.TimeHelper.record(curTime);
                        NetworkUtils.TimeHelper.record(hirePurchaseInfo.getCurrMillis());

                        // 超过10分钟 返回提示错误
                        if (Math.abs(curTime - hirePurchaseInfo.getCurrMillis()) > 10 * 60 * 1000) {
                            msg.what = 1004;
                            timeMismatch = true;
                        } else {
                            // Example: a local time of 12:00:00 and a server time of 12:09:59
                            // differ by 599,000 ms, under the 600,000 ms limit, so this branch
                            // runs. It stores the local time, from which sendCachedStatus later
                            // measures how long the device has been offline.
                            settings.putLong("HP_LAST_TIME", curTime);

                            boolean clearCache = false;
                            try {

                                long serverEnd = hirePurchaseInfo.getCurrMillis();
                                // formatInfo yields a date string that TimeHelper parses into
                                // millis; if the string is empty or anything throws, clearCache
                                // stays false and 1000 is sent.
                                String parameterValue = AdasCache.formatInfo(hirePurchaseInfo, true);
                                if (!TextUtils.isEmpty(parameterValue)) {
                                    long end = NetworkUtils.TimeHelper.parseMillis(parameterValue);
                                    long diff = end - serverEnd;
                                    // 7 days is 604,800,000 ms. Example: an end three days after
                                    // the server time gives a diff of 259,200,000, so 1005 is
                                    // sent; an end ten days later gives 1000, and an end already
                                    // past gives a negative diff and 1005.
                                    if (diff <= 24 * 60 * 60 * 1000 * 7) {
                                        clearCache = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            List<String> dataList2 = AdasCache.defaultSerialNos;

                            if (clearCache) {
                                msg.what = 1005;
                            } else {
                                msg.what = 1000;
                            }
                        }
                    }

                    // A reply rejected for clock mismatch is not cached, so the previously cached
                    // reply stays in place for offline checks.
                    if (!timeMismatch) {
                        // Cache the serialized info under its class name for offline checks
                        String infoKey = HirePurchaseInfo.class.getName();
                        PreferenceStore spStore = settings;
                        String serialized = null;
                        // The serialized bytes become an ISO-8859-1 string, which maps each byte
                        // to one char, and are then URL-encoded to fit a string preference.
                        // sendCachedStatus reads the entry back under the same class-name key
                        // through settings.deserialize.
                        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                        ObjectOutputStream objectStream;
                        try {
                            objectStream = new ObjectOutputStream(byteStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                            objectStream = null;
                        }
                        try {
                            objectStream.writeObject(hirePurchaseInfo);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            serialized = byteStream.toString("ISO-8859-1");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            serialized = URLEncoder.encode(serialized, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            objectStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            byteStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        spStore.putString(infoKey, serialized);
                        // The hash of the reply's toString is stored next to it under
                        // HP_HASH_CODE.
                        settings.putInt("HP_HASH_CODE", hirePurchaseInfo.toString().hashCode());
                    }

                } else if (hirePurchaseInfo.getCode() == 100407 || hirePurchaseInfo.getCode() == 100408) {
                    msg.what = 1002;
                } else if(1004012 ==hirePurchaseInfo.getCode()){
                    msg.what = 1001;
                }else {
                    msg.what = 1003;
                }

                // msg.obj carries the reply for every code chosen in this branch, including 1004
                // and the non-zero server codes.
                msg.obj = hirePurchaseInfo;

                AdasCache.dispatch(msg, callback);

                result = 200;
            } else {
                List<String> dataList3 = AdasCache.defaultSerialNos;

                // Both failure paths, no reply and no network, report from the cache and return
                // -400.
                sendCachedStatus();

                result = -400;
            }
        } else {
            sendCachedStatus();

            result = -400;
        }

        return result;
    }

    /**
     * Decides from the cached reply and stored times alone. It starts from 1000 and always
     * dispatches one message, with the cached reply or null as msg.obj.
     */
    public final void sendCachedStatus() {
        List<String> dataList3 = AdasCache.defaultSerialNos;

        int what = 1000;

        Message msg = Message.obtain();
        HirePurchaseInfo info = null;

        try {
            info = (HirePurchaseInfo) settings.deserialize(settings.getString(HirePurchaseInfo.class.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final long curtMillis = System.currentTimeMillis();
        long lastMillis;
        long preMillis;

        // With nothing cached, 1000 is sent only when both partner flags are set and loginInfo.dat
        // is absent from the data directory; otherwise 1009 is sent.
        if(info == null) {
            List<String> dataList4 = AdasCache.defaultSerialNos;

            File file = new File(StorageUtils.getDataDir() + "loginInfo.dat");
            boolean b = AdasCache.Flags.partnerBuild
                    && AdasCache.Flags.partnerLine
                    && !file.exists();
            if (b) {
                what = 1000;
            } else {
                what = 1009;
            }
        } else {
            info.toString();

            List<String> dataList5 = AdasCache.defaultSerialNos;

            // Only a cached reply with code 0 and pState 0 is checked further; any other cached
            // reply, including pState 4 or 1, gives 1009.
            if(info.getCode() == 0
                    && info.getpState() == 0) {
                preMillis = 0;
                synchronized (this) {
                    // NTP_TIME is written by TimeService on each minute tick and after a network
                    // time sync. A missing value reads 0, which never triggers the stored-time
                    // check below.
                    preMillis = settings.getLong("NTP_TIME", 0);
                }
                NetworkUtils.TimeHelper.record(curtMillis);
                NetworkUtils.TimeHelper.record(info.getCurrMillis());
                // A clock set before the server or stored network time counts as tampering
                if(curtMillis < info.getCurrMillis() || curtMillis < preMillis - 10 * 60 * 1000) {
                    what = 1004;
                } else {
                    // Example: 6 days since the last online check (518,400,000 ms) is over 5 days
                    // (432,000,000) and at most 15 days (1,296,000,000), so 1008 is sent. 16 days
                    // gives 1009, and 3 days leaves 1000. A missing HP_LAST_TIME reads 0, so the
                    // elapsed time is huge and gives 1009.
                    lastMillis = settings.getLong("HP_LAST_TIME", 0);

                    long diffmillis = curtMillis - lastMillis;

                    long hpValidTime = 5 * 24 * 60 * 60 * 1000L;
                    long hpRealTime = 15 * 24 * 60 * 60 * 1000L;

                    if(diffmillis > hpValidTime && diffmillis <= hpRealTime) {
                        what = 1008;
                    } else if(diffmillis > hpRealTime) {
                        what = 1009;
                    }
                }
            } else {
                what = 1009;
            }
        }

        msg.what = what;
        msg.obj = info;

        AdasCache.dispatch(msg, callback);
    }
}
