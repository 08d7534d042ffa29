package com.renvenix.x431pro.activity;

/**
 * The web page of a remote diagnosis session (RemoteNewHtmlActivity): the app's web page with its
 * address taken from the arguments (bundle_key_url), under the names the session's listeners use.
 */
public class RemoteHtmlFragment extends WebFragment {
    /** The page's mode when the caller names none. */
    public static final int DEFAULT_MODE = 0;

    /** The address the page shows. */
    public String getPageUrl() {
        return getUrl();
    }

    /** Loads the page again from its current address. */
    public void loadPage() {
        loadContent();
    }
}
