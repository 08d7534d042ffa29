package com.renvenix.x431pro.activity.diagnose;

import result.FragmentHost;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.dialog.LoadingDialog;
import app.diag.DiagnoseFlowManager;
import callback.AutoSearchListener;
import callback.CarIconListener;
import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.x431pro.module.diagnose.model.RemoteDiagRunningInfo;
import command.CommandSender;
import common.ConnectParams;
import diagnose.DiagnoseManager;
import prefs.PreferenceStore;
import bluetooth.BluetoothConnection;
import bluetooth.BluetoothSocketConnection;
import device.ConnectManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import remote.ReportActionCallback;
import result.ActivityResultHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Host of a diagnosis session: the pages the diagnose engine asks for are shown as fragments in its
 * container, and the pages' feedback goes to the connector through DiagnoseManager.
 */
public class DiagnoseActivity extends BaseActivity implements CommandSender, FragmentHost {
    /** The running host as the diagnose dialogs reach it. */
    public static DiagnoseActivity diagnoseService;
    public static DiagnoseActivity messageSender;
    public static DiagnoseActivity reporter;
    public static DiagnoseActivity feedbackReporter;
    public static DiagnoseActivity diagnoseReporter;

    /** Set while the diagnose pages ask for no bottom buttons; BaseActivity then hides the empty bar. */
    public boolean bottomHidden;
    public boolean holdWakeLock = true;
    public PowerManager.WakeLock wakeLock;
    public boolean isResumed;
    public boolean suspendedFrameVisible;
    public Context appContext;

    public CarIconListener carIconListener;
    public AutoSearchListener autoSearchListener;
    public ReportActionCallback reportListener;
    public Fragment currentFragment;
    private DiagnoseRunningInfo runningInfo;
    /** The remote diagnosis this session runs in; null outside one. */
    public RemoteDiagRunningInfo remoteDiagInfo;

    /** Messages for the diagnose service; the replies of the service come back on clientMessenger. */
    public final Messenger serviceMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleServiceMessage));
    public final Messenger messenger = serviceMessenger;
    public final Messenger clientMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleServiceReply));

    /** Shows what the vehicle software asks for as pages. */
    public final DiagnosePageRouter pageRouter = new DiagnosePageRouter(this);
    /** The page's request of the vehicle software's data that waits for it (the topology's 9B/10 data). */
    public JsonDataCallback jsonDataCallback;
    /** The page that takes the vehicle software's data refreshes (attach). */
    public app.diagnose.BaseFragment dataPage;

    private final ArrayList<byte[]> pendingFrames = new ArrayList<>();
    private final ArrayList<String> pageNames = new ArrayList<>();
    private final ArrayList<Bundle> pageBundles = new ArrayList<>();
    private AlertDialog jobMenu;

    /** Asked before a page goes on that needs a signed-in user. */
    public interface OnConfirmListener {
        void onPositive();

        void onNegative();
    }

    public interface LoginTipCallback {
        void onLogin();

        void onSkip();
    }

    public interface LoginCheckCallback {
        void onSuccess();

        void onFailure();
    }

    /** A request for data the engine answers later. */
    public interface JsonDataCallback {
        void sendResult();

        void requestData();
    }

    public interface ActionCallback {
        void applyText();

        void sendInitCommand();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_diagnose_fragment);
        appContext = getApplicationContext();
        diagnoseService = this;
        messageSender = this;
        reporter = this;
        feedbackReporter = this;
        diagnoseReporter = this;
        DiagnoseFlowManager flow = DiagnoseFlowManager.getInstance();
        flow.diagActivity = this;
        flow.setDiagBusy();
        MainActivity.isDiagnosing = true;
        DiagnoseManager manager = DiagnoseManager.getInstance();
        manager.context = this;
        manager.setDiagnosing(true);
        PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "diag:session");
        wakeLock.acquire();
        DiagnoseService.register(clientMessenger);
        com.renvenix.diagnosemodule.bean.GraphDSUtl.getInstance().setmService(serviceMessenger);
        com.renvenix.diagnosemodule.bean.GraphDSUtl.getInstance().setmIDiagnoseDataCallback(pageRouter.graphListener);
        openFirstPage(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            pageNames.clear();
            pageBundles.clear();
            openFirstPage(intent);
        }
    }

    /** The page a session starts on follows what the caller put in the intent. */
    private void openFirstPage(Intent intent) {
        String flag = String.valueOf(intent.getStringExtra("diagnose_flag"));
        String page = DiagnoseFlowManager.carIconFlag.equals(flag) ? GDApplication.getHomeFragmentName()
                : DiagnoseFlowManager.immoFragmentName.equals(flag) ? "app.diagnose.ReportHistoryFragment"
                : "LEARN_DIAG".equals(flag) ? "app.diagnose.ui2.LearnModeSelectFragment"
                : DiagnoseFlowManager.bmsFragmentName.equals(flag) && com.renvenix.x431pro.utils.AppUtils.supportsBms(this) ? "app.diagnose.ui2.CarIconFragment2"
                : DiagnoseFlowManager.resetFragmentName.equals(flag) ? "app.diagnose.ui2.CarIconFragment3"
                : DiagnoseFlowManager.adasFragmentName.equals(flag) || DiagnoseFlowManager.resetFlagFragmentName.equals(flag)
                ? "app.diagnose.ui2.CarIconFragment4" : "app.diagnose.MenuGridListFragment";
        Bundle bundle = intent.getExtras();
        if (intent.hasExtra("can_analyzer")) {
            page = "com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment";
            bundle = intent.getBundleExtra("can_analyzer");
        } else if (intent.hasExtra("sytevex_softinfo")) {
            page = "app.tpms2.TpmsSoftInfoFragment";
            bundle = intent.getBundleExtra("sytevex_softinfo");
        } else if (intent.hasExtra("write_vin")) {
            page = "app.diagnose.AutoWriteVinFragment";
            bundle = intent.getBundleExtra("write_vin");
        } else if (intent.hasExtra("VIN_INFO")) {
            page = "app.diagnose.VehicleInfoFragment";
            bundle = intent.getBundleExtra("VIN_INFO");
        } else if (intent.hasExtra("select_version")) {
            page = "diagcar.CarDiagnoseFragmentNew";
            bundle = intent.getBundleExtra("select_version");
        }
        showPage(page, bundle == null ? new Bundle() : bundle);
    }

    private void showPage(String name, Bundle bundle) {
        pageNames.add(name);
        pageBundles.add(bundle);
        DiagnoseFlowManager.getInstance().switchToFragment(name);
        replaceFragment(name, bundle, false);
    }

    /** A page the vehicle software asks for replaces the one shown; a page of the same kind is made anew with the new data. */
    public void showDiagnosePage(String name, Bundle bundle) {
        Fragment old = getSupportFragmentManager().findFragmentByTag(name);
        if (old != null) {
            getSupportFragmentManager().beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        pageNames.clear();
        pageBundles.clear();
        pageNames.add(name);
        pageBundles.add(bundle);
        DiagnoseFlowManager.getInstance().switchToFragment(name);
        replaceFragment(name, bundle, false);
    }

    /** The page shown takes the vehicle software's next data in place (onDataUpdated) instead of a new page. */
    public void attach(app.diagnose.BaseFragment page) {
        dataPage = page;
    }

    /** The answer to a page's request of the software's data (RequestCode names it), for the page shown. */
    public void sendResponse(Bundle response) {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (page instanceof DiagnoseReporter && page.isAdded()) {
            ((DiagnoseReporter) page).onResponse(response);
        }
    }

    /** The system status panel beside the pages; new data refreshes the panel shown. */
    public void showStatusPanel(String name, Bundle bundle) {
        Fragment panel = getSupportFragmentManager().findFragmentByTag(name);
        if (panel instanceof app.diagnose.BaseFragment && panel.isAdded()) {
            ((app.diagnose.BaseFragment) panel).refreshSystemStatus(bundle.getBoolean("enable"), bundle.getInt("index"),
                    (ArrayList) bundle.getSerializable("data"));
            return;
        }
        findViewById(R.id.layout_fragment_left_contanier).setVisibility(android.view.View.VISIBLE);
        panel = Fragment.instantiate(this, name, bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_left_contanier, panel, name)
                .commitAllowingStateLoss();
    }

    private void showPageAt(int index) {
        while (pageNames.size() > index + 1) {
            pageNames.remove(pageNames.size() - 1);
            pageBundles.remove(pageBundles.size() - 1);
        }
        String name = pageNames.get(index);
        DiagnoseFlowManager.getInstance().switchToFragment(name);
        replaceFragment(name, pageBundles.get(index), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        suspendedFrameVisible = true;
        if (wakeLock != null && !wakeLock.isHeld() && MainActivity.isDiagnosing) {
            wakeLock.acquire();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        suspendedFrameVisible = false;
        if (!holdWakeLock && wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onDestroy() {
        if (jobMenu != null) {
            jobMenu.dismiss();
            jobMenu = null;
        }
        stopDiagnose();
        if (diagnoseService == this) {
            diagnoseService = null;
            messageSender = null;
            reporter = null;
            feedbackReporter = null;
            diagnoseReporter = null;
        }
        DiagnoseFlowManager flow = DiagnoseFlowManager.getInstance();
        if (flow.diagActivity == this) {
            flow.diagActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (carIconListener != null && carIconListener.onKeyDown(keyCode, event)) {
            return true;
        }
        // The page shown answers its keys first (a diagnose page sends back to the vehicle software).
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (page instanceof com.renvenix.x431pro.activity.BaseFragment && page.isAdded()
                && ((com.renvenix.x431pro.activity.BaseFragment) page).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ---- session ----

    public DiagnoseRunningInfo getDiagnoseRunningInfo() {
        return runningInfo != null ? runningInfo : DiagnoseFlowManager.getInstance().getDiagRunningInfo();
    }

    /** The software a page started (a TPMS tool, say) replaces the session's running info. */
    public void setRunningInfo(DiagnoseRunningInfo info) {
        runningInfo = info;
    }

    public DiagnoseRunningInfo getCurrentSoft() {
        return getDiagnoseRunningInfo();
    }

    public DiagnoseRunningInfo getRunningInfo() {
        return getDiagnoseRunningInfo();
    }

    public DiagnoseRunningInfo getDiagnoseHelper() {
        return getDiagnoseRunningInfo();
    }

    @Override
    public DiagnoseRunningInfo getDiagnoseInfo() {
        return getDiagnoseRunningInfo();
    }

    /** Ends the session: the connector is told nothing more, listeners and queued frames are dropped. */
    public void stopDiagnose() {
        DiagnoseService.stopDiagnose();
        DiagnoseFlowManager.getInstance().stop();
        DiagnoseManager.getInstance().finishDiagnose();
        pendingFrames.clear();
        carIconListener = null;
        autoSearchListener = null;
        reportListener = null;
        currentFragment = null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /** State 0 returns home; other states leave the next screen to the caller. */
    public void exitDiagnose(int state) {
        stopDiagnose();
        DiagnoseFlowManager.getInstance().markDiagEnd();
        if (state == 0) {
            goHome();
        }
    }

    public void finishDiagnose(int state) {
        exitDiagnose(state);
    }

    public void setExitState(int state) {
        exitDiagnose(state);
    }

    public void selectTab(int state) {
        exitDiagnose(state);
    }

    public void selectMenu(int state) {
        exitDiagnose(state);
    }

    public void backToMain(int state) {
        if (pageNames.isEmpty()) {
            exitDiagnose(state);
        } else {
            showPageAt(0);
        }
    }

    public void goBack(int state) {
        if (pageNames.size() > 1) {
            showPageAt(pageNames.size() - 2);
        } else {
            exitDiagnose(state);
        }
    }

    @Override
    public void goBack() {
        goBack(0);
    }

    /** The session's job menu: the pages opened so far, by their titles; one picked is shown again. False closes it. */
    public void showDiagJobMenu(boolean show) {
        if (jobMenu != null) {
            jobMenu.dismiss();
            jobMenu = null;
        }
        if (!show || pageNames.isEmpty()) {
            return;
        }
        String[] titles = new String[pageNames.size()];
        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = pageBundles.get(i);
            String title = bundle.getString("MenuTitle", bundle.getString("title"));
            titles[i] = title == null || title.isEmpty() ? pageNames.get(i).substring(pageNames.get(i).lastIndexOf('.') + 1) : title;
        }
        jobMenu = new AlertDialog.Builder(this).setItems(titles, (dialog, which) -> showPageAt(which)).show();
    }

    @Override
    public void onReportClosed() {
        reportListener = null;
        goBack(0);
    }

    // ---- pages and listeners ----

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
        if (fragment instanceof app.diagnose.BaseFragment) {
            app.diagnose.BaseFragment page = (app.diagnose.BaseFragment) fragment;
            showTitleTexts(new String[] {page.getTitleText(), page.getSubtitleText()});
        }
    }

    @Override
    public void registerListener(CarIconListener listener) {
        carIconListener = listener;
    }

    @Override
    public void setAutoSearchListener(AutoSearchListener listener) {
        autoSearchListener = listener;
    }

    public void setUiCallback(AutoSearchListener listener) {
        setAutoSearchListener(listener);
    }

    @Override
    public void setListener(ReportActionCallback listener) {
        reportListener = listener;
    }

    @Override
    public void register(ActivityResultHandler handler) {
        if (resultHandlers == null) {
            resultHandlers = new ArrayList();
        }
        if (!resultHandlers.contains(handler)) {
            resultHandlers.add(handler);
        }
    }

    public void registerHandler(ActivityResultHandler handler) {
        register(handler);
    }

    @Override
    public void setActivityResultHandler(ActivityResultHandler handler) {
        resultHandler = handler;
    }

    // ---- frames to the connector ----

    private void sendFrame(int type, byte[] data) {
        byte[] frame = new byte[data.length + 1];
        frame[0] = (byte) type;
        System.arraycopy(data, 0, frame, 1, data.length);
        pendingFrames.add(frame);
        flush();
    }

    private static int typeCode(String type) {
        return type == null ? 0 : Integer.parseInt(type, 16);
    }

    /** Direct mode: the pages address the connector by two-byte command codes, with no engine between. */
    public boolean isDirectMode() {
        return DiagnoseFlowManager.getInstance().directDiagnose;
    }

    public void sendDirectCommand(int code, byte[] data) {
        byte[] frame = new byte[data.length + 2];
        frame[0] = (byte) (code >> 8);
        frame[1] = (byte) code;
        System.arraycopy(data, 0, frame, 2, data.length);
        pendingFrames.add(frame);
        flush();
    }

    /** Before a page's answer: frames still queued for the page being left are dropped. */
    public void prepareNextCommand() {
        pendingFrames.clear();
    }

    /** Sends the queued frames once the connector is linked; until then they wait. */
    @Override
    public void flush() {
        DiagnoseManager manager = DiagnoseManager.getInstance();
        if (manager.connection == null) {
            return;
        }
        for (byte[] frame : pendingFrames) {
            manager.sendData(frame, frame.length);
        }
        pendingFrames.clear();
    }

    @Override
    public void sendCommand(String type, byte[] data) {
        if (DiagnoseService.isDiagnoseRunning()) {
            DiagnoseService.feedback(type, data);
            return;
        }
        sendFrame(typeCode(type), data == null ? new byte[0] : data);
    }

    @Override
    public void sendCommand(String type, String value, int mode) {
        byte[] text = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[text.length + 1];
        data[0] = (byte) mode;
        System.arraycopy(text, 0, data, 1, text.length);
        if (DiagnoseService.isDiagnoseRunning()) {
            DiagnoseService.feedback(type, data);
            return;
        }
        sendFrame(typeCode(type), data);
    }

    @Override
    public void sendCommand(int command) {
        sendFrame(command, new byte[0]);
    }

    public void sendFeedback(String type, byte[] data) {
        sendCommand(type, data);
    }

    public void sendDiagData(String type, byte[] data) {
        sendCommand(type, data);
    }

    public void sendFeedbackData(String type, byte[] data) {
        sendCommand(type, data);
    }

    public void sendDiagnoseCommand(String type, byte[] data) {
        sendCommand(type, data);
    }

    public void sendMessage(String type, byte[] data) {
        sendCommand(type, data);
    }

    public void send(String type, String value, int mode) {
        sendCommand(type, value, mode);
    }

    public void sendFeedback(String type, String value, int mode) {
        sendCommand(type, value, mode);
    }

    public void report(String type, String value, int mode) {
        sendCommand(type, value, mode);
    }

    public void reportEvent(String type, String value, int mode) {
        sendCommand(type, value, mode);
    }

    /** The empty answer of a page (index -1) or its chosen index before the payload. */
    public void sendIndexResult(int index, byte[] data) {
        byte[] frame = new byte[data.length + 1];
        frame[0] = (byte) index;
        System.arraycopy(data, 0, frame, 1, data.length);
        sendCommand("82", frame);
    }

    /** Frames queued before a selection are dropped so the selection goes out first. */
    public void prepareCommand() {
        pendingFrames.clear();
    }

    @Override
    public void connect(int mode, String ip, String port) {
        DiagnoseManager manager = DiagnoseManager.getInstance();
        if (mode >= 0) {
            manager.connectMode = mode;
        }
        if (ip != null && !ip.isEmpty()) {
            manager.wifiMode = true;
            manager.connectParams = new ConnectParams(ip + ":" + port, ip);
        }
        manager.resetConnector(false, this, getDiagnoseRunningInfo().getSerialNum());
        // The saved connector is linked; the page listening is told once the link is up.
        ConnectManager.getInstance().connect(PreferenceStore.getInstance(this).getString("serialNo"), false, mode,
                new BluetoothSocketConnection.Listener() {
                    @Override
                    public void onStateChanged(int state) {
                        if (state == BluetoothConnection.STATE_CONNECTED) {
                            runOnUiThread(() -> {
                                DiagnoseConstants.driviceConnStatus = true;
                                if (carIconListener != null) {
                                    carIconListener.loadSerialNumber();
                                }
                            });
                        }
                    }
                });
        flush();
    }

    // ---- messages of the diagnose service ----

    public void sendServiceMessage(Message message) {
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(Message message) {
        sendServiceMessage(message);
    }

    public void sendToService(Message message) {
        sendServiceMessage(message);
    }

    /** A message carries its frame as "cmd" bytes or "cmdArg" text; the sender gets the link state back. */
    private boolean handleServiceMessage(Message message) {
        Bundle data = message.getData();
        // A page's answer for the vehicle software (what 24: its type and frame) goes to the running software.
        if (message.what == 24 && DiagnoseService.isDiagnoseRunning()) {
            DiagnoseService.feedback(data.getString(JsonConstText.Const_Text_Type), data.getByteArray(JsonConstText.Const_Text_Cmd));
            return true;
        }
        byte[] cmd = data.getByteArray("cmd");
        String arg = data.getString("cmdArg");
        if (cmd == null && arg != null) {
            cmd = arg.getBytes(StandardCharsets.UTF_8);
        }
        if (cmd != null) {
            sendFrame(message.what, cmd);
        }
        // The link's speed: a Bluetooth link has none to set, so the change stands while it is open.
        if ("device_information_set_baud".equals(data.getString("device_information_key")) && carIconListener != null) {
            carIconListener.onSetBaudRateResult(DiagnoseManager.getInstance().connection != null);
        }
        if (message.replyTo != null) {
            Message reply = Message.obtain(null, message.what);
            reply.arg1 = DiagnoseManager.getInstance().getConnectState(false, this, null);
            try {
                message.replyTo.send(reply);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /** A page request of the vehicle software is shown; a lost link (state 0) is told to the current page. */
    private boolean handleServiceReply(Message message) {
        // A closed screen shows no more requests of the software.
        if (isDestroyed()) {
            return true;
        }
        if (pageRouter.handle(message)) {
            return true;
        }
        if (message.arg1 == 0 && autoSearchListener != null) {
            autoSearchListener.onDeviceConnected(false);
        }
        return true;
    }

    // ---- loading and sign-in ----

    public void setLoading(boolean cancelable) {
        LoadingDialog.showLoadingCancelable(this, cancelable);
    }

    public void dismissLoading() {
        LoadingDialog.dismissLoading(this);
    }

    public void showTitle(String title) {
        setTitleText(title);
    }

    public void showLoginDialog(OnConfirmListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.login_tip)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onPositive())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onNegative())
                .setCancelable(false)
                .show();
    }

    public void showLoginTip(LoginTipCallback callback) {
        showLoginDialog(new OnConfirmListener() {
            @Override
            public void onPositive() {
                callback.onLogin();
            }

            @Override
            public void onNegative() {
                callback.onSkip();
            }
        });
    }

    /** Goes on only with a signed-in user; otherwise the user is asked first. */
    public void requestLogin(LoginCheckCallback callback) {
        if ("1".equals(PreferenceStore.getInstance(this).getString("login_state"))) {
            callback.onSuccess();
            return;
        }
        showLoginTip(new LoginTipCallback() {
            @Override
            public void onLogin() {
                // The sign-in dialog opens; its sign-in goes on, closing it without one fails.
                com.renvenix.x431pro.activity.login.LoginDialog.addLoginListener(new com.renvenix.x431pro.activity.login.LoginDialog.LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        com.renvenix.x431pro.activity.login.LoginDialog.removeLoginListener(this);
                        callback.onSuccess();
                    }

                    @Override
                    public void onLoginCancel() {
                        com.renvenix.x431pro.activity.login.LoginDialog.removeLoginListener(this);
                        callback.onFailure();
                    }
                });
                new com.renvenix.x431pro.activity.login.LoginDialog(DiagnoseActivity.this).show();
            }

            @Override
            public void onSkip() {
                callback.onFailure();
            }
        });
    }

    @Override
    public RemoteDiagRunningInfo getRemoteDiagInfo() {
        return remoteDiagInfo;
    }

    // ---- the connector's link (DiagnoseDeviceConnectManager) ----

    /** The connect dialog shown while the connector is not linked. */
    public jg.ConnectDialog connectDialog;
    /** Set once the diagnosis was left, so a second exit does nothing. */
    public boolean diagExited;
    /** The serial of the linked connector; null while none is linked. */
    public String connectDevice;

    public jg.ConnectDialog getAlertDialog() {
        return connectDialog;
    }

    public void onDeviceConnected(String serialNo, String deviceInfo) {
        setConnectDevice(serialNo);
        DiagnoseConstants.driviceConnStatus = true;
        if (carIconListener != null) {
            carIconListener.loadSerialNumber();
        }
    }

    public void resetConnectState() {
        DiagnoseConstants.driviceConnStatus = false;
        DiagnoseDeviceConnectManager.connectState = 0;
    }

    public void setConnectDevice(String serialNo) {
        connectDevice = serialNo;
    }

    /** The session no longer counts as diagnosing (the opposite of onCreate's marks). */
    public void clearDiagState() {
        MainActivity.isDiagnosing = false;
        DiagnoseManager.getInstance().setDiagnosing(false);
    }

    public void finishDiag() {
        stopDiagnose();
        DiagnoseFlowManager.getInstance().markDiagEnd();
    }

    public void setFlag(boolean exited) {
        diagExited = exited;
    }

    public void returnToMain() {
        goHome();
    }
}
