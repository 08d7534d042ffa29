/*
 * Runnable that reads a Base64-encoded JSON cache entry and parses it into a
 * DiagStatistics.StatisticsData. If reading or parsing throws, it deletes the entry. It then hands
 * the result to LmpClient.uploadStatistics with an empty callback.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import files.FileUtils2;
import app.http.RequestException;
import lmp.LmpClient;

public final class CachedJsonLoader implements Runnable {

	public final String cacheKey;

	public CachedJsonLoader(String cacheKey) {
		this.cacheKey = cacheKey;
	}
	@Override
	public void run() {
		DiagStatistics.StatisticsData cachedStatisticsData = new DiagStatistics.StatisticsData();
		try {
			String encoded = FileUtils2.readCache(cacheKey);
			String json;
			if (encoded != null) {
				try {
					// Flag 2 is Base64.NO_WRAP. A missing entry or an unsupported charset leaves
					// json empty, so the upload gets an unfilled StatisticsData.
					json = new String(Base64.decode(encoded, 2), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					json = "";
				}
			} else {
				json = "";
			}
			if (!TextUtils.isEmpty(json)) {
				DiagStatistics.parseStatistics(new JSONObject(json), cachedStatisticsData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Null marks a corrupt entry so it is removed below; the upload call still runs
			// afterwards with this null value.
			cachedStatisticsData = null;
		}
		if (cachedStatisticsData == null) {
			FileUtils2.deleteCache(cacheKey);
		}
		try {
			LmpClient client = new LmpClient(GDApplication.appContext);
			client.uploadStatistics(cachedStatisticsData, new DiagStatistics.StatisticsCallback() {
			});
		} catch (RequestException e) {
		}
	}
}
