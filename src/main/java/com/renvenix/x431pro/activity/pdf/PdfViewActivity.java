/*
 * Opens a PDF viewer screen: start() packs a title and file path into an intent for this activity,
 * and onCreate() hands those extras to a PdfViewerFragment placed in the common fragment layout.
 * On resume the screen reloads when AppUtils.shouldReloadOnResume reports it should.
 */
package com.renvenix.x431pro.activity.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.utils.AppUtils;

import norbevo.PdfViewerFragment;

public class PdfViewActivity extends BaseActivity {

    public static void start(Activity context, String path, String title) {
        Intent shortcutIntent = new Intent(context, PdfViewActivity.class);
        SuperActivity.prepareIntent(context, shortcutIntent);
        shortcutIntent.putExtra("title", title);
        shortcutIntent.putExtra("path", path);
        // setFlags replaces any flags already on the intent, including any that prepareIntent set,
        // leaving only FLAG_ACTIVITY_NEW_TASK.
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shortcutIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.diag.R.layout.layout_common_fragment);
        Bundle param = new Bundle();
        param.putString("title", this.getIntent().getStringExtra("title"));
        param.putString("path", this.getIntent().getStringExtra("path"));
        // start() never sets cache_name, so on that path the fragment receives null for it; only
        // intents built elsewhere can supply a value.
        param.putString("cache_name", this.getIntent().getStringExtra("cache_name"));
        addFragment(PdfViewerFragment.class.getName(), param);
    }

    @Override
    public final boolean isBackAllowed() {
        return true;
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (AppUtils.shouldReloadOnResume(context)) {
            reloadOnResume();
        }
    }

}
