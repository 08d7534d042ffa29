/*
 * Loads one splash ad for a position. The constructor requests it over HTTP, takes the first entry
 * of data.adinfos and posts message 0 to handler, which adds a full-size ImageView to the
 * container, loads the image, fires onADPresent, sends a display event and sets up click and skip
 * handling. Bad arguments, HTTP errors, a code other than "0000", an empty list, JSON errors and
 * image load errors all go to loadCachedAd, which replays the response saved under cacheKey. The
 * network path, the cache path and the handler share imageUrl, viewId, clickUrl and urlType, and
 * the handler reads them only when the message runs.
 */
package com.zenmeno.adlibrary.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeno.adlibrary.cache.BannerCacheUtils;
import com.zenmeno.adlibrary.manager.ClickManager;
import com.zenmeno.adlibrary.manager.ImageManager;
import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.port.ImageLoaderListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.LUAsdk;
import com.zenmeno.adlibrary.utils.SpUtils;
import com.zenmeno.adlibrary.utils.StringUtil;
import com.zenmeno.adlibrary.utils.UrlUtils;
import com.zenmeno.adlibrary.xbanner.XBannerSp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开屏广告
 */
public class SplashAD {

    public Activity activity;
    public ViewGroup container;

    public String cacheKey;
    public View skipView;
    public SplashADListener listener;

    public String imageUrl;
    /**
     * Default countdown of 5 * 1000 passed to the skip view; any nonzero fetchDelay replaces it.
     */
    public int skipTime = 5 * 1000;
    public String viewId;
    public String clickUrl;
    public String urlType;
    /**
     * 0 for portrait and 1 for landscape; it decides whether horImageUrl is preferred over
     * imageUrl.
     */
    public int orientation = 0;

    /**
     * Set once a cached ad has been posted, so a later fallback reports onNoAD instead of showing
     * the cache again.
     */
    private boolean cachedAdPosted = false;



    public SplashAD(final Activity context, final ViewGroup container, final String posId, final SplashADListener listener, int fetchDelay, boolean fullScreen) {
        this(context, container, null,posId, null, listener, fetchDelay, fullScreen);
    }

    /**
     * Passes fetchDelay 0, so skipTime keeps its default of 5000.
     */
    public SplashAD(final Activity context, final ViewGroup container, final String posId, final String cpu, final SplashADListener listener, boolean fullScreen) {
        this(context, container, null, posId, cpu, null, listener, 0, fullScreen);
    }

    public SplashAD(final Activity context, final ViewGroup container, final View skipView, final String posId, final String cacheKey, final SplashADListener listener, int fetchDelay, boolean fullScreen) {
        this(context, container,skipView,posId, null, cacheKey,listener, fetchDelay, fullScreen);
    }

    /**
     * Sets up both preference stores before anything else, then either starts the network request
     * or falls back to the cache at once; every outcome reaches the caller through listener.
     */
    @SuppressLint("MissingPermission")
    public SplashAD(final Activity context, final ViewGroup container,final View skipView, final String posId, final String cpu, final String cacheKey, final SplashADListener listener, int fetchDelay, boolean fullScreen) {
        XBannerSp.init(context);
        SpUtils.init(context);
        this.container = container;
        this.skipView = skipView;
        this.listener = listener;
        this.activity = context;
        this.cacheKey = cacheKey;
        if (fetchDelay != 0) {
            this.skipTime = fetchDelay;
        }
        // For example, a landscape device gives orientation 1, while a value that is neither
        // landscape nor portrait keeps the default 0.
        int screenOrientation = context.getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 1;
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 0;
        }
        // The request is made only with a non-empty posId, a non-null container and a non-empty
        // LUAsdk.sAppid; any missing one goes straight to the cache.
        if (!StringUtil.isEmpty(posId) && container != null && !StringUtil.isEmpty(LUAsdk.sAppid)) {
            HttpUtils httpUtils = new HttpUtils(context);
            httpUtils.setUrl(UrlUtils.getSplash(context, posId, cpu));
            httpUtils.setMothed("GET");
            httpUtils.setTimeout(3000);
            httpUtils.setListener(new IHttpFinishedListener() {
                @Override
                public void onError(String error, int responseCode) {
                    // A failed request shows the cached ad, if there is one.
                    loadCachedAd(listener);
                    GDTLogger.e("onError===" + error + responseCode);
                }

                @Override
                public void onSuccess(Object result) {

                    try {
                        GDTLogger.e("onSuccess===" + result);
                        // Text that is not JSON, or has no "code", throws here and is caught
                        // below, which falls back to the cache.
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String code = jsonObject.getString("code");
                        if ("0000".equals(code)) {
                            // The response is saved before adinfos is checked, so a "0000" reply
                            // with an empty list still replaces the cached entry, and a later
                            // fallback then ends in onNoAD.
                            if (SplashAD.this.cacheKey != null) {
                                //缓存
                                BannerCacheUtils.saveCacheData(SplashAD.this.cacheKey, result.toString());
                            }

                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray adinfos = data.getJSONArray("adinfos");
                            if (adinfos.length() > 0) {
                                JSONObject object = adinfos.getJSONObject(0);
                                if (orientation == 0) {
                                    imageUrl = object.getString("imageUrl");
                                } else {
                                    // In landscape, getString throws when horImageUrl is absent,
                                    // which sends control to the cache; an empty value falls back
                                    // to imageUrl.
                                    String horImageUrl = object.getString("horImageUrl");
                                    if (horImageUrl.isEmpty()) {
                                        imageUrl = object.getString("imageUrl");
                                    } else {
                                        imageUrl = object.getString("horImageUrl");
                                    }
                                }
                                // All three keys are required, because a missing one throws and
                                // leads to the cache fallback.
                                viewId = object.getString("viewId");
                                clickUrl = object.getString("clickUrl");
                                urlType = object.getString("urlType");
                                if (!StringUtil.isEmpty(imageUrl)) {

                                    // Returning here skips the fallback below; the view work then
                                    // runs when the handler takes message 0.
                                    handler.sendEmptyMessage(0);
                                    return;
                                }
                            }
                        }
                        // a non-numeric code falls through to the catch below
                        Integer.parseInt(code);
                        // Reached for any other code, an empty adinfos or an empty imageUrl, so
                        // each of these shows the cached ad instead.
                        loadCachedAd(listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadCachedAd(listener);
                    }
                }
            });
            httpUtils.start();
        } else {
            loadCachedAd(listener);
            Log.e("error::", String.format("SplashAD Constructor params error, appid=%s,posId=%s,context=%s"
                    , LUAsdk.sAppid, posId, context));
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds this SplashAD, so the view work runs
     * there. As a field initializer it runs before the constructor body, so it exists before the
     * request starts.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                GDTLogger.e("==============");
                ImageView imageView = new ImageView(activity);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                container.addView(imageView);


                synchronized (imageView) {
                    ImageManager imageManager = new ImageManager(activity);
                    imageManager.setImageLoaderListener(new ImageLoaderListener() {

                        @Override
                        public void onSuccess(View view, Bitmap bitmap, String strUrl) {
                            // onADPresent fires before the bitmap is set on the view.
                            if (listener != null)
                                listener.onADPresent();//显示素材
                            imageView.setImageBitmap(bitmap);

                            //发送展现请求
                            HttpUtils httpUtils = new HttpUtils(activity);
                            // The display event is keyed by the viewId of the ad being shown,
                            // which may come from the network or from the cache.
                            String url = UrlUtils.setDisplayevent(viewId);
                            httpUtils.setUrl(url);
                            httpUtils.setMothed("GET");
                            httpUtils.setListener(new IHttpFinishedListener() {
                                @Override
                                public void onError(String error, int responseCode) {
                                    GDTLogger.e("displayevent2222222" + error + responseCode);
                                }


                                @Override
                                public void onSuccess(Object result) {
                                    GDTLogger.e("displayevent1111111" + result);
                                    // onADExposure fires only after the display request succeeds;
                                    // a failed request is only logged.
                                    if (listener != null)
                                        listener.onADExposure();//显示
                                }


                            });
                            httpUtils.start();
                            //点击监听
                            ClickManager sdkUrl = new ClickManager(activity, listener, imageView, viewId, clickUrl);
                            sdkUrl.setTypeParam(urlType);
                            // skipView must be a TextView, or this cast throws ClassCastException.
                            if (skipView != null)
                                sdkUrl.setSkipView((TextView) skipView, skipTime);

                        }

                        @Override
                        public void onError(View view, String msg, String strUrl) {
                            // The cache is tried only when a listener exists. If the image that
                            // failed was the cached one, cachedAdPosted makes this call report
                            // onNoAD.
                            if (listener != null)
                                loadCachedAd(listener);
                            Log.e("Response onError:", strUrl + ":" + msg);
                        }

                        @Override
                        public void Loading(View view, String msg) {
                            Log.e("Response Loading:", msg);
                        }
                    });
                    imageManager.request(imageUrl, imageView);

                }

            }
        }
    };

    /**
     * Falls back to the cached response: onNoAD when there is no cache key, or the entry is null,
     * empty or the text "null". A non-empty adinfos posts message 0 once; an empty one, or a
     * second fallback, raises onNoAD.
     */
    public final void loadCachedAd(SplashADListener listener) {
        // A second fallback after a cached ad was posted, such as its image failing, ends here so
        // the same cache is not replayed in a loop.
        if (cachedAdPosted) {
            if (listener != null)
                listener.onNoAD(new AdError());
            return;
        }
        String result = BannerCacheUtils.getCacheData(cacheKey);
        // The cache is read before the key checks run; a null or empty key, or an entry that is
        // null, empty or the text "null", gives onNoAD.
        if(result==null || result.equals("null")||result.equals("")||cacheKey==null||cacheKey.equals(""))
        {
            if(listener!=null)
                listener.onNoAD(new AdError());
            return;
        }


        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject object = jsonObject.getJSONObject("data");
            JSONArray adinfos = object.getJSONArray("adinfos");
            if (adinfos.length() > 0) {
                JSONObject info = adinfos.getJSONObject(0);
                // optString returns "" for a missing horImageUrl, so the cache path falls back to
                // imageUrl where the network path would throw.
                if (orientation == 0 || info.optString("horImageUrl").isEmpty()) {
                    imageUrl = info.getString("imageUrl");
                } else {
                    imageUrl = info.getString("horImageUrl");
                }
                viewId = info.getString("viewId");
                clickUrl = info.getString("clickUrl");
                urlType = info.getString("urlType");
                // Set before posting, so a failure while showing this cached ad reports onNoAD.
                cachedAdPosted = true;
                handler.sendEmptyMessage(0);
            } else if (listener != null) {
                listener.onNoAD(new AdError());
            }
        } catch (Exception e) {
            // The entry that failed to parse is removed before the retry, so the same text is not
            // parsed again.
            BannerCacheUtils.clearCacheData(cacheKey);
            loadCachedAd(listener);
            e.printStackTrace();
        }
    }

}
