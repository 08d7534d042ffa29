/*
 * Requests native express ads for one placement and hands each returned ad entry to the listener
 * as a NativeExpressADView. The constructor starts an HTTP GET right away. A response with code
 * "0000" and a non-empty adinfos list is stored in adInfos, can be saved under cacheKey, and is
 * then passed to the main-thread handler. Any other result falls back to loadFromCache, which
 * either replays a saved response the same way or reports onNoAD. The handler builds the views
 * from the shared adInfos field, so that field must be set before message 0 is sent.
 */
package com.zenmeno.adlibrary.nativ;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zenmeno.adlibrary.cache.BannerCacheUtils;
import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.LUAsdk;
import com.zenmeno.adlibrary.utils.SpUtils;
import com.zenmeno.adlibrary.utils.StringUtil;
import com.zenmeno.adlibrary.utils.UrlUtils;
import com.zenmeno.adlibrary.xbanner.XBannerSp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeExpressAD {
    public String posId;
    public Activity activity;
    public NativeExpressADListener listener;
    public ADSize adSize;
    /**
     * Ad entries from the latest response or cache read; written just before message 0 is sent and
     * read by the handler on the main thread.
     */
    public JSONArray adInfos;
    /**
     * Key for the saved response; a null or empty key makes loadFromCache report onNoAD without
     * parsing anything.
     */
    public String cacheKey;

    public NativeExpressAD(Activity activity, ADSize adSize, String placementId, String adStyle,
                           NativeExpressADListener listener, boolean cacheEnable) {
        // Passes a null cacheKey, so no response is saved and every fallback to loadFromCache ends
        // in onNoAD.
        this(activity, adSize, placementId, adStyle, null, listener, cacheEnable);
    }


    @SuppressLint("MissingPermission")
    public NativeExpressAD(Activity activity, ADSize adSize, String placementId, String adStyle,
                           String cacheKey, final NativeExpressADListener listener, final boolean cacheEnable) {
        this.adSize = adSize;
        this.listener = listener;
        this.cacheKey = cacheKey;
        this.activity = activity;
        XBannerSp.init(activity);
        SpUtils.init(activity);
        this.posId = placementId;
        // A missing placement id, activity or app id skips the request and goes straight to the
        // cache fallback; the two init calls above have already run with whatever activity was
        // passed.
        if (StringUtil.isEmpty(posId) || activity == null || StringUtil.isEmpty(LUAsdk.sAppid)) {
            loadFromCache(listener);
            Log.e("error::", String.format("NativeExpressAD Constructor params error, appid=%s,posId=%s,context=%s", LUAsdk.sAppid, posId, activity));
            return;
        }
        final HttpUtils httpUtils = new HttpUtils(activity);
        httpUtils.setUrl(UrlUtils.getSplash(activity, posId, adStyle));
        httpUtils.setMothed("GET");
        httpUtils.setListener(new IHttpFinishedListener() {
            @Override
            public void onSuccess(Object data) {
                GDTLogger.e("onSuccess===" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.getString("code");
                    if ("0000".equals(code)) {
                        // The raw response is saved before adinfos is checked, so with cacheEnable
                        // a success carrying an empty list replaces the cache, and the
                        // loadFromCache call below then reads that same empty list and reports
                        // onNoAD.
                        if (NativeExpressAD.this.cacheKey != null && cacheEnable) {
                            BannerCacheUtils.saveCacheData(NativeExpressAD.this.cacheKey, data.toString());
                        }
                        JSONObject adArray = jsonObject.getJSONObject("data");
                        NativeExpressAD.this.adInfos = adArray.getJSONArray("adinfos");
                        if (NativeExpressAD.this.adInfos.length() > 0) {
                            // The HTTP callback only posts message 0; the handler reads adInfos
                            // and builds the views on the main thread.
                            handler.sendEmptyMessage(0);
                        } else {
                            NativeExpressAD.this.loadFromCache(listener);
                        }
                    } else {
                        // a non-numeric code ends up in the catch below
                        Integer.parseInt(code);
                        NativeExpressAD.this.loadFromCache(listener);
                    }


                } catch (Exception e) {
                    NativeExpressAD.this.loadFromCache(listener);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, int code) {
                // A network failure falls back to whatever response was saved earlier under
                // cacheKey.
                NativeExpressAD.this.loadFromCache(listener);
                GDTLogger.e("onError===" + error + code);
            }
        });
        // The handler field is initialized before the constructor body runs, so it already exists
        // when this callback or the earlier cache fallback sends to it.
        httpUtils.start();

    }

    //主线程
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Message 0 is the only one handled; it turns each readable entry of adInfos into a
            // view that shares this listener, skips entries that fail to parse, and delivers the
            // list even if it ends up empty.
            if (msg.what == 0) {

                ArrayList<NativeExpressADView> adViewList = new ArrayList<NativeExpressADView>();

                for (int i = 0; i < NativeExpressAD.this.adInfos.length(); i++) {

                    try {
                        JSONObject adObject = NativeExpressAD.this.adInfos.getJSONObject(i);
                        NativeExpressADView nativeExpressADView = new NativeExpressADView(NativeExpressAD.this.activity,
                                NativeExpressAD.this.adSize, NativeExpressAD.this.posId, null, adObject,
                                NativeExpressAD.this.listener);
                        adViewList.add(nativeExpressADView);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                NativeExpressAD.this.listener.onADLoaded(adViewList);
            }
        }
    };

    /**
     * Replays the response last saved under cacheKey through the same handler path, or reports
     * onNoAD when nothing usable is stored.
     */
    public final void loadFromCache(NativeExpressADListener listener) {
        String cachedStr = BannerCacheUtils.getCacheData(cacheKey);
        // The literal string "null" counts as no cache, as does a null or empty key.
        if (cachedStr == null || cachedStr.equals("null") || cachedStr.equals("") || cacheKey == null || cacheKey.equals("")) {
            if (listener != null) {
                listener.onNoAD(new AdError());
            }
            return;
        }
        try {
            JSONObject data = new JSONObject(cachedStr).getJSONObject("data");
            this.adInfos = data.getJSONArray("adinfos");

            // An empty cached array delivers nothing and reports onNoAD.
            if (this.adInfos.length() > 0) {
                handler.sendEmptyMessage(0);
            } else if (listener != null) {
                listener.onNoAD(new AdError());
            }
        } catch (Exception e) {
            // A malformed cached response is cleared and the method calls itself again, which ends
            // in onNoAD once the cleared key reads back as empty.
            BannerCacheUtils.clearCacheData(cacheKey);
            loadFromCache(listener);
            e.printStackTrace();
        }
    }
}
