package com.renvenix.x431pro.activity.info;

import android.text.TextUtils;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ProgressWebFragment;

import app.http.RequestException;
import app.locale.LocaleUtils;
import config.ConfigStore;
import toast.ToastUtils;

/** The call centre's page (the "call_center_url" service) for the tablet's country: its service lines. */
public class CallCenterFragment extends ProgressWebFragment {

    @Override
    public void setupWebView(WebView webView) {
        String url;
        try {
            url = ConfigStore.get(mContext).getString("call_center_url");
        } catch (RequestException e) {
            url = null;
        }
        if (TextUtils.isEmpty(url)) {
            progressHandler.obtainMessage(1).sendToTarget();
            ToastUtils.showRes(mContext, R.string.common_network_unavailable);
            return;
        }
        webView.loadUrl(url + "?country=" + LocaleUtils.getCountryCode());
    }
}
