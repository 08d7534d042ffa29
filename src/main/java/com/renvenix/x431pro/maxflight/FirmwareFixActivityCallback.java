package com.renvenix.x431pro.maxflight;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;

import app.diagnose.ui.FirmwareFixFragment;
import toast.ToastUtils;

/** The firmware page's side of FirmwareDownloader: what the version check found (0 latest, 1 newer online, 2 failed). */
public final class FirmwareFixActivityCallback implements FirmwareDownloader.DownloadUiCallback {
    public final BlackBoxFirmwareFixActivity host;

    public FirmwareFixActivityCallback(BlackBoxFirmwareFixActivity host) {
        this.host = host;
    }

    public void onVersionChecked(int state, Bundle args) {
        if (state == 0) {
            host.doneLayout.setVisibility(View.VISIBLE);
            host.idleLayout.setVisibility(View.GONE);
            host.showFragment(FirmwareFixFragment.class.getName(), args, false);
        } else if (state == 1) {
            host.idleLayout.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show(host, R.string.down_state_3);
            host.idleLayout.setVisibility(View.VISIBLE);
        }
    }
}
