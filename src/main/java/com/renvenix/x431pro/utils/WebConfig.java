package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.activity.GDApplication;

/** Addresses of the app's web services. */
public final class WebConfig {
    /** The IM server, from the "im_server_url" configuration. */
    public static String getServerUrl() {
        return NetworkUtils.getServerUrl(GDApplication.appContext, "im_server_url", "");
    }
}
