/*
 * Pulls recorded data-stream frames from the connected device over Bluetooth, splits them into
 * time-ordered segments and passes them on for saving. The button handler either shows the sync
 * panel, leads to the firmware page, or calls startSync. startSync does all device I/O on a pool
 * thread: it checks or switches the device mode, queries the status, reads and splits a header,
 * then reads frames until an end frame or a computed pass count. It fills the static
 * CommonUtils.pendingList with segments. Every view change is posted as a numbered message to
 * handler, which runs on the thread that built the activity. The flags busy and dataReading are
 * shared between the worker, the back key and the link-loss callback.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bluetooth.BluetoothConnection;
import command.Base64Utils;
import app.http.CommonUtils;
import diagnose.DiagnoseManager;
import app.dialog.BaseDialog;
import files.FileUtils2;
import hex.HexUtils;
import app.util2.CoreUtils;
import app.sort.IotProtocolHandler;
import protocol.SaveDataTask;
import command.CommandResponse;
import executor.BackgroundTaskRunner;
import util.ThreadPool;
import toast.ToastUtils;
import tools.CheckUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.maxflight.BlackBoxFirmwareFixActivity;
import com.renvenix.x431pro.maxflight.HistoryDataActivity;
import com.renvenix.x431pro.maxflight.SegmentedDataActivity;
import com.renvenix.x431pro.maxflight.model.DsBean;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity passes itself as the click listener. The worker thread and handler talk only
 * through the fields below and the message codes 0, 1 and 4900 to 4903.
 */
public class SegmentationsSyncActivity extends BaseActivity {
    /**
     * Raw list whose elements are List<DsBean> groups, one per parsed record group, kept in read
     * order. It is created on the first sync that has data and cleared on later ones.
     */
    public ArrayList blackboxList;
    public TextView versionInfo;
    public Button syncButton;
    public Button updateButton;
    public LinearLayout selectView;
    public RelativeLayout syncView;
    public Button retrieveButton;
    public TextView messageTip;
    public TextView messageNoteTip;
    public ProgressBar progressBar;
    public static final int initialState = 0;
    /**
     * Set true when the frame loop starts. The closing fallbacks of the worker post 4901 only
     * while it is false. The empty-result, failed-save and lost-link paths set it back to false.
     */
    public boolean dataReading = false;
    /**
     * True from the moment the device is ready until the worker ends. While true, the back key is
     * swallowed and a lost link shows a dialog instead of a toast.
     */
    public boolean busy = false;
    /**
     * Both version fields come from intent extras and may be null. The banner logic below checks
     * each one for emptiness before use.
     */
    public String onlineVersion;
    public String currentVersion;
    /**
     * Marker view that is made visible whenever one of the version checks below holds, with or
     * without the version text.
     */
    public View viewPoint;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or each lookup would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blackbox_upload);
        // The logged line only echoes the two extras read here; nothing else depends on it.
        if (getIntent() != null) {
            onlineVersion = getIntent().getStringExtra("firmvare_online_version");
            currentVersion = getIntent().getStringExtra("firmvare_current_version");
            CoreUtils.logInfo("dlan","服务器最大版本是:"+onlineVersion+" 当前版本是:"+currentVersion);
        }
        setTitleText(R.string.segmented_sync);
        // Called once here after the title text is set, and again at the end of onCreate after
        // targetActivityClass is assigned.
        refreshTitleBar();
        selectView = findViewById(R.id.view_select);
        versionInfo = findViewById(R.id.tv_version_info);
        viewPoint = findViewById(R.id.view_point);
        syncView = findViewById(R.id.view_sync);
        syncButton = findViewById(R.id.btn_sync);
        updateButton = findViewById(R.id.btn_update_firmware);
        retrieveButton = findViewById(R.id.btn_upload_retrieve);
        syncButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        retrieveButton.setOnClickListener(this);
        messageTip = findViewById(R.id.tv_sync_message_tip);
        messageNoteTip = findViewById(R.id.tv_sync_message_note_tip);
        progressBar = findViewById(R.id.system_Progressbar);
        //滚动条样式
        Drawable drawable = context.getResources()
                .getDrawable(R.drawable.progressbar_mini);
        progressBar.setProgressDrawable(drawable);
        // When both versions are present, the text shows the current and the online version only
        // if isNewerVersion(online, current) holds; otherwise the text and the marker are hidden.
        if (!CheckUtils.isEmpty(onlineVersion) && !CheckUtils.isEmpty(currentVersion)) {
            if (StringUtils.isNewerVersion(onlineVersion,currentVersion))
            {
                String verionsText = getString(R.string.cur_version_txt) + ":" + currentVersion + "      " + getString(R.string.matco_upgrade_late_version)+":"+onlineVersion;
                versionInfo.setText(verionsText);
                viewPoint.setVisibility(View.VISIBLE);
            }else {
                versionInfo.setVisibility(View.GONE);
                viewPoint.setVisibility(View.GONE);
            }
        }else {
            // Without both versions, the text always stays hidden. The marker is shown only when
            // the current version is present and isNewerVersion("V11.96", current) holds.
            if (!CheckUtils.isEmpty(currentVersion) && StringUtils.isNewerVersion("V11.96",currentVersion))
            {
                versionInfo.setVisibility(View.GONE);
                viewPoint.setVisibility(View.VISIBLE);
            }else {
                versionInfo.setVisibility(View.GONE);
                viewPoint.setVisibility(View.GONE);
            }
        }
        // targetActivityClass is a BaseActivity field. The title bar is refreshed again after it
        // is set, and the right title item is then hidden.
        targetActivityClass = HistoryDataActivity.class;
        refreshTitleBar();
        setRightTitleVisible(false);
    }

    @Override
    public final boolean useCustomTitle() {
        return true;
    }

    /**
     * Every branch here only changes views, opens a dialog or calls startSync; no device command
     * is sent directly from this method.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sync) {
            // Only swaps the selection panel for the sync panel; reading starts later from the
            // retrieve button.
            syncView.setVisibility(View.VISIBLE);
            selectView.setVisibility(View.GONE);
        } else if (id == R.id.btn_update_firmware) {
            // Asks for confirmation first; the cancel branch leaves the page as it is.
            SyncDialogHelper.getInstance().showYesNoDialog(context, R.string.maxdrive_firmware_update_tip,new SyncDialogHelper.SyncDialogCallback() {
                @Override
                public void onConfirm() {
                    // The listener set in onResume is cleared before the firmware page opens and
                    // this page finishes, so the helper no longer holds this page's callback.
                    SyncDialogHelper.getInstance().listener = null;
                    DeviceUtils.openActivity(SegmentationsSyncActivity.this, BlackBoxFirmwareFixActivity.class, null);
                    DeviceUtils.finishActivity(SegmentationsSyncActivity.this);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.btn_upload_retrieve) {
            startSync();
        }
    }

    /**
     * Static helper run from the 4901 and 4903 cases on the handler thread. It cancels any pending
     * 4902 timeout and restores the idle state: retrieve button enabled and shown, progress bar
     * and tip hidden, note tip shown.
     */
    public static void resetViews(SegmentationsSyncActivity activity) {
        activity.handler.removeMessages(4902);
        activity.retrieveButton.setEnabled(true);
        activity.messageTip.setVisibility(View.GONE);
        activity.retrieveButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.messageNoteTip.setVisibility(View.VISIBLE);
    }

    /**
     * The boolean passed to the helper is true only for dialogType 0, the 4901 case. The type and
     * the activity also go to SyncRetryCallback, which handles the user's choice.
     */
    public static void showRetryDialog(SegmentationsSyncActivity activity, final int title, int countTitle,int message, final int dialogType) {
        SyncDialogHelper.getInstance().showConfirmDialog(activity.context, title,countTitle, message, dialogType == 0, new SyncRetryCallback(activity, dialogType));
    }


    /**
     * When CommonUtils.loggedIn is false, nothing is sent and no timeout is posted: busy is
     * cleared and the helper opens the Bluetooth page instead.
     */
    public final void startSync() {
        if (!CommonUtils.loggedIn) {
            busy = false;
            CoreUtils.logInfo("dlan","蓝牙未连接");
            SyncDialogHelper.getInstance().openBluetoothActivity(this);
            return;
        }
        // Timeout of 10 × 1000 = 10000 ms. If message 0 or resetViews has not removed it by then,
        // the handler turns 4902 into 4901, which resets the views and offers a retry.
        Message message = new Message();
        message.what = 4902;
        handler.sendMessageDelayed(message, 10 * 1000);
        // Disabled so a second tap cannot start another worker while this one waits. resetViews
        // enables it again.
        retrieveButton.setEnabled(false);
        messageTip.setVisibility(View.VISIBLE);
        messageNoteTip.setVisibility(View.GONE);
        // Executor fetched by class name from ThreadPool. All blocking Bluetooth reads below run
        // there, never on the handler thread.
        java.util.concurrent.ExecutorService fixedThreadPool = ThreadPool.getExecutor(getClass().getName());
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Defined first but invoked only after the mode check further down, on the same
                // pool thread.
                SyncDialogHelper.DataCallback dataCallback = new SyncDialogHelper.DataCallback() {
                    @Override
                    public void onReady(BluetoothConnection connection) {
                        CoreUtils.logInfo("dlan", "非OBD模式切换为OBD模式成功");
                        // Set only once the device is ready, so a failed mode check never marks
                        // the page busy.
                        busy = true;
                        //1、 发送获取DF历史数据状态0x290102命令
                        String[] readDFDataStatusResponse = Base64Utils.queryCommand(connection, "02");
                        // Only a non-null response whose second element is "00" goes on. Any other
                        // reply ends at the 4901 fallback at the bottom of this method.
                        if (readDFDataStatusResponse != null && readDFDataStatusResponse[1].equals("00")) {
                            //发送获取到了历史数据
                            CommandResponse resultCommandResponse = Base64Utils.readResponse(connection);
                            if (resultCommandResponse != null) {
                                // a record header carries "LAUNCH" in bytes 1..6
                                boolean recordHeader;
                                // A failed response, or one of 6 bytes or fewer, counts as no
                                // header and ends at the 4901 fallback.
                                if (resultCommandResponse.success && resultCommandResponse.data.length > 6) {
                                    String headTag = new String(IotProtocolHandler.getInstance().subBytes(1, 7, resultCommandResponse.data));
                                    CoreUtils.logInfo("tqm", "判断是否是记录头:" + headTag);
                                    recordHeader = headTag.equals("LAUNCH");
                                } else {
                                    recordHeader = false;
                                }
                                if (recordHeader) {
                                    byte[] headData = resultCommandResponse.data;
                                    byte[] bytes = new byte[headData.length - 1];
                                    for (int j = 1; j < headData.length; j++) {
                                        bytes[j - 1] = headData[j];
                                    }
                                    HexUtils.bytesToHex(bytes);
                                    // split the record header into its fields
                                    IotProtocolHandler protocolHandler = IotProtocolHandler.getInstance();
                                    ArrayList<String> headFields = new ArrayList<>();
                                    // Fields are cut from fixed offsets, and each needs the data
                                    // to reach past its end, so a short header yields a prefix of
                                    // the fields. For example, a 30-byte header yields 5 fields:
                                    // bytes 0, 1..6, 7..10, 11 and 12..28. The fifth slice needs
                                    // the data to reach past byte 29, which 30 bytes do not. The
                                    // final 8-byte slice needs at least 39 bytes.
                                    if (resultCommandResponse.success) {
                                        byte[] fieldData = resultCommandResponse.data;
                                        int headLength = fieldData.length;
                                        if (headLength > 7) {
                                            headFields.add(HexUtils.bytesToHex(protocolHandler.subBytes(0, 1, fieldData)));
                                            headFields.add(new String(protocolHandler.subBytes(1, 7, fieldData)));
                                            if (headLength > 11) {
                                                headFields.add(HexUtils.bytesToHex(protocolHandler.subBytes(7, 11, fieldData)));
                                                if (headLength > 12) {
                                                    headFields.add(HexUtils.bytesToHex(protocolHandler.subBytes(11, 12, fieldData)));
                                                    if (headLength > 29) {
                                                        headFields.add(new String(protocolHandler.subBytes(12, 29, fieldData)));
                                                        if (headLength > 30) {
                                                            headFields.add(HexUtils.bytesToHex(protocolHandler.subBytes(29, 30, fieldData)));
                                                            if (headLength > 31) {
                                                                headFields.add(HexUtils.bytesToHex(protocolHandler.subBytes(30, 31, fieldData)));
                                                                if (headLength >= 39) {
                                                                    headFields.add(HexUtils.bytesToHex(protocolHandler.subBytes(31, 39, fieldData)));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    String[] BlackboxHead;
                                    // A response that failed at this point leaves headFields
                                    // empty, giving a zero-length array that the length check
                                    // below rejects.
                                    if (headFields.size() > 0) {
                                        BlackboxHead = headFields.toArray(new String[headFields.size()]);
                                    } else {
                                        BlackboxHead = new String[0];
                                    }
                                    for (String item : BlackboxHead) {
                                        CoreUtils.logInfo("tqm", "记录头数据 解析后数据:" + item);
                                    }
                                    CoreUtils.logInfo("tqm", "BlackboxHead.length:" + BlackboxHead.length);
                                    // Index 2 is the data length, 4 is the VIN, 6 is the PID count
                                    // and 7 is the bitmap, so the header must have been split up
                                    // to the bitmap.
                                    if (BlackboxHead.length > 7) {
                                        // Message 0 removes the 10-second timeout, closes any
                                        // helper dialog and swaps the retrieve button for the
                                        // progress bar.
                                        handler.sendEmptyMessage(0);
                                        int loopCount;
                                        String vinAll = "";
                                        int dataLength = HexUtils.parseHexInt(BlackboxHead[2]);//数据包长度
                                        int supportPids = HexUtils.parseHexInt(BlackboxHead[6]);//支持多少条数据流pid
                                        byte[] support = HexUtils.hexToBytes(BlackboxHead[7]);//支持的pid
                                        // Bit tests on the bitmap bytes: support[2] & 0x20 keeps
                                        // bit 5 and support[3] & 0x08 keeps bit 3. For example,
                                        // support[2] = 0x24 gives 0x20 >> 5 = 1, so has13 is true.
                                        // Both flags are only logged.
                                        boolean has13 = (support[2] & 0x20) >> 5 == 1; //固定在 03级的第五位
                                        boolean has1D = (support[3] & 0x08) >> 3 == 1; // 固定在 04级的第3位
                                        vinAll = BlackboxHead[4];
                                        CoreUtils.logInfo("tqm", "记录头显示 数据包长度:" + dataLength + ",支持数据流pid个数:" + supportPids + ",has0x13:" + has13 + ",has0x1d:" + has1D + ",VIN:" + vinAll);
                                        //验证VIN码是否符合要求
                                        boolean vinRuler = !CheckUtils.isEmpty(vinAll) && vinAll.matches("^[a-z0-9A-Z]+$") && vinAll.length() == 17;
                                        if (!vinRuler) {
                                            CoreUtils.logInfo("tqm", "---VIN码不符合规范---,做读取不到处理---");
                                            vinAll = "";
                                        }
                                        //2、从0位置开始，发送读取历史数据指令
                                        if (dataLength!=0)
                                        {
                                            boolean isExsitEndTag = false;
                                            // Integer division plus two passes. For example,
                                            // dataLength 8192 gives 2 + 2 = 4 reads and 5000 gives
                                            // 1 + 2 = 3. The loop may end earlier on the end frame
                                            // or a dropped link.
                                            loopCount = (dataLength / 4096) + 2;
                                            CoreUtils.logInfo("tqm", "需要循环获取内容次数:" + loopCount);
                                            // Cleared on each sync so groups from an earlier run
                                            // in the same activity are not mixed into this one.
                                            if (blackboxList == null) {
                                                blackboxList = new ArrayList();
                                            } else {
                                                blackboxList.clear();
                                            }
                                            dataReading = true;
                                            for (int i = 0; i < loopCount; i++) {
                                                // Progress is sent before each read. With loopCount
                                                // 4 the bar gets 25, 50, 75 and 100, so it reaches
                                                // 100 before the last read returns.
                                                float progress = ((i + 1) * 100f) / loopCount;
                                                // The link flag is checked before and after each
                                                // blocking read. A break here reaches the lost-link
                                                // branch after the loop, which clears the flags and
                                                // posts no message itself.
                                                if (!CommonUtils.loggedIn) {
                                                    break;
                                                }
                                                CoreUtils.logInfo("tqm", "progress:" + progress);
                                                Message progressMessage = new Message();
                                                progressMessage.what = 1;
                                                progressMessage.obj = progress;
                                                handler.sendMessage(progressMessage);
                                                CommandResponse commandResponse = Base64Utils.readResponse(connection);
                                                if (!CommonUtils.loggedIn) {
                                                    break;
                                                }
                                                // A null response uses up its pass without adding
                                                // data, and the loop moves on.
                                                if (commandResponse != null) {
                                                    byte[] frameData = commandResponse.data;
                                                    byte[] frameBytes = new byte[frameData.length - 1];
                                                    for (int j = 1; j < frameData.length; j++) {
                                                        frameBytes[j - 1] = frameData[j];
                                                    }
                                                    HexUtils.bytesToHex(frameBytes);
                                                    // the last frame carries "RECORD END" in bytes 1..10
                                                    if (commandResponse.success && commandResponse.data.length > 10) {
                                                        isExsitEndTag = new String(IotProtocolHandler.getInstance().subBytes(1, 11, commandResponse.data)).equals("RECORD END");
                                                    } else {
                                                        isExsitEndTag = false;
                                                    }
                                                    // A frame without the end tag is parsed into groups.
                                                    // A parse exception is printed, that frame is
                                                    // dropped, and the loop keeps reading.
                                                    if (!isExsitEndTag) {
                                                        try {
                                                            List<List<DsBean>> lists = IotProtocolHandler.getInstance().parseRecords(commandResponse, context);
                                                            CoreUtils.logInfo("tqm", "每包数据包含" + lists.size() + "组数据");
                                                            blackboxList.addAll(lists);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        continue;
                                                    }
                                                    // The end frame itself is not parsed; it only stops
                                                    // the loop.
                                                    CoreUtils.logInfo("tqm", "检测到结束符:" + i);
                                                    break;
                                                }
                                            }
                                            if (CommonUtils.loggedIn) {
                                                CoreUtils.logInfo("tqm", "----------------->blackboxListDsBeans:" + blackboxList);
                                                // An empty list after the loop, whether from no
                                                // frames, only failed parses or an immediate end
                                                // tag, takes the 4903 branch below.
                                                if (blackboxList.size() > 0) {
                                                    try {
                                                        List<List<DsBean>> contentList = new ArrayList<>();
                                                        List<DsBean> head = new ArrayList<>();
                                                        // pendingList is the static list that message 4900
                                                        // hands to SaveDataTask. It is emptied here so only
                                                        // this sync's segments are saved.
                                                        if (CommonUtils.pendingList == null) {
                                                            CommonUtils.pendingList = new ArrayList<>();
                                                        } else {
                                                            CommonUtils.pendingList.clear();
                                                        }
                                                        // A single group becomes one segment holding that
                                                        // group, tagged with the checked VIN.
                                                        if (blackboxList.size() == 1) {
                                                            CoreUtils.logInfo("tqm", "接头只保存有一帧数据的情况");
                                                            ArrayList<List<DsBean>> tmp = new ArrayList<>();
                                                            List<DsBean> content = (List<DsBean>) blackboxList.get(0);
                                                            tmp.add(content);
                                                            CommonUtils.pendingList.add(tmp);
                                                            CommonUtils.currentUrl = vinAll;
                                                        } else {
                                                            // Groups are stored in read order. A new segment
                                                            // starts when a group's first timestamp is earlier
                                                            // than the previous group's first timestamp. Each
                                                            // pass appends the previous group to the open
                                                            // segment and flushes that segment on such a drop or
                                                            // at the last index, where the last group joins it, or
                                                            // forms its own segment after a drop. A pair where either group is
                                                            // null or empty is skipped entirely.
                                                            for (int index = 0; index < blackboxList.size(); index++) {
                                                                // Worked example with first timestamps [10, 20, 5,
                                                                // 8]. At index 1, g0 is added and 20 is not below
                                                                // 10. At index 2, g1 is added and 5 < 20, so [g0,
                                                                // g1] is flushed. At index 3, g2 is added, 8 is not
                                                                // below 5 and this is the last index, so g3 joins
                                                                // and [g2, g3] is flushed.
                                                                if (index > 0) {
                                                                    List<DsBean> currentLists = (List<DsBean>) blackboxList.get(index);
                                                                    List<DsBean> previousLists = (List<DsBean>) blackboxList.get(index - 1);
                                                                    if (currentLists != null && previousLists != null && currentLists.size() > 0 && previousLists.size() > 0) {
                                                                        long previousTime = previousLists.get(0).getTime();
                                                                        long currentTime = currentLists.get(0).getTime();
                                                                        contentList.add(previousLists);
                                                                        // With first timestamps [10, 20, 5], the last index
                                                                        // is also a drop. [g0, g1] is flushed and then g2 is
                                                                        // saved alone as the final segment.
                                                                        boolean isNewRecord = currentTime < previousTime;
                                                                        if (isNewRecord) {
                                                                            CoreUtils.logErrorTag("tqm", "新纪录 时间戳currTime：" + currentTime + " <" + previousTime);
                                                                        }
                                                                        if (!isNewRecord && index == blackboxList.size() - 1) {
                                                                            contentList.add(currentLists);
                                                                        }
                                                                        if (isNewRecord || index == blackboxList.size() - 1) {
                                                                            ArrayList<List<DsBean>> readyToSave = new ArrayList<>();
                                                                            readyToSave.addAll(contentList);
                                                                            CommonUtils.pendingList.add(readyToSave);
                                                                            CommonUtils.currentUrl = vinAll;
                                                                            contentList = new ArrayList<>();//清空
                                                                            CoreUtils.logInfo("tqm", "分段黑匣子数据 contentList size:" + readyToSave.size());
                                                                        }
                                                                        if (isNewRecord && index == blackboxList.size() - 1) {
                                                                            ArrayList<List<DsBean>> lastSegment = new ArrayList<>();
                                                                            lastSegment.add(currentLists);
                                                                            CommonUtils.pendingList.add(lastSegment);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Saving and navigation are posted 30 ms later to
                                                        // the handler thread. dataReading stays true on this
                                                        // return, so the 4901 fallback below does not run.
                                                        handler.sendEmptyMessageDelayed(4900, 30);
                                                        CoreUtils.logInfo("dlan", "数据保存到数据库" + CommonUtils.pendingList.size());
                                                        busy = false;
                                                        return;
                                                    } catch (Exception e) {
                                                        dataReading = false;
                                                        e.printStackTrace();
                                                        CoreUtils.logErrorTag("tqm", "保存数据库失败:" + e);
                                                    }
                                                } else {
                                                    // No groups survived the read, so the no-data dialog
                                                    // (4903) is shown instead of the retry dialog.
                                                    dataReading = false;
                                                    busy = false;
                                                    handler.sendEmptyMessage(4903);
                                                    CoreUtils.logInfo("dlan", "blackboxListDsBeans 为空");
                                                    return;
                                                }
                                            } else {
                                                // Link lost during or after the loop: the flags are
                                                // cleared and no message is posted from here.
                                                busy = false;
                                                dataReading = false;
                                                return;
                                            }
                                        }else {
                                            handler.sendEmptyMessage(4903);
                                            busy = false;
                                            CoreUtils.logInfo("dlan", "字节头数据长度为空:" + dataLength);
                                            return;
                                        }
                                    } else {
                                        // A header cut short of eight fields falls through to the
                                        // 4901 fallback below.
                                        CoreUtils.logInfo("dlan", "数据头小于6");
                                    }
                                } else {
                                    CoreUtils.logErrorTag("dlan", "APP读取MCU保存DF的数据0x290103 失败");
                                }
                            } else {
                                CoreUtils.logErrorTag("dlan", "APP读取MCU保存DF的数据0x290103 失败");
                            }
                        } else {
                            CoreUtils.logErrorTag("dlan", "APP请求MCU进入DF读状态0x290102 失败 ");
                        }
                        // Reached by every path that did not return above: status refused, no
                        // header, short header or failed segmenting. Each of these posts 4901, the
                        // retry dialog.
                        if (!dataReading) {
                            handler.sendEmptyMessage(4901);
                            busy = false;
                        }
                    }
                };
                // read the connector's current mode and switch it to OBD mode ("05") if needed
                BluetoothConnection bluetoothConnection = DiagnoseManager.getInstance().connection;
                // Sending "00" returns a reply whose first element is compared against "05" below
                // and whose second must be "00" for the exchange to count.
                String[] modeResponse = Base64Utils.sendModeCommand(bluetoothConnection, "00");
                if (modeResponse != null && modeResponse.length > 1) {
                    if (modeResponse[1].equals("00")) {
                        // When the first element is already "05", the reading steps start at once
                        // without a switch.
                        if (modeResponse[0].equals("05")) {
                            dataCallback.onReady(bluetoothConnection);
                            return;
                        }
                        // After a successful switch the thread waits 2000 ms before reading. An
                        // interrupted sleep is printed and reading still starts.
                        String[] switchResponse = Base64Utils.sendModeCommand(bluetoothConnection, "05");
                        if (switchResponse != null && switchResponse.length > 1 && switchResponse[1].equals("00")) {
                            try {
                                Thread.sleep(2000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            dataCallback.onReady(bluetoothConnection);
                            return;
                        }
                        CoreUtils.logErrorTag("dlan", "210905 切換模式失敗");
                    }
                } else {
                    CoreUtils.logErrorTag("dlan", "210900 读取当前模式失败：");
                }
                // Reached when reading or switching the mode fails. The page returns to its idle
                // state through 4901 only while no frame loop has started.
                if (!dataReading) {
                    busy = false;
                    handler.sendEmptyMessage(4901);
                }
                CoreUtils.logErrorTag("dlan", "非OBD模式切换为OBD模式异常");
            }
        });
    }

    /**
     * Created by a field initializer with the no-argument constructor, so it uses the looper of
     * the thread that builds the activity. Once the activity is finishing, every message is
     * dropped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 4900:
                    // The free-space check uses FileUtils2.getFreeSpace against 5. When it fails,
                    // a toast is shown and nothing is saved, but the page still moves on below.
                    if (FileUtils2.getFreeSpace() > 5) {
                        CoreUtils.logInfo("dlan", "--开始数据保存到数据库---" + CommonUtils.pendingList);
                        // SaveDataTask receives the static pendingList filled by the worker, and
                        // BackgroundTaskRunner runs it.
                        BackgroundTaskRunner.getInstance().execute(new SaveDataTask(CommonUtils.pendingList));
                    } else {
                        ToastUtils.showToast(SegmentationsSyncActivity.this, R.string.sd_no_storage_space);
                    }
                    // Clears the listener set in onResume, then opens the segmented-data page and
                    // finishes this one, whether or not a save was started.
                    SyncDialogHelper.getInstance().listener = null;
                    DeviceUtils.openActivity(SegmentationsSyncActivity.this, SegmentedDataActivity.class, null);
                    DeviceUtils.finishActivity(SegmentationsSyncActivity.this);
                    break;
                case 4902:
                    // The 10-second timeout reuses the 4901 handling instead of acting itself.
                    handler.sendEmptyMessage(4901);
                    break;
                case 4901:
                    resetViews(SegmentationsSyncActivity.this);
                    // Views are always reset, but the retry dialog (type 0) appears only while the
                    // link flag is still set.
                    if (CommonUtils.loggedIn) {
                        showRetryDialog(SegmentationsSyncActivity.this, R.string.down_retry_txt, com.renvenix.location.R.string.confirm,R.string.maxdrive_black_box_sync_tip1, 0);
                    }
                    break;
                case 4903:
                    resetViews(SegmentationsSyncActivity.this);
                    // Same reset, then the no-data dialog (type 1) with confirm and cancel
                    // buttons, again only while linked.
                    if (CommonUtils.loggedIn) {
                        showRetryDialog(SegmentationsSyncActivity.this, com.renvenix.location.R.string.confirm, R.string.cancel,R.string.device_reading_tip4, 1);
                    }
                    break;
                case 0:
                    handler.removeMessages(4902);
                    SyncDialogHelper syncDialogHelper = SyncDialogHelper.getInstance();
                    // Any dialog the helper still holds is closed and dropped, so no prompt stays
                    // over the progress view.
                    BaseDialog dialog = syncDialogHelper.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        syncDialogHelper.dialog = null;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    retrieveButton.setVisibility(View.GONE);
                    messageTip.setVisibility(View.GONE);
                    messageNoteTip.setVisibility(View.GONE);
                    break;
                case 1:
                    // The float is cut to an int, so 37.5 shows as 37. The value is boxed by the
                    // worker and unboxed by this cast.
                    float progress = (float) msg.obj;
                    progressBar.setProgress((int) progress);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        // Registered again on every resume. It is cleared before the page leaves through the
        // firmware confirm, message 4900 or the back key.
        SyncDialogHelper.getInstance().listener = connectionCallback;
    }

    public SyncDialogHelper.VersionCheckListener connectionCallback = new SyncDialogHelper.VersionCheckListener() {
        @Override
        public void onSuccess() {
            CoreUtils.logInfo("dlan", "连接成功 SegmentationsSyncActivity");
            ToastUtils.showToast(context, R.string.bluetooth_state_connect_success);
        }

        @Override
        public void onFailed() {
            // While a read is running, the user must confirm before the page resets through 4901.
            // When idle, the reset is posted at once and an error toast is shown.
            if (busy) {
                SyncDialogHelper.getInstance().showSingleButtonDialog(context,
                        com.renvenix.x431.diag.R.string.device_reconnect_tip,
                        com.renvenix.location.R.string.yes, new SyncDialogHelper.SyncDialogCallback() {
                            @Override
                            public void onConfirm() {
                                handler.sendEmptyMessage(4901);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                handler.sendEmptyMessage(4901);
                ToastUtils.showErrorToast(context, R.string.device_reconnect_tip);
            }
            CoreUtils.logErrorTag("dlan", "连接失败 SegmentationsSyncActivity");
        }
    };

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here; every other key goes to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While busy, the key is always consumed. isFastClick(2000, 9241) returning true skips
            // the toast, so repeated presses do not stack messages.
            if (busy) {
                if (CheckUtils.isFastClick(2000, 9241)) {
                    return true;
                }
                ToastUtils.showToast(context,R.string.connector_reset_processing_tips);
                return true;
            }else {
                // When idle, the listener is cleared before normal back handling.
                SyncDialogHelper.getInstance().listener = null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /** The link to the device is opened again on the Bluetooth page. */
    public final void reconnect() {
        // The same call startSync makes when the link flag is false.
        SyncDialogHelper.getInstance().openBluetoothActivity(this);
    }

    /** A failed read is tried again. */
    public final void retrySync() {
        // Runs all of startSync again, including the link check and a new 10-second timeout.
        startSync();
    }

    /** The page a lost link's prompt leads back to (SyncActivityCallback). */
    public final class ConnectionCallback {
        /**
         * Holds only a reference to the enclosing activity.
         */
        public final SegmentationsSyncActivity outer = SegmentationsSyncActivity.this;
    }
}
