/*
 * Lets the user pick a server once the shared config reports that its speed test is done. While it
 * waits, the grid and confirm button stay disabled, and a two-second handler loop reloads the
 * server list into the adapter and checks again. The loop stops when the test is done or the
 * dialog is no longer showing. Confirming stores the chosen index in the shared config, closes
 * this dialog and shows the socket connection dialog.
 */
package diag.connect;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;

import link.ComposeCanvas;
import toast.ToastUtils;

public final class ServerSelectDialog extends BaseDialog {
    public static ServerSelectDialog shownInstance;
    public ServerListAdapter adapter;
    public Context context;
    public ComposeCanvas connectConfig;
    public GridView gridView;
    public ProgressBar progressBar;
    public Handler refreshHandler;
    /**
     * Either enables the grid and confirm button and hides the progress bar, or schedules another
     * check two seconds later through the handler.
     */
    public final void updateLoadingState() {
        if (connectConfig.speedTestDone) {
            progressBar.setVisibility(View.GONE);
            positiveButton.setEnabled(true);
            gridView.setEnabled(true);
        } else {
            Message msg = Message.obtain();
            msg.what = 1;
            refreshHandler.sendMessageDelayed(msg, 2000L);
        }
    }
    @Override
    public final View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.select_server_diaglog, null);
        gridView = view.findViewById(R.id.grid_view);
        gridView.setEnabled(false);
        progressBar = view.findViewById(R.id.progress_bar);
        gridView.setNumColumns(2);
        adapter = new ServerListAdapter(context);
        gridView.setAdapter(adapter);
        // Confirm starts disabled so no selection can be sent before the speed test finishes;
        // updateLoadingState re-enables it.
        positiveButton.setEnabled(false);
        updateLoadingState();
        return view;
    }
    public ServerSelectDialog(Context context) {
        super(context);
        this.context = context;
        connectConfig = ComposeCanvas.getInstance();
        super.setTitle(R.string.select_server);
        refreshHandler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                if (message.what == 1 && ServerSelectDialog.this.isShowing()) {
                    ServerListAdapter listAdapter = ServerSelectDialog.this.adapter;
                    listAdapter.servers = ComposeCanvas.getInstance().serverList;
                    listAdapter.notifyDataSetChanged();
                    ServerSelectDialog.this.updateLoadingState();
                }
            }
        };
        setPositiveButton(R.string.common_confirm, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int selected = adapter.selectedPosition;
                // With no selection (-1), the dialog stays open and shows a toast instead.
                if (selected == -1) {
                    ToastUtils.show(ServerSelectDialog.this.context,
                            ServerSelectDialog.this.context.getString(R.string.please_select_server), 1, false);
                } else {
                    ComposeCanvas config = connectConfig;
                    config.serverSelected = true;
                    config.selectedServerIndex = selected;
                    ServerSelectDialog.this.dismiss();
                    Context ctx = ServerSelectDialog.this.context;
                    // The socket dialog is created once and reused, so later confirms show the
                    // same instance.
                    if (SocketConnectDialog.shownInstance == null) {
                        SocketConnectDialog.shownInstance = new SocketConnectDialog(ctx);
                    }
                    SocketConnectDialog.shownInstance.dialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Each call replaces the recorded instance with a new dialog that cannot be cancelled by the
     * back key or an outside touch.
     */
    public static void showDialog(Context context) {
        shownInstance = new ServerSelectDialog(context);
        ServerSelectDialog dialog = shownInstance;
        Dialog d = dialog;
        d.setCancelable(false);
        shownInstance.setCanceledOnTouchOutside(false);
        shownInstance.show();
    }
    /**
     * Only a showing dialog is dismissed and forgotten.
     */
    public static void dismissShown() {
        if (shownInstance != null && shownInstance.isShowing()) {
            shownInstance.dismiss();
            shownInstance = null;
        }
    }
}
