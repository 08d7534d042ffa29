/*
 * Runs a two-channel CAN bus analyzer screen. It connects the device, walks each enabled channel
 * through a chain of setup commands, and lists received frames in a bus message view. Clicks on
 * the bottom buttons and the start area go through onClick to handleClick, which changes the
 * shared flags and calls the FrameSender. Device replies come back as Messages to MessageHandler,
 * whose case 5 parses the hex reply and starts the next setup step for the channel it names. Views
 * are looked up only once, 500 ms after the first onResume, and the click and message paths expect
 * them to be present by then.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LaunchLogger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import account.AccountManager;
import callback.CarIconListener;
import command.CommandSender;
import app.can.listener.CanAnalyzerHelpActivity;
import app.can.listener.CanChannelParams;
import app.can.listener.CanMessage;
import app.can.listener.ConnectCommandThread;
import app.can.listener.DefaultClickListener;
import app.can.listener.TrackingClickListener2;
import app.can.listener.FrameSender;
import app.can.listener.PacketInfo;
import app.can.listener.SendFileCallback;
import app.can.listener.SendFileThread;
import app.can.listener.SetParamCommandThread;
import app.can.listener.SwitchClickListener;
import app.can.listener.TabClickListener;
import hex.HexUtils;
import command.CommandResponse;
import core.AppState;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import diagnose.DiagnoseManager;
import diag.menu.DiagSpeechCmdResult;
import app.util2.CoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * CAN Bus data analysis fragment.
 */
public class CanAnalyzerFragment extends CanAnalyzerHelpActivity implements CarIconListener, View.OnClickListener {
    public static final int ZERO_INDEX = 0;
    /**
     * List of captured frames. MessageHandler feeds it through addPacket and refreshData, and the
     * clear, save, import and scroll buttons act on it. It is assigned in the delayed view lookup
     * in onResume.
     */
    public CanAnalyzerBusMessageSimpleView busMessageView;
    /** Command sender */
    public CommandSender activityCallback = null;
    /** Frame sender */
    public FrameSender controller;
    /** Handler for controller messages and delayed tasks */
    public MessageHandler handler;
    /** Start/Stop button */
    public TextView startText;
    public ImageView startBgImage;
    /**
     * Clickable start/stop area. Its id, ll_start_container, selects the connect, open and close
     * branch in handleClick. A speech command that matches the start label clicks this view, not
     * the text.
     */
    public View startContainer;
    // Button references
    public Button settingButton;
    public Button filterButton;
    public Button importButton;
    public Button clearButton;
    public Button scrollButton;
    public Button pauseButton;
    public Button saveButton;
    public Button sendButton;
    public Button editButton;
    // CH1/CH2 state references
    public View ch1StateContainer;
    public TextView ch1CloseText;
    public TextView ch1CanTypeText;
    public TextView ch1BaudText;
    public TextView ch1PinText;
    public TextView ch1ResistanceText;
    public View ch2StateContainer;
    public TextView ch2CloseText;
    public TextView ch2CanTypeText;
    public TextView ch2BaudText;
    public TextView ch2PinText;
    public TextView ch2ResistanceText;
    // Dialogs
    public CanAnalyzerParamsDialog channelSettingsDialog;
    /**
     * Supplies the per-channel FilterConfig. When it returns null for a channel,
     * createDefaultFilter is used before the channel is created.
     */
    public FilterSettings filterDialog;
    /**
     * While this editor is visible, handleClick refuses the save, import, clear, scroll and pause
     * buttons. The send and edit buttons swap its visibility with busMessageView.
     */
    public CanAnalyzerDditMessageView editMessageView;
    public LinearLayout channelStateContainer;
    // State
    public boolean running;
    /**
     * True while received frame data is parsed and shown. The first successful filter reply,
     * message 4 and the resume branch of the pause button set it. The stop press, the pause
     * branch, import, onPause and resetState clear it. Case 5 of MessageHandler parses frames only
     * while it is true.
     */
    public boolean paused;
    /**
     * Set by loadSerialNumber. Once true, onResume no longer requests a device connect.
     */
    public boolean hasStarted;
    /**
     * Result of the jump reply in MessageHandler; message 1 clears it. Pressing start opens or
     * closes channels only when it is true.
     */
    public boolean smartLinkOk;
    /**
     * Makes the view lookup in onResume run once. onDestroy clears it.
     */
    public boolean viewsReady;
    /**
     * Set when start is pressed without a device connection and a connect is requested.
     * onSetBaudRateResult then continues into openChannels instead of only logging, and the
     * failure replies clear it.
     */
    public boolean waitingSmartLink;
    /**
     * When it is true while running, the bus error dialog in case 5 is not opened again.
     */
    public boolean busErrorShown = false;
    public MessageDialog busErrorDialog;

    /**
     * Returns the screen to its stopped state. It marks both channels not opened, restores the
     * start and pause labels, and sets firstFrameTime back to 0 so the next capture begins a new
     * time base. It is used on disconnect, on message 10, and when start is pressed while running
     * with no device connection.
     */
    public final void resetState() {
        LoadingDialog.dismissLoading(mContext);
        try {
            channelSettingsDialog.getChannelParams(0).opened = false;
            channelSettingsDialog.getChannelParams(1).opened = false;
            startBgImage.setImageResource(R.drawable.icon_record_start);
            startContainer.setBackgroundResource(R.drawable.title_button_bg_selector);
            startText.setText(R.string.can_analyzer_start);
            pauseButton.setText(R.string.can_analyzer_pause);
            channelSettingsDialog.getChannelParams(0).firstFrameTime = 0;
            channelSettingsDialog.getChannelParams(1).firstFrameTime = 0;
        } catch (Exception e) {
        }
        // running and paused are cleared after the try block, so they reset even when a view or
        // dialog reference is still null and a call above throws.
        running = false;
        paused = false;
    }

    /**
     * Fallback filter for a channel that has no FilterConfig in filterDialog. It uses mode 0 and
     * ten identical items, each with value FFFFFFFF and code 1.
     */
    public final FilterConfig createDefaultFilter() {
        FilterConfig f = new FilterConfig();
        f.filterMode = 0;
        ArrayList<FilterConfig.FilterItem> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            FilterConfig.FilterItem item = new FilterConfig.FilterItem();
            item.value = "FFFFFFFF";
            item.code = 1;
            list.add(item);
        }
        f.filterItems = list;
        return f;
    }

    /**
     * Handles the outcome of a device baud rate change. It first dismisses the loading dialog and
     * cancels connectTimeoutTask. If a start press is waiting on the device link, it clears that
     * wait and opens channels when smartLinkOk is true and at least one channel is not in state 2.
     * Otherwise it shows a tip or a failure toast. Without a pending start press it only logs the
     * result and reports a failed 3M switch.
     */
    public final void onSetBaudRateResult(boolean success) {
        LoadingDialog.dismissLoading(mContext);
        handler.removeCallbacks(connectTimeoutTask);
        if (waitingSmartLink) {
            waitingSmartLink = false;
            if (smartLinkOk) {
                // State 2 on both channels leaves nothing to open, which matches the same check in
                // the start click.
                if (channelSettingsDialog.getChannelParams(0).channelState == 2 && channelSettingsDialog.getChannelParams(1).channelState == 2) {
                    NToast.shortToast(mContext, R.string.can_analyzer_setting_tips);
                } else {
                    openChannels();
                }
            } else {
                NToast.shortToast(mContext, R.string.can_analyzer_jump_smartlink_failed);
            }
        } else {
            LaunchLogger.logInfo("HZS", "onSetDeviceBaudRate=" + success);
            if (!success) {
                NToast.shortToast(mContext, R.string.can_analyzer_set_3M_baud_rate_failed);
            }
        }
    }

    /**
     * Sizes the bottom button text with textSizeForPercent and lays out the channel status area by
     * window share. Below 50 the area stacks CH1 over CH2 with 8 sp text. At exactly 50 it stacks
     * them with 12 sp, from 51 to 79 with 14 sp, and from 80 up it puts them side by side with 14
     * sp. For example, 67 gives 14 sp buttons, a vertical layout and 14 sp status text.
     */
    public final void applyTextScale(int windowPercent) {
        settingButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        startText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        filterButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        sendButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        saveButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        importButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        clearButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        scrollButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        pauseButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        editButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSizeForPercent(windowPercent));
        // channelStateContainer stays null until the delayed lookup in onResume has run.
        if (channelStateContainer != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = android.view.Gravity.CENTER_VERTICAL;
            if (windowPercent < 50) {
                channelStateContainer.setOrientation(LinearLayout.VERTICAL);
                setStatusTextSize(8f);
            } else if (windowPercent == 50) {
                channelStateContainer.setOrientation(LinearLayout.VERTICAL);
                setStatusTextSize(12f);
            } else if (windowPercent < 80) {
                channelStateContainer.setOrientation(LinearLayout.VERTICAL);
                setStatusTextSize(14f);
            } else {
                channelStateContainer.setOrientation(LinearLayout.HORIZONTAL);
                setStatusTextSize(14f);
            }
            channelStateContainer.setLayoutParams(params);
        }
    }

    /**
     * Try to create and configure the channels.
     */
    public final void openChannels() {
        // Baud detection comes before channel creation. If both channels have baud rate 0, or CH1
        // is enabled with rate 0, sendSetCommand is sent with the CH1 params; otherwise an enabled
        // CH2 with rate 0 is used. MessageHandler handles the reply in its checkReply800910
        // branch, which stores the detected rate and then creates the channel.
        if ((channelSettingsDialog.getChannelParams(0).baudRate == 0 && channelSettingsDialog.getChannelParams(1).baudRate == 0) || (channelSettingsDialog.getChannelParams(0).baudRate == 0 && channelSettingsDialog.getChannelParams(0).channelState == 1)) {
            LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_getting_car_baud_rate);
            controller.sendSetCommand(channelSettingsDialog.getChannelParams(0));
        } else if (channelSettingsDialog.getChannelParams(1).baudRate == 0 && channelSettingsDialog.getChannelParams(1).channelState == 1) {
            LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_getting_car_baud_rate);
            controller.sendSetCommand(channelSettingsDialog.getChannelParams(1));
        } else {
            // With known rates only one channel is created here, CH1 if it is enabled, otherwise
            // CH2. CH2 is created later from the successful filter reply for CH1, so the channels
            // are set up one after the other.
            LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_setting_ch);
            if (channelSettingsDialog.getChannelParams(0).channelState == 1) {
                channelSettingsDialog.getChannelParams(0).filterConfig = filterDialog.getFilterConfig(0);
                if (channelSettingsDialog.getChannelParams(0).filterConfig == null) {
                    channelSettingsDialog.getChannelParams(0).filterConfig = createDefaultFilter();
                }
                // opened is reset here and becomes true only when the filter reply for this
                // channel succeeds.
                channelSettingsDialog.getChannelParams(0).opened = false;
                controller.createChannel(channelSettingsDialog.getChannelParams(0));
            } else if (channelSettingsDialog.getChannelParams(1).channelState == 1) {
                channelSettingsDialog.getChannelParams(1).filterConfig = filterDialog.getFilterConfig(1);
                if (channelSettingsDialog.getChannelParams(1).filterConfig == null) {
                    channelSettingsDialog.getChannelParams(1).filterConfig = createDefaultFilter();
                }
                channelSettingsDialog.getChannelParams(1).opened = false;
                controller.createChannel(channelSettingsDialog.getChannelParams(1));
            }
        }
    }

    /**
     * loadSerialNumber posts this 10 000 ms after it starts SendFileThread. onSetBaudRateResult,
     * onPause and onDestroy remove it. If it runs, it closes the loading dialog and reports that
     * channel initialisation failed.
     */
    public Runnable connectTimeoutTask = () -> {
        LoadingDialog.dismissLoading(mContext);
        new MessageDialog(mContext).showMessage(mContext.getString(R.string.common_title_tips), getString(R.string.can_analyzer_ch_initial_failed), mContext.getString(com.renvenix.location.R.string.confirm), new TrackingClickListener());
    };

    /**
     * Dispatches a click by view id. Save, import, clear, scroll and pause are refused first if
     * the message editor is open, so none of them acts on the bus list while an edit is in
     * progress.
     */
    @SuppressLint("NonConstantResourceId")
    private void handleClick(View view) {
        if ((view.getId() == R.id.btn_save_data || view.getId() == R.id.btn_import_data
                || view.getId() == R.id.btn_clear_data
                || view.getId() == R.id.btn_scroll_display || view.getId() == R.id.btn_pause)
                && editMessageView.getVisibility() == View.VISIBLE) {
            NToast.shortToast(mContext, R.string.can_analyzer_cancel_edit_message_tips);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_filter:
                filterDialog.show();
                break;
            case R.id.btn_import_data: {
                // Import stops the live display by setting controller.paused. If frames were being
                // shown, paused is cleared and the pause button switches to the resume label, so
                // the next pause press resumes.
                controller.paused = true;
                if (paused) {
                    pauseButton.setText(R.string.can_analyzer_resume);
                    paused = false;
                }
                NToast.shortToast(mContext, R.string.can_analyzer_stop_listening);
                File dir = new File(busMessageView.saveDirectory);
                ArrayList<String> fileNames = new ArrayList<>();
                // Only the names in busMessageView's save directory are listed, and only if that
                // directory exists; otherwise the loader gets an empty list.
                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    for (File file : files) {
                        fileNames.add(file.getName());
                    }
                }
                new CanAnalyzerFileLoader(busMessageView, busMessageView.context,
                        busMessageView.context.getString(R.string.can_receive_send_tips_select_table_files))
                        .showFileList(fileNames);
                break;
            }
            case R.id.btn_save_data:
                // Saving needs at least one packet in the adapter and is refused while paused is
                // true, that is while frames are still being shown.
                if (busMessageView.adapter.packets.isEmpty())
                    NToast.shortToast(busMessageView.context, R.string.can_receive_send_tips_no_data_save);
                else if (paused)
                    NToast.shortToast(busMessageView.context, R.string.can_analyzer_save_data_in_listener);
                else busMessageView.showSaveDialog();
                break;
            case R.id.btn_clear_data:
                // The full list, the packet map and the adapter's list are all emptied before the
                // redraw, and dataFullShown is reset with them.
                busMessageView.allPackets.clear();
                busMessageView.packetMap.clear();
                busMessageView.adapter.packets.clear();
                busMessageView.adapter.notifyDataSetChanged();
                busMessageView.dataFullShown = false;
                break;
            case R.id.btn_scroll_display:
                busMessageView.setScrollingDisplay(!busMessageView.scrolling);
                // The label is read after the toggle, so it names the mode the next press switches
                // to.
                scrollButton.setText(busMessageView.scrolling ? R.string.can_analyzer_normal_display : R.string.can_analyzer_rx_data_scroll);
                break;
            case R.id.ll_start_container:
                if (checkCanAnalyzerConnection())
                    return;
                // The device connection flag selects the case. Without a connection while running,
                // the screen is reset. Without a connection but with a stored serialNo, a connect
                // is requested and waitingSmartLink is set, so onSetBaudRateResult later opens the
                // channels. In every other case start opens the enabled channels when stopped, or
                // closes them when running, provided smartLinkOk is set.
                if (!DiagnoseConstants.driviceConnStatus && running) {
                    resetState();
                    return;
                } else if (!DiagnoseConstants.driviceConnStatus && !android.os.StringConcatHelper.isPreferenceEmpty(mContext, "serialNo")) {
                    try {
                        activityCallback.connect(-1, "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    waitingSmartLink = true;
                    return;
                } else {
                    if (smartLinkOk) {
                        // If already running -> stop
                        if (running) {
                            // Stopping clears paused at once, so frame data that is still arriving
                            // in case 5 is no longer parsed. configureChannel is then sent for
                            // each channel in state 1.
                            LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_closing_ch);
                            paused = false;
                            if (channelSettingsDialog.getChannelParams(0).channelState == 1) {
                                controller.configureChannel(channelSettingsDialog.getChannelParams(0));
                            }
                            if (channelSettingsDialog.getChannelParams(1).channelState == 1) {
                                controller.configureChannel(channelSettingsDialog.getChannelParams(1));
                            }
                        } else {
                            // 检查通道配置，若都为关闭则提示先打开某一通道
                            if (channelSettingsDialog.getChannelParams(0).channelState == 2 && channelSettingsDialog.getChannelParams(1).channelState == 2) {
                                NToast.shortToast(mContext, R.string.can_analyzer_setting_tips);
                                return;
                            }
                            openChannels();
                        }
                    } else {
                        NToast.shortToast(mContext, R.string.can_analyzer_jump_smartlink_failed);
                    }
                }
                break;
            case R.id.btn_pause:
                // The pause button toggles against the paused flag. When frames are being shown
                // (paused true), it sets controller.paused and clears paused, which stops
                // listening. Otherwise it reverses both and resumes. The label always names the
                // action of the next press.
                if (!running)
                    NToast.shortToast(mContext, R.string.can_analyzer_pause_tips);
                else if (paused) {
                    pauseButton.setText(R.string.can_analyzer_resume);
                    controller.paused = true;
                    paused = false;
                    NToast.shortToast(mContext, R.string.can_analyzer_stop_listening);
                } else {
                    pauseButton.setText(R.string.can_analyzer_pause);
                    paused = true;
                    controller.paused = false;
                    NToast.shortToast(mContext, R.string.can_analyzer_in_listening);
                }
                break;
            case R.id.bt_setting:
                // Channel settings can only be changed while stopped.
                if (running) NToast.shortToast(mContext, R.string.can_analyzer_stop_tips);
                else channelSettingsDialog.show();
                break;
            case R.id.bt_send_message:
                if (!running) NToast.shortToast(mContext, R.string.can_analyzer_send_data_tips);
                // work mode 2 is read-only
                else if ((channelSettingsDialog.getChannelParams(0).pinMode != 2) && (channelSettingsDialog.getChannelParams(1).pinMode != 2)) {
                    // Without a device connection, data stays null and only a tip is shown.
                    // Otherwise collectSelected fills data with the editor's selected messages.
                    // The editor closes only if it is open and data is non-empty, and opens only
                    // if it is closed and nothing was selected; any other combination leaves both
                    // views as they are.
                    CanAnalyzerDditMessageView messageView = editMessageView;
                    List data = null;
                    if (!DiagnoseConstants.driviceConnStatus) {
                        NToast.shortToast(messageView.context, R.string.can_analyzer_params_not_set);
                    } else {
                        data = new ArrayList<>();
                        messageView.collectSelected(data, 0);
                    }
                    if (editMessageView.getVisibility() != View.GONE && data != null && data.size() > 0) {
                        editButton.setBackgroundResource(R.drawable.selector_bottom_button);
                        editButton.setText(R.string.can_analyzer_edit_message);
                        editMessageView.setVisibility(View.GONE);
                        busMessageView.setVisibility(View.VISIBLE);
                    } else if (editMessageView.getVisibility() == View.GONE && (data == null || data.size() == 0)) {
                        editButton.setBackgroundResource(R.drawable.selector_bottom_button_cancel);
                        editButton.setText(R.string.can_analyzer_cancel_edit_message);
                        editMessageView.setVisibility(View.VISIBLE);
                        busMessageView.setVisibility(View.GONE);
                    }
                } else
                    NToast.longToast(mContext, R.string.can_analyzer_read_only_tips);
                break;
            case R.id.bt_edit_message:
                // The editor and the bus list swap visibility, and the button's label and
                // background show whether the next press opens or cancels editing.
                if (editMessageView.getVisibility() == View.VISIBLE) {
                    editButton.setBackgroundResource(R.drawable.selector_bottom_button);
                    editButton.setText(R.string.can_analyzer_edit_message);
                    editMessageView.setVisibility(View.GONE);
                    busMessageView.setVisibility(View.VISIBLE);
                } else {
                    editButton.setBackgroundResource(R.drawable.selector_bottom_button_cancel);
                    editButton.setText(R.string.can_analyzer_cancel_edit_message);
                    editMessageView.setVisibility(View.VISIBLE);
                    busMessageView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * A dismissed help screen is treated as a disconnect. It clears the global connection flag,
     * resets the screen and shows a disconnected notice.
     */
    @Override
    public final void onHelpDismissed() {
        DiagnoseConstants.driviceConnStatus = false;
        resetState();
        MessageDialog dialog = new MessageDialog(getActivity(),
                R.string.common_title_tips,
                R.string.can_analyzer_disconnected);
        dialog.setPositiveButton(R.string.common_confirm, true, new TrackingClickListener2());
        dialog.show();
    }

    /**
     * The host activity must implement CommandSender and BaseActivity, or the casts below throw.
     * The handler is built before the controller because FrameSender takes it, and both must exist
     * before onResume and onPause use them.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.can_analyzer_title);
        activityCallback = (CommandSender) getActivity();
        activityCallback.registerListener(this);
        ((BaseActivity) getActivity()).setActionListener(rightTitleClickInterface);
        handler = new MessageHandler();
        controller = new FrameSender(handler);
    }

    /**
     * Nothing is rescaled until the delayed view lookup has set busMessageView. Landscape uses the
     * current windowPercent, while portrait always uses the layout for 50.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (busMessageView != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyTextScale(windowPercent);
                busMessageView.applyFontSize(windowPercent);
                editMessageView.applyTextSize(windowPercent);
                channelSettingsDialog.updateChannelMode(windowPercent, 100);
            } else {
                applyTextScale(50);
                busMessageView.applyFontSize(50);
                editMessageView.applyTextSize(50);
                channelSettingsDialog.updateChannelMode(50, 100);
            }
        }
    }

    /**
     * The layout is inflated without a parent. Its views are later found through the activity in
     * onResume, not through this returned view.
     */
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_can_analyzer_simple, null);
    }

    /**
     * Cancels a pending timeout and drops the SendFileCallback installed in onResume. Clearing
     * viewsReady makes a later onResume repeat the view lookup, and clearing hasStarted and
     * smartLinkOk lets the connect and jump steps run again.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(connectTimeoutTask);
        DiagnoseManager.getInstance().sendFileCallback = null;
        paused = false;
        hasStarted = false;
        smartLinkOk = false;
        viewsReady = false;
        CoreUtils.logDebug("HZS_CanAnalyzerFragment", "onDestroy");
    }

    /**
     * Back presses are consumed and open the quit dialog instead of leaving directly.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showQuitDialog();
            return true;
        }
        return false;
    }

    /**
     * Stops the controller and cancels the timeout. paused is cleared so frame data that arrives
     * later is not parsed. onResume sets controller.running again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacks(connectTimeoutTask);
        paused = false;
        controller.stop();
        CoreUtils.logDebug("HZS_CanAnalyzerFragment", "onPause");
    }

    /**
     * With the title menu enabled, position 0 opens the mine screen and position 1 the settings
     * screen; other positions do nothing.
     */
    @Override
    public final void rightTitleClickEvent(int position, View rightBtnLayout) {
        super.rightTitleClickEvent(position, rightBtnLayout);
        if (!AppUtils.hasTitleMenu(mContext)) return;
        switch (position) {
            case 0:
                ((BaseActivity) getActivity()).launchActivity(MineActivity.class, SuperActivity.getLaunchOptions(getActivity()));
                break;
            case 1:
                ((BaseActivity) getActivity()).launchActivity(SettingActivity.class, SuperActivity.getLaunchOptions(getActivity()));
                break;
        }
    }

    /**
     * Compares the spoken text, ignoring case, with each button's current label in a fixed order,
     * clicks the first match, and returns result code 0. The start label maps to startContainer
     * because that view carries the click listener. Labels change with state, such as pause and
     * resume or start and stop, so the same word can match in one state and not another. Text that
     * matches nothing goes to the superclass.
     */
    @Override
    public final DiagSpeechCmdResult speechCMD(String cmd) {
        DiagSpeechCmdResult result = android.os.StringBuilderHelper.createSpeechCmdResult(0);
        View btn = null;
        if (settingButton.getText().toString().equalsIgnoreCase(cmd))
            btn = settingButton;
        else if (filterButton.getText().toString().equalsIgnoreCase(cmd))
            btn = filterButton;
        else if (saveButton.getText().toString().equalsIgnoreCase(cmd))
            btn = saveButton;
        else if (importButton.getText().toString().equalsIgnoreCase(cmd))
            btn = importButton;
        else if (clearButton.getText().toString().equalsIgnoreCase(cmd))
            btn = clearButton;
        else if (pauseButton.getText().toString().equalsIgnoreCase(cmd))
            btn = pauseButton;
        else if (scrollButton.getText().toString().equalsIgnoreCase(cmd))
            btn = scrollButton;
        else if (sendButton.getText().toString().equalsIgnoreCase(cmd))
            btn = sendButton;
        else if (editButton.getText().toString().equalsIgnoreCase(cmd))
            btn = editButton;
        else if (startText.getText().toString().equalsIgnoreCase(cmd))
            btn = startContainer;
        else return super.speechCMD(cmd);
        btn.performClick();
        return result;
    }

    @Override
    public final void onPrintFinish() {
    }

    /**
     * Only the shares 33, 50 and 67 have their own sizes. Any other value, such as 100 or 40,
     * gives 16 sp.
     */
    public final float textSizeForPercent(int windowPercent) {
        switch (windowPercent) {
            case 33:
                return 8f;
            case 50:
                return 10f;
            case 67:
                return 14f;
            default:
                return 16f;
        }
    }

    /**
     * Applies one size to all ten CH1 and CH2 status labels, which applyTextScale picks by window
     * share.
     */
    public final void setStatusTextSize(float sp) {
        ch1CloseText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        ch1CanTypeText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        ch1BaudText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        ch1PinText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        ch1ResistanceText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        ch2CloseText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        ch2CanTypeText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        ch2BaudText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        ch2PinText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
        ch2ResistanceText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * After the superclass loads serialNumber, hasStarted is set so onResume no longer connects.
     * An empty serial number opens the tool download dialog. Otherwise SendFileThread starts with
     * the controller and connectTimeoutTask is posted, which onSetBaudRateResult has to cancel
     * within 10 000 ms.
     */
    @Override
    public final void loadSerialNumber() {
        super.loadSerialNumber();
        hasStarted = true;
        if (TextUtils.isEmpty(serialNumber)) {
            showDownloadCanToolDialog();
        } else {
            LoadingDialog.showLoadingRes(mContext, R.string.waiting);
            new SendFileThread(controller, serialNumber).start();
            handler.postDelayed(connectTimeoutTask, 10000);
        }
    }

    /**
     * Makes the same four scaling calls as onConfigurationChanged, but passes the reported window
     * state to the channel dialog. busMessageView is not null-checked here.
     */
    @Override
    public final void onMultiWindowChange(int windowPercent, int windowState) {
        super.onMultiWindowChange(windowPercent, windowState);
        CoreUtils.logDebug("HZS", android.os.LogTextHelper.concatInt(" CAN ANALYZER onMultiWindowChange=", windowPercent));
        // Apply text scaling and layout adjustments based on window percentage
        applyTextScale(windowPercent);
        busMessageView.applyFontSize(windowPercent);
        editMessageView.applyTextSize(windowPercent);
        channelSettingsDialog.updateChannelMode(windowPercent, windowState);
    }

    /**
     * On each resume the title menu is restored, the connection is checked, controller.running is
     * set, and a new SendFileCallback is registered. The first resume also schedules the view
     * lookup.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.hasTitleMenu(mContext)) {
            resetTitleRightMenu(AccountManager.getInstance().getTitleMenu(mContext), mContext.getResources().getIdentifier("select_right_top_btn_settiing", "drawable", mContext.getPackageName()));
        }
        // When the connection check returns false, the diagnose manager is released and reset and
        // the global connection flag is cleared. A connect is requested only before
        // loadSerialNumber has run and when a serialNo preference is stored.
        if (!checkCanAnalyzerConnection()) {
            // 清空状态，重置连接标志
            DiagnoseManager.getInstance().release();
            DiagnoseManager.getInstance().reset();
            DiagnoseConstants.driviceConnStatus = false;
            if (!hasStarted && !android.os.StringConcatHelper.isPreferenceEmpty(mContext, "serialNo")) {
                try {
                    activityCallback.connect(-1, "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        controller.running = true;
        // 注册 SendFileCallback
        DiagnoseManager.getInstance().sendFileCallback = new SendFileCallback(controller);
        // Ensure views are initialized once on first resume (layout is inflated by then)
        if (!viewsReady) {
            // Views are looked up through the activity after 500 ms, so the layout is in place by
            // then. Until this runs, the view fields, both dialogs and the click listeners are
            // null, and code that touches them from clicks or handler messages expects it to have
            // finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the fragment was detached during the delay, setup is skipped and
                    // viewsReady stays false, so the next resume schedules it again.
                    if (getActivity() == null) return;
                    viewsReady = true;
                    startText = getActivity().findViewById(R.id.tv_start);
                    ch1BaudText = getActivity().findViewById(R.id.tv_ch1_state_baud_rate);
                    ch2BaudText = getActivity().findViewById(R.id.tv_ch2_state_baud_rate);
                    ch1CanTypeText = getActivity().findViewById(R.id.tv_ch1_state_can_type);
                    ch1ResistanceText = getActivity().findViewById(R.id.tv_ch1_resistance);
                    ch1PinText = getActivity().findViewById(R.id.tv_ch1_state_pin);
                    ch2CanTypeText = getActivity().findViewById(R.id.tv_ch2_state_can_type);
                    ch2ResistanceText = getActivity().findViewById(R.id.tv_ch2_resistance);
                    ch2PinText = getActivity().findViewById(R.id.tv_ch2_state_pin);
                    startBgImage = getActivity().findViewById(R.id.iv_start_bg);
                    startContainer = getActivity().findViewById(R.id.ll_start_container);
                    editMessageView = getActivity().findViewById(R.id.editMessageView);
                    ch1StateContainer = getActivity().findViewById(R.id.ll_ch1_state_container);
                    ch2StateContainer = getActivity().findViewById(R.id.ll_ch2_state_container);
                    ch1CloseText = getActivity().findViewById(R.id.tv_ch1_state_close);
                    ch2CloseText = getActivity().findViewById(R.id.tv_ch2_state_close);
                    busMessageView = getActivity().findViewById(R.id.busMessageSimpleView);
                    channelStateContainer = getActivity().findViewById(R.id.ll_channel_state_container);
                    // 初始化按钮引用并绑定点击监听器
                    sendButton = getActivity().findViewById(R.id.bt_send_message);
                    sendButton.setOnClickListener(CanAnalyzerFragment.this);
                    clearButton = getActivity().findViewById(R.id.btn_clear_data);
                    clearButton.setOnClickListener(CanAnalyzerFragment.this);
                    scrollButton = getActivity().findViewById(R.id.btn_scroll_display);
                    scrollButton.setOnClickListener(CanAnalyzerFragment.this);
                    editButton = getActivity().findViewById(R.id.bt_edit_message);
                    editButton.setOnClickListener(CanAnalyzerFragment.this);
                    filterButton = getActivity().findViewById(R.id.btn_filter);
                    filterButton.setOnClickListener(CanAnalyzerFragment.this);
                    importButton = getActivity().findViewById(R.id.btn_import_data);
                    importButton.setOnClickListener(CanAnalyzerFragment.this);
                    settingButton = getActivity().findViewById(R.id.bt_setting);
                    settingButton.setOnClickListener(CanAnalyzerFragment.this);
                    pauseButton = getActivity().findViewById(R.id.btn_pause);
                    pauseButton.setOnClickListener(CanAnalyzerFragment.this);
                    saveButton = getActivity().findViewById(R.id.btn_save_data);
                    saveButton.setOnClickListener(CanAnalyzerFragment.this);
                    startContainer.setOnClickListener(CanAnalyzerFragment.this);
                    // Both dialogs are created here, and the editor and bus views receive the
                    // dialog's own CH1 (index 0) and CH2 (index 1) param objects.
                    channelSettingsDialog = new CanAnalyzerParamsDialog(mContext);
                    filterDialog = new FilterSettings(mContext);
                    // 设置通道参数实体到编辑和总线视图上
                    editMessageView.setChiSettingParams(channelSettingsDialog.getChannelParams(0));
                    editMessageView.setChiiSettingParams(channelSettingsDialog.getChannelParams(1));
                    busMessageView.setChiSettingParams(channelSettingsDialog.getChannelParams(0));
                    busMessageView.setChiiSettingParams(channelSettingsDialog.getChannelParams(1));
                    // 初始化状态显示 (channel state 1: open)
                    if (channelSettingsDialog.getChannelParams(0).channelState == 1) {
                        ch1CloseText.setVisibility(View.GONE);
                        ch1StateContainer.setVisibility(View.VISIBLE);
                        ch1CanTypeText.setText(CanCommandHelper.getCanProtocolName(channelSettingsDialog.getChannelParams(0).protocol));
                        if (channelSettingsDialog.getChannelParams(0).baudRate == 0) {
                            ch1BaudText.setText(R.string.can_analyzer_baud_rate_auto);
                        } else {
                            ch1BaudText.setText(CanCommandHelper.getBaudRateName(channelSettingsDialog.getChannelParams(0).baudRate, mContext));
                        }
                        ch1PinText.setText(CanCommandHelper.getSampleRange(channelSettingsDialog.getChannelParams(0).pinMode) + " PIN");
                        ch1ResistanceText.setText(mContext.getString(R.string.can_analyzer_resistance_state, CanCommandHelper.getTerminalResistanceName(channelSettingsDialog.getChannelParams(0).resistance, mContext)));
                    } else {
                        ch1CloseText.setVisibility(View.VISIBLE);
                        ch1StateContainer.setVisibility(View.GONE);
                    }
                    if (channelSettingsDialog.getChannelParams(1).channelState == 1) {
                        ch2CloseText.setVisibility(View.GONE);
                        ch2StateContainer.setVisibility(View.VISIBLE);
                        ch2CanTypeText.setText(CanCommandHelper.getCanProtocolName(channelSettingsDialog.getChannelParams(1).protocol));
                        if (channelSettingsDialog.getChannelParams(1).baudRate == 0) {
                            ch2BaudText.setText(R.string.can_analyzer_baud_rate_auto);
                        } else {
                            ch2BaudText.setText(CanCommandHelper.getBaudRateName(channelSettingsDialog.getChannelParams(1).baudRate, mContext));
                        }
                        ch2PinText.setText(CanCommandHelper.getSampleRange(channelSettingsDialog.getChannelParams(1).pinMode) + " PIN");
                        ch2ResistanceText.setText(mContext.getString(R.string.can_analyzer_resistance_state, CanCommandHelper.getTerminalResistanceName(channelSettingsDialog.getChannelParams(1).resistance, mContext)));
                    } else {
                        ch2CloseText.setVisibility(View.VISIBLE);
                        ch2StateContainer.setVisibility(View.GONE);
                    }
                    // Each callback gets this fragment, so results from the settings dialog, the
                    // filter dialog and the message editor can reach its fields and methods.
                    channelSettingsDialog.listener = new FilterDialogCallback(CanAnalyzerFragment.this);
                    filterDialog.callback = new SendDataCallback(CanAnalyzerFragment.this);
                    editMessageView.setEditMessageListener(new CanAnalyzerParamsValidator(CanAnalyzerFragment.this));
                    // Initial text and layout scaling use the current window share, with the same
                    // four calls as a multi-window change.
                    applyTextScale(getWindowPercent());
                    busMessageView.applyFontSize(getWindowPercent());
                    editMessageView.applyTextSize(getWindowPercent());
                    channelSettingsDialog.updateChannelMode(getWindowPercent(), 100);
                }
            }, 500);
        }
    }

    /**
     * Every registered view goes through handleClick first and is then reported to the analytics
     * click tracker.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    public void onClick(View view) {
        handleClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Handles controller messages; also used to post delayed tasks.
     */
    public final class MessageHandler extends Handler {
        /**
         * Created on the thread that ran onActivityCreated, so messages run there and touch views
         * directly. Case 5 carries a device reply as a hex string, and case 2 carries a CanMessage
         * frame. The other cases report failures, completion or a reset.
         */
        @Override
        @SuppressLint("StringFormatInvalid")
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            CoreUtils.logDebug("HZS", android.os.StringBuilderHelper.newBuilder("handleMessage=").append(msg.what).toString());
            switch (msg.what) {
                // Message 4 dismisses the loading dialog and sets paused, so later frame data is
                // shown.
                case 4: {
                    LoadingDialog.dismissLoading(mContext);
                    paused = true;
                    break;
                }
                case 5: {
                    // The reply is tested against the reply types in a fixed order and the first
                    // match wins. Anything unmatched falls to the last branch, which handles the
                    // per-channel setup replies.
                    String str = (String) msg.obj;
                    LaunchLogger.logInfo("HZS", "backSendData=" + str);
                    // Frame data is parsed only while paused is true. The two characters starting
                    // at index 20 pick the channel: 00 selects the CH1 params, and anything else
                    // selects CH2.
                    if (CanCommandHelper.checkReply800908(str) && paused) {
                        if (!TextUtils.isEmpty(str)) {
                            CanChannelParams cannel_params;
                            if (str.startsWith("00", 20)) {
                                cannel_params = channelSettingsDialog.getChannelParams(0);
                            } else {
                                cannel_params = channelSettingsDialog.getChannelParams(1);
                            }
                            // Frames begin at character 24, and the loop handles at most 100000
                            // frames. Each frame's first byte is its length in bytes, so a length
                            // of 0E (14 bytes) spans 28 characters and moves the next frame's
                            // start from 24 to 52.
                            int s = 0;
                            int end = 24;
                            // Each frame starts with its byte length, which includes the length byte itself
                            while (s < 100000) {
                                try {
                                    // A truncated last frame, a parse error or a cleared paused
                                    // flag ends the loop. Frames already added are kept, and
                                    // refreshData runs once for the whole batch.
                                    int count = Integer.parseInt(str.substring(end, end + 2), 16);
                                    int frameEnd = end + 2 * count;
                                    if (str.length() < frameEnd || !paused) {
                                        break;
                                    }
                                    String sub = str.substring(end, frameEnd);
                                    PacketInfo canFrame = CanCommandHelper.parseCanFrame(sub, cannel_params);
                                    // The first frame after a reset sets firstFrameTime to its
                                    // device timestamp and updateTime to the wall clock in
                                    // microseconds (milliseconds times 1000). Case 2 uses both as
                                    // the time base, and resetState and the close reply set
                                    // firstFrameTime back to 0.
                                    if (cannel_params.firstFrameTime == 0) {
                                        cannel_params.firstFrameTime = canFrame.timestamp;
                                        cannel_params.updateTime = System.currentTimeMillis() * 1000;
                                    }
                                    busMessageView.addPacket(canFrame);
                                    s++;
                                    end = frameEnd;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            busMessageView.refreshData();
                        }
                    } else if (CanCommandHelper.isAck4013(str)) {
                        // Bus error reply. A dialog opens unless one is already showing, and while
                        // running it is suppressed once busErrorShown is set. While running, the
                        // dialog offers a second button handled by SwitchClickListener for channel
                        // 0; when stopped it offers only confirm.
                        LoadingDialog.dismissLoading(mContext);
                        String tips = getString(R.string.can_analyzer_bus_error_tips);
                        if (!busErrorShown || !running) {
                            if (busErrorDialog == null) busErrorDialog = new MessageDialog(mContext);
                            if (!busErrorDialog.isShowing()) {
                                busErrorDialog = new MessageDialog(mContext);
                                if (running)
                                    busErrorDialog.showMessageWithOption(mContext.getString(R.string.common_title_tips), tips, mContext.getString(com.renvenix.location.R.string.confirm), DefaultClickListener.INSTANCE, mContext.getString(R.string.no_longer_tips), new SwitchClickListener(CanAnalyzerFragment.this, 0));
                                else
                                    busErrorDialog.showMessage(mContext.getString(R.string.common_title_tips), tips, mContext.getString(com.renvenix.location.R.string.confirm), TabClickListener.FIRST);
                            }
                        }
                    } else if (CanCommandHelper.isJumpAck(str, serialNumber)) {
                        // Jump reply. If isVersionAtLeastV23 is false for the serial number, a
                        // second exchange with buildJumpCommand2116 must succeed and return a
                        // first data byte of 0x00; otherwise the jump fails and the start press is
                        // abandoned. If it is true, the jump counts as done at once. On success
                        // the heartbeat starts behind a loading dialog.
                        LoadingDialog.dismissLoading(mContext);
                        if (!CanCommandHelper.isVersionAtLeastV23(serialNumber)) {
                            byte[] ackBuf = HexUtils.hexToBytes(str);
                            CommandResponse csAckResult = AppState.getInstance().exchange(CanCommandHelper.buildJumpCommand2116(serialNumber), ackBuf);
                            if (csAckResult.success && csAckResult.data != null && csAckResult.data.length > 0 && csAckResult.data[0] == 0x00) {
                                smartLinkOk = true;
                            } else {
                                NToast.shortToast(mContext, R.string.can_analyzer_jump_smart_link_failed);
                                smartLinkOk = false;
                                waitingSmartLink = false;
                                return;
                            }
                        } else {
                            smartLinkOk = true;
                        }
                        LoadingDialog.showLoadingRes(mContext, R.string.waiting);
                        controller.startHeartbeat();
                    } else if (CanCommandHelper.checkReply8019(str)[0]) {
                        // checkReply8019 returns a pair: whether the reply matched and whether it
                        // succeeded. Success sends message 57 with a 3000000 bps request through
                        // DiagnoseActivity's serviceMessenger, so the host must be that activity;
                        // a failed send only closes the loading dialog. Failure abandons the
                        // pending start press.
                        if (CanCommandHelper.checkReply8019(str)[1]) {
                            // Switch the device link to 3 Mbps
                            Message msg1 = Message.obtain(null, 57);
                            Bundle bundle = new Bundle();
                            bundle.putString("device_information_key", "device_information_set_baud");
                            bundle.putInt("bps", 3000000);
                            msg1.setData(bundle);
                            try {
                                ((DiagnoseActivity) getActivity()).serviceMessenger.send(msg1);
                            } catch (Exception e) {
                                LoadingDialog.dismissLoading(mContext);
                            }
                        } else {
                            waitingSmartLink = false;
                            LoadingDialog.dismissLoading(mContext);
                            NToast.shortToast(mContext, R.string.can_analyzer_set_baud_rate_failed);
                            return;
                        }
                    } else if (CanCommandHelper.checkReply800910(str)[0]) {
                        // Baud detection reply. On failure the user can jump to the channel
                        // settings. On success the detected hex value goes to both setting views,
                        // both param objects (baudRate parsed from it, maxIdHex the raw hex) and
                        // both labels, and the first enabled channel is then created as in
                        // openChannels.
                        LoadingDialog.dismissLoading(mContext);
                        if (!CanCommandHelper.checkReply800910(str)[1]) {
                            MessageDialog dit_acr_dialog = new MessageDialog(getActivity(), R.string.can_analyzer_get_baud_rate_failed, R.string.can_analyzer_get_baud_rate_failed_plus);
                            dit_acr_dialog.setNegativeButton(R.string.common_cancel, true, null);
                            dit_acr_dialog.setPositiveButton(R.string.can_analyzer_setting_params, true, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    channelSettingsDialog.show();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                            dit_acr_dialog.show();
                        } else {
                            NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_success);
                            String baudRate = CanCommandHelper.extractCommandData(str);
                            channelSettingsDialog.ch1SettingView.setBaudRate(baudRate);
                            channelSettingsDialog.ch2SettingView.setBaudRate(baudRate);
                            channelSettingsDialog.getChannelParams(0).baudRate = CanCommandHelper.getBaudRateFromHex(baudRate);
                            channelSettingsDialog.getChannelParams(1).baudRate = CanCommandHelper.getBaudRateFromHex(baudRate);
                            channelSettingsDialog.getChannelParams(0).maxIdHex = baudRate;
                            channelSettingsDialog.getChannelParams(1).maxIdHex = baudRate;
                            ch1BaudText.setText(CanCommandHelper.formatRate(baudRate));
                            ch2BaudText.setText(CanCommandHelper.formatRate(baudRate));
                            LoadingDialog.showLoadingRes(mContext, R.string.can_analyzer_setting_ch);
                            if (channelSettingsDialog.getChannelParams(0).channelState == 1) {
                                channelSettingsDialog.getChannelParams(0).filterConfig = filterDialog.getFilterConfig(0);
                                if (channelSettingsDialog.getChannelParams(0).filterConfig == null)
                                    channelSettingsDialog.getChannelParams(0).filterConfig = createDefaultFilter();
                                channelSettingsDialog.getChannelParams(0).opened = false;
                                controller.createChannel(channelSettingsDialog.getChannelParams(0));
                            } else if (channelSettingsDialog.getChannelParams(1).channelState == 1) {
                                channelSettingsDialog.getChannelParams(1).filterConfig = filterDialog.getFilterConfig(1);
                                if (channelSettingsDialog.getChannelParams(1).filterConfig == null)
                                    channelSettingsDialog.getChannelParams(1).filterConfig = createDefaultFilter();
                                channelSettingsDialog.getChannelParams(1).opened = false;
                                controller.createChannel(channelSettingsDialog.getChannelParams(1));
                            }
                        }
                    } else {
                        // Replies shorter than 22 characters are ignored before the result flag is
                        // read.
                        if (str.length() < 22) {
                            break;
                        }
                        int ch = CanCommandHelper.getResultFlag(str);
                        LaunchLogger.logInfo("HZS", "backSendData ch=" + ch);
                        if (channelSettingsDialog == null) break;
                        // 当生成通道回复的标志为0时，为通道1的应答
                        CanChannelParams channelParams = (ch == 0) ? channelSettingsDialog.getChannelParams(0) : channelSettingsDialog.getChannelParams(1);
                        // Setup chain for the channel named by the flag: a create reply (800909)
                        // starts SetParamCommandThread, a parameter reply (800906) starts
                        // ConnectCommandThread, a pin reply (800901) sends setFilter, and a filter
                        // reply (800903) marks the channel open. Any failed step shows a toast and
                        // closes the loading dialog, which ends the chain.
                        if (CanCommandHelper.checkReply800909(str)[0]) {
                            LaunchLogger.logInfo("HZS", "isCreateChannelSuccess=" + ch);
                            if (CanCommandHelper.checkReply800909(str)[1]) {
                                new SetParamCommandThread(channelParams).start();
                            } else {
                                NToast.shortToast(mContext, R.string.can_analyzer_generate_ch_failed);
                                LoadingDialog.dismissLoading(mContext);
                            }
                        } else if (CanCommandHelper.checkReply800906(str)[0]) {
                            LaunchLogger.logInfo("HZS", "isSetParamsSuccess=" + ch);
                            if (CanCommandHelper.checkReply800906(str)[1]) {
                                new ConnectCommandThread(channelParams).start();
                            } else {
                                NToast.shortToast(mContext, R.string.can_analyzer_set_params_failed);
                                LoadingDialog.dismissLoading(mContext);
                            }
                        } else if (CanCommandHelper.checkReply800901(str)[0]) {
                            LaunchLogger.logInfo("HZS", "isSetConnectPinSuccess=" + ch);
                            if (CanCommandHelper.checkReply800901(str)[1]) {
                                controller.setFilter(channelParams);
                            } else {
                                NToast.shortToast(mContext, R.string.can_analyzer_connect_failed);
                                LoadingDialog.dismissLoading(mContext);
                            }
                        } else if (CanCommandHelper.checkReply800903(str)[0]) {
                            LaunchLogger.logInfo("HZS", "isSetFilterSuccess=" + ch);
                            String state = "";
                            // A status of 00 at characters 24 and 25 ends handling here with no
                            // state change.
                            if (!(TextUtils.isEmpty(str))) state = str.substring(24, 26);
                            if (state.equalsIgnoreCase("00")) return;
                            if (CanCommandHelper.checkReply800903(str)[1]) {
                                // Only the first successful channel switches the screen to running
                                // and listening and stamps updateTime. A second channel only marks
                                // itself opened.
                                if (!running) {
                                    paused = true;
                                    running = true;
                                    startBgImage.setImageResource(R.drawable.can_analyzer_stop);
                                    startText.setText(R.string.can_analyzer_stop);
                                    startContainer.setBackgroundResource(R.drawable.button_bg_selector_red);
                                    channelParams.updateTime = System.currentTimeMillis() * 1000;
                                }
                                channelParams.opened = true;
                                (ch == 0 ? channelSettingsDialog.ch1SettingView : channelSettingsDialog.ch2SettingView).setChannelState(1);
                                NToast.shortToast(mContext, getString(R.string.can_analyzer_set_filter_tips_success, "" + (ch + 1)));
                                // After CH1 succeeds, an enabled CH2 is created next, which
                                // continues the one-at-a-time setup started in openChannels.
                                // Otherwise setup is complete and the loading dialog closes.
                                if (ch == 0 && channelSettingsDialog.getChannelParams(1).channelState == 1) {
                                    channelSettingsDialog.getChannelParams(1).filterConfig = filterDialog.getFilterConfig(1);
                                    if (channelSettingsDialog.getChannelParams(1).filterConfig == null)
                                        channelSettingsDialog.getChannelParams(1).filterConfig = createDefaultFilter();
                                    channelSettingsDialog.getChannelParams(1).opened = false;
                                    controller.createChannel(channelSettingsDialog.getChannelParams(1));
                                } else {
                                    LoadingDialog.dismissLoading(mContext);
                                }
                            } else {
                                LoadingDialog.dismissLoading(mContext);
                                NToast.shortToast(mContext, getString(R.string.can_analyzer_set_filter_tips_failed, "" + (ch + 1)));
                            }
                        } else if (CanCommandHelper.checkReply800902(str)[0]) {
                            // Close reply. firstFrameTime is cleared whether or not the close
                            // succeeded, so the next capture on this channel starts a new time
                            // base.
                            LaunchLogger.logInfo("HZS", "isDestroySuccess=" + ch);
                            LoadingDialog.dismissLoading(mContext);
                            channelParams.firstFrameTime = 0;
                            if (!CanCommandHelper.checkReply800902(str)[1])
                                NToast.shortToast(mContext, R.string.can_analyzer_close_ch_failed);
                        }
                    }
                    break;
                }
                case 2: {
                    // Frames from a CanMessage are shown unless controller.paused is set. Their
                    // times use the message channel's updateTime and firstFrameTime, and the list
                    // refreshes after each frame rather than once per batch as in case 5.
                    if (!controller.paused) {
                        CanMessage message = (CanMessage) msg.obj;
                        PacketInfo frame = CanCommandHelper.createCanFrame(message, message.params, channelSettingsDialog.getChannelParams(message.channel).updateTime, channelSettingsDialog.getChannelParams(message.channel).firstFrameTime);
                        busMessageView.addPacket(frame);
                        busMessageView.refreshData();
                    }
                    break;
                }
                case 8: {
                    // Message 8 reports a failed baud detection.
                    LoadingDialog.dismissLoading(mContext);
                    NToast.shortToast(mContext, R.string.can_analyzer_get_baud_rate_failed_plus);
                    break;
                }
                case 3: {
                    // Message 3 reports a failed channel close.
                    LoadingDialog.dismissLoading(mContext);
                    NToast.shortToast(mContext, R.string.can_analyzer_close_ch_failed);
                    break;
                }
                case 9: {
                    // Message 9 reports a failed baud rate change and ends the pending start
                    // press.
                    waitingSmartLink = false;
                    LoadingDialog.dismissLoading(mContext);
                    NToast.shortToast(mContext, R.string.can_analyzer_set_baud_rate_failed);
                    break;
                }
                case 1: {
                    // Message 1 reports a failed jump and clears both the pending start press and
                    // smartLinkOk, so start stays blocked until a later jump reply succeeds.
                    waitingSmartLink = false;
                    LoadingDialog.dismissLoading(mContext);
                    NToast.shortToast(mContext, R.string.can_analyzer_jump_smart_link_failed);
                    smartLinkOk = false;
                    break;
                }
                case 10: {
                    // Message 10 returns the screen to its stopped state through resetState.
                    resetState();
                    break;
                }
            }
        }
    }
}
