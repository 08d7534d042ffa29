/*
 * Lists the locally installed versions of a TPMS software package, newest first, shows the
 * selected version's ini text or hini web page, and routes the user to diagnosis, firmware update,
 * tool pairing or help. onActivityCreated reads version rows from SoftDatabase, builds the list
 * and bottom buttons, registers a broadcast receiver, and then either queries firmware data or
 * starts tool connection. Background request 10007 fills in each version's ini data, and onSuccess
 * asks the Handler to redraw. Diagnosis goes through DiagnoseFlowManager from a double tap, the
 * confirm button or a broadcast, with time guards against repeats. The pendingUpdate and
 * loginPending flags carry intent across the asynchronous firmware callbacks onSuccess(Object) and
 * onFailure.
 */
package app.tpms2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;
import com.renvenix.x431pro.activity.tpms.SytevexFirmwareUpdateActivity;
import com.renvenix.x431pro.activity.tpms.SytevexTipsActivity;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnosticCommunity.DiagnosticCommunityActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.LocationUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.model.software.SoftItem;
import app.model.software.LatestPublicSoftsResponse;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.ConfirmDialog;

import app.diagnose.BaseFragment;
import app.diagnose.ModelSelectFragment;

import app.request.FeatureFlags;

import app.util2.CoreUtils;
import app.diagnose.report.CarVersionAdapter;
import app.sytevex.SyteVexSoftManager;
import app.tpms4.TpmsTsapYearBean;
import app.tpms4.TpmsTsapVehicleDataBean;
import app.tpms4.SytevexBindingBean;
import app.tpms3.Eu10WifiController;
import app.tpms3.AutoConnectTask;
import app.tpms3.DeviceInfoTask;
import app.tpms3.ScanTask;
import app.tpms3.TpmsManager;
import app.diag.DiagnoseFlowManager;
import app.rentebex.SoftDatabase;
import app.manual.ManualHelper;
import app.speech.AiuiUtil;
import app.locale.LocaleUtils;
import app.web.CarParamsUtil;
import app.bean.CarVersion;
import diag.menu.DiagSpeechCmdResult;
import app.bridge.DiagnoseCallback;
import app.callback.SpeechCommandListener;
import app.http.RequestException;
import prefs.PreferenceStore;
import app.deviceinfo.DeviceInfoManager;
import files.FileUtils2;
import session.SessionManager;
import app.task.BackgroundTaskRunner;
import app.gps.GpsSettingsOpener;
import toast.ToastUtils;
import app.device2.LoginHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that receives list taps, diagnose callbacks and speech commands. The Handler is an
 * inner anonymous class, so it holds a reference to this fragment.
 */
@SuppressLint("HandlerLeak")
public class TpmsSoftInfoFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, DiagnoseCallback, SpeechCommandListener {

    /**
     * Filled from the fragment arguments in onAttach. renteBexId and serialNo together select the
     * database rows and the storage path of each version.
     */
    public String areaId, renteBexId, serialNo, carName;
    public StorageUtils pathHelper;
    public SoftDatabase softDatabase;
    public ListView listView;
    public TextView iniTextView, iniTitleView;
    public WebView iniWebView;
    public CarVersionAdapter adapter;
    /**
     * Newest-first versions shown in the list. It is null when the database has no rows for this
     * package, and it stays a single entry unless GDApplication.isMultiVersion is set.
     */
    public ArrayList<CarVersionInfo> carVersionList;
    public String softIniPath;
    /**
     * The last tapped version and the time of that tap, used by onItemClick to recognise a second
     * tap on the same row within 2 seconds.
     */
    public String lastClickedVersion = "";
    public long lastClickTime = 0;
    /**
     * Row chosen by the last accepted tap. loadIniForPosition highlights this row in the adapter.
     */
    public int selectedPosition = 0;
    public FragmentActivity hostActivity;
    /**
     * True when loadIniForPosition found a hini file, which shows the web view instead of the
     * plain ini layout.
     */
    public boolean hasIni = false;
    /**
     * Passed to DiagnoseFlowManager as "diagnose_flag". Either SYTEVEX_DIAG (the default) or a
     * value supplied in the arguments; "TPMSTSAP_DIAG" switches the confirm button to the
     * Bluetooth flow and hides most bottom buttons.
     */
    public String diagnoseType = "SYTEVEX_DIAG";
    /**
     * Passed as "diagnose_mode". onActivityCreated sets it to 6 for TPMSTSAP_DIAG and to 0
     * otherwise.
     */
    public int diagnoseMode = 0;
    /**
     * Static, so the 1.5 second guard in isRecentlyTriggered applies across every instance of this
     * fragment.
     */
    public static long lastActionTime = 0;
    public MessageDialog gpsDialog;
    /**
     * Set when diagnosis was requested but the tool serial was unknown. checkFirmwareUpdate
     * consumes it and starts diagnosis once no update is needed.
     */
    public boolean pendingUpdate = false;
    /**
     * Set only by startFirmwareFix. onFailure reads and clears it to decide whether to send the
     * user to login.
     */
    public boolean loginPending = false;

    /**
     * Not read by the code shown here.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * 确保是对应的sn
     */
    public String syteVexSerialNo;

    /**
     * Listens for the three actions registered in onActivityCreated. The first two re-read the
     * tool serial that was saved under "SyteVexSerialNo" before acting.
     */
    public BroadcastReceiver gunReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("GetSytevexSerialNo")) {
                syteVexSerialNo = PreferenceStore.getInstance(mContext).getString("SyteVexSerialNo");
                // After a serial is obtained, query the firmware data so the update check can run.
                firmwareManager.queryTpmsData();
            } else if (intent.getAction().equals("SwitchSytevexSerialNo")) {
                syteVexSerialNo = PreferenceStore.getInstance(mContext).getString("SyteVexSerialNo");
                // A switched tool goes straight to diagnosis, subject to the guards in
                // startDiagnose.
                startDiagnose();
            } else if (intent.getAction().equals("TsapBluetoothPaired")) {
                LoadingDialog.showLoading(mContext);

                // Reads device information from the paired tool after a 500 ms delay on the
                // controller's handler. SensorResultHandler receives the result.
                Eu10WifiController bleConnMgr = Eu10WifiController.getInstance(getActivity());
                SensorResultHandler resultHandler = new SensorResultHandler(TpmsSoftInfoFragment.this);
                bleConnMgr.handler.postDelayed(new DeviceInfoTask(bleConnMgr, resultHandler), 500L);
            }

        }
    };
    /**
     * diagnoseStarted and diagnoseStartTime form the 10 second guard in canStartDiagnose. They are
     * set wherever a diagnosis is launched and are never cleared here.
     */
    public boolean diagnoseStarted = false;
    private long diagnoseStartTime = 0;
    public SyteVexSoftManager firmwareManager;

    /**
     * Static entry that stores the package name, id, first (newest) version, area and locale
     * country in the running info. It then parses vehicle data JSON and replaces the current
     * fragment with a make-selection menu. Any parse failure shows a toast and leaves the screen
     * unchanged.
     */
    public static void openMenuFromJson(TpmsSoftInfoFragment aFragment, String jsonStr) {

        DiagnoseRunningInfo info = aFragment.commandSender.getRunningInfo();
        //发送中把一些存储的信息保存下来
        info.setCarSoftName(aFragment.carName);
        info.setSoftPackageid(aFragment.renteBexId);
        if (aFragment.carVersionList != null && !aFragment.carVersionList.isEmpty()) {
            info.setSoftVersion(aFragment.carVersionList.get(0).getVersion());
        }
        info.setAreaID(aFragment.areaId);
        info.setSoftLan(Locale.getDefault().getCountry());
        aFragment.commandSender.setRunningInfo(info);

        Eu10WifiController bleConnMgr = Eu10WifiController.instance;

        TpmsTsapVehicleDataBean vehicledata;
        try {
            vehicledata = new TpmsTsapVehicleDataBean();
            JSONObject json = new JSONObject(jsonStr);
            // optInt returns 0 when "DRN" is missing. A missing or empty "LSMK" array yields an
            // empty list rather than an error.
            int drn = json.optInt("DRN");
            JSONArray jy = json.optJSONArray("LSMK");
            JSONObject jtemp;

            ArrayList<TpmsTsapYearBean> list = new ArrayList<>();
            if (jy != null && jy.length() != 0) {
                // For {"DRN":1,"LSMK":[{"k1":"t1"},{"k2":"t2"}]}, the loop builds two beans, (k1,
                // t1) and (k2, t2). A non-object element makes jtemp null, and the exception is
                // caught below as a parse failure.
                for (int i = 0; i < jy.length(); i++) {
                    jtemp = jy.optJSONObject(i);
                    TpmsTsapYearBean beans = new TpmsTsapYearBean();

                    Iterator it = jtemp.keys();

                    // Each key overwrites the previous one, so an object with several keys leaves
                    // the bean holding only the last pair the iterator returns.
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        beans.setId(key);
                        String value = jtemp.getString(key);
                        beans.setTitle(value);
                    }
                    list.add(beans);
                }
            }

            vehicledata.setDRN(drn);
            vehicledata.setLSMK(list);

        } catch (Exception e) {
            e.printStackTrace();
            vehicledata = null;
        }


        if (vehicledata == null) {
            ToastUtils.showToast(aFragment.mContext, R.string.json_exception);
        } else {

            //将数据解析给对应的循环项
            ArrayList<BasicMenuBean> list = Eu10WifiController.updateMenu(vehicledata.getLSMK(), 1);

            Bundle bundle = new Bundle();
            bundle.putSerializable("MenuList", list);
            bundle.putString("MenuType", "-1");
            bundle.putInt("FirstItem", 0);
            bundle.putInt("FirstItemForDiag", 0);
            bundle.putString("MenuTitle", aFragment.mContext.getString(R.string.tsap_select_make_title));
            bundle.putString("MenuHelp", "");
            // Mode 0 on the shared controller instance is set before the menu fragment is shown.
            bleConnMgr.setMode(0);
            aFragment.deleteAndAddFragment(ModelSelectFragment.class.getName(), bundle);
        }
    }

    /**
     * Reads the package name, id, area and optional diagnose type from the arguments, falling back
     * to getBundle(). When the language is Chinese the name comes from "carname_zh". Without the
     * "diagnoseType" key, the default SYTEVEX_DIAG is kept.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            String CarNameKey = "carname";
            if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                CarNameKey = "carname_zh";
            }
            carName = bundle.getString(CarNameKey);
            renteBexId = bundle.getString("softpackageid");
            areaId = bundle.getString("areaId");
            if (bundle.containsKey("diagnoseType")) {
                diagnoseType = bundle.getString("diagnoseType");
            }
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tpm_softinfo, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the whole screen and starts the first checks. Library-cache preparation runs off the
     * main thread, and the version list comes from the database. Ini loading is then requested,
     * the broadcast receiver is registered, and the flow either queries firmware or connects the
     * tool, depending on diagnoseType and the saved serial.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = getActivity();
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        setTitle(R.string.fragment_title_selectcarver);
        // Message 275 disables bottom button 2 and 274 re-enables it, so the third button passed
        // to initBottomView (firmware fix) is unusable while the libraries' cache is cleared.
        BackgroundTaskRunner.getInstance().execute((new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(275);
                //通讯库环境准备
                DiagnoseFlowManager.clearLibsCache(hostActivity);
                handler.sendEmptyMessage(274);
            }
        }));

        pathHelper = new StorageUtils(hostActivity);
        softDatabase = SoftDatabase.getInstance(mContext);
        serialNo = PreferenceStore.getInstance(getActivity()).getString("serialNo");

        // The returned value is discarded.
        PreferenceStore.getInstance(mContext).getString("user_id");

        firmwareManager = new SyteVexSoftManager(mContext, this);

        // Only rows whose renteBexId is not empty become list entries.
        List<CarVersion> versionList = softDatabase.queryCarVersions(serialNo, renteBexId);
        setTitle(R.string.fragment_title_selectcarver);

        // Button order sets the indexes that rightBottomClickEvent handles: 0 manual, 1 test
        // models, 2 firmware fix, 3 switch tool, 4 confirm.
        initBottomView(new String[]{}, R.string.help_user_manual, R.string.test_car_model, R.string.mine_firmware_fix, R.string.tpms_switch_gun, R.string.btn_confirm);
        ArrayList<CarVersionInfo> carList = null;
        if (versionList != null && !versionList.isEmpty()) {
            carList = new ArrayList<>();
            ArrayList<CarVersionInfo> list = new ArrayList<>();
            for (CarVersion cInfo : versionList) {
                if (!StringUtils.isEmpty(cInfo.renteBexId)) {
                    CarVersionInfo info = new CarVersionInfo();
                    info.setVersion(cInfo.versionNo);
                    info.setLanguage(cInfo.languageList);
                    carList.add(info);
                }
            }

            // A single row is left as is. With two or more rows, only the newest is kept unless
            // multi-version mode is on.
            if (carList.size() > 1) {
                // Sorted in ascending version order, then reversed, so the list is newest first.
                // Example: "V1.10" comes before "V1.9".
                Collections.sort(carList, new VersionComparator());
                Collections.reverse(carList);

                if (!GDApplication.isMultiVersion) {
                    list.add(carList.get(0));
                } else {
                    list.addAll(carList);
                }

                carList = list;
            }
        }

        // Stays null when the database returned nothing. The adapter, the Handler and
        // doInBackground each check for this case.
        carVersionList = carList;

        listView = getActivity().findViewById(R.id.lv_carver);

        adapter = new CarVersionAdapter(getActivity(), carVersionList, carName, this);
        adapter.setRenteBexId(renteBexId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        iniWebView = getActivity().findViewById(R.id.wb_hini);
        // JavaScript is enabled because hini pages are loaded into this view as local file URLs.
        iniWebView.getSettings().setJavaScriptEnabled(true);
        iniTextView = getActivity().findViewById(R.id.tv_ini_text);
        iniTitleView = getActivity().findViewById(R.id.tv_ini_title);
        iniTextView.setMovementMethod(new ScrollingMovementMethod());

        if (carVersionList != null && !carVersionList.isEmpty()) {
            // Path of the newest version, which is also the row selected by default.
            softIniPath = pathHelper.getSoftVersionPath(serialNo, renteBexId, carVersionList.get(0).getVersion());
        }

        // selectedPosition is 0 here, so the first row's hini lookup decides which of the web view
        // or the text layout is visible.
        loadIniForPosition(selectedPosition);
        DiagnoseFlowManager.getInstance().checkDiagPermissions();

        // The generic TPMS package shows a function label instead of the package name and hides
        // the test-models button.
        if (AppUtils.isTpmsSeries(mContext) && "TPMS".equalsIgnoreCase(renteBexId)) {
            ((TextView) mContentView.findViewById(R.id.tv_carname)).setText(R.string.df_function);
            resetBottomRightVisibilityByText(getString(R.string.test_car_model), false);
        }

        if (AppUtils.isSimplifiedMode(mContext)) {
            resetBottomRightVisibilityByText(getString(R.string.help_user_manual), false);
            resetBottomRightVisibilityByText(getString(R.string.test_car_model), false);
            resetBottomRightVisibilityByText(getString(R.string.mine_firmware_fix), false);
        }

        if (diagnoseType.equals("TPMSTSAP_DIAG")) {
            resetBottomRightVisibilityByText(getString(R.string.help_user_manual), false);
            resetBottomRightVisibilityByText(getString(R.string.test_car_model), false);
            resetBottomRightVisibilityByText(getString(R.string.mine_firmware_fix), false);
            resetBottomRightVisibilityByText(getString(R.string.tpms_switch_gun), false);
        }

        // Action 10007 matches the case handled in doInBackground and onSuccess(int, Object),
        // which fill in and then redraw the ini data of every version.
        request(10007, false);
        handler.obtainMessage(1).sendToTarget();

        //广播接收者，获取序列号
        IntentFilter filter = new IntentFilter();
        filter.addAction("GetSytevexSerialNo");
        filter.addAction("SwitchSytevexSerialNo");
        filter.addAction("TsapBluetoothPaired");
        getActivity().registerReceiver(gunReceiver, filter);

        //诊断方式
        if (diagnoseType.equals("TPMSTSAP_DIAG")) {
            diagnoseMode = 6;
        } else {
            diagnoseMode = 0;
            syteVexSerialNo = PreferenceStore.getInstance(mContext).getString("SyteVexSerialNo");
            if (!StringUtils.isEmpty(syteVexSerialNo)) {
                firmwareManager.queryTpmsData();
            } else {
                pendingUpdate = true;
                startGunConnect();
            }
        }

    }


    /**
     * Handles the tips screen's answer: "cancel" leaves diagnosis with code 3, and "bind" opens
     * the binding fragment. Other results, or a missing intent, are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1102 is the request code used to open SytevexTipsActivity in onSuccess(Object).
        if (requestCode == 1102 && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("exit");
            if ("cancel".equals(result)) {
                if (commandSender != null) {
                    commandSender.exitDiagnose(3);
                }
            } else if ("bind".equals(result)) {
                replaceFragment(SyteVexBindFragment.class.getName());
            }
        }
    }


    /**
     * Clears the flag that onResume sets and removes the receiver registered in onActivityCreated.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        MainActivity.isSoftInfoShowing = false;
        getActivity().unregisterReceiver(gunReceiver);
    }

    /**
     * Handles taps on the version list. The first tap on a row selects it and loads its ini. A
     * second tap on the same version within 2000 ms launches diagnosis. While a launch is less
     * than 10 seconds old, every tap is ignored except for tracking.
     */
    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!canStartDiagnose()) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        selectedPosition = position;
        if (carVersionList != null && carVersionList.size() > 0) {
            adapter.setSelectedPosition(position);
            // Clears the static diagnose path before any launch or selection change.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            // Example: tap V1.00 at t=0, which records it. A second tap at t=1500 launches. A
            // second tap at t=2500 instead clears lastClickedVersion, so the next tap counts as a
            // first tap again.
            if (lastClickedVersion.equals(carVersionList.get(position).getVersion())) {
                long currentClickTime = System.currentTimeMillis();
                if (currentClickTime - lastClickTime < 2000L) {
                    diagnoseStarted = true;
                    diagnoseStartTime = currentClickTime;
                    DiagnoseFlowManager flowManager = DiagnoseFlowManager.getInstance();
                    Intent diagIntent = new Intent();
                    diagIntent.putExtra("diagnose_flag", diagnoseType);
                    diagIntent.putExtra("diagnose_mode", diagnoseMode);
                    flowManager.launchDiagnose(diagIntent);
                } else {
                    lastClickedVersion = "";
                    lastClickTime = currentClickTime;
                }
            } else {
                lastClickTime = System.currentTimeMillis();
                lastClickedVersion = carVersionList.get(position).getVersion();
                handler.obtainMessage(1).sendToTarget();
                loadIniForPosition(position);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    /**
     * Main-thread handler for list redraws (0 and 1), enabling and disabling bottom button 2 (274,
     * 275, 291), a delayed re-enable (273), and the GPS-or-firmware check (276).
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                case 1: {
                    // Uses the adapter's current selection rather than selectedPosition, and skips
                    // the redraw when that index is out of range or the list is null.
                    int curPosition = adapter.currentPosition;
                    if (carVersionList != null && curPosition >= 0
                            && carVersionList.size() > curPosition) {
                        adapter.setData(carVersionList);

                        // 车系软件包的各个版本文件，某一版本都有可能有ini文件用于说明本版本的特殊作用
                        String hIniFilePath = carVersionList.get(curPosition).getHiniName();
                        if (!TextUtils.isEmpty(hIniFilePath)) {

                            hIniFilePath = "file:///" + hIniFilePath;
                            JSHookAop.loadUrl(iniWebView, hIniFilePath);
                            iniWebView.loadUrl(hIniFilePath);

                        } else {
                            iniTitleView.setText(carVersionList.get(curPosition).getIniTitle());
                            iniTextView.setText(carVersionList.get(curPosition).getIniText());
                        }
                        softIniPath = pathHelper.getSoftVersionPath(serialNo, renteBexId,
                                carVersionList.get(curPosition).getVersion());

                    }
                    break;
                }
                case 274: {
                    resetBottomRightEnable(2, true);
                    break;
                }
                case 275: {
                    resetBottomRightEnable(2, false);
                    break;
                }
                case 273: {
                    // After 6 seconds, and only if button 2 is still disabled, a 291 message
                    // enables it from the timer thread through this handler.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!(getBottomRightView(2).isEnabled())) {
                                handler.sendEmptyMessage(291);
                            }
                        }
                    }, 6000);
                    break;
                }
                case 291: {
                    resetBottomRightEnable(2, true);
                    break;
                }
                case 276: {
                    // When GPS must be turned on, the dialog is shown instead of checking
                    // firmware. Otherwise the check may query the latest version.
                    if (LocationUtils.needOpenGps(mContext)) {
                        showGpsDialog();
                    } else {
                        checkFirmwareUpdate(false, true);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Back leaves diagnosis with code 0 and consumes the key, so the default back handling never
     * runs here.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commandSender.exitDiagnose(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-reads serialNo because it may have changed while another screen was in front. A failure
     * in refreshDiagnoseState is printed and does not stop the rest of onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.isSimplifiedMode(mContext)) {
            ((BaseActivity) getActivity()).showExitTipDialog();
        }

        SessionManager.getInstance().attachActivity(getActivity());
        listView.requestFocus();
        serialNo = PreferenceStore.getInstance(getActivity()).getString("serialNo");
        try {
            ((BaseActivity) getActivity()).refreshDiagnoseState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MainActivity.isSoftInfoShowing = true;
    }

    /**
     * Builds a guide key from the language, for example "tsgun_operate_guide_en_", and uses "cn"
     * for Chinese in China. If the network config has no value for that key, it falls back to the
     * bare "tsgun_operate_guide_" prefix before opening the manual.
     */
    public final void openDefaultGuide() {
        String guideFile = "tsgun_operate_guide_";
        String lang = LocaleUtils.getLanguage2();
        String country = LocaleUtils.getCountryCode();
        if (lang.equals("zh") && "CN".equalsIgnoreCase(country)) {
            lang = "cn";
        }
        guideFile += lang + "_";
        String value = NetworkUtils.getConfigValue(getActivity(), guideFile);
        if (TextUtils.isEmpty(value)) {
            guideFile = "tsgun_operate_guide_";
        }
        ManualHelper.openWithPreferredViewer(getActivity(), guideFile, getActivity().getString(R.string.help_user_manual));
    }

    public final class VersionComparator implements Comparator<CarVersionInfo> {

        @Override
        public int compare(CarVersionInfo lhs, CarVersionInfo rhs) {
            // Order of the version numbers, part by part ("V1.10" above "V1.9").
            return version.VersionComparator.compare(lhs.getVersion(), rhs.getVersion());
        }

    }

    /**
     * 删除某一软件版本相关的diag 标记该版本为未下载状态
     */
    @Override
    public final void deleteSoftVersion(final int index) {

        // Example: name "Demo" and version "V1.00" give "[Demo - V1.00]", which fills the format
        // placeholder of the dialog message.
        StringBuilder softNameBuilder = new StringBuilder();
        softNameBuilder.append("[").append(carName).append(" - ").append(carVersionList.get(index).getVersion()).append("]");
        String softName = softNameBuilder.toString();
        String message = getString(R.string.dialog_content_delthissoftfile);
        message = String.format(message, softName);
        new ConfirmDialog() {

            @Override
            public void onConfirm() {
                String path = pathHelper.getSoftVersionPath(serialNo, renteBexId, carVersionList.get(index).getVersion());
                FileUtils2.deletePath(path);
                softDatabase.deleteCarVersion(serialNo, renteBexId, carVersionList.get(index).getVersion());
                carVersionList.remove(index);
                adapter.setData(carVersionList);
                adapter.setSelectedPosition(0);
                handler.obtainMessage(1).sendToTarget();
                PreferenceStore.getInstance(getActivity()).putBoolean("need_refresh", true);
            }

            @Override
            public void onCancel() {

            }
        }.showDialog(getActivity(), getString(R.string.dialog_title_default), message);
    }

    /**
     * Runs action 10007 in the background. For each version it stores either a hini file name or
     * an ini title and body read for the upper-cased country code. It returns false when there is
     * no list and true otherwise.
     */
    @Override
    public final Object doInBackground(int action) throws RequestException {
        switch (action) {
            case 10007: {
                if (carVersionList == null) {
                    return false;
                }
                String iniPath = "";

                String countryCode = LocaleUtils.getCountryCode().toUpperCase(Locale.getDefault());

                for (int i = 0; i < carVersionList.size(); i++) {
                    iniPath = pathHelper.getSoftVersionPath(serialNo, renteBexId, carVersionList.get(i).getVersion());
                    String hIniName = FeatureFlags.findHiniFile(countryCode, iniPath);
                    if (hIniName != null) {
                        carVersionList.get(i).setHiniName(hIniName);
                    } else {
                        String iniText = FeatureFlags.readIniText(countryCode, iniPath, null);
                        // Example: "Title\nBody" gives the title "Title" and the text "
                        // \nBody". Every occurrence of the first line's text in the full text
                        // becomes four spaces. Single-line text gets a blank title and is kept
                        // whole.
                        String[] iniString = iniText.split("\n");
                        if (iniString.length > 1) {
                            carVersionList.get(i).setIniTitle(iniString[0]);
                            carVersionList.get(i).setIniText(iniText.replace(iniString[0], "    "));
                        } else {
                            carVersionList.get(i).setIniTitle(" ");
                            carVersionList.get(i).setIniText(iniText);
                        }
                    }
                }
                return true;
            }
            default: {
                return super.doInBackground(action);
            }
        }
    }

    /**
     * A true result from action 10007 posts message 0, which redraws the selected version's ini
     * data on the main thread.
     */
    @Override
    public final void onSuccess(int action, Object result) {
        switch (action) {
            case 10007: {
                final Boolean data = (Boolean) result;
                if (data) {
                    handler.obtainMessage(0).sendToTarget();
                }

                break;
            }
            default: {
                super.onSuccess(action, result);
            }
        }

    }

    /**
     * Updates softIniPath for the row and switches between the hini web view and the plain ini
     * layout. A negative position is ignored, and a failed path lookup leaves the path empty. The
     * adapter is highlighted at selectedPosition, which every caller sets equal to position.
     */
    public final void loadIniForPosition(int position) {
        if (position < 0) {
            return;
        }
        try {
            softIniPath = pathHelper
                    .getSoftVersionPath(serialNo, renteBexId, carVersionList.get(position)
                            .getVersion());
        } catch (Exception e) {
            softIniPath = "";
        }
        adapter.setSelectedPosition(selectedPosition);

        //如果有传hini过来，就直接显示网页文档
        String countryCode = LocaleUtils.getCountryCode();
        String hini = FeatureFlags.findHiniFile(countryCode.toUpperCase(Locale.getDefault()), softIniPath);
        if (hini != null) {
            hasIni = true;
            // Caches the hini name on the entry so the Handler's redraw loads the web page.
            carVersionList.get(position).setHiniName(hini);
        } else {
            hasIni = false;
        }
        if (hasIni) {
            iniWebView.setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.layout_ini).setVisibility(View.GONE);
        } else {
            iniWebView.setVisibility(View.GONE);
            getActivity().findViewById(R.id.layout_ini).setVisibility(View.VISIBLE);
        }
    }

    //试用
    @Override
    public final void experiences() {
        DiagnosticCommunityActivity.startDiagnosticCommunity(getActivity(),
                CarParamsUtil.buildCarParams(renteBexId, carName, null, null));
    }

    //底部监听
    @Override
    public final void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);

        if (adapter.currentPosition == -1) {
            return;
        }
        if (index == 0) {
            //操作引导
            showOperateGuide();
        } else if (index == 1) {
            //试用车型
            openTestableModels();
        } else if (index == 2) {
            //固件修复
            startFirmwareFix();
        } else if (index == 3) {
            //切换tpms
            openSwitchGunActivity();
        } else if (index == 4) {
            if (LocationUtils.needOpenGps(mContext)) {
                showGpsDialog();
                return;
            }

            if (StringUtils.isEmpty(syteVexSerialNo) && diagnoseType.equals("SYTEVEX_DIAG")) {
                pendingUpdate = true;
                startGunConnect();
            } else {
                if (diagnoseType.equals("TPMSTSAP_DIAG")) {
                    // Only the TSAP branch uses this guard here; the other branch is guarded
                    // inside startDiagnose.
                    if (isRecentlyTriggered()) return;

                    //点击诊断时，先判断本地蓝牙开启没有，没有则去一键打开
                    boolean enabled;
                    BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

                    BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                    if (ba != null && ba.isEnabled() && ba.getState() == BluetoothAdapter.STATE_ON) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    // Enabling Bluetooth needs BLUETOOTH_CONNECT. Without it the click ends
                    // silently. With it, the calling thread waits 200 ms after enable() before
                    // reading bonded devices.
                    if (!enabled) {
                        final int status = ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT);
                        if (status != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        mAdapter.enable();

                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }


                    String savedTsapName = PreferenceStore.getInstance(mContext).getString("bluetooth_name_tpmstsap");
                    String savedTsapAddress = PreferenceStore.getInstance(mContext).getString("bluetooth_address_tpmstsap");

                    // The saved tool counts as paired only when its stored address matches one of
                    // the adapter's bonded devices.
                    boolean isBonded = false;
                    final Set<BluetoothDevice> bondedDevices = mAdapter.getBondedDevices();
                    if (bondedDevices != null) {
                        for (final BluetoothDevice device : bondedDevices) {
                            if (device != null && device.getAddress().equals(savedTsapAddress)) {
                                isBonded = true;
                                break;
                            }
                        }
                    }

                    CoreUtils.logDebug("tsap_bt", "name=" + savedTsapName + ", address=" + savedTsapAddress + ", isBonded=" + isBonded);

                    // A missing name or address, or an unpaired device, leads to a scan. Otherwise
                    // the saved device is connected. Both tasks are posted 500 ms later on the
                    // controller's handler.
                    if (TextUtils.isEmpty(savedTsapName) || TextUtils.isEmpty(savedTsapAddress) || !isBonded) {
                        LoadingDialog.showLoading(mContext);

                        Eu10WifiController bleConnectManager = Eu10WifiController.getInstance(getActivity());
                        SensorDialogHandler dialogHandler = new SensorDialogHandler(TpmsSoftInfoFragment.this);
                        // The callback is kept in a static field of Eu10WifiController, so the
                        // newest handler replaces any earlier one.
                        Eu10WifiController.relearnCallback = dialogHandler;
                        bleConnectManager.handler.postDelayed(new ScanTask(bleConnectManager, dialogHandler), 500L);
                    } else {
                        String scanningStr = mContext.getString(R.string.bluetooth_connected_state_check_message);
                        scanningStr = String.format("%1$s: %2$s......", scanningStr, savedTsapName);
                        LoadingDialog.showLoadingInternal(mContext, scanningStr, false);

                        Eu10WifiController bleConnectManager = Eu10WifiController.getInstance(getActivity());
                        SensorConnectHandler connectHandler = new SensorConnectHandler(TpmsSoftInfoFragment.this);
                        // As with relearnCallback, this static callback is replaced by the newest
                        // handler.
                        Eu10WifiController.connectCallback = connectHandler;
                        bleConnectManager.handler.postDelayed(
                                new AutoConnectTask(bleConnectManager, savedTsapAddress, savedTsapName, connectHandler), 500L);
                    }
                } else {
                    startDiagnose();
                }
            }
        }
    }

    /**
     * On the listed device series, or when any of the three guide preferences is set, a local
     * manual file whose name starts with the operate-guide prefix is opened when found. In every
     * other case the network-configured default guide is used.
     */
    public final void showOperateGuide() {
        if (AppUtils.isPadSeries(mContext) || AppUtils.isProSeries(mContext) ||
                AppUtils.isTpmsLiteSeries(mContext) || AppUtils.isTpmsProSeries(mContext) || AppUtils.isTpmsMaxSeries(mContext) ||
                AppUtils.isTpmsPlusSeries(mContext) || AppUtils.isEliteSeries(mContext) || AppUtils.isTpmsSeries(mContext) ||
                AppUtils.isTpmsHostDevice(hostActivity) || GDApplication.preferPdfGuide || GDApplication.preferLocalGuide ||
                GDApplication.preferTsgunGuide) {
            String operateGuide = StorageUtils.findManualFile(mContext, "X-431_TSGUN_Operate_Guide_", true);
            if (!StringUtils.isEmpty(operateGuide)) {
                AppUtils.openManualFile(mContext, operateGuide, getString(R.string.help_user_manual));
                return;
            }
        }

        openDefaultGuide();

    }

    /**
     * Compares the recognised speech with the labels of four bottom buttons and runs the first
     * that matches. Unmatched text goes to the base class.
     */
    @Override
    public final DiagSpeechCmdResult speechCMD(String textUnderstanding) {
        DiagSpeechCmdResult result = android.os.StringBuilderHelper.createSpeechCmdResult(0);
        if (AiuiUtil.isSimilar(getString(R.string.help_user_manual), textUnderstanding)) {
            showOperateGuide();
            return result;
        } else if (AiuiUtil.isSimilar(getString(R.string.test_car_model), textUnderstanding)) {
            openTestableModels();
            return result;
        } else if (AiuiUtil.isSimilar(getString(R.string.tpms_switch_gun), textUnderstanding)) {
            openSwitchGunActivity();
            return result;
        } else if (AiuiUtil.isSimilar(getString(R.string.mine_firmware_fix), textUnderstanding)) {
            startFirmwareFix();
            return result;
        }
        return super.speechCMD(textUnderstanding);
    }

    /**
     * Launches diagnosis with the current type and mode. It is blocked for 1.5 seconds after any
     * guarded action and for 10 seconds after the previous launch.
     */
    public final void startDiagnose() {
        // This check runs first and records the time even if canStartDiagnose then refuses the
        // launch.
        if (isRecentlyTriggered()) {
            return;
        }
        if (!canStartDiagnose()) {
            return;
        }
        diagnoseStarted = true;
        diagnoseStartTime = System.currentTimeMillis();
        DiagnoseFlowManager flowManager = DiagnoseFlowManager.getInstance();
        Intent diagIntent = new Intent();
        diagIntent.putExtra("diagnose_flag", diagnoseType);
        diagIntent.putExtra("diagnose_mode", diagnoseMode);
        flowManager.launchDiagnose(diagIntent);
    }

    /**
     * Returns true when less than 1500 ms have passed since the last accepted call, and only
     * advances the stored time when it returns false. Math.abs also treats a clock that moved
     * backwards within 1.5 seconds as recent.
     */
    public static synchronized boolean isRecentlyTriggered() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastActionTime) < 1500) {
            return true;
        }

        lastActionTime = now;

        return false;
    }

    @Override
    public final void onComplete() {

    }

    /**
     * Firmware failure callback. With a known serial it re-checks firmware without querying. If
     * startFirmwareFix armed loginPending, a RESULT_OK code with no downloaded firmware sends the
     * user to login. The message is shown only when it does not contain "Exception" and the device
     * is online and logged in.
     */
    @Override
    public final void onFailure(int resultCode, String msg) {
        if (!StringUtils.isEmpty(syteVexSerialNo)) {
            checkFirmwareUpdate(false, false);
        }

        if (loginPending) {
            loginPending = false;
            if (resultCode == Activity.RESULT_OK) {
                if (null != firmwareManager && TextUtils.isEmpty(firmwareManager.readDownloadVersion(serialNo))) {
                    ToastUtils.showMessage(mContext, mContext.getString(R.string.login_tip));
                    LoginHelper.redirectToLogin(mContext);
                }
            }
        }
        if (msg.contains("Exception")) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.isLoggedIn(mContext)) {
            ToastUtils.showMessage(mContext, msg);
        }
    }

    /**
     * Handles two result types. For the public software list, the first firmware entry newer than
     * the downloaded one is downloaded, and this method returns. With nothing newer, the usual
     * check runs. A binding result with entries opens the binding fragment; an empty one opens the
     * tips screen, whose answer comes back in onActivityResult.
     */
    @Override
    public final void onSuccess(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof LatestPublicSoftsResponse) {
            List<SoftItem> softList = ((LatestPublicSoftsResponse) result).getX431PadSoftList();
            if (softList != null && softList.size() > 0) {
                for (SoftItem bean : softList) {
                    CoreUtils.logInfo("tpms_fw", "公共软件：" + bean.toString());
                    // Only the two firmware package ids are considered; every other public package
                    // is skipped.
                    if (!bean.getRenteBexID().equals("X431_GUN_FIRMWARE")
                            && !bean.getRenteBexID().equals("ITPMS_FIRMWARE")) {
                        continue;
                    }
                    bean.setType(2);
                    if (firmwareManager != null) {
                        String maxOldVersion = firmwareManager.readDownloadVersion(serialNo);
                        CoreUtils.logWarn("tpms_fw", "downlaod maxOldVersion:" + maxOldVersion + ",version:" + bean.getVersionNo()
                                + ",StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion):"
                                + StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion));
                        bean.setMaxOldVersion(maxOldVersion);
                        // 有比本地已下载版本更新的固件时先下载
                        if (StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion)) {
                            firmwareManager.startDownload(mContext, syteVexSerialNo, bean.getRenteBexID(),
                                    bean.getSoftName(), bean.getVersionNo(), new FragmentCallback(this));
                            return;
                        }
                    }
                }
            }
            checkFirmwareUpdate(false, false);
        } else if (result instanceof SytevexBindingBean) {
            SytevexBindingBean bindingBean = (SytevexBindingBean) result;
            if (bindingBean.getData() != null && bindingBean.getData().size() > 0 && bindingBean.getData().size() > 0) {
                replaceFragment(SyteVexBindFragment.class.getName());
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mContext, SytevexTipsActivity.class);
            if (getActivity() != null) {
                getActivity().startActivityForResult(intent, 1102);
            }
        }
    }

    /**
     * Opening the test-models page needs the network; offline only a toast is shown.
     */
    public final void openTestableModels() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, R.string.network);
            return;
        }
        String url = AppUtils.getTestableModelsUrl(mContext);
        TestableModelsActivity.launchWithUrl(getActivity(), url);
    }

    /**
     * Any earlier GPS dialog is dismissed first, so repeated requests never stack dialogs. Confirm
     * opens the system GPS settings.
     */
    public final void showGpsDialog() {
        if (gpsDialog != null) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
        gpsDialog = new MessageDialog(mContext, mContext.getString(com.renvenix.location.R.string.gps_title), mContext.getString(com.renvenix.location.R.string.open_gps), true);
        gpsDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                GpsSettingsOpener.openGpsSettings(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        gpsDialog.show();
    }

    /**
     * 检测点击底部固件修复时，最新版本是否需要更新，如果不需要想要全量更新则指定 update = true
     *
     * @param update true强制更新
     */
    public final void checkFirmwareUpdate(boolean update, boolean canQuery) {
        if (StringUtils.isEmpty(syteVexSerialNo)) {
            startGunConnect();
            return;
        }

        String downloadVer = firmwareManager.readDownloadVersion(serialNo);
        String devVer = DeviceInfoManager.getInstance(StorageUtils.getRootDir()).getDeviceVersion(syteVexSerialNo);
        // A device version of "PCATEST" is treated as unknown, which with a downloaded version
        // leads to the update screen.
        if (devVer.equalsIgnoreCase("PCATEST")) {
            devVer = "";
        }

        String downloadPath = TpmsManager.getInstance(mContext).getDownloadBinPath(serialNo);
        CoreUtils.logInfo("tpms_fw", "固件信息 本地下位机版本downloadver:" + downloadVer + ",接头下位机版本：" + devVer + ",下位机文件路径 downloadPath:" + downloadPath);

        // 没有下载，需要查询最新的版本
        if (StringUtils.isEmpty(downloadVer) && canQuery) {

            // Offline, the user is told, but the query is still issued and its failure reaches
            // onFailure.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.showToast(mContext, R.string.network);
            }

            firmwareManager.queryTpmsData();
            return;
        }

        // Dots and "V" are stripped and the digits compared as integers. Download "V1.05" against
        // device "V1.10" gives 105 <= 110, so nothing is newer. An unknown device version leaves
        // downloadLower false, and no downloaded version sets it true.
        boolean downloadLower = false;
        if (!StringUtils.isEmpty(downloadVer)) {
            String dv = "";
            String devv = devVer;
            if (!TextUtils.isEmpty(devv)) {
                dv = devv.replace(".", "");
                devv = downloadVer.replace(".", "");
                dv = dv.replace("V", "");
                devv = devv.replace("V", "");
                if (Integer.parseInt(devv) <= Integer.parseInt(dv)) {
                    downloadLower = true;
                }
            }
        } else {
            downloadLower = true;
        }

        // 查询的最新版本不高于固件版本，不需升级
        if (downloadLower && !update) {
            if (pendingUpdate) {
                pendingUpdate = false;
                startDiagnose();
            }
            return;
        }

        // Clearing the flag here means onFailure sends the user to login only when
        // startFirmwareFix ended in a query rather than the update screen.
        loginPending = false;

        Intent it = new Intent();
        it.setClass(hostActivity, SytevexFirmwareUpdateActivity.class);
        it.putExtra("DownloadBin_Ver", downloadVer);
        it.putExtra("DownloadBin_Dev_Ver", devVer);
        it.putExtra("DownloadBin_Path", downloadPath);
        hostActivity.startActivity(it);
    }

    /**
     * Firmware fix first requires GPS. It then forces the update check with querying allowed, so
     * an existing download always reaches the update screen.
     */
    public final void startFirmwareFix() {
        if (LocationUtils.needOpenGps(mContext)) {
            showGpsDialog();
            return;
        }
        // A manual fix must not drop into diagnosis afterwards. It forces the update screen and
        // arms the login prompt in onFailure.
        pendingUpdate = false;
        loginPending = true;
        checkFirmwareUpdate(true, true);
    }

    /**
     * Opens the Bluetooth tool screen to read a tool serial, outside diagnose mode, passing the
     * current library path and language.
     */
    public final void startGunConnect() {
        Intent it = new Intent();
        it.putExtra("isDiagModel", false);
        it.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
        it.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
        it.putExtra("isSytevexConnect", true);
        it.putExtra("isGetSytevexSerial", true);
        it.setClass(hostActivity, BluetoothSytevexActivity.class);
        hostActivity.startActivity(it);
    }

    /**
     * Opens the same Bluetooth screen in diagnose mode to switch tools, after making sure GPS is
     * on.
     */
    public final void openSwitchGunActivity() {
        if (LocationUtils.needOpenGps(mContext)) {
            showGpsDialog();
            return;
        }
        Intent it = new Intent();
        it.putExtra("isDiagModel", true);
        it.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
        it.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
        it.putExtra("isSytevexConnect", true);
        it.putExtra("isSwitchSytevexSerial", true);
        it.setClass(hostActivity, BluetoothSytevexActivity.class);
        hostActivity.startActivity(it);
    }

    /**
     * Allows a launch when none has happened, or when at least 10000 ms have passed since the last
     * launch recorded by onItemClick or startDiagnose.
     */
    public final boolean canStartDiagnose() {
        if (!diagnoseStarted) {
            return true;
        }
        long currentTime = System.currentTimeMillis();

        return Math.abs(currentTime - diagnoseStartTime) >= 10000L;
    }
}
