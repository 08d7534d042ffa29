package com.renvenix.x431pro.activity;

/** Callback implementation to load content after URL update from BaseWebActivity */
public final class WebUrlLoadListener implements BaseWebActivity.WebLoadListener {
    public final WebFragment webFragment;
    public WebUrlLoadListener(WebFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public final void loadUrl(String url) {
        // The url is stored first so that loadContent works from the new address.
        webFragment.url = url;
        webFragment.loadContent();
    }
}
