package com.renvenix.x431pro.activity.bluetooth;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import bluetooth.BluetoothConnection;
import bluetooth.CountdownConsumer;
import bluetooth.DotAnimationThread;
import bluetooth.PollingThread;
import diagnose.DiagnoseManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import parser.ParserUtils;
import upgrade.SystemUpgradeManager;

/**
 * Firmware (download bin) update of the connector: while the connector takes the new download bin
 * ("DownloadBin_Ver", from "DownloadBin_Path"), the page keeps the user on it (BaseActivity.downloading),
 * draws growing dots (DotAnimationThread) and polls the connector's download bin version
 * (PollingThread, ParserUtils.getDownloadBinVersion). Once the connector reports the new version, a
 * dialog counts down from 3 (CountdownConsumer), then the page closes.
 */
public class DownloadBinActivity extends BaseActivity {
    public static boolean logEnabled;

    public Context context;
    public volatile boolean downloading;
    public volatile boolean polling;
    public volatile int dotCount;
    public volatile String dotText = ".";
    public TextView stateText;
    public TextView countdownText;
    public Dialog dialog;
    public String serialNo;
    public String targetVersion;
    public String deviceVersion = "";
    public Disposable countdown;
    private volatile boolean reading;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4096) {
                if (stateText != null) {
                    stateText.setText(getString(R.string.smartbox30_or_downloadbin_updating_with_wait) + dotText);
                }
            } else if (msg.what == 20) {
                pollVersion();
            } else if (msg.what == 21) {
                deviceVersion = (String) msg.obj;
                if (polling && !TextUtils.isEmpty(deviceVersion)
                        && !SystemUpgradeManager.isDownloadNeeded(SystemUpgradeManager.normalizeVersion(targetVersion),
                        SystemUpgradeManager.normalizeVersion(deviceVersion))) {
                    onDownloaded();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        serialNo = AppUtils.getSerialNo(this);
        targetVersion = getIntent().getStringExtra("DownloadBin_Ver");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView versionText = new TextView(this);
        versionText.setText(getIntent().getStringExtra("DownloadBin_Dev_Ver") + " -> " + targetVersion);
        stateText = new TextView(this);
        layout.addView(versionText);
        layout.addView(stateText);
        setContentView(layout);
        setTitleText(R.string.downlaodbin_update_tips);
        startDownload();
    }

    /** Holds the user on the page and starts the dots and the version poll. */
    public void startDownload() {
        downloading = true;
        BaseActivity.downloading = true;
        polling = true;
        new DotAnimationThread(this).start();
        new PollingThread(this).start();
    }

    /** Reads the connector's download bin version off the main thread; the answer comes back as message 21. */
    public void pollVersion() {
        final BluetoothConnection connection = DiagnoseManager.getInstance().connection;
        if (reading || connection == null) {
            return;
        }
        reading = true;
        new Thread(() -> {
            String version = ParserUtils.getDownloadBinVersion(connection, false, serialNo, false);
            reading = false;
            handler.obtainMessage(21, version).sendToTarget();
        }).start();
    }

    /** The connector runs the new download bin: the dots and poll stop and the closing countdown starts. */
    public void onDownloaded() {
        polling = false;
        downloading = false;
        stateText.setText(deviceVersion);
        countdownText = new TextView(this);
        dialog = new AlertDialog.Builder(this).setView(countdownText).setCancelable(false).create();
        dialog.show();
        countdown = Observable.intervalRange(1L, 3L, 1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(this));
    }

    /** Lets the user leave again and closes the page. */
    public void finishDownload() {
        BaseActivity.downloading = false;
        finish();
    }

    @Override
    public void onDestroy() {
        polling = false;
        downloading = false;
        BaseActivity.downloading = false;
        if (countdown != null) {
            countdown.dispose();
        }
        super.onDestroy();
    }
}
