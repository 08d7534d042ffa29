package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;

import app.diagnose.web.NormalWebFragment;

/**
 * Base of the screens that show one web page: the title comes from getPageTitle and the page at
 * getUrl opens in a NormalWebFragment unless loadWebContent is overridden.
 */
public abstract class BaseWebActivity extends BaseActivity {
    /** An optional extra title button a subclass adds in initExtraButton. */
    public View titleExtraButton;
    /** The screen the repair float window's text returns to, in MainActivity. */
    public Class<?> targetActivityClass = com.renvenix.x431pro.activity.diagnose.DiagnoseActivity.class;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        updateTitle(getPageTitle());
        initExtraButton();
        if (savedInstanceState == null) {
            loadWebContent();
        }
    }

    /** The address of the page shown. */
    public abstract String getUrl();

    /** Told the new address when the page's URL changes. */
    public interface WebLoadListener {
        void loadUrl(String url);
    }

    /** The screen title; by default the "title" extra. */
    public String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    public void initExtraButton() {
    }

    public void loadWebContent() {
        Bundle args = new Bundle();
        args.putString("bundle_key_url", getUrl());
        replaceFragment(NormalWebFragment.class.getName(), args, false);
    }

    /** Shows the page again from its address. */
    public void reloadFragment() {
        loadWebContent();
    }

    /** Shows or hides the page (View.VISIBLE, View.GONE). */
    public final void setViewVisibility(int visibility) {
        findViewById(R.id.layout_fragment_contanier).setVisibility(visibility);
    }

    public final void updateTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }
}
