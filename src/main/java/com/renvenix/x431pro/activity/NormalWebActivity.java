/*
 * Shows a web page in a BaseWebActivity whose URL and title come from the launch intent extras
 * "url" and "title". The static starters build that intent and launch it through
 * ActivityLaunchHelper when enabled, or through startActivity otherwise. The HTML-text starter
 * passes its content through the static WebFragment.showTextHtml instead of the intent.
 * onNewIntent swaps in the new intent, so later getUrl and getPageTitle calls see the new extras,
 * and it replaces the WebFragment only for a changed URL.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import launch.ActivityLaunchHelper;

public class NormalWebActivity extends BaseWebActivity {

    /**
     * Read from the "home" extra; stays true when the extra is absent.
     */
    public boolean showHome = true;
    public boolean fromDiag = false;//从诊断界面跳转
    /**
     * Read from the "paras" extra, and only when the "formDiag" extra is present.
     */
    public String params = null;

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is read only if present, so missing ones keep the field defaults.
        if (getIntent() != null && getIntent().hasExtra("home")) {
            showHome = getIntent().getBooleanExtra("home", true);
        }
        if (getIntent() != null && getIntent().hasExtra("is_find_data")) {
            isFindData = getIntent().getBooleanExtra("is_find_data", false);
        }
        if (getIntent() != null && getIntent().hasExtra("formDiag")) {
            fromDiag = getIntent().getBooleanExtra("formDiag", false);
            if (getIntent().hasExtra("paras")) {
                params = getIntent().getStringExtra("paras");
            }
        }

    }


    @Override
    public final String getUrl() {
        // Reads the current intent, which onNewIntent replaces, so the value follows the newest
        // launch.
        return getIntent().getStringExtra("url");
    }

    /**
     * show html data page by url
     */
    public static void startWebActivity(Context context, String url, String title) {
        // A null context or an empty url launches nothing.
        if (context == null || TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (ActivityLaunchHelper.isEnabled()) {
            ActivityLaunchHelper.launch(context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * show html data page by url
     */
    public static void startWebActivityWithoutHome(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("home", false);
        // SINGLE_TOP reuses an instance already at the top of the task and delivers the intent to
        // its onNewIntent; NEW_TASK allows starting from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityLaunchHelper.isEnabled()) {
            ActivityLaunchHelper.launch(context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * show string content by html text
     */
    public static void startHtmlTextActivity(Context context, String content, String title) {
        // Empty content launches nothing; the title may still be null.
        if (context == null || TextUtils.isEmpty(content))
            return;
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("show_text_html", true);
        // The HTML travels through a static field rather than the intent, so it is shared by every
        // instance and a later call overwrites it.
        WebFragment.showTextHtml = content;
        if (ActivityLaunchHelper.isEnabled()) {
            ActivityLaunchHelper.launch(context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public final String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    /**
     * Set from the "is_find_data" extra in onCreate; false when the extra is absent.
     */
    public boolean isFindData;

    @Override
    public final void initExtraButton() {
        // Only the brand edition gets the extra title button, and clicking it reloads the current
        // fragment.
        if (AppUtils.isBrandEdition()) {
            titleExtraButton = createLeftTitleButton();
            titleExtraButton.setTag("matco_left_button");
            titleRightLayout.addView(titleExtraButton);
            titleExtraButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NormalWebActivity.this.reloadFragment();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so getUrl and getPageTitle read the new extras instead of the first
        // launch's.
        setIntent(intent);
        String url = intent.getStringExtra("url");
        boolean isLoadNewUrl = intent.getBooleanExtra("is_load_new_url", false);
        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_fragment_contanier);
        // A new WebFragment replaces the current one only when is_load_new_url is true, url is
        // non-empty, the container holds a WebFragment and its URL differs; e.g. the same URL
        // again does nothing.
        if (isLoadNewUrl && !TextUtils.isEmpty(url) && fragment instanceof WebFragment) {
            WebFragment webFragment = (WebFragment) fragment;
            if (!url.equals(webFragment.getUrl())) {
                replaceFragment(WebFragment.class.getName(),
                        WebFragment.newArguments(url), false);
                updateTitle(getPageTitle());
            }
        }
    }
}
