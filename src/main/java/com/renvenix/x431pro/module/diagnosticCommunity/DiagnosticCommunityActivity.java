/*
 * Shows a web page in a web activity, loading it through a WebLoginBridge fragment. The address
 * comes from the launching intent's "intent_extra_key_url" extra and falls back to the configured
 * "diagbbsHome" address. startDiagnosticCommunity is the entry point that puts that extra in
 * place. When GDApplication.diagBbsEnabled is false, the view is hidden right after creation.
 */
package com.renvenix.x431pro.module.diagnosticCommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.web.WebLoginBridge;

public class DiagnosticCommunityActivity
        extends BaseWebActivity {
    @Override
    public final void loadWebContent() {
        // The fragment is chosen by class name, and its arguments carry the address picked by
        // getUrl.
        replaceFragment(WebLoginBridge.class.getName(), WebFragment.buildArguments(getUrl()));
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public final String getUrl() {
        String url;
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("intent_extra_key_url");
            // A missing or empty extra falls through to the configured address, so a caller
            // passing "" gets the same page as one passing null.
            if (!TextUtils.isEmpty(url)) return url;
        }
        url = NetworkUtils.UrlBuilder.getConfig("diagbbsHome", "http://ait.diagforum.example/diagbbs");
        return url;
    }

    /**
     * A null activity matches neither branch: instanceof is false for null and the else-if checks
     * for null, so nothing is started.
     */
    public static void startDiagnosticCommunity(Activity activity, String str) {
        // Embedded activities open the page inside their host, others start it directly
        if ((activity instanceof BaseActivity && activity.getParent() != null) || activity instanceof MainActivity) {
            Intent intent = SuperActivity.wrapIntent(activity, (Intent) null);
            intent.putExtra("intent_extra_key_url", str);
            intent.putExtra("intent_extra_key_filepath", (String) null);
            DeviceUtils.launchActivity(activity, DiagnosticCommunityActivity.class, intent);
        } else if (activity != null) {
            Intent intent = SuperActivity.wrapIntent(activity, new Intent(activity, DiagnosticCommunityActivity.class));
            intent.putExtra("intent_extra_key_url", str);
            intent.putExtra("intent_extra_key_filepath", (String) null);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!GDApplication.diagBbsEnabled) {
            // 8 is the value of View.GONE.
            setViewVisibility(8);
        }
    }
}
