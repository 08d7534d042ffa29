/*
 * Requests native ads for a placement while constructing, turning each entry of data.adinfos into
 * a NativeADDataRef in adList. mHandler then reports the list through onADLoaded. A successful raw
 * response is cached under cacheKey when useCache is set. Bad parameters, network errors, a
 * non-"0000" code, an empty adinfos array and parse failures fall back to loadFromCache, which
 * sends the same message or calls onNoAD.
 */
package com.zenmeno.adlibrary.nativ;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zenmeno.adlibrary.cache.BannerCacheUtils;
import com.zenmeno.adlibrary.manager.ClickManager;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 原生广告实现类
 */

public class NativeAD {
	public Activity activity;
	public NativeAdListener adListener;
	/**
	 * Only appended to, and passed to the listener as the same live list.
	 */
	public ArrayList<NativeADDataRef> adList = new ArrayList<>();
	/**
	 * Holds the last ad built in the loop.
	 */
	public NativeADDataRef adData;
	/**
	 * Shared by every ad; the first onClicked on any of them creates it.
	 */
	public ClickManager clickManager;
	public String cacheKey;

	public NativeAD(Activity activity, String placementId, String cacheKey, NativeAdListener listener,
                    boolean useCache) {
		this(activity, placementId, null, cacheKey, listener, useCache);
	}

	@SuppressLint("MissingPermission")
	public NativeAD(final Activity activity, String placementId, String ext, String cacheKey,
                    NativeAdListener listener, final boolean useCache) {
		XBannerSp.init(activity);
		SpUtils.init(activity);
		this.activity = activity;
		this.cacheKey = cacheKey;
		this.adListener = listener;
		// A missing placement, activity or global app id skips the request and goes straight to
		// the cache fallback.
		if (StringUtil.isEmpty(placementId) || activity == null || StringUtil.isEmpty(LUAsdk.sAppid)) {

			loadFromCache(listener);

			Log.e("error::", String.format("NativeAD Constructor params error, appid=%s,posId=%s,context=%s"
					, LUAsdk.sAppid, placementId, activity));
			return;
		}

		HttpUtils utils = new HttpUtils(activity);
		utils.setUrl(UrlUtils.getSplash(activity, placementId, ext));
		utils.setMothed("GET");
		utils.setListener(new IHttpFinishedListener() {
			@Override
			public void onSuccess(Object result) {
				try {
					GDTLogger.e("onSuccess===" + result);
					JSONObject json = new JSONObject(result.toString());
					String code = json.getString("code");
					if ("0000".equals(code)) {
						// The whole response is cached only after the code check, so failed
						// responses never replace a cached one.
						if (NativeAD.this.cacheKey != null && useCache) {
							BannerCacheUtils.saveCacheData(NativeAD.this.cacheKey, result.toString());
						}

						JSONArray data = json.getJSONObject("data").getJSONArray("adinfos");
						if (data.length() > 0) {
							for (int i = 0; i < data.length(); i++) {
								JSONObject item = data.getJSONObject(i);
								// A missing key throws into the catch and the cache fallback; ads
								// built before the bad entry stay in adList.
								final String imgUrl = item.getString("imageUrl");
								final String clickUrl = item.getString("clickUrl");
								final String viewId = item.getString("viewId");
								final String urlType = item.getString("urlType");
								final String advName = item.getString("advName");
								final String advMessage = item.getString("advMessage");
								adData = new NativeADDataRef() {

									@Override
									public void onExposured(View view) {
										// 展现上报
										HttpUtils exposureUtils = new HttpUtils(NativeAD.this.activity);
										exposureUtils.setUrl(UrlUtils.setDisplayevent(viewId));
										exposureUtils.setMothed("GET");
										exposureUtils.setListener(new IHttpFinishedListener() {

											@Override
											public void onSuccess(Object result) {
											}

											@Override
											public void onError(String message, int flag) {
											}
										});
										exposureUtils.start();
									}

									@Override
									public void onClicked(View view) {
										// The first call only builds a ClickManager, which
										// registers itself on view, so reporting and navigation
										// wait for that view's next tap. Later calls on any ad
										// open its clickUrl directly, with no click report.
										if (clickManager == null) {
											clickManager = new ClickManager(NativeAD.this.activity, view, viewId, clickUrl);
										} else {
											clickManager.goWeb(clickUrl);
										}
									}

									// From here on, getters return fixed values, except for the
									// title, image URL, description, URL type and click URL.
									@Override
									public boolean isAPP() {
										return false;
									}

									@Override
									public String getUrlType() {
										return urlType;
									}

									@Override
									public String getTitle() {
										return advName;
									}

									@Override
									public int getProgress() {
										return 0;
									}

									@Override
									public List<String> getImgList() {
										return null;
									}

									@Override
									public String getImgUrl() {
										return imgUrl;
									}

									@Override
									public String getIconUrl() {
										return null;
									}

									@Override
									public int getAPPStatus() {
										return 0;
									}

									@Override
									public double getAPPPrice() {
										return 0;
									}

									@Override
									public int getAPPScore() {
										return 0;
									}

									@Override
									public int getAdPatternType() {
										return 1;
									}

									@Override
									public String getDesc() {
										return advMessage;
									}

									@Override
									public String getClickUrl() {
										return clickUrl;
									}

									@Override
									public long getDownloadCount() {
										return 0;
									}

									@Override
									public void negativeFeedback() {

									}

									@Override
									public boolean equalsAdData(NativeADDataRef nativeADDataRef) {
										return false;
									}
								};
								adList.add(adData);
							}

							mHandler.sendEmptyMessage(0);
						} else {
							// 非数字的 code 会抛出异常并进入 catch
							Integer.parseInt(code);
							loadFromCache(adListener);
						}
					} else {
						// A non-numeric code throws into the catch, and a numeric one reaches
						// loadFromCache directly; either way the cache fallback runs.
						Integer.parseInt(code);
						loadFromCache(adListener);
					}
				} catch (Exception e) {
					loadFromCache(adListener);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String message, int flag) {
				loadFromCache(adListener);
				GDTLogger.e("onError===" + message + flag);
			}
		});
		utils.start();
	}

	public final void loadFromCache(NativeAdListener listener) {
		// Cache counts as usable only when it parses and has non-empty adinfos. Then message 0 is
		// sent, and an empty list reports onNoAD.
		String cacheData = BannerCacheUtils.getCacheData(cacheKey);
		// A null or empty cacheKey counts as no cache, so the listener gets onNoAD.
		if (cacheData != null && !cacheData.equals("null") && !cacheData.equals("") &&
				(cacheKey != null && !cacheKey.equals(""))) {
			try {
				JSONObject json = new JSONObject(cacheData);
				JSONArray data = json.getJSONObject("data").getJSONArray("adinfos");
				if (data.length() > 0) {
					// Only the cached adinfos length is checked. The message reports whatever
					// adList holds, and the cached entries are not parsed into it.
					mHandler.sendEmptyMessage(0);
				} else if (listener != null) {
					listener.onNoAD(new AdError());
				}
			} catch (Exception e) {
				// A corrupt entry is cleared and the method calls itself again, so the retry acts
				// on whatever the cache returns after clearing.
				BannerCacheUtils.clearCacheData(cacheKey);
				loadFromCache(listener);
				e.printStackTrace();
			}
		} else {
			if (listener != null) {
				listener.onNoAD(new AdError());
			}
		}
	}

	/**
	 * 空实现，广告在构造时已请求
	 *
	 * @param count 请求广告的个数
	 */
	public void loadAD(int count) {
	}

	/**
	 * 空实现
	 *
	 * @param categories 关键词集合
	 */
	public void setCategories(ArrayList<String> categories) {
	}

	/**
	 * NativeAD itself calls only onADLoaded, from mHandler, and onNoAD, from loadFromCache.
	 */
	public interface NativeAdListener {
		/**
		 * 广告加载成功回调
		 *
		 * @param adList 加载获得的广告数据
		 */
		void onADLoaded(List<NativeADDataRef> adList);

		/**
		 * 拉取广告失败时回调
		 */
		void onNoAD(AdError error);

		/**
		 * 广告状态发生改变
		 */
		void onADStatusChanged(NativeADDataRef adData);

		/**
		 * 广告出错
		 *
		 * @param adData 广告数据
		 * @param error  错误信息
		 */
		void onADError(NativeADDataRef adData, AdError error);
	}

	/**
	 * With no Looper given, it uses the looper of the thread that builds NativeAD.
	 * sendEmptyMessage leaves arg1 at 0, so every message sent here reaches onADLoaded, and
	 * adListener must be non-null by then.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.arg1 == 0) {
				adListener.onADLoaded(adList);
			}

			return false;
		}
	});
}
