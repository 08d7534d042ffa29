/*
 * Load listener for the remote HTML fragment that stores the requested URL on the fragment and
 * then asks it to load the page.
 */
package com.renvenix.x431pro.activity;

public final class WebUrlLoaderAdapter implements BaseWebActivity.WebLoadListener {
    public final RemoteHtmlFragment owner;

    public WebUrlLoaderAdapter(RemoteHtmlFragment owner) {
        this.owner = owner;
    }

    @Override
    public void loadUrl(String url) {
        // Assigning first means owner.url already holds the new address when loadPage runs.
        owner.url = url;
        owner.loadPage();
    }
}
