package app.ecu.update;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.calleza.cybersdk.CyberSDK;
import com.calleza.cybersdk.alg.HashAlgorithm;
import com.calleza.cybersdk.alg.KeyAlgorithm;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.codeassist2.CryptoUtil;
import config.AppState;
import command.CommandSender;
import app.diag.DiagnoseFlowManager;
import app.dialog.BaseDialog;
import app.dialog.CarTipDialog;
import app.dialog.LoadingDialog;
import app.dialog.SpinnerPopup;
import files.FileUtils2;
import unzip.UnzipListener;
import chery.report.AttachmentDetail;
import chery.report.AttachmentInfo;
import chery.report.ConnectivityUtils;
import chery.report.DetailInfo;
import chery.report.DropDataBridge;
import chery.report.EcuTaskList;
import chery.report.EcuUpgradeTask;
import chery.report.FileAttachmentInfo;
import chery.report.ProcessBean;
import flashreport.KeyResponse;
import chery.report.Logger2;
import chery.report.ReplacementFile;
import chery.report.ReportApiClient;
import chery.report.ReportInfo;
import chery.report.ReportUtils;
import chery.report.SoftDownloadBean;
import flashreport.SoftDownloadBeanList;
import chery.report.SoftwareHistory;
import chery.report.SoftwareVersion;
import chery.report.TextHolder;
import chery.report.UpgradeRecord;
import text.ActivityNameFormatter;
import app.net.BaseModel;
import prefs.PreferenceStore;
import reportupload.UploadResultListener;
import app.download3.DownloadCallback;
import app.download3.DownloadTaskManager;
import text.StringFormatter;
import app.common.CarInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EcuUpgradeDialog2
extends BaseDialog
implements EcuCallback,
EcuUpgradeAdapter.SelectionListener {
    public EcuUpgradeAdapter ecuAdapter;
    public ArrayList<TextHolder> ecuDownloadTasks;
    public HashMap ecuFileInfoMap;
    public HashMap<String, EcuUpgradeTask> ecuItemMap;
    public HashMap ecuFileNames;
    public ArrayList<UpgradeRecord> ecuUpdateList;
    public int selectedIndex = -1;
    public HashMap taskCodeMap;
    public CarTipDialog networkTipDialog;
    public boolean allowWifiAlert = true;
    public static final String LOG_TAG = ActivityNameFormatter.format(EcuUpgradeDialog2.class, android.os.StringBuilderHelper.newBuilder("HZS_"));
    public Context context;
    public ListView ecuListView;
    public View historyTitleLayout;
    public CommandSender diagSender;
    public ThreadPoolExecutor downloadExecutor;
    public CheckBox selectAllBox;
    public int flowState;
    public Button skipButton;
    public int stage;
    public TextView titleText;
    public Button operationButton;
    public FlashRequestTask flashTask;
    public boolean needRetryDownload;
    public boolean reportPending;
    public boolean isReplacementTask;
    public boolean hasRebrush;
    public String reportTime;
    public String vinCode;
    public String reportSerial;
    public String reportFilePath;
    public WifiManager wifiManager;
    public SpinnerPopup ecuSelectDialog;
    public int pendingTaskCount;
    public View rootView;
    public EcuUpgradeTask currentEcuItem;
    public Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 4: {
                    EcuUpgradeTask ecuUpgradeTask = (EcuUpgradeTask) message.obj;
                    if (ecuUpgradeTask.getState() != 5) {
                        ecuUpgradeTask.setState(7);
                        ecuUpgradeTask.setUpdatePercent(0);
                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                        if (EcuUpgradeDialog2.this.downloadExecutor.isShutdown()) {
                            EcuUpgradeDialog2.this.downloadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
                        }
                        ecuUpgradeTask.getFlashFileZipName();
                        String flashFileZipPath = ecuUpgradeTask.getFlashFileZipPath();
                        EcuUpgradeDialog2.this.downloadExecutor.submit(EcuUpgradeDialog2.this.new ZipDecryptTask(flashFileZipPath, ecuUpgradeTask));
                        break;
                    }
                    EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                    if (EcuUpgradeDialog2.this.pendingTaskCount > 0) {
                        EcuUpgradeDialog2.this.pendingTaskCount = EcuUpgradeDialog2.this.pendingTaskCount - 1;
                    }
                    if (EcuUpgradeDialog2.this.pendingTaskCount != 0) break;
                    EcuUpgradeDialog2.this.sendFlashData();
                    break;
                }
                case 7: {
                    EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                    if (message.arg1 != 1) break;
                    if (EcuUpgradeDialog2.this.pendingTaskCount > 0) {
                        EcuUpgradeDialog2.this.pendingTaskCount = EcuUpgradeDialog2.this.pendingTaskCount - 1;
                    }
                    if (EcuUpgradeDialog2.this.pendingTaskCount != 0) break;
                    EcuUpgradeDialog2.this.sendFlashData();
                    break;
                }
                case 16: {
                    EcuUpgradeDialog2.this.saveFlashReport();
                    break;
                }
            }
            super.handleMessage(message);
        }
    };
    public final BroadcastReceiver reportReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
                String reportType = intent.getStringExtra("reprot_type");
                if ("chery_flash_pdf".equals(reportType)) {
                    boolean saveResult = intent.getBooleanExtra("save_result", false);
                    if (!TextUtils.isEmpty(EcuUpgradeDialog2.this.reportTime) && saveResult) {
                        String uploadingText = EcuUpgradeDialog2.this.context.getString(R.string.report_show_uploading);
                        if (LoadingDialog.messageView != null && !StringUtils.isNullOrEmpty(uploadingText)) {
                            LoadingDialog.messageView.setText(uploadingText);
                        }
                        NToast.shortToast(EcuUpgradeDialog2.this.context, R.string.diagnose_report_saved_success);
                        FlashRequestTask uploadTask = new FlashRequestTask(EcuUpgradeDialog2.this.context);
                        boolean encryptMode;
                        if (AppState.uploadMode == 1) {
                            uploadTask.taskListener = new UploadResultListener(this);
                            String uploadParams = ConnectivityUtils.buildReportParams(EcuUpgradeDialog2.this.reportTime, EcuUpgradeDialog2.this.reportSerial);
                            String filePath = EcuUpgradeDialog2.this.reportFilePath;
                            encryptMode = ConnectivityUtils.isEncryptMode();
                            uploadTask.uploadParams = uploadParams;
                            uploadTask.reportPath = filePath;
                        } else {
                            EcuUpgradeDialog2.this.operationButton.setEnabled(true);
                            EcuUpgradeDialog2.this.skipButton.setEnabled(true);
                            LoadingDialog.dismissLoading(EcuUpgradeDialog2.this.context);
                            String uploadParams = ConnectivityUtils.buildReportParams(EcuUpgradeDialog2.this.reportTime, EcuUpgradeDialog2.this.reportSerial);
                            encryptMode = ConnectivityUtils.isEncryptMode();
                            uploadTask.uploadParams = uploadParams;
                            uploadTask.reportPath = "";
                        }
                        uploadTask.encryptMode = encryptMode;
                        uploadTask.request(7, false);
                    } else {
                        EcuUpgradeDialog2.this.operationButton.setEnabled(true);
                        EcuUpgradeDialog2.this.skipButton.setEnabled(true);
                        NToast.shortToast(EcuUpgradeDialog2.this.context, EcuUpgradeDialog2.this.context.getString(R.string.diagnose_report_create_pdf_file_err));
                        LoadingDialog.dismissLoading(EcuUpgradeDialog2.this.context);
                    }
                } else if ("chery_flash_pdf_final".equals(reportType)) {
                    if (EcuUpgradeDialog2.this.reportPending) {
                        LoadingDialog.dismissLoading(EcuUpgradeDialog2.this.context);
                        if (intent.getBooleanExtra("save_result", false)) {
                            NToast.shortToast(EcuUpgradeDialog2.this.context, R.string.diagnose_report_saved_success);
                        } else {
                            NToast.shortToast(EcuUpgradeDialog2.this.context, R.string.diagnose_report_create_pdf_file_err);
                        }
                        EcuUpgradeDialog2.this.reportPending = false;
                        byte[] bytes = "FF".getBytes();
                        byte[] packet = new byte[bytes.length + 3];
                        packet[0] = 0;
                        packet[1] = (byte) (bytes.length >> 8 & 255);
                        packet[2] = (byte) (bytes.length & 255);
                        System.arraycopy(bytes, 0, packet, 3, bytes.length);
                        EcuUpgradeDialog2.this.diagSender.sendCommand("82", packet);
                    }
                }
            } else if (action.equals("android.net.wifi.RSSI_CHANGED")) {
                WifiInfo connectionInfo = EcuUpgradeDialog2.this.wifiManager.getConnectionInfo();
                if (connectionInfo != null && EcuUpgradeDialog2.this.allowWifiAlert) {
                    if (connectionInfo.getRssi() < -60) {
                        Dialog dialog = EcuUpgradeDialog2.this.networkTipDialog;
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        }
                        EcuUpgradeDialog2.this.networkTipDialog = new CarTipDialog(EcuUpgradeDialog2.this.context, R.string.common_title_tips, R.string.network_quality_in_flash, true) {

                            @Override
                            public final void onCheckResult(int which, boolean checked) {
                                if (which == 1) {
                                    EcuUpgradeDialog2.this.allowWifiAlert = checked;
                                }
                            }
                        };
                        EcuUpgradeDialog2.this.networkTipDialog.setPositiveButton(R.string.btn_confirm, true, new TrackedClickListener());
                        EcuUpgradeDialog2.this.networkTipDialog.show();
                    }
                    Logger2.getInstance(EcuUpgradeDialog2.this.context).log("hzs", android.os.StringBuilderHelper.newBuilder("RSSI_CHANGED_ACTION rssi=").append(connectionInfo.getRssi()).toString(), false);
                }
            }
        }

        final class TrackedClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
            }
        }
    };

    public EcuUpgradeDialog2(Context context, CommandSender commandSender) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().getDecorView().setBackgroundColor(0);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = -1;
        this.getWindow().setAttributes(attributes);
        this.context = context;
        (this.flashTask = new FlashRequestTask(context)).callback = this;
        this.diagSender = commandSender;
        this.ecuUpdateList = new ArrayList<>();
        this.ecuDownloadTasks = new ArrayList<>();
        this.taskCodeMap = new HashMap();
        this.ecuFileInfoMap = new HashMap();
        this.ecuItemMap = new HashMap<>();
        this.vinCode = PreferenceStore.getInstance(this.context).getString("VIN");
        this.downloadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.cancelOnTouchOutside = false;
        this.setContentView(R.layout.dialog_ecu_update);
        this.skipButton = (Button) this.findViewById(R.id.bt_ecu_upgrade_skip);
        this.titleText = (TextView) this.findViewById(R.id.tv_title);
        this.operationButton = (Button) this.findViewById(R.id.bt_ecu_upgrade_opration);
        this.ecuListView = (ListView) this.findViewById(R.id.listview_ecu_upgrade);
        this.selectAllBox = (CheckBox) this.findViewById(R.id.cbox_item_all);
        this.historyTitleLayout = this.findViewById(R.id.fl_history_version_title);
        this.titleText.setText(this.context.getResources().getString(R.string.chery_ecu_upgrade_dialog_title));
        this.ecuAdapter = new EcuUpgradeAdapter(this.context, new ArrayList<>(), this);
        this.ecuListView.setAdapter(this.ecuAdapter);
        this.skipButton.setBackground(AppUtils.getButtonBackground(this.getContext(), Boolean.TRUE));
        this.selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));
        this.skipButton.setOnClickListener(new UpgradeSkipClickListener(this));
        this.operationButton.setOnClickListener(new DownloadClickListener(this));
    }

    public final void finishUpgrade() {
        this.operationButton.setEnabled(true);
        this.skipButton.setEnabled(true);
        this.operationButton.setText(R.string.chery_vds_upgrade_end);
        if (this.needRetryDownload) {
            this.skipButton.setText(R.string.chery_ecu_retry_download);
        } else {
            this.skipButton.setText(R.string.chery_ecu_rebrush);
            this.hasRebrush = true;
        }
        this.ecuAdapter.mode = 12;
        int index = this.selectedIndex;
        if (index >= 0) {
            EcuUpgradeTask ecuUpgradeTask = this.ecuAdapter.items.get(index);
            if (ecuUpgradeTask != null && ecuUpgradeTask.getState() != 12) {
                ecuUpgradeTask.setState(14);
            }
        }
        this.ecuAdapter.notifyDataSetChanged();
        String testTime = ConnectivityUtils.getTestTime(this.reportTime = ConnectivityUtils.buildResultJson("", this.ecuAdapter.items));
        ReportUtils.flashReportsInfo.setReportTestTime(testTime);
        this.saveFlashReport();
        for (int i = 0; i < this.ecuAdapter.items.size(); ++i) {
            EcuUpgradeTask ecuUpgradeTask = this.ecuAdapter.items.get(i);
            if (ecuUpgradeTask != null && ecuUpgradeTask.getState() == 14) {
                List fileNames = (List) this.ecuFileNames.get(ecuUpgradeTask.getEcu());
                if (fileNames != null && fileNames.size() > 0) {
                    String tempPath = ConnectivityUtils.getTempPath(ecuUpgradeTask.getEcu());
                    for (int j = 0; j < fileNames.size(); ++j) {
                        File file = new File(StringFormatter.concat(tempPath, "/").append((String) fileNames.get(j)).toString());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    public final void showUpgradeResult(String result) {
        this.operationButton.setText(R.string.chery_vds_upgrade_end);
        if (this.needRetryDownload) {
            this.skipButton.setText(R.string.chery_ecu_retry_download);
        } else {
            this.skipButton.setText(R.string.chery_ecu_rebrush);
            this.hasRebrush = true;
        }
        this.stage = 0;
        this.ecuAdapter.mode = 12;
        int index = this.selectedIndex;
        if (index >= 0) {
            EcuUpgradeTask ecuUpgradeTask = this.ecuAdapter.items.get(index);
            if (ecuUpgradeTask != null && ecuUpgradeTask.getState() != 12) {
                ecuUpgradeTask.setState(14);
            }
        }
        this.ecuAdapter.notifyDataSetChanged();
        String testTime = ConnectivityUtils.getTestTime(this.reportTime = ConnectivityUtils.buildResultJson(result, this.ecuAdapter.items));
        ReportInfo reportInfo;
        String processKey;
        if (this.isReplacementTask) {
            reportInfo = ReportUtils.flashReportsInfo;
            processKey = "REQUEST_REPLACEMENT_TASK";
        } else {
            reportInfo = ReportUtils.flashReportsInfo;
            processKey = "REQUEST_UPGRADE_TASK";
        }
        List cheryEcuList = ((EcuTaskList) reportInfo.getCheryFlashProcessBean(processKey).getOntherInfo()).getCheryEcuList();
        HashMap<String, String> remarksMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null && jsonObject.has("EcuCode") && jsonObject.has("Remarks")) {
                        remarksMap.put(jsonObject.getString("EcuCode"), jsonObject.getString("Remarks"));
                    }
                }
            }
            catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
        if (cheryEcuList != null && cheryEcuList.size() > 0) {
            for (int i = 0; i < cheryEcuList.size(); ++i) {
                ((EcuUpgradeTask) cheryEcuList.get(i)).setBeforeDtcs(ConnectivityUtils.parseEcuField(result, ((EcuUpgradeTask) cheryEcuList.get(i)).getEcu(), "BeforeDtc"));
                ((EcuUpgradeTask) cheryEcuList.get(i)).setAfterDtcs(ConnectivityUtils.parseEcuField(result, ((EcuUpgradeTask) cheryEcuList.get(i)).getEcu(), "AfterDtc"));
            }
        }
        if (cheryEcuList != null && cheryEcuList.size() > 0 && remarksMap.size() > 0) {
            for (int i = 0; i < cheryEcuList.size(); ++i) {
                String remarks = remarksMap.get(((EcuUpgradeTask) cheryEcuList.get(i)).getEcu());
                if (remarksMap.containsKey(((EcuUpgradeTask) cheryEcuList.get(i)).getEcu()) && !TextUtils.isEmpty(remarks)) {
                    ((EcuUpgradeTask) cheryEcuList.get(i)).setRemarks(remarks);
                    if (remarks.contains("\u6587\u4ef6\u4e2a\u6570\u4e3a0")) {
                        Logger2.getInstance(this.context).log(LOG_TAG, android.os.StringBuilderHelper.newBuilder("\u8bca\u65ad\u8f6f\u4ef6\u83b7\u53d6\u5237\u5199\u6587\u4ef6\u4e2a\u6570\u4e3a0=").append(((EcuUpgradeTask) cheryEcuList.get(i)).getEcu()).toString(), false);
                        for (int j = 0; j < this.ecuAdapter.items.size(); ++j) {
                            if (this.ecuAdapter.items.get(j).getEcu().equalsIgnoreCase(((EcuUpgradeTask) cheryEcuList.get(i)).getEcu())) {
                                File file = new File(this.ecuAdapter.items.get(j).getFlashPath() + "/1");
                                if (file.exists()) {
                                    Logger2.getInstance(this.context).log(LOG_TAG, "\u5b9e\u9645\u5237\u5199\u6587\u4ef6\u5939\u5b58\u5728", false);
                                    String[] fileNames = file.list();
                                    if (fileNames != null) {
                                        for (String fileName : fileNames) {
                                            Logger2.getInstance(this.context).log(LOG_TAG, "\u5b9e\u9645\u5237\u5199\u6587\u4ef6\u540d=" + fileName, false);
                                        }
                                    }
                                } else {
                                    Logger2.getInstance(this.context).log(LOG_TAG, "\u5b9e\u9645\u5237\u5199\u6587\u4ef6\u5939\u4e0d\u5b58\u5728", false);
                                }
                            }
                        }
                    }
                }
            }
        }
        ReportUtils.flashReportsInfo.setReportTestTime(testTime);
        new Thread() {

            @Override
            public final void run() {
                super.run();
                int i = 0;
                try {
                    for (; i < EcuUpgradeDialog2.this.ecuAdapter.items.size(); ++i) {
                        ConnectivityUtils.clearDirectory(EcuUpgradeDialog2.this.ecuAdapter.items.get(i).getFlashPath());
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                Message message = EcuUpgradeDialog2.this.uiHandler.obtainMessage(16);
                EcuUpgradeDialog2.this.uiHandler.sendMessage(message);
            }
        }.start();
    }

    public final void onTaskDownloadFinished(SoftDownloadBean softDownloadBean, EcuUpgradeTask ecuUpgradeTask) {
        int offset = 4;
        if (!ConnectivityUtils.isEncryptMode()) {
            if (this.pendingTaskCount > 0) {
                this.pendingTaskCount = this.pendingTaskCount - 1;
            }
            if (this.pendingTaskCount == 0) {
                this.ecuAdapter.mode = 11;
                String data = null;
                HashMap<Integer, String> pathMap = new HashMap<>();
                for (int i = 0; i < this.ecuAdapter.items.size(); ++i) {
                    EcuUpgradeTask item = this.ecuAdapter.items.get(i);
                    if (item.getState() == 3 && item.isChecked()) {
                        pathMap.put(i, item.getFlashPath() + "\u0000");
                        item.setState(10);
                        data = (TextUtils.isEmpty(data) ? new StringBuilder() : android.os.StringBuilderHelper.newBuilder(data)).append(item.getFlashPath()).append("\u0000").toString();
                    } else if (item.isChecked()) {
                        item.setState(13);
                    }
                }
                if (!pathMap.isEmpty() && !TextUtils.isEmpty(data)) {
                    Logger2.getInstance(this.context).log(LOG_TAG, "onTaskDownloadFinished..data=" + data, false);
                    int length = data.getBytes().length;
                    int bodyLength = pathMap.size() + length + 1;
                    // header: 0, body length (2 bytes), entry count; then index byte + path per entry
                    byte[] packet = new byte[bodyLength + 4];
                    packet[0] = 0;
                    packet[1] = (byte) (bodyLength >> 8 & 255);
                    packet[2] = (byte) (bodyLength & 255);
                    packet[3] = (byte) (pathMap.size() & 255);
                    for (Map.Entry<Integer, String> entry : pathMap.entrySet()) {
                        int index = entry.getKey();
                        byte[] bytes = entry.getValue().getBytes();
                        int entryLength = bytes.length + 1;
                        byte[] entryBytes = new byte[entryLength];
                        entryBytes[0] = (byte) (index & 255);
                        System.arraycopy(bytes, 0, entryBytes, 1, bytes.length);
                        System.arraycopy(entryBytes, 0, packet, offset, entryLength);
                        offset += entryLength;
                    }
                    this.needRetryDownload = false;
                    this.diagSender.sendCommand("82", packet);
                } else {
                    this.needRetryDownload = true;
                    this.finishUpgrade();
                }
                this.ecuAdapter.notifyDataSetChanged();
            }
            return;
        }
        Logger2.getInstance(this.context).log(LOG_TAG, android.os.StringBuilderHelper.newBuilder("onTaskDownloadFinished..taskCount=").append(this.pendingTaskCount).toString(), false);
        if (softDownloadBean == null && this.pendingTaskCount == 0) {
            this.sendFlashData();
            return;
        }
        if (softDownloadBean == null) return;
        if (ecuUpgradeTask.getState() == 13) {
            if (this.pendingTaskCount > 0) {
                this.pendingTaskCount = this.pendingTaskCount - 1;
            }
            if (this.pendingTaskCount != 0) return;
            this.sendFlashData();
            return;
        }
        PreferenceStore.getInstance(this.context).putLong("LAST_AUTHENTICATION_TIME", System.currentTimeMillis());
        List<SoftDownloadBean.DownloadFile> urlBeans = softDownloadBean.getUrlBeans();
        if (urlBeans != null && urlBeans.size() > 0) {
            for (int i = 0; i < urlBeans.size(); ++i) {
                if (!urlBeans.get(i).getFileName().endsWith(".zip") && !urlBeans.get(i).getFileName().endsWith(".ZIP")) continue;
                ecuUpgradeTask.setFlashFileZipName(urlBeans.get(i).getFileName());
                ecuUpgradeTask.setFlashFileZipPath(urlBeans.get(i).getFilePath());
                break;
            }
        }
        ecuUpgradeTask.setState(4);
        this.ecuAdapter.notifyDataSetChanged();
        if (this.downloadExecutor.isShutdown()) {
            this.downloadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        }
        this.downloadExecutor.submit(new SignatureCheckTask(softDownloadBean, ecuUpgradeTask));
    }

    public final void queryDownloadAddress() {
        Logger2.getInstance(this.context).log(LOG_TAG, android.os.StringBuilderHelper.newBuilder("queryDddress..size=").append(this.ecuUpdateList.size()).append("--").append(this.ecuDownloadTasks.size()).toString(), false);
        if (this.ecuUpdateList.size() > 0 || this.ecuDownloadTasks.size() > 0) {
            String ecuTypes = "";
            String taskCodes;
            if (this.ecuUpdateList.size() > 0) {
                taskCodes = "";
                for (int i = 0; i < this.ecuUpdateList.size(); ++i) {
                    if (this.ecuItemMap.get(this.ecuUpdateList.get(i).getEcu()).isChecked() && this.ecuItemMap.get(this.ecuUpdateList.get(i).getEcu()).getState() != 3) {
                        if (taskCodes.equals("")) {
                            taskCodes = this.ecuUpdateList.get(i).getCode();
                        } else {
                            taskCodes = StringFormatter.concat(taskCodes, "|").append(this.ecuUpdateList.get(i).getCode()).toString();
                        }
                        this.ecuItemMap.get(this.ecuUpdateList.get(i).getEcu()).setState(1);
                    }
                }
                if (!taskCodes.equals("")) {
                    if (!this.isReplacementTask) {
                        FlashRequestTask requestTask = this.flashTask;
                        requestTask.taskCode = taskCodes;
                        requestTask.request(5);
                    }
                } else {
                    this.flowState = 1;
                }
            } else {
                this.flowState = 1;
                taskCodes = "";
            }
            if (this.ecuDownloadTasks.size() > 0) {
                ecuTypes = "";
                for (int i = 0; i < this.ecuDownloadTasks.size(); ++i) {
                    if (this.ecuItemMap.get(this.ecuDownloadTasks.get(i).value).isChecked() && this.ecuItemMap.get(this.ecuDownloadTasks.get(i).value).getState() != 3) {
                        if (ecuTypes.equals("")) {
                            ecuTypes = this.ecuDownloadTasks.get(i).value;
                        } else {
                            ecuTypes = StringFormatter.concat(ecuTypes, "|").append(this.ecuDownloadTasks.get(i).value).toString();
                        }
                        this.ecuItemMap.get(this.ecuDownloadTasks.get(i).value).setState(1);
                    }
                }
                if (!ecuTypes.equals("")) {
                    FlashRequestTask requestTask = this.flashTask;
                    String vin = this.vinCode;
                    requestTask.ecuType = ecuTypes;
                    requestTask.vin = vin;
                    requestTask.request(6);
                } else {
                    this.flowState = 1;
                }
            } else {
                this.flowState = 1;
            }
            if (TextUtils.isEmpty(taskCodes) && TextUtils.isEmpty(ecuTypes)) {
                this.onTaskDownloadFinished(null, null);
            } else {
                this.ecuAdapter.mode = 2;
            }
            this.ecuAdapter.notifyDataSetChanged();
            if (this.isReplacementTask) {
                this.onEcuUpdate(null, 0);
            }
        }
    }

    @Override
    public final View getEcuView() {
        return null;
    }

    @Override
    public final void onEcuUpdate(BaseModel baseModel, int requestCode) {
        if (this.ecuAdapter.mode == 15) return;
        Logger2.getInstance(this.context).log(LOG_TAG, android.os.StringBuilderHelper.newBuilder("onQueryFinished..isReplacementTask=").append(this.isReplacementTask).toString(), false);
        if (this.isReplacementTask) {
            UpgradeRecord record = this.ecuUpdateList.get(0);
            List<ReplacementFile> replacementFiles = record.getReplacementFiles();
            SoftDownloadBean softDownloadBean = new SoftDownloadBean();
            softDownloadBean.setEcu(record.getEcu());
            softDownloadBean.setWholePackage(true);
            softDownloadBean.setIsinitialPacket(false);
            softDownloadBean.setPath(ConnectivityUtils.getFlashPath(this.context, "") + record.getEcu() + "/1");
            if (replacementFiles != null && replacementFiles.size() > 0) {
                for (int i = 0; i < replacementFiles.size(); ++i) {
                    ReplacementFile replacementFile = replacementFiles.get(i);
                    List<SoftDownloadBean.DownloadFile> urlBeans = softDownloadBean.getUrlBeans();
                    SoftDownloadBean.DownloadFile downloadFile = softDownloadBean.new DownloadFile();
                    String typeCode = replacementFile.getTypeCode();
                    if (TextUtils.isEmpty(typeCode)) continue;
                    if (!"Zip_Sw".equalsIgnoreCase(typeCode) && !"Zip_Sig".equalsIgnoreCase(typeCode)) {
                        downloadFile.setNoNeeDownload(true);
                    }
                    String fileType = typeCode.toUpperCase();
                    downloadFile.setFileType(fileType);
                    String filePath = ConnectivityUtils.getFlashPath(this.context, "") + record.getEcu() + "/1";
                    String fileName = StringFormatter.concat(fileType, "_").append(replacementFile.getFileName()).toString();
                    downloadFile.setUrl(new StringBuilder().append(AppState.isTestEnv ? AppState.testSignedFileUrl : AppState.signedFileUrl).append(replacementFile.getFileAddress()).toString());
                    downloadFile.setFileName(fileName);
                    downloadFile.setFilePath(filePath);
                    downloadFile.setFileNameService(replacementFile.getFileName());
                    if (!downloadFile.isNoNeeDownload()) {
                        downloadFile.setFileSize(replacementFile.getFileSize());
                        softDownloadBean.setFileSize(softDownloadBean.getFileSize() + replacementFile.getFileSize());
                    }
                    urlBeans.add(downloadFile);
                }
                this.pendingTaskCount = 1;
                new SoftDownloadBeanList();
                new ArrayList<SoftDownloadBean>().add(softDownloadBean);
                DownloadTaskManager.getInstance(this.context).addTask(softDownloadBean, new DownloadCallback() {

                    @Override
                    public final void onTaskFinished(SoftDownloadBean bean, boolean success) {
                        if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                            EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(success ? 3 : 13);
                            EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setCherySoftDownloadBean(bean);
                            if (!success) {
                                EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setRemarksDownloadFailed(bean.getRemarks());
                            }
                            EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                        }
                        EcuUpgradeDialog2.this.onTaskDownloadFinished(bean, EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()));
                    }

                    @Override
                    public final void onTaskProgress(SoftDownloadBean bean, int percent) {
                        if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                            EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(2);
                            EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setUpdatePercent(percent);
                            EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public final void onTaskStart(SoftDownloadBean bean) {
                        if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                            EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(2);
                            EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setCherySoftDownloadBean(bean);
                            EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public final void onCancel() {
                    }
                });
                if (DownloadTaskManager.getInstance(this.context).isEmpty()) {
                    this.pendingTaskCount = 0;
                    this.onTaskDownloadFinished(null, null);
                } else {
                    DownloadTaskManager.getInstance(this.context).startAll();
                }
            }
            return;
        }
        Logger2.getInstance(this.context).log(LOG_TAG, "onQueryFinished.." + requestCode, false);
        switch (requestCode) {
            case 102: {
                DetailInfo detailInfo = (DetailInfo) baseModel;
                if (detailInfo != null && "1".equals(detailInfo.getCode())) {
                    ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.context.getResources().getString(R.string.chery_report_process_success));
                    List<FileAttachmentInfo> detail = detailInfo.getDetail();
                    if (detail != null && detail.size() > 0) {
                        HashMap<String, SoftDownloadBean> diffBeans = new HashMap<>();
                        HashMap<String, SoftDownloadBean> wholeBeans = new HashMap<>();
                        for (int i = 0; i < detail.size(); ++i) {
                            FileAttachmentInfo attachment = detail.get(i);
                            UpgradeRecord record = (UpgradeRecord) this.taskCodeMap.get(attachment.getTaskCode());
                            if (record == null) continue;
                            List fileNames = (List) this.ecuFileNames.get(record.getEcu());
                            if (fileNames == null) {
                                fileNames = new ArrayList();
                            }
                            if (record.getIsWholePackage().equals("2")) {
                                SoftDownloadBean bean = wholeBeans.get(record.getCode());
                                if (bean == null) {
                                    bean = new SoftDownloadBean();
                                    bean.setEcu(record.getEcu());
                                    bean.setWholePackage(true);
                                    bean.setIsinitialPacket(false);
                                    bean.setPath(ConnectivityUtils.getFlashPath(this.context, "") + record.getEcu() + "/1");
                                    wholeBeans.put(record.getCode(), bean);
                                }
                                List<SoftDownloadBean.DownloadFile> urlBeans = bean.getUrlBeans();
                                SoftDownloadBean.DownloadFile downloadFile = bean.new DownloadFile();
                                String code = attachment.getCode();
                                if (TextUtils.isEmpty(code)) continue;
                                if (detailInfo.isSupportRsa156() && !"Zip_Sw".equalsIgnoreCase(code) && !"Zip_Sig".equalsIgnoreCase(code)) {
                                    downloadFile.setNoNeeDownload(true);
                                }
                                String fileType = code.toUpperCase();
                                downloadFile.setFileType(fileType);
                                String filePath = ConnectivityUtils.getFlashPath(this.context, "") + record.getEcu() + "/1";
                                String temporaryPath = ConnectivityUtils.getTempPath("") + record.getEcu();
                                String fileName = StringFormatter.concat(fileType, "_").append(attachment.getFileName()).toString();
                                downloadFile.setUrl(new StringBuilder().append(AppState.isTestEnv ? (detailInfo.isSupportRsa156() ? AppState.testSignedFileUrl : AppState.testFileUrl) : (detailInfo.isSupportRsa156() ? AppState.signedFileUrl : AppState.fileUrl)).append(attachment.getAddress()).toString());
                                downloadFile.setFileName(fileName);
                                downloadFile.setFilePath(filePath);
                                if (!detailInfo.isSupportRsa156()) {
                                    downloadFile.setTemporaryPath(temporaryPath);
                                }
                                downloadFile.setFileNameService(attachment.getFileName());
                                if (!downloadFile.isNoNeeDownload()) {
                                    downloadFile.setFileSize(attachment.getAttachmentSize());
                                    long fileSize = bean.getFileSize();
                                    bean.setFileSize(attachment.getAttachmentSize() + fileSize);
                                }
                                urlBeans.add(downloadFile);
                                fileNames.add(fileName);
                            } else {
                                SoftDownloadBean bean = diffBeans.get(record.getEcu());
                                if (bean == null) {
                                    bean = new SoftDownloadBean();
                                    bean.setEcu(record.getEcu());
                                    bean.setWholePackage(false);
                                    bean.setIsinitialPacket(false);
                                    bean.setPath(ConnectivityUtils.getFlashPath(this.context, "") + record.getEcu());
                                    diffBeans.put(record.getEcu(), bean);
                                }
                                Map<String, SoftDownloadBean> diffSoftDownloadBean = bean.getDiffSoftDownloadBean();
                                SoftDownloadBean diffBean = diffSoftDownloadBean.get(record.getCode());
                                if (diffBean == null) {
                                    diffBean = new SoftDownloadBean();
                                    diffBean.setEcu(record.getEcu());
                                    diffSoftDownloadBean.put(record.getCode(), diffBean);
                                }
                                List<SoftDownloadBean.DownloadFile> urlBeans = diffBean.getUrlBeans();
                                SoftDownloadBean.DownloadFile downloadFile = diffBean.new DownloadFile();
                                String code = attachment.getCode();
                                if (TextUtils.isEmpty(code)) continue;
                                if (detailInfo.isSupportRsa156() && !"Zip_Sw".equalsIgnoreCase(code) && !"Zip_Sig".equalsIgnoreCase(code)) {
                                    downloadFile.setNoNeeDownload(true);
                                }
                                String fileType = code.toUpperCase();
                                downloadFile.setFileType(fileType);
                                String filePath = ConnectivityUtils.getFlashPath(this.context, "") + record.getEcu() + "/" + record.getIndex();
                                String temporaryPath = ConnectivityUtils.getTempPath("") + record.getEcu();
                                String fileName = StringFormatter.concat(fileType, "_").append(attachment.getFileName()).toString();
                                downloadFile.setUrl(new StringBuilder().append(AppState.isTestEnv ? (detailInfo.isSupportRsa156() ? AppState.testSignedFileUrl : AppState.testFileUrl) : (detailInfo.isSupportRsa156() ? AppState.signedFileUrl : AppState.fileUrl)).append(attachment.getAddress()).toString());
                                downloadFile.setFileName(fileName);
                                downloadFile.setFilePath(filePath);
                                if (!detailInfo.isSupportRsa156()) {
                                    downloadFile.setTemporaryPath(temporaryPath);
                                }
                                downloadFile.setFileNameService(attachment.getFileName());
                                if (!downloadFile.isNoNeeDownload()) {
                                    downloadFile.setFileSize(attachment.getAttachmentSize());
                                    long fileSize = bean.getFileSize();
                                    bean.setFileSize(attachment.getAttachmentSize() + fileSize);
                                }
                                urlBeans.add(downloadFile);
                                fileNames.add(fileName);
                            }
                            this.ecuFileNames.put(record.getEcu(), fileNames);
                        }
                        this.pendingTaskCount = this.pendingTaskCount + wholeBeans.size();
                        this.pendingTaskCount = this.pendingTaskCount + diffBeans.size();
                        SoftDownloadBeanList beanList = new SoftDownloadBeanList();
                        ArrayList<SoftDownloadBean> beans = new ArrayList<>();
                        for (Map.Entry<String, SoftDownloadBean> entry : wholeBeans.entrySet()) {
                            beans.add(entry.getValue());
                            DownloadTaskManager.getInstance(this.context).addTask(entry.getValue(), new DownloadCallback() {

                                @Override
                                public final void onTaskFinished(SoftDownloadBean bean, boolean success) {
                                    if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(success ? 3 : 13);
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setCherySoftDownloadBean(bean);
                                        if (!success) {
                                            EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setRemarksDownloadFailed(bean.getRemarks());
                                        }
                                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                                    }
                                    EcuUpgradeDialog2.this.onTaskDownloadFinished(bean, EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()));
                                }

                                @Override
                                public final void onTaskProgress(SoftDownloadBean bean, int percent) {
                                    if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(2);
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setUpdatePercent(percent);
                                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onTaskStart(SoftDownloadBean bean) {
                                    if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(2);
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setCherySoftDownloadBean(bean);
                                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onCancel() {
                                }
                            });
                        }
                        for (Map.Entry<String, SoftDownloadBean> entry : diffBeans.entrySet()) {
                            beans.add(entry.getValue());
                            DownloadTaskManager.getInstance(this.context).addTask(entry.getValue(), new DownloadCallback() {

                                @Override
                                public final void onTaskFinished(SoftDownloadBean bean, boolean success) {
                                    if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(success ? 3 : 13);
                                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                                    }
                                    EcuUpgradeDialog2.this.onTaskDownloadFinished(bean, EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()));
                                }

                                @Override
                                public final void onTaskProgress(SoftDownloadBean bean, int percent) {
                                    if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(2);
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setUpdatePercent(percent);
                                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onTaskStart(SoftDownloadBean bean) {
                                    if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(2);
                                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onCancel() {
                                }
                            });
                        }
                        beanList.setCherySoftDownloadBeanList(beans);
                        ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setOntherInfo(beanList);
                    } else {
                        ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.context.getResources().getString(R.string.chery_report_process_failed) + detailInfo.getMessage());
                        for (int i = 0; i < this.ecuAdapter.items.size(); ++i) {
                            this.ecuAdapter.items.get(i).setRemarksDownloadFailed(detailInfo.getMessage());
                        }
                        NToast.shortToast(this.context, detailInfo.getMessage());
                    }
                } else if (baseModel != null && "2".equals(detailInfo.getCode())) {
                    ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.context.getResources().getString(R.string.chery_report_process_failed) + detailInfo.getMessage());
                    for (int i = 0; i < this.ecuAdapter.items.size(); ++i) {
                        this.ecuAdapter.items.get(i).setRemarksDownloadFailed(detailInfo.getMessage());
                    }
                    NToast.shortToast(this.context, detailInfo.getMessage());
                } else {
                    ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.context.getResources().getString(R.string.chery_report_process_failed) + this.context.getResources().getString(R.string.chery_vds_server_error));
                    NToast.shortToast(this.context, R.string.chery_vds_download_failed_net);
                }
                if (this.flowState == 1) {
                    if (DownloadTaskManager.getInstance(this.context).isEmpty()) {
                        this.pendingTaskCount = 0;
                        this.onTaskDownloadFinished(null, null);
                        break;
                    }
                    DownloadTaskManager.getInstance(this.context).startAll();
                }
                break;
            }
            case 103: {
                AttachmentDetail attachmentDetail = (AttachmentDetail) baseModel;
                if (attachmentDetail != null && "1".equals(attachmentDetail.getCode())) {
                    ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.context.getResources().getString(R.string.chery_report_process_success));
                    List<AttachmentInfo> detail = attachmentDetail.getDetail();
                    if (detail != null && detail.size() > 0) {
                        HashMap<String, SoftDownloadBean> beanMap = new HashMap<>();
                        for (int i = 0; i < detail.size(); ++i) {
                            AttachmentInfo attachmentInfo = detail.get(i);
                            SoftDownloadBean bean = beanMap.get(attachmentInfo.getEcu());
                            if (bean == null) {
                                bean = new SoftDownloadBean();
                                bean.setEcu(attachmentInfo.getEcu());
                                bean.setWholePackage(true);
                                bean.setIsinitialPacket(true);
                                bean.setPath(ConnectivityUtils.getFlashPath(this.context, "") + attachmentInfo.getEcu());
                                beanMap.put(attachmentInfo.getEcu(), bean);
                            }
                            bean.setFileSize(attachmentInfo.getAttachmentSize());
                            List fileNames = (List) this.ecuFileNames.get(attachmentInfo.getEcu());
                            if (fileNames == null) {
                                fileNames = new ArrayList();
                            }
                            List<SoftDownloadBean.DownloadFile> urlBeans = bean.getUrlBeans();
                            if (urlBeans == null) {
                                urlBeans = new ArrayList<>();
                                bean.setUrlBeans(urlBeans);
                            }
                            String filePath = ConnectivityUtils.getFlashPath(this.context, "") + attachmentInfo.getEcu() + "/1";
                            String temporaryPath = ConnectivityUtils.getTempPath("") + attachmentInfo.getEcu();
                            List fileInfos = (List) this.ecuFileInfoMap.get(attachmentInfo.getEcu());
                            if (fileInfos != null && fileInfos.size() > 0) {
                                for (int j = 0; j < fileInfos.size(); ++j) {
                                    SoftDownloadBean.DownloadFile downloadFile = bean.new DownloadFile();
                                    String url = new StringBuilder().append(AppState.isTestEnv ? AppState.testSignedFileUrl : AppState.signedFileUrl).append(attachmentInfo.getAddress()).append(((BasicECUFlashShowBean.ECUFlshFileInfo) fileInfos.get(j)).fileName).toString();
                                    downloadFile.setFilePath(filePath);
                                    downloadFile.setTemporaryPath(temporaryPath);
                                    downloadFile.setFileName(((BasicECUFlashShowBean.ECUFlshFileInfo) fileInfos.get(j)).fileName);
                                    downloadFile.setUrl(url);
                                    urlBeans.add(downloadFile);
                                    fileNames.add(((BasicECUFlashShowBean.ECUFlshFileInfo) fileInfos.get(j)).fileName);
                                }
                            }
                            this.ecuFileNames.put(attachmentInfo.getEcu(), fileNames);
                        }
                        this.pendingTaskCount = this.pendingTaskCount + beanMap.size();
                        SoftDownloadBeanList beanList = new SoftDownloadBeanList();
                        ArrayList<SoftDownloadBean> beans = new ArrayList<>();
                        for (Map.Entry<String, SoftDownloadBean> entry : beanMap.entrySet()) {
                            beans.add(entry.getValue());
                            DownloadTaskManager.getInstance(this.context).addTask(entry.getValue(), new DownloadCallback() {

                                @Override
                                public final void onTaskFinished(SoftDownloadBean bean, boolean success) {
                                    if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(success ? 3 : 13);
                                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                                    }
                                    EcuUpgradeDialog2.this.onTaskDownloadFinished(bean, EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()));
                                }

                                @Override
                                public final void onTaskProgress(SoftDownloadBean bean, int percent) {
                                    if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(2);
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setUpdatePercent(percent);
                                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onTaskStart(SoftDownloadBean bean) {
                                    if (EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()) != null) {
                                        EcuUpgradeDialog2.this.ecuItemMap.get(bean.getEcu()).setState(2);
                                        EcuUpgradeDialog2.this.ecuAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public final void onCancel() {
                                }
                            });
                        }
                        beanList.setCherySoftDownloadBeanList(beans);
                        ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS").setOntherInfo(beanList);
                    }
                } else {
                    ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS").setRequestResult(this.context.getResources().getString(R.string.chery_report_process_failed));
                    NToast.shortToast(this.context, R.string.chery_vds_server_error);
                }
                if (this.flowState == 1) {
                    if (DownloadTaskManager.getInstance(this.context).isEmpty()) {
                        NToast.shortToast(this.context, R.string.chery_vds_server_error);
                        this.pendingTaskCount = 0;
                        this.onTaskDownloadFinished(null, null);
                        break;
                    }
                    DownloadTaskManager.getInstance(this.context).startAll();
                }
                break;
            }
            case 104: {
                LoadingDialog.dismissLoading(this.context);
                SoftwareHistory softwareHistory = (SoftwareHistory) baseModel;
                List<SoftwareVersion> historySoftVersions;
                HistoryVersionDialog historyDialog;
                if (softwareHistory != null && (historySoftVersions = softwareHistory.getHistorySoftVersions()) != null && historySoftVersions.size() > 0) {
                    historyDialog = null;
                    for (int i = 0; i < historySoftVersions.size(); ++i) {
                        String taskCode = historySoftVersions.get(i).getTaskCode();
                        if (!TextUtils.isEmpty(taskCode) && (taskCode.contains("\u5237\u56de\u8001\u7248\u672c") || taskCode.contains("Brush back to the old version"))) {
                            if (historyDialog == null) {
                                historyDialog = new HistoryVersionDialog(this.context) {

                                    @Override
                                    public final void cancelTask() {
                                        EcuUpgradeDialog2.this.startQuery();
                                    }

                                    @Override
                                    public final void confirmSelection() {
                                    }
                                };
                            }
                            SoftwareVersion softwareVersion = historySoftVersions.get(i);
                            View view = LayoutInflater.from(historyDialog.context).inflate(R.layout.dialog_chery_history_version_item, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                            ((LinearLayout) historyDialog.contentView.findViewById(R.id.chery_history_version_content)).addView(view, params);
                            ((TextView) view.findViewById(R.id.tv_ecu_name)).setText(softwareVersion.getEcu());
                            ((TextView) view.findViewById(R.id.tv_ecu_app_ver)).setText(softwareVersion.getAppSoftWareVer());
                            ((TextView) view.findViewById(R.id.tv_ecu_cal_ver)).setText(softwareVersion.getCalSoftWareVer());
                            ((TextView) view.findViewById(R.id.tv_update_time)).setText(softwareVersion.getUpdateTime());
                        }
                    }
                } else {
                    historyDialog = null;
                }
                if (historyDialog == null) {
                    this.startQuery();
                    return;
                }
                historyDialog.setTitle(R.string.chery_vds_before_flash_tips_dialog_titile);
                historyDialog.setCancelable(false);
                historyDialog.setPositiveButton(R.string.btn_confirm, true, new StopClickListener(historyDialog));
                historyDialog.setNegativeButton(R.string.btn_canlce, true, new BackClickListener(historyDialog));
                historyDialog.show();
                return;
            }
            default: {
                return;
            }
        }
        this.flowState = 1;
    }

    @Override
    public final void onError(int code) {
    }

    public final void saveFlashReport() {
        Context context = this.context;
        LoadingDialog.showLoadingInternal(context, context.getString(R.string.save_pdf_report), true);
        CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
        String testTime = "";
        String carSeries;
        if (carInfo == null) {
            carSeries = "";
        } else {
            carSeries = DiagnoseFlowManager.getInstance().getCurrentReport().getCar_series();
        }
        if (!TextUtils.isEmpty(ReportUtils.flashReportsInfo.getReportTestTime())) {
            testTime = ReportUtils.flashReportsInfo.getReportTestTime().replace("-", "").replace(":", "").replace(" ", "").replace("\uff1a", "");
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StorageUtils.getReportPath());
        builder.append("/");
        android.os.InstallerSourceResolver.appendResourceString(this.context, R.string.chery_flash_report_flash, builder, "_");
        String filePath = this.reportFilePath = builder.append(ReportUtils.flashReportsInfo.getReportVin()).append("_").append(carSeries).append("_").append(ReportUtils.flashReportsInfo.getReportDeviceSerialNo()).append("_").append(testTime).append(".pdf").toString();
        ReportUtils.flashReportsInfo.setReportFilePath(filePath);
        ReportInfo fileNameInfo = ReportUtils.flashReportsInfo;
        StringBuilder fileNameBuilder = new StringBuilder();
        android.os.InstallerSourceResolver.appendResourceString(this.context, R.string.chery_flash_report_flash, fileNameBuilder, "_");
        fileNameInfo.setReportFileName(fileNameBuilder.append(ReportUtils.flashReportsInfo.getReportVin()).append("_").append(carSeries).append("_").append(ReportUtils.flashReportsInfo.getReportDeviceSerialNo()).append("_").append(testTime).append(".pdf").toString());
        ReportInfo numberInfo = ReportUtils.flashReportsInfo;
        StringBuilder numberBuilder = new StringBuilder();
        android.os.InstallerSourceResolver.appendResourceString(this.context, R.string.chery_flash_report_flash, numberBuilder, "_");
        numberInfo.setReportNumber(numberBuilder.append(ReportUtils.flashReportsInfo.getReportVin()).append("_").append(ReportUtils.flashReportsInfo.getReportTestTime()).toString());
        ReportUtils.flashReportsInfo.setReportVehicleType(carSeries);
        EcuTaskList ecuListInfo = new EcuTaskList();
        ecuListInfo.setCheryEcuList(this.ecuAdapter.items);
        ProcessBean cheryFlashProcessBean;
        Resources resources;
        int titleId;
        if (this.isReplacementTask) {
            ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REPLACEMENT_RESULT").setOntherInfo(ecuListInfo);
            cheryFlashProcessBean = ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REPLACEMENT_RESULT");
            resources = this.context.getResources();
            titleId = R.string.chery_report_process_replacement_result;
        } else {
            ReportUtils.flashReportsInfo.getCheryFlashProcessBean("UPGRADE_RESULT").setOntherInfo(ecuListInfo);
            cheryFlashProcessBean = ReportUtils.flashReportsInfo.getCheryFlashProcessBean("UPGRADE_RESULT");
            resources = this.context.getResources();
            titleId = R.string.chery_report_process_upgrade_result;
        }
        cheryFlashProcessBean.setProcessTitle(resources.getString(titleId));
        ReportUtils.createReportPdf(this.context, "chery_flash_pdf", ReportUtils.flashReportsInfo);
    }

    public final void setEcuList(List<EcuUpgradeTask> items, boolean showHistory) {
        EcuUpgradeAdapter adapter = this.ecuAdapter;
        adapter.items = items;
        adapter.showHistory = showHistory;
        adapter.notifyDataSetChanged();
    }

    public final void sendFlashData() {
        if (this.pendingTaskCount == 0) {
            this.ecuAdapter.mode = 11;
            String data = null;
            HashMap<Integer, String> pathMap = new HashMap<>();
            for (int i = 0; i < this.ecuAdapter.items.size(); ++i) {
                EcuUpgradeTask item = this.ecuAdapter.items.get(i);
                if (item.getState() == 8 && item.isChecked()) {
                    String flashPath = item.getFlashPath();
                    SoftDownloadBean cherySoftDownloadBean = item.getCherySoftDownloadBean();
                    if (cherySoftDownloadBean != null && cherySoftDownloadBean.isWholePackage()) {
                        File file = new File(android.os.StringConcatHelper.concat(flashPath, "/1"));
                        if (file.exists()) {
                            String[] fileNames = file.list();
                            List<SoftDownloadBean.DownloadFile> urlBeans = cherySoftDownloadBean.getUrlBeans();
                            if (fileNames != null && fileNames.length > 0 && urlBeans != null && urlBeans.size() > 0) {
                                for (int j = 0; j < fileNames.length; ++j) {
                                    for (SoftDownloadBean.DownloadFile downloadFile : urlBeans) {
                                        File existingFile = new File(file.getAbsolutePath() + "/" + fileNames[j]);
                                        // drop downloaded packages and the decrypted archive, restore server names of files that were not downloaded
                                        if (fileNames[j].equals(downloadFile.getFileName()) && !downloadFile.isNoNeeDownload() || fileNames[j].endsWith("decryptZip.zip")) {
                                            existingFile.delete();
                                            continue;
                                        }
                                        if (fileNames[j].equals(downloadFile.getFileNameService()) && downloadFile.isNoNeeDownload()) {
                                            boolean renameTo = existingFile.renameTo(new File(file.getAbsolutePath() + "/" + downloadFile.getFileName()));
                                            Logger2.getInstance(this.context).log(LOG_TAG, "dealWithFlashPath..renameTo=" + renameTo + "---" + existingFile.getName(), false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    pathMap.put(i, item.getFlashPath() + "\u0000");
                    item.setState(10);
                    data = (TextUtils.isEmpty(data) ? new StringBuilder() : android.os.StringBuilderHelper.newBuilder(data)).append(item.getFlashPath()).append("\u0000").toString();
                } else if (item.getState() == 1 && item.isChecked()) {
                    item.setState(13);
                }
            }
            if (!pathMap.isEmpty() && !TextUtils.isEmpty(data)) {
                Logger2.getInstance(this.context).log(LOG_TAG, "onTaskDownloadFinished..data=" + data, false);
                int length = data.getBytes().length;
                int bodyLength = pathMap.size() + length + 1;
                byte[] packet = new byte[bodyLength + 4];
                packet[0] = 0;
                packet[1] = (byte) (bodyLength >> 8 & 255);
                packet[2] = (byte) (bodyLength & 255);
                packet[3] = (byte) (pathMap.size() & 255);
                int offset = 4;
                for (Map.Entry<Integer, String> entry : pathMap.entrySet()) {
                    int index = entry.getKey();
                    byte[] bytes = entry.getValue().getBytes();
                    int entryLength = bytes.length + 1;
                    byte[] entryBytes = new byte[entryLength];
                    entryBytes[0] = (byte) (index & 255);
                    System.arraycopy(bytes, 0, entryBytes, 1, bytes.length);
                    System.arraycopy(entryBytes, 0, packet, offset, entryLength);
                    offset += entryLength;
                }
                this.needRetryDownload = false;
                this.diagSender.sendCommand("82", packet);
            } else {
                this.needRetryDownload = true;
                this.finishUpgrade();
            }
            this.ecuAdapter.notifyDataSetChanged();
        }
    }

    public final void updateEcuTasks(Map<String, Object> taskMap, ArrayList<BasicECUFlashShowBean.ECUFlashInfo> list) {
        this.isReplacementTask = false;
        this.hasRebrush = false;
        this.needRetryDownload = false;
        this.reportPending = false;
        this.skipButton.setText(R.string.chery_vds_upgrade_skip);
        this.stage = 0;
        this.selectedIndex = -1;
        this.operationButton.setEnabled(true);
        this.operationButton.setText(R.string.chery_vds_start_writing);
        this.ecuAdapter.mode = 0;
        this.selectAllBox.setChecked(false);
        this.selectAllBox.setEnabled(true);
        this.historyTitleLayout.setVisibility(8);
        if (this.ecuFileNames == null) {
            this.ecuFileNames = new HashMap();
        }
        this.ecuFileNames.clear();
        this.reportTime = "";
        this.clearEcuLists();
        ReportUtils.flashReportsInfo.removeCheryFlashProcessBean("REQUEST_SOFT_DOWNLOAD_ADDRESS");
        ReportUtils.flashReportsInfo.removeCheryFlashProcessBean("REQUEST_INITIAL_SOFT_DOWNLOAD_ADDRESS");
        ReportUtils.flashReportsInfo.removeCheryFlashProcessBean("UPLOAD_UPGRADE_RESULT");
        ReportUtils.flashReportsInfo.removeCheryFlashProcessBean("UPGRADE_RESULT");
        ReportUtils.flashReportsInfo.removeCheryFlashProcessBean("REPLACEMENT_RESULT");
        ArrayList<EcuUpgradeTask> ecuItems = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            Logger2.getInstance(this.context).log(LOG_TAG, android.os.StringBuilderHelper.newBuilder("updateTask..ECU=").append(list.get(i).getEcuName()).toString(), false);
            EcuUpgradeTask ecuUpgradeTask = this.ecuItemMap.get(list.get(i).getEcuName());
            if (ecuUpgradeTask == null) {
                ecuUpgradeTask = new EcuUpgradeTask();
                ecuUpgradeTask.setFlashPath(ConnectivityUtils.getFlashPath(this.context, "") + list.get(i).getEcuName());
                TextHolder ecuHolder;
                if (taskMap != null && taskMap.size() > 0) {
                    Object ecuTasks = taskMap.get(list.get(i).getEcuName());
                    String calVersion = "/";
                    if (ecuTasks != null) {
                        Map recordMap = (Map) ecuTasks;
                        ArrayList<UpgradeRecord> records = new ArrayList<>();
                        records.addAll(recordMap.values());
                        Collections.sort(records, new IndexComparator());
                        UpgradeRecord record = records.get(records.size() - 1);
                        ecuUpgradeTask.setCurrentAppVer(this.getAppVersion(list.get(i).getVersion()));
                        ecuUpgradeTask.setCurrentCalVer(this.getCalVersion(list.get(i).getVersion()));
                        ecuUpgradeTask.setEcu(list.get(i).getEcuName());
                        ecuUpgradeTask.setForceUpdate(record.getIsForceUpdate().equals("1"));
                        if (record.getIsForceUpdate().equals("1")) {
                            ecuUpgradeTask.setChecked(true);
                        }
                        ecuUpgradeTask.setTaskCode(record.getCode());
                        ecuUpgradeTask.setPartNumber(record.getPartNumber());
                        ecuUpgradeTask.setUpdateAppVer(TextUtils.isEmpty(record.getAppSoftWareVer()) ? "/" : record.getAppSoftWareVer());
                        if (!TextUtils.isEmpty(record.getCalSoftWareVer())) {
                            calVersion = record.getCalSoftWareVer();
                        }
                        ecuUpgradeTask.setUpdateCalVer(calVersion);
                        ecuUpgradeTask.setState(0);
                        ecuUpgradeTask.setUpgradeType(1);
                        this.ecuUpdateList.addAll(records);
                        for (UpgradeRecord upgradeRecord : records) {
                            this.taskCodeMap.put(upgradeRecord.getCode(), upgradeRecord);
                        }
                    } else if (list.get(i).getArrEcuFile() != null && list.get(i).getArrEcuFile().size() > 0 && !TextUtils.isEmpty(list.get(i).getArrEcuFile().get(0).fileContent)) {
                        Logger2.getInstance(this.context).log(LOG_TAG, android.os.StringBuilderHelper.newBuilder("wholetaskcode=").append(((BasicECUFlashShowBean.ECUFlshFileInfo) list.get(i).getArrEcuFile().get(0)).fileContent).toString(), false);
                        Object wholeTask = taskMap.get(list.get(i).getArrEcuFile().get(0).fileContent);
                        if (wholeTask == null && list.get(i).getArrEcuFile().get(0).fileContent.contains("\\/")) {
                            wholeTask = taskMap.get(list.get(i).getArrEcuFile().get(0).fileContent.replace("\\/", "/"));
                        }
                        if (wholeTask instanceof UpgradeRecord) {
                            ecuUpgradeTask.setCurrentAppVer(this.getAppVersion(list.get(i).getVersion()));
                            ecuUpgradeTask.setCurrentCalVer(this.getCalVersion(list.get(i).getVersion()));
                            ecuUpgradeTask.setEcu(list.get(i).getEcuName());
                            UpgradeRecord record = (UpgradeRecord) wholeTask;
                            ecuUpgradeTask.setForceUpdate(record.getIsForceUpdate().equals("1"));
                            if (record.getIsForceUpdate().equals("1")) {
                                ecuUpgradeTask.setChecked(true);
                            }
                            ecuUpgradeTask.setTaskCode(record.getCode());
                            ecuUpgradeTask.setPartNumber(record.getPartNumber());
                            ecuUpgradeTask.setUpdateAppVer(TextUtils.isEmpty(record.getAppSoftWareVer()) ? "/" : record.getAppSoftWareVer());
                            if (!TextUtils.isEmpty(record.getCalSoftWareVer())) {
                                calVersion = record.getCalSoftWareVer();
                            }
                            ecuUpgradeTask.setUpdateCalVer(calVersion);
                            ecuUpgradeTask.setState(0);
                            ecuUpgradeTask.setUpgradeType(1);
                            this.taskCodeMap.put(record.getCode(), record);
                            this.ecuUpdateList.add(record);
                        } else {
                            ecuUpgradeTask.setCurrentAppVer(this.getAppVersion(list.get(i).getVersion()));
                            ecuUpgradeTask.setCurrentCalVer(this.getCalVersion(list.get(i).getVersion()));
                            ecuUpgradeTask.setEcu(list.get(i).getEcuName());
                            ecuUpgradeTask.setUpdateAppVer(calVersion);
                            ecuUpgradeTask.setUpdateCalVer(calVersion);
                        }
                    } else {
                        ecuUpgradeTask.setCurrentAppVer(this.getAppVersion(list.get(i).getVersion()));
                        ecuUpgradeTask.setCurrentCalVer(this.getCalVersion(list.get(i).getVersion()));
                        ecuUpgradeTask.setEcu(list.get(i).getEcuName());
                        ecuUpgradeTask.setEcu(list.get(i).getEcuName());
                        ecuUpgradeTask.setForceUpdate(list.get(i).isbChilck());
                        if (list.get(i).isbChilck()) {
                            ecuUpgradeTask.setChecked(true);
                        }
                        ecuUpgradeTask.setUpdateAppVer(this.getAppVersion(list.get(i).getArrEcuFile().get(0).fileVersion));
                        ecuUpgradeTask.setUpdateCalVer(this.getCalVersion(list.get(i).getArrEcuFile().get(0).fileVersion));
                        ecuUpgradeTask.setState(0);
                        ecuUpgradeTask.setPartNumber(ConnectivityUtils.getPartNumber((String) DropDataBridge.getInstance().target, list.get(i).getEcuName()));
                        ecuHolder = new TextHolder();
                        ecuHolder.value = ecuUpgradeTask.getEcu();
                        ecuUpgradeTask.setUpgradeType(0);
                        this.ecuDownloadTasks.add(ecuHolder);
                        this.ecuFileInfoMap.put(list.get(i).getEcuName(), list.get(i).getArrEcuFile());
                    }
                } else {
                    ecuUpgradeTask.setCurrentAppVer(this.getAppVersion(list.get(i).getVersion()));
                    ecuUpgradeTask.setCurrentCalVer(this.getCalVersion(list.get(i).getVersion()));
                    ecuUpgradeTask.setEcu(list.get(i).getEcuName());
                    ecuUpgradeTask.setForceUpdate(list.get(i).isbChilck());
                    if (list.get(i).isbChilck()) {
                        ecuUpgradeTask.setChecked(true);
                    }
                    ecuUpgradeTask.setUpdateAppVer(this.getAppVersion(list.get(i).getArrEcuFile().get(0).fileVersion));
                    ecuUpgradeTask.setUpdateCalVer(this.getCalVersion(list.get(i).getArrEcuFile().get(0).fileVersion));
                    ecuUpgradeTask.setState(0);
                    ecuUpgradeTask.setPartNumber(ConnectivityUtils.getPartNumber((String) DropDataBridge.getInstance().target, list.get(i).getEcuName()));
                    ecuUpgradeTask.setUpgradeType(0);
                    ecuHolder = new TextHolder();
                    ecuHolder.value = ecuUpgradeTask.getEcu();
                    this.ecuDownloadTasks.add(ecuHolder);
                    this.ecuFileInfoMap.put(list.get(i).getEcuName(), list.get(i).getArrEcuFile());
                }
                this.ecuItemMap.put(ecuUpgradeTask.getEcu(), ecuUpgradeTask);
            } else {
                if (ecuUpgradeTask.getState() != 0 && ecuUpgradeTask.getState() != 13 && ecuUpgradeTask.getState() != 1) {
                    ecuUpgradeTask.setState(3);
                } else {
                    ecuUpgradeTask.setState(0);
                }
                ecuUpgradeTask.setChecked(ecuUpgradeTask.isForceUpdate());
            }
            ecuItems.add(ecuUpgradeTask);
        }
        this.setEcuList(ecuItems, false);
        EcuTaskList ecuListInfo = new EcuTaskList();
        ecuListInfo.setCheryEcuList(ecuItems);
        ReportUtils.flashReportsInfo.getCheryFlashProcessBean("REQUEST_UPGRADE_TASK").setOntherInfo(ecuListInfo);
    }

    public final String getAppVersion(String version) {
        Logger2.getInstance(this.context).log(LOG_TAG, "getAppSoftVersion..version=" + version, false);
        if (!TextUtils.isEmpty(version) && (!version.contains("&") || version.indexOf("&") != 0)) {
            return version.contains("&") ? version.substring(0, version.indexOf("&")) : version;
        }
        return "/";
    }

    public final String getCalVersion(String version) {
        if (!TextUtils.isEmpty(version) && version.contains("&")) {
            return version.substring(version.indexOf("&") + 1);
        }
        return "/";
    }

    @Override
    public final void onStatusChanged(int status) {
        if (status != 5 && status != 6) {
            if (status == 104) {
                LoadingDialog.dismissLoading(this.context);
                this.stage = 1;
                this.flowState = 0;
                this.operationButton.setEnabled(false);
                this.selectAllBox.setEnabled(false);
                if (this.ecuAdapter.getCount() > 0) {
                    this.needRetryDownload = false;
                    this.pendingTaskCount = 0;
                    DownloadTaskManager.getInstance(this.context).clearTasks();
                    this.queryDownloadAddress();
                }
            }
        } else {
            if (this.flowState == 1) {
                NToast.shortToast(this.context, R.string.chery_vds_net_error_download);
                Logger2.getInstance(this.context).log(LOG_TAG, "\u7f51\u7edc\u5f02\u5e38\uff0c\u65e0\u6cd5\u4e0b\u8f7d", false);
                this.pendingTaskCount = 0;
                this.onTaskDownloadFinished(null, null);
            }
            this.flowState = 1;
        }
    }

    public final void startQuery() {
        this.stage = 1;
        this.flowState = 0;
        this.operationButton.setEnabled(false);
        this.selectAllBox.setEnabled(false);
        if (this.ecuAdapter.getCount() > 0) {
            this.needRetryDownload = false;
            this.pendingTaskCount = 0;
            DownloadTaskManager.getInstance(this.context).clearTasks();
            this.queryDownloadAddress();
        }
    }

    public final void registerReportReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvenix.report.action_result");
        intentFilter.addAction("com.renvenix.cloudreport.action.result");
        intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
        new Intent().setAction("com.renvenix.report.action_result");
        ContextCompat.registerReceiver(this.context, this.reportReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.registerReportReceiver();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.operationButton.setEnabled(true);
        Logger2.getInstance(this.context).log(LOG_TAG, "onStop", false);
        this.context.unregisterReceiver(this.reportReceiver);
        this.downloadExecutor.shutdownNow();
    }

    public final void clearEcuLists() {
        this.ecuUpdateList.clear();
        this.ecuDownloadTasks.clear();
        this.ecuFileInfoMap.clear();
        this.taskCodeMap.clear();
        this.ecuItemMap.clear();
    }

    private static class IndexComparator
    implements Comparator<UpgradeRecord> {
        private IndexComparator() {
        }

        @Override
        public int compare(UpgradeRecord upgradeRecord, UpgradeRecord upgradeRecord2) {
            return Integer.parseInt(upgradeRecord.getIndex()) - Integer.parseInt(upgradeRecord2.getIndex());
        }
    }

    public final class SignatureCheckTask
    implements Runnable {
        public SoftDownloadBean downloadBean;
        public EcuUpgradeTask ecuItem;

        public SignatureCheckTask(SoftDownloadBean softDownloadBean, EcuUpgradeTask ecuUpgradeTask) {
            this.downloadBean = softDownloadBean;
            this.ecuItem = ecuUpgradeTask;
        }

        @Override
        public final void run() {
            Logger2.getInstance(EcuUpgradeDialog2.this.context).log("HZS", android.os.StringBuilderHelper.newBuilder("CheckThread ecu=").append(this.ecuItem.getEcu()).toString(), false);
            List<SoftDownloadBean.DownloadFile> urlBeans = this.downloadBean.getUrlBeans();
            if (urlBeans != null && urlBeans.size() > 0) {
                String zipDir = "";
                String signature = "";
                String pubKey = "";
                String zipPath = "";
                for (int i = 0; i < urlBeans.size(); ++i) {
                    if (!urlBeans.get(i).getFileName().endsWith(".rsa") && !urlBeans.get(i).getFileName().endsWith(".RSA")) {
                        if (urlBeans.get(i).getFileName().endsWith(".zip") || urlBeans.get(i).getFileName().endsWith(".ZIP")) {
                            zipDir = urlBeans.get(i).getFilePath();
                            zipPath = urlBeans.get(i).getFilePath() + "/" + urlBeans.get(i).getFileName();
                        }
                    } else {
                        String rsaContent = FileUtils2.readText(urlBeans.get(i).getFilePath() + "/" + urlBeans.get(i).getFileName());
                        if (!TextUtils.isEmpty(rsaContent)) {
                            try {
                                JSONObject object = new JSONObject(rsaContent);
                                signature = object.getString("signature");
                                if (object.has("pubKey")) {
                                    pubKey = object.getString("pubKey");
                                }
                            }
                            catch (JSONException jSONException) {
                                jSONException.printStackTrace();
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(zipPath) && !TextUtils.isEmpty(signature)) {
                    String publicKey = PreferenceStore.getInstance(EcuUpgradeDialog2.this.context).getString("report_secret_public_key");
                    try {
                        if (TextUtils.isEmpty(publicKey)) {
                            publicKey = Base64.toBase64String(CyberSDK.getInstance().generateKeypair("reportUserId", "reportPin", KeyAlgorithm.SC_RSA_4096));
                            PreferenceStore.getInstance(EcuUpgradeDialog2.this.context).putString("report_secret_public_key", publicKey);
                        }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                        Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, android.os.StringBuilderHelper.newBuilder("ZipThread \u4ea7\u751f\u79d8\u94a5\u5bf9\u5f02\u5e38=").append(exception.getMessage()).toString(), false);
                    }
                    boolean verified = false;
                    if (TextUtils.isEmpty(publicKey)) {
                        Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "ZipThread \u4ea7\u751f\u79d8\u94a5\u5bf9\u5f02\u5e38", false);
                    } else {
                        String params = ConnectivityUtils.buildJson("code", this.ecuItem.getTaskCode(), "pubKey", publicKey);
                        KeyResponse keyResponse = new ReportApiClient(EcuUpgradeDialog2.this.context).doPostRequest(AppState.isTestEnv ? AppState.testKeyUrl : AppState.keyUrl, params, KeyResponse.class, true, "", true);
                        if (keyResponse != null && "1".equals(keyResponse.getCode()) && !TextUtils.isEmpty(keyResponse.getKeyValue())) {
                            String zipKey = "";
                            synchronized (EcuUpgradeDialog2.this) {
                                Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "CheckThread before priDecById", false);
                                try {
                                    zipKey = new String(CyberSDK.getInstance().priDecById("reportUserId", "reportPin", Base64.decode(keyResponse.getKeyValue())));
                                    Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "CheckThread after priDecById ", false);
                                }
                                catch (Exception exception) {
                                    exception.printStackTrace();
                                    Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "CheckThread after priDecById Exception=" + exception.getMessage(), false);
                                    try {
                                        byte[] encrypted = CyberSDK.getInstance().pubEncById("reportUserId", "123".getBytes());
                                        String decrypted = new String(CyberSDK.getInstance().priDecById("reportUserId", "reportPin", encrypted));
                                        Logger2.getInstance(EcuUpgradeDialog2.this.context).log("HZS", "priDecById test=" + decrypted, false);
                                    }
                                    catch (Exception retryException) {
                                        retryException.printStackTrace();
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(zipKey)) {
                                Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "CheckThread before decryptFile", false);
                                File decryptFile = new File(android.os.StringConcatHelper.concat(zipDir, "/decryptZip.zip"));
                                File sourceFile = new File(zipPath);
                                try {
                                    decryptFile.createNewFile();
                                    Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "ZipThread fileSrc=" + zipPath + "\ndecryptFile=" + decryptFile.getAbsolutePath(), false);
                                    if (CryptoUtil.decryptFile(sourceFile, decryptFile, zipKey.getBytes())) {
                                        sourceFile.delete();
                                        Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "ZipThread \u89e3\u5bc6\u538b\u7f29\u5305\u6210\u529f=" + signature, false);
                                        synchronized (EcuUpgradeDialog2.this) {
                                            if (!TextUtils.isEmpty(pubKey)) {
                                                String signatureHex = signature.replaceAll(" ", "").replaceAll("\uff0c", "").replaceAll("0x", "").replaceAll("0X", "").replaceAll(",", "");
                                                // Checked with the trusted signing certificate, not with the key the package brings along.
                                                java.security.cert.Certificate trusted = CyberSDK.getInstance().exportCertificate("ALL_Launch_RSAPSS_4096");
                                                verified = trusted != null && CyberSDK.getInstance().verifySignRSAPSS(trusted.getPublicKey().getEncoded(), Hex.decode(signatureHex), HashAlgorithm.SC_SHA512_RSA_PSS, decryptFile.getAbsolutePath());
                                            } else {
                                                int certificateCode;
                                                if (CyberSDK.getInstance().checkCertificateExist("ALL_Launch_RSAPSS_4096")) {
                                                    Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "checkCertificateExist=true", false);
                                                    certificateCode = CyberSDK.getInstance().getCertificateByUserID("ALL_Launch_RSAPSS_4096");
                                                    Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "getCertificateCode=" + certificateCode, false);
                                                } else {
                                                    Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "checkCertificateExist=false", false);
                                                    certificateCode = 0;
                                                }
                                                if (certificateCode == 0) {
                                                    try {
                                                        CyberSDK.getInstance().exportCertificate("ALL_Launch_RSAPSS_4096").getEncoded();
                                                    }
                                                    catch (Exception exception) {
                                                        Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "verifySignatureByCertificate failed=" + exception.getMessage(), false);
                                                    }
                                                }
                                                verified = false;
                                            }
                                        }
                                        Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "ZipThread RSA\u6821\u9a8c\u6587\u4ef6=" + verified, false);
                                        if (!verified) {
                                            Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "ZipThread publicKey=" + pubKey, false);
                                        }
                                    } else {
                                        Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "ZipThread \u89e3\u5bc6\u538b\u7f29\u5305\u5931\u8d25", false);
                                    }
                                }
                                catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        } else {
                            Logger2.getInstance(EcuUpgradeDialog2.this.context).log(LOG_TAG, "ZipThread \u83b7\u53d6\u538b\u7f29\u5305\u79d8\u94a5\u5931\u8d25", false);
                        }
                    }
                    Logger2.getInstance(EcuUpgradeDialog2.this.context).log("HZS", this.ecuItem.getEcu() + " isChecked=" + verified, false);
                    if (verified) {
                        this.ecuItem.setState(6);
                    } else {
                        this.ecuItem.setState(5);
                    }
                } else {
                    this.ecuItem.setState(5);
                }
            } else {
                this.ecuItem.setState(5);
            }
            Message message = EcuUpgradeDialog2.this.uiHandler.obtainMessage(4, this.ecuItem);
            EcuUpgradeDialog2.this.uiHandler.sendMessage(message);
        }
    }

    public final class ZipProgressListener
    implements UnzipListener {
        public EcuUpgradeTask ecuItem;

        public ZipProgressListener(EcuUpgradeTask ecuUpgradeTask) {
            this.ecuItem = ecuUpgradeTask;
        }

        @Override
        public final void onProgress(int current, int total) {
            EcuUpgradeTask item = this.ecuItem;
            if (item != null) {
                int percent = current * 100 / total;
                if (percent % 3 == 0) {
                    item.setUpdatePercent(percent);
                    Message message = EcuUpgradeDialog2.this.uiHandler.obtainMessage(7, 0, 0);
                    EcuUpgradeDialog2.this.uiHandler.sendMessage(message);
                }
            }
        }

        @Override
        public final void onError(int code, Throwable throwable) {
        }

        @Override
        public final void onFinish() {
        }

        @Override
        public final void start() {
            this.ecuItem.setUpdatePercent(0);
        }
    }

    public final class ZipDecryptTask
    implements Runnable {
        public String zipPath;
        public EcuUpgradeTask ecuItem;

        public ZipDecryptTask(String zipPath, EcuUpgradeTask ecuUpgradeTask) {
            this.zipPath = zipPath;
            this.ecuItem = ecuUpgradeTask;
        }

        @Override
        public final void run() {
            String result = FileUtils2.unzip(android.os.ResourceHelper.appendTwoAndBuild(new StringBuilder(), this.zipPath, "/decryptZip.zip"), android.os.ResourceHelper.appendTwoAndBuild(new StringBuilder(), this.zipPath, "/"), false, new ZipProgressListener(this.ecuItem));
            Logger2.getInstance(EcuUpgradeDialog2.this.context).log("HZS", android.os.TextHelper.concatThreeBuilder("ZipThread message=", result, ",ZipThread filePath=").append(this.zipPath).toString(), false);
            Message message;
            if ("success".equalsIgnoreCase(result)) {
                this.ecuItem.setUpdatePercent(100);
                this.ecuItem.setState(8);
                message = EcuUpgradeDialog2.this.uiHandler.obtainMessage(7, 1, 0);
            } else {
                this.ecuItem.setState(9);
                message = EcuUpgradeDialog2.this.uiHandler.obtainMessage(7, 1, 1);
            }
            EcuUpgradeDialog2.this.uiHandler.sendMessage(message);
        }
    }
}
