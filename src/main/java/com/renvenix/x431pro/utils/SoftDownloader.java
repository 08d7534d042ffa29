package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.File;

import app.dialog.LoadingDialog;
import app.http.RequestParams;
import app.net.BaseApi;
import callback.ResultCallback;

/**
 * Stand-in for the single-package software downloader: asks the software service for the
 * package's download address, downloads it into the download folder and reports the file.
 */
public final class SoftDownloader {
    public final Activity activity;
    public final String packageId;
    public ResultCallback callback;

    public SoftDownloader(Activity activity, String packageId) {
        this.activity = activity;
        this.packageId = packageId;
    }

    public void start(ResultCallback callback) {
        this.callback = callback;
        start(false);
    }

    /** showLoading: a loading dialog stays up until the download ends. */
    public void start(final boolean showLoading) {
        if (showLoading) {
            LoadingDialog.showLoading(activity);
        }
        new Thread(() -> {
            String url = null;
            try {
                BaseApi api = new BaseApi(activity) {
                };
                RequestParams params = api.createParams();
                params.put("serialNo", AppUtils.getSerialNo(activity));
                params.put("softPackageId", packageId);
                JSONObject data = new JSONObject(api.postForString(api.getUrlByKey("soft_package_download_url"), params)).optJSONObject("data");
                url = data == null ? null : data.optString("downloadUrl", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (url == null) {
                finish(showLoading, null);
                return;
            }
            String path = new File(StorageUtils.getDownloadDir(), packageId + ".zip").getAbsolutePath();
            new FileDownloader().download(url, path, new FileDownloader.DownloadCallback() {
                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void onSuccess(String file) {
                    finish(showLoading, file);
                }

                @Override
                public void onFailed() {
                    finish(showLoading, null);
                }
            });
        }).start();
    }

    private void finish(boolean showLoading, String file) {
        activity.runOnUiThread(() -> {
            if (showLoading) {
                LoadingDialog.dismissLoading(activity);
            }
            if (callback == null) {
                return;
            }
            if (file == null) {
                callback.onFailed();
            } else {
                Bundle result = new Bundle();
                result.putString("softPackageId", packageId);
                result.putString("path", file);
                callback.onSuccess(result);
            }
        });
    }
}
