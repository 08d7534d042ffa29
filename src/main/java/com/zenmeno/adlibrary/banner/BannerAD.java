/*
 * Fetches banner ad data from a server, shows it in a caller-supplied container as an
 * auto-scrolling banner, and falls back to the last cached response for posId when the request
 * fails or returns nothing. The constructor starts the HTTP request. onSuccess parses the JSON,
 * caches it through BannerCacheUtils and sends message 0 to a main-looper Handler, which builds
 * the banner from the shared adInfos field. The failure paths run loadFromCache, which either
 * sends the same message with cached ads or reports onNoAD and shows fallbackBgRes, and destroy
 * tears down views, pending messages and scrolling.
 */
package com.zenmeno.adlibrary.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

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
import org.json.JSONObject;

public class BannerAD {
    public Activity activity;
    public ViewGroup container;
    /**
     * Written by onSuccess or loadFromCache just before message 0 is sent; the handler reads it
     * only when the message runs, so a later write replaces what gets shown.
     */
    public JSONArray adInfos;
    public AbstractBannerADListener adListener;
    public String posId;
    public int fallbackBgRes;
    public Handler handler;
    /**
     * Always replaced by the constructor argument; used as the outline radius in pixels.
     */
    public float cornerRadius = 20;
    public AutoScrollBanner banner;


    /**
     * Passes a null customAgent on to UrlUtils.getSplash.
     */
    public BannerAD(Activity activity, ViewGroup container, String appId, String posId, int fallbackBgRes, float cornerRadius) {
        this(activity, container, appId, null, posId, fallbackBgRes, cornerRadius);
    }

    /**
     * Only a successful "0000" response with ads is cached. The cache is keyed by posId, so a null
     * or empty posId disables both caching and the fallback.
     */
    @SuppressLint("MissingPermission")
    public BannerAD(Activity activity, ViewGroup container, final String appId, String customAgent, String posId, int fallbackBgRes, float cornerRadius) {
        new ArrayList<>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message 0 builds a fresh AutoScrollBanner and keeps it in banner so destroy
                // can stop its scrolling.
                if (msg.what == 0) {
                    if (container != null) {
                        final AutoScrollBanner aut = new AutoScrollBanner(BannerAD.this.activity);
                        banner = aut;
                        aut.setAutoScroll(true);
                        aut.getView(container);
                        // The listener is read when the message is handled, not when the response
                        // arrived.
                        aut.setAbstractBannerADListener(adListener);

                        aut.setAdapter(new BaseAutoScrollViewAdapter() {

                            @Override
                            public void bindView(View view, int pos) {
                            }
                        });
                        aut.setData(adInfos);
                    } else {
                        GDTLogger.e("viewGroup is null!");
                    }
                }
            }
        };
        this.activity = activity;
        this.container = container;
        this.posId = posId;
        this.fallbackBgRes = fallbackBgRes;
        this.cornerRadius = cornerRadius;
        XBannerSp.init(activity);
        SpUtils.init(activity);
        // Both the appId argument and the global LUAsdk.sAppid must be set, or no request is made.
        // setSplashADListener cannot have run yet, so adListener is null here and an empty cache
        // reports no onNoAD.
        if (StringUtil.isEmpty(appId) || activity == null || StringUtil.isEmpty(LUAsdk.sAppid)) {
            loadFromCache(adListener);
            Log.e("error::", String.format("BannerAD Constructor params error, appid=%s,posId=%s,context=%s",
                    LUAsdk.sAppid, appId, activity));
            return;
        }
        HttpUtils hu = new HttpUtils(activity);
        hu.setUrl(UrlUtils.getSplash(activity, appId, customAgent));
        hu.setMothed("GET");
        hu.setListener(new IHttpFinishedListener() {

            @Override
            public void onSuccess(Object object) {
                GDTLogger.e("onSuccess===" + object);
                // Color.WHITE is the int -1, so this takes the transparent branch of
                // setContainerBackground rather than loading a resource.
                setContainerBackground(Color.WHITE);
                try {
                    JSONObject resp = new JSONObject(object.toString());
                    String code = resp.getString("code");
                    // Only a response with ads is saved, so an empty list leaves the earlier good
                    // response in the cache for the fallback below.
                    if ("0000".equals(code)) {
                        JSONObject dataJSON = resp.getJSONObject("data");
                        adInfos = dataJSON.getJSONArray("adinfos");
                        if (adInfos.length() > 0) {
                            // A null posId still shows the ads but skips caching them.
                            if (posId != null) {
                                BannerCacheUtils.saveCacheData(posId, object.toString());
                            }
                            handler.sendEmptyMessage(0);
                            return;

                        }
                        loadFromCache(adListener);
                        return;
                    }
                    // Both outcomes end in loadFromCache: a numeric code falls through to it, and
                    // a non-numeric one throws and reaches it through the catch.
                    Integer.parseInt(code);
                    loadFromCache(adListener);
                } catch (Exception e) {
                    loadFromCache(adListener);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, int returnCode) {
                // Network failures use the cache exactly like a bad or empty response.
                loadFromCache(adListener);
                GDTLogger.e("onError===" + msg + returnCode);
            }
        });
        hu.start();
    }

    /**
     * getCacheData returns "null" when nothing was stored, so that string, an empty one or an
     * empty posId all count as no cache. Cached data with ads is shown through the same handler
     * message as fresh data.
     */
    public final void loadFromCache(AbstractBannerADListener adListener) {
        String cacheData = BannerCacheUtils.getCacheData(posId);
        if (cacheData == null || cacheData.equals("null") || cacheData.equals("") || posId == null || posId.equals("")) {
            if (adListener != null)
                adListener.onNoAD(new AdError());
            setContainerBackground(fallbackBgRes);
            return;
        }

        try {
            setContainerBackground(Color.WHITE);
            JSONObject resp = new JSONObject(cacheData);
            adInfos = resp.getJSONObject("data").getJSONArray("adinfos");
            if (adInfos.length() > 0) {
                handler.sendEmptyMessage(0);
            } else if (adListener != null) {
                adListener.onNoAD(new AdError());
            }


        } catch (Exception e) {
            // A corrupt entry is removed and the lookup retried; the retry finds "null" and takes
            // the no-ad branch, so the recursion stops after one level. The retry uses the field
            // listener, not the argument.
            BannerCacheUtils.clearCacheData(posId);
            loadFromCache(this.adListener);
            e.printStackTrace();
        }
    }


    /**
     * Posted so the background and clipping are applied on the container's UI thread.
     */
    public final void setContainerBackground(final int backgroundRes) {
        if (container != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    // -1 means a transparent background instead of a drawable resource.
                    if (backgroundRes != -1) {
                        container.setBackgroundResource(backgroundRes);
                    } else {
                        container.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    setRoundCorner(container, cornerRadius);
                }
            });
        }
    }

    /**
     * Also drops any pending build message so no banner is added after teardown, and stops the
     * built banner's page switching timer. container must be non-null here.
     */
    public void destroy() {
        container.removeAllViews();
        handler.removeCallbacksAndMessages(null);
        if (banner != null) {
            banner.stopAutoScroll();
        }
    }

    /**
     * The outline reads the container's size each time it is asked for, so it follows later
     * resizes; below API 21 corners stay square.
     */
    public void setRoundCorner(ViewGroup container, final float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //只有5.0以上才有效
            container.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, container.getWidth(), container.getHeight(), radius);
                }
            });
            container.setClipToOutline(true);
        }

    }

    /**
     * Set this before the request's callback runs, because the success and error paths and the
     * banner build read the field at that time.
     */
    public void setSplashADListener(AbstractBannerADListener adListener) {
        this.adListener = adListener;
    }


}
