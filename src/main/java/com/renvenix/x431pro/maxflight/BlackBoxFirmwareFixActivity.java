package com.renvenix.x431pro.maxflight;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.dialog.LoadingDialog;

/**
 * The black box's firmware: the latest version is checked on opening; a newer one is downloaded
 * (with its progress) and unpacked, then the firmware fix page takes over.
 */
public class BlackBoxFirmwareFixActivity extends BaseActivity {
    public View idleLayout;
    public View progressLayout;
    public View downloadingLayout;
    public View doneLayout;
    public ProgressBar progressBar;
    public FirmwareDownloader downloader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackbox_firmware_fix);
        setTitleText(R.string.maxdrive_firmware_update_tip);
        idleLayout = findViewById(R.id.layout_firmware_idle);
        progressLayout = findViewById(R.id.layout_firmware_progress);
        downloadingLayout = findViewById(R.id.layout_firmware_downloading);
        doneLayout = findViewById(R.id.layout_firmware_done);
        progressBar = (ProgressBar) findViewById(R.id.pb_firmware_download);
        downloader = new FirmwareDownloader(this);
        downloader.uiCallback = new FirmwareFixActivityCallback(this);
        findViewById(R.id.btn_firmware_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloader.load(12801, false);
            }
        });
        LoadingDialog.showLoading(this);
        downloader.load(12803, false);
    }
}
