package com.renvenix.x431pro.module.gardaFen;

import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

/**
 * The technician training / diagnose community web page. The caller's extras (user_id, ver,
 * app_id, lan, golo_token) go to the page as parameters, with the login type.
 */
public class GardaFenActivity extends BaseWebActivity {
    /** How the page signs the user in; 0 uses the golo token passed in the extras. */
    public static int loginType = 0;

    @Override
    public final String getUrl() {
        Intent intent = getIntent();
        String base = NetworkUtils.UrlBuilder.getConfig("gardafen_url", "https://gardafen.example/");
        return NetworkUtils.UrlBuilder.build(true, base,
                "user_id", intent.getStringExtra("user_id"),
                "ver", intent.getStringExtra("ver"),
                "app_id", intent.getStringExtra("app_id"),
                "lan", intent.getStringExtra("lan"),
                "golo_token", intent.getStringExtra("golo_token"),
                "login_type", String.valueOf(loginType));
    }

    @Override
    public final String getPageTitle() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.tech_train) : title;
    }
}
