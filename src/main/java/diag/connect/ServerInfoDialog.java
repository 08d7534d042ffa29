/*
 * Shows live connection statistics from the shared connection config: elapsed minutes, network
 * delay, bytes sent and received, and the device serial number. The constructor binds the shared
 * config and a handler, and createContentView fills the views and posts the first refresh message.
 * After that the handler refreshes and reposts every five seconds until a message arrives while
 * the dialog is hidden. In connect mode 1 the dialog also shows the selected server and offers a
 * button that resets connection flags and opens the server selection dialog.
 */
package diag.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;

import java.util.ArrayList;

import link.BaseFragment2;
import link.ComposeCanvas;
import prefs.PreferenceStore;

public final class ServerInfoDialog extends BaseDialog {
    public static ServerInfoDialog shownInstance;
    public Context context;
    public ComposeCanvas connectConfig;
    public TextView diagnoseTimesView;
    public TextView netSpeedView;
    public Handler refreshHandler;
    public TextView sendDataView;
    public TextView receiveDataView;
    /**
     * Converts the stored start timestamp into whole minutes elapsed; for example, a start 150000
     * ms ago gives 150000 / 60000 = 2, shown as "2 min". A start time of zero is shown as "0 min".
     */
    public final void refreshStatistics() {
        long duration = connectConfig.connectStartTime;
        if (duration != 0) {
            long currentTime = System.currentTimeMillis() - duration;
            if (currentTime > 0) duration = currentTime / 60000;
        }
        diagnoseTimesView.setText(duration + " min");
        android.os.StringBuilderHelper.appendAndSetText(new StringBuilder(), connectConfig.netDelay, " ms", netSpeedView);
        sendDataView.setText(connectConfig.sentBytes + " bytes");
        receiveDataView.setText(connectConfig.receivedBytes + " bytes");
    }
    @Override
    public final View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.connect_server_info, null);
        netSpeedView = view.findViewById(R.id.net_speed_time);
        diagnoseTimesView = view.findViewById(R.id.diagnose_times);
        sendDataView = view.findViewById(R.id.send_data_tv);
        receiveDataView = view.findViewById(R.id.rece_data_tv);
        ((TextView) view.findViewById(R.id.serial_no)).setText(PreferenceStore.getInstance(context).getString("serialNo"));
        refreshStatistics();
        // The server name and the change button appear only in connect mode 1. The name is looked
        // up by the selected index and is skipped when no server list exists.
        if (connectConfig.connectMode == 1) {
            ArrayList<BaseFragment2> servers = connectConfig.serverList;
            if (servers != null) {
                View v = view.findViewById(R.id.server_name);
                ((TextView) v).setText(servers.get(connectConfig.selectedServerIndex).name);
                v.setVisibility(View.VISIBLE);
            }
            setPositiveButton(R.string.server_change, true, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clearing connected and both speed-test flags makes the selection dialog keep
                    // its confirm button disabled until speedTestDone is set again.
                    ComposeCanvas config = connectConfig;
                    config.serverChangeRequested = true;
                    config.reconnectRequested = true;
                    config.connected = false;
                    config.speedTestStarted = false;
                    config.speedTestDone = false;
                    ServerSelectDialog.showDialog(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // the first refresh message starts the self-repeating handler
        Message msg = Message.obtain();
        msg.what = 1;
        refreshHandler.sendMessageDelayed(msg, 5000L);
        return view;
    }
    public ServerInfoDialog(Context context) {
        super(context);
        this.context = context;
        connectConfig = ComposeCanvas.getInstance();
        refreshHandler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                if (message.what == 1 && ServerInfoDialog.this.isShowing()) {
                    ServerInfoDialog.this.refreshStatistics();
                    Message next = Message.obtain();
                    next.what = 1;
                    ServerInfoDialog.this.refreshHandler.sendMessageDelayed(next, 5000L);
                }
            }
        };
        super.setTitle(R.string.server);
        setNegativeButton(R.string.common_back, true, null);
    }
    /**
     * Dismisses and forgets the recorded dialog only if it is showing; a hidden one stays
     * recorded.
     */
    public static void dismissShown() {
        if (shownInstance != null && shownInstance.isShowing()) {
            shownInstance.dismiss();
            shownInstance = null;
        }
    }
}
