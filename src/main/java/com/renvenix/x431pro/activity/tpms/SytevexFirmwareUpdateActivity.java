package com.renvenix.x431pro.activity.tpms;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Firmware update screen of the SyteVex TPMS tool: shows the downloaded firmware version
 * ("DownloadBin_Ver"), the version on the tool ("DownloadBin_Dev_Ver") and the firmware's
 * DOWNLOAD.ini path ("DownloadBin_Path") it was opened with.
 */
public class SytevexFirmwareUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        addLine(layout, getIntent().getStringExtra("DownloadBin_Ver"));
        addLine(layout, getIntent().getStringExtra("DownloadBin_Dev_Ver"));
        addLine(layout, getIntent().getStringExtra("DownloadBin_Path"));
        setContentView(layout);
    }

    private void addLine(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text == null ? "" : text);
        layout.addView(view);
    }
}
