package com.renvenix.x431pro.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a report file (extra "FilePath") through the apps the system offers, with the online
 * report's address (extra "remoteReportURL") as text when there is one, then closes.
 */
public class ShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filePath = getIntent().getStringExtra("FilePath");
        String reportUrl = getIntent().getStringExtra("remoteReportURL");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("*/*");
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filePath));
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!TextUtils.isEmpty(reportUrl)) {
            send.putExtra(Intent.EXTRA_TEXT, reportUrl);
        }
        startActivity(Intent.createChooser(send, null));
        finish();
    }
}
