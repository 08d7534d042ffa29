package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.UrlFormatter;
import com.ss.screencasting.ScreenCastingService;
import com.ss.screencasting.ServiceStatusResponder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.cloud.CloudPacketHandler;
import app.cloud.DataPackage;
import app.connect.ServerAddressTask;
import app.socket3.RobotSocketController;
import app.obvevia.AppRouter;
import app.network.UsbEthernetDetector;
import app.device2.AppConfig;
import app.diagnostic2.DiagnosticOnlineUrlBuilder;
import app.dos.DosClientUrlInfo;
import app.net.ResultCallback2;
import prefs.PreferenceStore;
import relay.RelayStandIn;
import cloud.CloudServer;
import station.StationStandIn;
import com.renvenix.x431pro.activity.setting.ScreenShotActivity;
import com.renvenix.x431pro.utils.StorageUtils;
import app.settings.ScreenShotFragment;
import android.widget.GridView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import app.wifi.WifiConnector;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import org.robolectric.shadows.ShadowWifiInfo;
import app.socket.DiagnoseUploader;
import app.socket2.BroadcastClient;
import com.renvenix.x431pro.activity.GDApplication;
import java.util.ArrayList;
import app.diagnose.ui.CertCallback;
import app.diagnose.ui2.AppearanceCheckFragment;
import diagnose.DiagnoseManager;
import app.http.CommonUtils;
import app.tools.ToolLauncher;
import app.dialog.AreaDialogHolder;
import app.dialog.LoadingDialog;
import app.model.software.PackageInfo2;
import app.response.ResponseConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the rest of the build: receivers, remote-diagnosis relay lookup, web pages, DOS signing, screen cast. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class InfrastructureTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test has a new application: the app's stores and clients are made again for it, not kept from the last test. */
    @Before
    public void freshStores() throws Exception {
        for (Class<?> holder : new Class<?>[]{PreferenceStore.class, config.ConfigStore.class, DiagnoseUploader.class,
                BroadcastClient.class, WifiConnector.class, UsbEthernetDetector.class}) {
            java.lang.reflect.Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void masterAppHomeStartsTheWelcomeScreenWhenTheAppIsNotRunning() {
        app.sendBroadcast(new Intent("com.renvenix.intent.action.master_app_home"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals("com.renvenix.x431.diag.WelcomeActivity", started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void masterAppHomeBringsARunningMainActivityToTheFront() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app.sendBroadcast(new Intent("com.renvenix.intent.action.master_app_home"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void diagnoseLaunchReceiverStartsMainWithTheAskedDiagnosisThenHandsLaterOnesIn() {
        AppConfig.needLaunchMain = true;
        Intent ask = new Intent("com.renvenix.intent.action.startDiagnoseFromOtherAPP").putExtra("startDiagnoseType", "OBD");
        app.sendBroadcast(ask);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("OBD", started.getStringExtra("startDiagnoseType"));
        assertFalse(AppConfig.needLaunchMain);

        AtomicReference<String> handedIn = new AtomicReference<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handedIn.set(intent.getStringExtra("startDiagnoseType"));
            }
        }, new android.content.IntentFilter("startDiagnoseType"));
        app.sendBroadcast(ask.putExtra("startDiagnoseType", "EV"));
        ShadowLooper.idleMainLooper();
        assertEquals("EV", handedIn.get());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootUpReceiverRunsOnBootCompleted() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(1, shadowOf(app).getReceiversForIntent(boot).size());
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).hasReceiverForIntent(boot));
    }

    @Test
    public void remoteDiagnosisLooksUpItsRelayFromTheDirectory() throws Exception {
        AppLauncher.start();
        ServerAddressTask task = new ServerAddressTask(app);
        task.terminalId = "968690000123";
        AtomicReference<Boolean> found = new AtomicReference<>();
        task.callback = new ResultCallback2() {
            @Override
            public void onFinished(Bundle result) {
                found.set(true);
            }

            @Override
            public void onFailed(int code) {
                found.set(false);
            }
        };
        task.load(102, false);
        for (int i = 0; i < 600 && found.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Boolean.TRUE, found.get());
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        assertEquals("127.0.0.1", prefs.getString("remote_host_ip"));
        assertEquals(String.valueOf(RelayStandIn.get().port()), prefs.getString("remote_host_port"));
        assertEquals(CloudServer.current().data().table("relay_lookups").get("968690000123").getAsString(),
                prefs.getString("remote_host_key"));
        try (java.net.Socket session = new java.net.Socket("127.0.0.1", Integer.parseInt(prefs.getString("remote_host_port")))) {
            assertTrue(session.isConnected());
        }
    }

    @Test
    public void inAppBrowserOpensALoopbackPageAndItsJsBridgeAnswers() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        CloudServer.current().data().store("help", "index.html", ("<html><body><script>"
                + "document.write(Yuanzheng.getX431ObveViaConfig());</script></body></html>").getBytes("UTF-8"));
        String url = CloudServer.current().baseUrl() + "/files/help/index.html";
        NormalWebActivity.startWebActivityWithoutHome(main.getLocalActivityManager().getCurrentActivity(), url, "Help");
        ShadowLooper.idleMainLooper();
        Activity page = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + page, page instanceof NormalWebActivity);
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull("no web view", web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        Object bridge = shadow.getJavascriptInterface("Yuanzheng");
        assertNotNull("no JS bridge", bridge);
        JSONObject config = new JSONObject((String) bridge.getClass().getMethod("getX431ObveViaConfig").invoke(bridge));
        assertTrue(config.getInt("screen_width") > 0);
        assertTrue(config.has("theme_type"));
    }

    /** Opens a loopback page on the parts-mall browser page, which shows it in the plain web page, and hands back that page. */
    private static WebFragment openWebPage() throws Exception {
        AppLauncher.start();
        FragmentActivity browser = Robolectric.buildActivity(com.renvenix.x431pro.activity.fittingsearch.JingdongActivity.class,
                new Intent().putExtra("url", CloudServer.current().baseUrl() + "/files/help/index.html")).setup().get();
        ShadowLooper.idleMainLooper();
        return (WebFragment) browser.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    }

    @Test
    public void webPageAsksAgainForABadCertificateOfAnotherHostAfterOneWasAccepted() throws Exception {
        WebFragment page = openWebPage();
        page.sslAllowed = true;
        boolean[] proceeded = {false};
        page.webViewClient.onReceivedSslError(page.webView, new android.webkit.SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED,
                new android.net.http.SslCertificate("other.example", "other.example", new java.util.Date(), new java.util.Date()),
                "https://other.example/"));
        assertFalse(proceeded[0]);
    }

    @Test
    public void pageOfAnotherHostGetsNoAccessTokenFromTheBridge() throws Exception {
        WebFragment page = openWebPage();
        PreferenceStore.getInstance(app).putString("access_token", "t0k");
        page.webViewClient.onPageStarted(page.webView, CloudServer.current().baseUrl() + "/files/help/index.html", null);
        assertEquals("t0k", page.getAccessToken());
        page.webViewClient.onPageStarted(page.webView, "https://other.example/", null);
        assertNotEquals("t0k", page.getAccessToken());
    }

    @Test
    public void spokenTextWithAQuoteReachesThePageAsOneString() throws Exception {
        WebFragment page = openWebPage();
        app.sendBroadcast(new Intent("send_stt_msg_to_h5").putExtra("sttMsg", "it's cold"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:aiVoice.sendText(\"it's cold\")", shadowOf(page.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void securePagesLoadNoPlainHttpContent() throws Exception {
        WebFragment page = openWebPage();
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void formattedAddressKeepsTheAccessTokenOutOfTheUrlLog() throws Exception {
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("access_token", "t0k");
        assertTrue(UrlFormatter.formatUrl(app, "https://station.example/indexapp").contains("t0k"));
        File log = new File(StorageUtils.getLogFile());
        assertFalse(log.exists() && new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8").contains("t0k"));
    }

    @Test
    public void cloudRelaysCommandIsTakenAndItsHandlerFreedForTheNext() {
        CloudPacketHandler handler = new CloudPacketHandler(new RobotSocketController(), null, null);
        // A forwarded command (information 8): token, information id, JSON length, JSON.
        byte[] data = {1, 2, 3, 4, 5, 6, 8, 2, 0, '{', '}'};
        handler.lock.lock();
        handler.receive(DataPackage.encode(0x03, data));
        assertFalse(handler.lock.isLocked());
    }

    @Test
    public void remoteDiagnosisOpensTheSessionPageForThisDevice() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "968690000123");
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        AppRouter.getInstance(home).startRemoteDiagnosis(home);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(com.renvenix.x431pro.activity.RemoteNewHtmlActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        assertTrue(url, url.startsWith(CloudServer.current().baseUrl()) && url.endsWith("sn=968690000123"));
        Activity page = Robolectric.buildActivity(com.renvenix.x431pro.activity.RemoteNewHtmlActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull("no web view", web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        try (java.util.Scanner served = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(served.useDelimiter("\\A").next().contains("968690000123"));
        }
    }

    @Test
    public void connectorOnUsbEthernetIsDetectedAndGetsTheLinkAddress() throws Exception {
        android.hardware.usb.UsbInterface cdc = new android.hardware.usb.UsbInterface(0, 0, "cdc", 0x0A, 0, 0);
        android.hardware.usb.UsbConfiguration config = new android.hardware.usb.UsbConfiguration(1, "cfg", 0, 0);
        config.setInterfaces(new android.os.Parcelable[]{cdc});
        java.lang.reflect.Constructor<android.hardware.usb.UsbDevice> make = android.hardware.usb.UsbDevice.class.getDeclaredConstructor(
                String.class, int.class, int.class, int.class, int.class, int.class, String.class, String.class, String.class,
                android.hardware.usb.UsbConfiguration[].class, android.hardware.usb.IUsbSerialReader.class,
                boolean.class, boolean.class, boolean.class, boolean.class, boolean.class);
        make.setAccessible(true);
        android.hardware.usb.UsbDevice connector = make.newInstance("/dev/bus/usb/001/002", 0x0BDA, 0x8152, 0, 0, 0,
                "vci", "usb-eth", "1.0", new android.hardware.usb.UsbConfiguration[]{config}, new android.hardware.usb.IUsbSerialReader.Default(),
                false, false, false, false, false);
        UsbEthernetDetector detector = UsbEthernetDetector.getInstance(app);
        assertFalse(detector.ethernetConnected);

        shadowOf((android.hardware.usb.UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(connector, true);
        app.sendBroadcast(new Intent(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(android.hardware.usb.UsbManager.EXTRA_DEVICE, connector));
        ShadowLooper.idleMainLooper();
        assertTrue(detector.ethernetConnected);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent address = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.renvenix.broadcast.set.static.ip".equals(sent.getAction())) {
                address = sent;
            }
        }
        assertNotNull("no static address asked for the USB link", address);
        assertEquals("172.33.255.2", address.getStringExtra("ip"));

        app.sendBroadcast(new Intent(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(android.hardware.usb.UsbManager.EXTRA_DEVICE, connector));
        ShadowLooper.idleMainLooper();
        assertFalse(detector.ethernetConnected);
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dosWebClientSignsItsRequestAndTheSignChecksOut() {
        String url = DiagnosticOnlineUrlBuilder.buildTraditionalUrl("k3y", "https://dos.example", "/DiagnosticOnline/query",
                "968690000123", "acc1", "X431", "8.00", "AUDI", "V30.10", "LSVAA4187E2123456", 1700000000000L, null);
        DosClientUrlInfo info = new DosClientUrlInfo(url);
        String sign = (String) info.queryParams.get("sign");
        assertNotNull("unsigned: " + url, sign);
        assertEquals(64, sign.length());
        Map<String, Object> params = info.queryParams;
        // SHA-256 of the sorted name=value pairs (the path among them) followed by "&signKey=k3y", worked out once outside the program.
        assertEquals("6254f9dbd9aa93d94308ca76d257b738271fe688e4cfe5d5a329b31264289f97", sign);
        assertNotEquals(sign, DiagnosticOnlineUrlBuilder.instance.generateSign("other", params));
        assertEquals("AUDI", info.getDiagnosticSoftCodes());
    }

    @Test
    public void dosWebClientTakesAPathWithItsOwnSchemeAsTheWholeUrl() {
        String url = DiagnosticOnlineUrlBuilder.buildTraditionalUrl("k3y", "https://dos.example", "https://dos2.example/DiagnosticOnline/query",
                "968690000123", "acc1", "X431", "8.00", "AUDI", "V30.10", "LSVAA4187E2123456", 1700000000000L, null);
        assertTrue(url, url.startsWith("https://dos2.example/DiagnosticOnline/query?"));
        assertNotNull(url, new DosClientUrlInfo(url).queryParams.get("sign"));
    }

    @Test
    public void dosStreamReplyHoldingQuotesAndLinesReachesTheCallerAsItsText() throws Exception {
        AppLauncher.start();
        String text = "{\"vin\":\"LSVAU2180N2183294\"}\n";
        CloudServer.current().data().store("dos", "reply.json", text.getBytes("UTF-8"));
        http.HttpRequest request = new http.HttpRequest();
        request.url = CloudServer.current().baseUrl() + "/files/dos/reply.json";
        request.expectReturnType = "inputStream";
        JSONObject answer = new JSONObject(ResponseConverter.convertResponse(http.HttpUtil.httpClient.execute(request)));
        assertEquals("text", answer.getString("returnType"));
        assertEquals(text, answer.getString("data"));
    }

    @Test
    public void screenCastAnswersWhetherCastingRuns() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ScreenCastingService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        AtomicReference<Bundle> answer = new AtomicReference<>();
        Intent ask = new Intent().setComponent(new ComponentName(app, ServiceStatusResponder.class))
                .putExtra("package_name", "com.other.caster");
        app.sendOrderedBroadcast(ask, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer.set(getResultExtras(false));
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        ShadowLooper.idleMainLooper();
        assertNotNull("no answer", answer.get());
        assertTrue(answer.get().getBoolean("is_running"));
    }

    @Test
    public void screenCastAnswersThatCastingIsStoppedAfterItsDelay() throws Exception {
        AtomicReference<Bundle> answer = new AtomicReference<>();
        app.sendOrderedBroadcast(new Intent().setComponent(new ComponentName(app, ServiceStatusResponder.class))
                .putExtra("package_name", "com.other.caster"), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer.set(getResultExtras(true));
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        CloudTest.waitFor(() -> answer.get() != null);
        assertTrue("no answer", answer.get().containsKey("is_running"));
        assertFalse(answer.get().getBoolean("is_running"));
    }

    @Test
    public void inspectionStationIsFoundByItsAnnounceAndReceivesTheChecksVehicleReadinessCodesAndLiveData() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        try (StationStandIn station = new StationStandIn()) {
            PreferenceStore prefs = PreferenceStore.getInstance(app);
            prefs.put("station_announce_host", "127.0.0.1");
            prefs.putInt("station_announce_port", station.announcePort());
            // the station upload is switched on in the communication settings, the page the "server not set" prompt opens
            Activity settings = Robolectric.buildActivity(com.renvenix.x431pro.activity.MineModelActivity.class,
                    new Intent(app, com.renvenix.x431pro.activity.MineModelActivity.class)
                            .putExtra("fragmentName", CertCallback.class.getName())
                            .putExtra("title", app.getString(R.string.communication_settings))).setup().get();
            ShadowLooper.idleMainLooper();
            CertCallback communication = EcuSecurityCertsTest.shown(settings, CertCallback.class);
            communication.serverSwitch.setChecked(true);
            AccountSettingsReportsTest.clickText(communication.getView(), app.getString(R.string.common_confirm));
            assertEquals(0, prefs.getInt("ipport_switch", 1));
            prefs.putString("supported_abbreviations", "misfire monitor,catalyst monitor");
            GDApplication.isSocketServerMode = true;
            GDApplication.isSocketDevice = true;
            GDApplication.isSendEnabled = true;
            try (java.net.DatagramSocket free = new java.net.DatagramSocket()) {
                BroadcastClient.getInstance().clientPort = free.getLocalPort();
            }
            // a vehicle package installed for the connector, its software played by its script
            prefs.putString("carSerialNo", "968690000123");
            prefs.putString("serialNo", "968690000123");
            File version = new File(StorageUtils.getVehiclesDir(app, "968690000123"), "EUROPE/BENZ/V10.00");
            assertTrue(version.mkdirs());
            java.nio.file.Files.write(new File(version, "BENZ_EN.INI").toPath(), "[Version]\n".getBytes());
            java.nio.file.Files.write(new File(version, "DIAG.TXT").toPath(), ("page main menu Emission check\n"
                    + "item Vehicle > info\nitem Fault codes > codes\nitem Data stream > stream\nitem I/M readiness > ready\n"
                    + "page ready readiness I/M readiness\nim 2 | 16\nim 3 | Misfire monitor | Complete\nim 4 | Catalyst monitor | Incomplete\n"
                    + "page codes codes Fault codes\ncode P0300 | Random misfire detected | 3\n"
                    + "page stream stream Engine data\nvalue Engine speed | rpm | 780 812\n"
                    + "page info info Vehicle\nfield vin | WDD2040081A123456\n").getBytes());
            // home, local diagnose, then the vehicle's tile
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                    com.zenmeno.core.R.string.personal_infomation_local_diagnose);
            Intent started = shadowOf(app).getNextStartedActivity();
            FragmentActivity icons = Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get();
            CarIconFragmentForAll page = null;
            for (Fragment fragment : icons.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CarIconFragmentForAll) {
                    page = (CarIconFragmentForAll) fragment;
                }
            }
            assertNotNull("no vehicle page", page);
            GridView europe = null;
            for (int i = 0; i < 1500 && (europe == null || europe.getChildCount() == 0); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                if (page.tabViews != null && page.tabViews.indexOfKey(6) >= 0) {
                    page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(6), false);
                    europe = findView(page.tabViews.get(6), GridView.class);
                }
            }
            assertNotNull("no vehicle tile", europe);
            europe.performItemClick(europe.getChildAt(0), 0, europe.getAdapter().getItemId(0));
            DiagnoseUploader uploader = DiagnoseUploader.getInstance(icons);
            for (int i = 0; i < 600 && !"127.0.0.1".equals(uploader.serverIp); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("127.0.0.1", uploader.serverIp);
            assertTrue(uploader.socketEnabled);

            // the station begins the check (10004): the picked vehicle's diagnosis starts
            for (int i = 0; i < 600 && !station.send("{\"errorCode\":10004,\"errorMsg\":\"check\"}"); i++) {
                Thread.sleep(50);
            }
            android.widget.TextView confirm = null;
            for (int i = 0; i < 600 && confirm == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                confirm = findText(icons.getWindow().getDecorView(), icons.getString(R.string.btn_confirm));
            }
            assertNotNull("the check did not begin", confirm);
            confirm.performClick();
            ShadowLooper.idleMainLooper();
            Intent diagnosis = shadowOf(icons).getNextStartedActivity();
            DiagnoseActivity check = Robolectric.buildActivity(DiagnoseActivity.class,
                    diagnosis != null ? diagnosis : shadowOf(app).getNextStartedActivity()).setup().get();
            // each page the vehicle software reads goes on to the station (the data stream once its values are chosen)
            for (int item = 0; item < 4; item++) {
                Fragment shown = null;
                for (int i = 0; i < 600 && !(shown instanceof app.diagnose.MenuGridListFragment); i++) {
                    if (i % 20 == 19) {
                        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                        check.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    }
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                    shown = check.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                }
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                ((app.diagnose.MenuGridListFragment) shown).onItemClick2(item);
                ShadowLooper.idleMainLooper();
                shown = check.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
                if (shown instanceof app.diagnose.DataStreamSelectFragment) {
                    ((app.diagnose.DataStreamSelectFragment) shown).dataStreamSelect.get(0).getArrayListSelect().get(0).setCheck(true);
                    ((app.diagnose.DataStreamSelectFragment) shown).rightBottomClickEvent(3, null);
                    ShadowLooper.idleMainLooper();
                }
            }
            Map<String, JSONObject> got = new java.util.HashMap<>();
            List<String> kinds = java.util.Arrays.asList("5", "7", "6", "2011");
            long end = System.currentTimeMillis() + 30000;
            for (String next; !got.keySet().containsAll(kinds) && (next = station.nextMessage(end - System.currentTimeMillis())) != null; ) {
                JSONObject message = new JSONObject(next);
                got.put(message.has("ID") ? message.getString("ID") : String.valueOf(message.optInt("type")), message);
            }
            assertTrue("the station got " + got.keySet(), got.keySet().containsAll(kinds));
            assertEquals(1, got.get("5").getJSONObject("vehicleInfo").getInt("faultCodeLampStatus"));
            assertEquals("WDD2040081A123456", got.get("5").getString("vin"));
            org.json.JSONArray monitors = got.get("7").getJSONArray("readyStateInfo");
            assertEquals(2, monitors.length());
            assertEquals("2", monitors.getJSONObject(1).getString("value"));
            assertEquals("P0300", got.get("6").getJSONArray("faultcodeInfo").getJSONObject(0).getString("title"));
            JSONObject row = got.get("2011").getJSONArray("DataStreams").getJSONObject(0);
            assertEquals("812", row.getString("Value"));
            assertEquals("Engine speed", row.getString("DataName"));
            BroadcastClient.getInstance().disconnect();
        } finally {
            GDApplication.isSocketDevice = false;
            GDApplication.isSocketServerMode = false;
            GDApplication.isSendEnabled = false;
        }
    }

    /** The station's appearance checklist keeps a row's answer when the list binds that row again. */
    @Test
    public void anAppearanceCheckAnswerStaysWhenItsRowIsBoundAgain() {
        FragmentActivity check = Robolectric.buildActivity(
                com.renvenix.x431pro.activity.diagnose.HttAppreanceCheckActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        AppearanceCheckFragment page = EcuSecurityCertsTest.shown(check, AppearanceCheckFragment.class);
        android.widget.ListAdapter rows = page.listView.getAdapter();
        View row = rows.getView(1, null, page.listView);
        android.widget.RadioGroup choice = row.findViewById(R.id.radiogroup);
        choice.check(R.id.rb2);
        assertEquals("1", sent(page));
        rows.getView(1, row, page.listView);
        assertEquals("1", sent(page));
        assertEquals(R.id.rb2, choice.getCheckedRadioButtonId());
    }

    /** The second row's answer as the page sends it to the station. */
    private static String sent(AppearanceCheckFragment page) {
        return new com.google.gson.Gson().toJsonTree(page.appearanceReport).getAsJsonObject().get("epcdStatus").getAsString();
    }

    private static android.widget.TextView findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends android.view.View> T findView(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = findView(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void connectorWifiIsJoinedThroughTheSystemWifi() throws Exception {
        String ssid = "X431-968690000123";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConnector connector = WifiConnector.getInstance(app);
        Thread join = new Thread(() -> connector.manualConnectNetwork(ssid, "12345678", "", "", false));
        join.start();
        WifiConfiguration added = null;
        for (int i = 0; i < 600 && added == null; i++) {
            Thread.sleep(50);
            for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    added = config;
                }
            }
        }
        assertNotNull("the connector's network was not added", added);
        assertEquals("\"12345678\"", added.preSharedKey);
        assertEquals(2, connector.getConnectCount(ssid));
        // the system joins the network
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        join.join(30000);
        assertFalse(join.isAlive());
        assertEquals(3, connector.getConnectCount(ssid));
    }

    @Test
    public void screenshotGallerySharesAndDeletesTheSelectedShot() throws Exception {
        AppLauncher.start();
        File dir = new File(StorageUtils.buildPath(StorageUtils.getStorageRoot(), "Pictures", "Screenshots"));
        dir.mkdirs();
        File shot = new File(dir, "Screenshot_20261215_063000.png");
        java.nio.file.Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        FragmentActivity screen = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ScreenShotFragment gallery = null;
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof ScreenShotFragment) {
                gallery = (ScreenShotFragment) shown;
            }
        }
        assertNotNull("gallery not shown", gallery);
        GridView grid = gallery.getView().findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        android.view.ViewGroup cell = (android.view.ViewGroup) grid.getAdapter().getView(0, null, grid);
        cell.getChildAt(1).performClick();
        assertEquals(1, gallery.selectedPhotos.size());

        gallery.menuListener.onIndexedClick(0, null);
        File shared = new File(CloudServer.current().data().folder("shared"), shot.getName());
        for (int i = 0; i < 600 && !shared.isFile(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("not shared", shared.isFile());
        assertEquals(4, shared.length());

        gallery.menuListener.onIndexedClick(1, null);
        ShadowLooper.idleMainLooper();
        app.dialog.MessageDialog confirm = (app.dialog.MessageDialog) ShadowDialog.getLatestDialog();
        confirm.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shot.exists());
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** A loading left up by a closing screen is closed by the next screen's loading, which shows. */
    @Test
    public void theNextScreensLoadingShowsAfterAClosingScreenLeftItsLoadingUp() {
        LoadingDialog.currentDialog = null;
        LoadingDialog.lastDismissedDialog = null;
        Activity closing = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        LoadingDialog.showLoading(closing);
        LoadingDialog left = LoadingDialog.currentDialog;
        closing.finish();
        LoadingDialog.dismissLoading(closing);

        Activity next = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        LoadingDialog.showLoading(next);

        assertFalse(left.isShowing());
        assertNotSame(left, LoadingDialog.currentDialog);
        assertTrue(LoadingDialog.isLoadingShowing());
    }

    @Test
    public void appIsInTheBackgroundOnceItsLastScreenStops() {
        org.robolectric.android.controller.ActivityController<ScreenShotActivity> screen =
                Robolectric.buildActivity(ScreenShotActivity.class).setup();
        assertFalse(GDApplication.inBackground);
        screen.pause().stop();
        assertTrue(GDApplication.inBackground);
        screen.start();
        assertFalse(GDApplication.inBackground);
    }

    @Test
    public void lmpCardServiceCheckListsTheSerialsActiveServices() throws Exception {
        Activity host = AppLauncher.start();
        com.google.gson.JsonObject services = CloudServer.current().data().table("lmp_services");
        services.add("968690000123", com.google.gson.JsonParser.parseString(
                "[{\"item_name\":\"Online coding\",\"item_value\":\"12\",\"item_unit\":\"months\",\"status\":1},"
                        + "{\"item_name\":\"Expired\",\"status\":0}]"));
        CloudServer.current().data().saveTable("lmp_services", services);
        app.dialog.ProgressDialog2 check = new app.dialog.ProgressDialog2(host);
        check.show();
        check.serialInput.setText("968690000123");
        check.serialInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        for (int i = 0; i < 600 && check.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse("still checking", check.isShowing());
        app.dialog.LmpServiceDialog shown = (app.dialog.LmpServiceDialog) ShadowDialog.getLatestDialog();
        assertEquals("968690000123", shown.serialNumber);
        assertEquals(2, shown.items.size());
    }

    /** Waits up to 30 s; the looper's clock keeps pace, so the pages' delayed messages come due. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private Intent waitForStarted(Class<?> page) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(page.getName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        return started.get();
    }

    /** The connector's link answered by its stand-in: frames the app writes go to it, its answers come back whole. */
    static final class StandInLink extends bluetooth.BluetoothConnection {
        final java.util.concurrent.BlockingQueue<Integer> toStandIn = new java.util.concurrent.LinkedBlockingQueue<>();

        StandInLink() {
            state = STATE_CONNECTED;
            java.io.InputStream fromApp = new java.io.InputStream() {
                @Override
                public int read() throws java.io.IOException {
                    try {
                        return toStandIn.take();
                    } catch (InterruptedException e) {
                        throw new java.io.IOException(e);
                    }
                }
            };
            java.io.OutputStream toApp = new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    onPacket(java.util.Arrays.copyOfRange(b, off, off + len), len);
                }
            };
            Thread standIn = new Thread(new vci.ConnectorStandIn(fromApp, toApp));
            standIn.setDaemon(true);
            standIn.start();
        }

        @Override
        public java.io.OutputStream getOutputStream() {
            return new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    toStandIn.add(b & 0xFF);
                }
            };
        }

        @Override
        public void physicalCloseDevice() {
        }
    }

    /** A record of the black box: its length, a speed (0D) and an rpm (0C) item, and its time. */
    private static byte[] record(int time) {
        return new byte[]{0x00, 0x09, 0x0D, 0x32, 0x0C, 0x0B, (byte) 0xB8,
                (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time};
    }

    @Test
    public void blackBoxHistoryIsSyncedFromTheConnectorAndShownInSegments() throws Exception {
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "968690000123");
        DiagnoseManager.getInstance().connection = new StandInLink();
        String vin = "LSVAU2180N2183294";
        java.io.ByteArrayOutputStream header = new java.io.ByteArrayOutputStream();
        header.write("LAUNCH".getBytes());
        header.write(new byte[]{0, 0, 0, 48, 1});
        header.write(vin.getBytes());
        header.write(new byte[]{0, 2, 0, 0, 0x20, 0x08, 0, 0, 0, 0});
        java.io.ByteArrayOutputStream records = new java.io.ByteArrayOutputStream();
        // times 100, 101, then 50 (earlier: a new trip), 51
        for (int time : new int[]{100, 101, 50, 51}) {
            records.write(record(time));
            records.write(0xFF);
        }
        vci.ConnectorStandIn.recorderBlocks.clear();
        vci.ConnectorStandIn.recorderBlocks.add(header.toByteArray());
        vci.ConnectorStandIn.recorderBlocks.add(records.toByteArray());
        vci.ConnectorStandIn.recorderBlocks.add("RECORD END".getBytes());

        com.renvenix.x431pro.maxflight.HistoryDataActivity history =
                Robolectric.buildActivity(com.renvenix.x431pro.maxflight.HistoryDataActivity.class).setup().get();
        history.onTitleRightMenuClick(0, null);
        Intent syncPage = waitForStarted(com.renvenix.x431pro.maxflight.syncdatastream.SegmentationsSyncActivity.class);
        assertEquals("V11.90", syncPage.getStringExtra("firmvare_current_version"));
        com.renvenix.x431pro.maxflight.syncdatastream.SegmentationsSyncActivity sync =
                Robolectric.buildActivity(com.renvenix.x431pro.maxflight.syncdatastream.SegmentationsSyncActivity.class, syncPage).setup().get();
        // the segments are kept only with more than 5 MB free
        org.robolectric.shadows.ShadowStatFs.registerStats(StorageUtils.getStorageRoot(), 100000, 100000, 100000);
        sync.retrieveButton.performClick();
        Intent segmentsPage = waitForStarted(com.renvenix.x431pro.maxflight.SegmentedDataActivity.class);
        com.renvenix.x431pro.maxflight.SegmentedDataActivity segments =
                Robolectric.buildActivity(com.renvenix.x431pro.maxflight.SegmentedDataActivity.class, segmentsPage).setup().get();
        assertEquals(vin, segments.groups.get(0).getVin());
        // the first trip keeps its records up to the time that went back; the second trip the rest
        assertEquals(2, segments.historyItems.size());
        assertEquals(2, segments.historyItems.get(0).getDsBeanList().size());
        assertEquals(2, segments.historyItems.get(1).getDsBeanList().size());
        waitFor(() -> com.renvenix.x431pro.maxflight.HistoryDataActivity.loadHistory().size() == 1
                && com.renvenix.x431pro.maxflight.HistoryDataActivity.loadHistory().get(0).getItems().size() == 2);
        assertEquals(vin, com.renvenix.x431pro.maxflight.HistoryDataActivity.loadHistory().get(0).vin);
    }

    @Test
    public void blackBoxHistorySyncedWhileThePageIsOpenIsListedOnReturn() throws Exception {
        AppLauncher.start();
        org.robolectric.android.controller.ActivityController<com.renvenix.x431pro.maxflight.HistoryDataActivity> page =
                Robolectric.buildActivity(com.renvenix.x431pro.maxflight.HistoryDataActivity.class).setup();
        // the sync page keeps a segment, then the user comes back
        page.pause();
        File vinDir = new File(protocol.SaveDataTask.historyDir(), "LSVAU2180N2183294");
        vinDir.mkdirs();
        File segment = new File(vinDir, "100.json");
        segment.createNewFile();
        page.resume();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int rows = page.get().historyListView.getChildCount();
        segment.delete();
        vinDir.delete();
        assertEquals(1, rows);
    }

    @Test
    public void blackBoxSyncWithoutALinkOpensTheBluetoothPage() throws Exception {
        AppLauncher.start();
        CommonUtils.loggedIn = false;
        com.renvenix.x431pro.maxflight.syncdatastream.SegmentationsSyncActivity sync =
                Robolectric.buildActivity(com.renvenix.x431pro.maxflight.syncdatastream.SegmentationsSyncActivity.class).setup().get();
        sync.retrieveButton.performClick();
        Intent bluetooth = waitForStarted(com.renvenix.x431pro.activity.bluetooth.BluetoothActivity.class);
        assertTrue(bluetooth.getBooleanExtra("isMaxFlight", false));
        assertTrue(sync.retrieveButton.isEnabled());
    }

    @Test
    public void clearingTheBlackBoxWaitsForTheConnectorOffTheScreensThread() throws Exception {
        AppLauncher.start();
        CommonUtils.loggedIn = true;
        CommonUtils.pendingList = new ArrayList<>();
        DiagnoseManager.getInstance().connection = new StandInLink();
        com.renvenix.x431pro.maxflight.SegmentedDataActivity segments =
                Robolectric.buildActivity(com.renvenix.x431pro.maxflight.SegmentedDataActivity.class).setup().get();
        // the page offers to clear the black box; the user says clear, then yes
        ((app.dialog.MessageDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        ((app.dialog.MessageDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // the click returns at once; the connector's answer closes the page later
        assertFalse(segments.isFinishing());
        waitFor(segments::isFinishing);
        assertEquals(app.getString(R.string.delete_sucess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstPasswordShowsTheMismatchOfTwoDifferentPasswordsAndSavesOnlyMatchingOnes() throws Exception {
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("login_last_param",
                "{\"loginEmail\":\"rosa@garage.example\",\"verifyCode\":\"4711\"}");
        PreferenceStore.getInstance(GDApplication.appContext).putString("login_email", "rosa@garage.example");
        app.dialog.InitialPasswordDialog dialog = new app.dialog.InitialPasswordDialog(app);
        assertEquals("rosa@garage.example", dialog.loginIdEdit.getText().toString());
        dialog.newPasswordEdit.setText("garage2024");
        dialog.confirmPasswordEdit.setText("garage2025");
        assertEquals(app.getString(R.string.register_password_not_match), dialog.confirmPasswordError.getText().toString());
        assertFalse(dialog.saveButton.isEnabled());
        dialog.confirmPasswordEdit.setText("garage202");
        assertEquals(app.getString(R.string.twice_password_length_inconsistent), dialog.confirmPasswordError.getText().toString());
        dialog.confirmPasswordEdit.setText("garage2024");
        assertTrue(dialog.saveButton.isEnabled());
        dialog.newPasswordEdit.setText("garagegarage");
        assertEquals(app.getString(R.string.password_format), dialog.newPasswordError.getText().toString());
        assertFalse(dialog.saveButton.isEnabled());
    }

    @Test
    public void partsCatalogueOpensTheChosenVehiclesPartsForATypedVin() throws Exception {
        Activity host = AppLauncher.start();
        com.google.gson.JsonObject cars = new com.google.gson.JsonObject();
        cars.add("WVW", com.google.gson.JsonParser.parseString("[{\"car_id\":101,\"name\":\"Golf VII 1.4 TSI\"},{\"car_id\":102,\"name\":\"Golf VII 2.0 TDI\"}]"));
        CloudServer.current().data().saveTable("catalogue_cars", cars);
        com.renvenix.x431pro.utils.VinInputDialog input =
                new com.renvenix.x431pro.utils.VinInputDialog(host, "VIN", host, null, 1);
        input.showInput();
        input.onConfirm("WVWZZZAUZHW123456");
        Intent page = waitForStarted(com.renvenix.x431pro.activity.catalogue.CatalogueActivity.class);
        FragmentActivity catalogue = Robolectric.buildActivity(com.renvenix.x431pro.activity.catalogue.CatalogueActivity.class, page).setup().get();
        com.renvenix.x431pro.activity.catalogue.CatalogueFragment list = null;
        for (Fragment shown : catalogue.getSupportFragmentManager().getFragments()) {
            if (shown instanceof com.renvenix.x431pro.activity.catalogue.CatalogueFragment) {
                list = (com.renvenix.x431pro.activity.catalogue.CatalogueFragment) shown;
            }
        }
        assertNotNull("catalogue not shown", list);
        com.renvenix.x431pro.activity.catalogue.CatalogueFragment shownList = list;
        waitFor(() -> shownList.carList.getAdapter() != null && shownList.carList.getAdapter().getCount() == 2);
        assertEquals("WVWZZZAUZHW123456", shownList.vinView.getText().toString());
        shownList.carList.performItemClick(null, 1, 1);
        AtomicReference<Intent> parts = new AtomicReference<>();
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                parts.set(next);
            }
            return parts.get() != null;
        });
        assertTrue(parts.get().getDataString(), parts.get().getDataString().contains("/lmp/catalogue/parts?car_id=102&vin=WVWZZZAUZHW123456"));
    }

    @Test
    public void callCentrePageShowsTheServiceLinesOfTheTabletsCountry() throws Exception {
        AppLauncher.start();
        FragmentActivity page = Robolectric.buildActivity(com.renvenix.x431pro.activity.other.CallCenterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull("no web page", web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(CloudServer.current().url("call_center_url") + "?country="));
    }
    @Test
    public void kaiSiDiagPagesOscilloscopeTileStartsTheInstalledOscilloscope() throws Exception {
        GDApplication.isKaiSiEdition = true;
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            Activity page = main.getLocalActivityManager().getCurrentActivity();
            String tool = ToolLauncher.getInstance().getTools(page).get(25165824).getPkgeName();
            android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
            installed.packageName = tool;
            shadowOf(app.getPackageManager()).installPackage(installed);
            // The tool is stored without a class name: its launcher screen is started.
            ComponentName screen = new ComponentName(tool, tool + ".MainActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
            android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, launcher);
            HomePageTest.clickTile(page, R.string.oscilloscope_name2);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("nothing started", started);
            assertEquals(screen, started.getComponent());
        } finally {
            GDApplication.isKaiSiEdition = false;
        }
    }

    @Test
    public void dtcRecordAndCachedStatisticsReachTheCloudAndUnreadableOnesAreDropped() throws Exception {
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "968690000123");
        File record = new File(app.getCacheDir(), "P0420.DAT");
        java.nio.file.Files.write(record.toPath(), ("{\"sn\":\"968690000123\",\"fault_code\":\"P0420\",\"soft_id\":\"VW\","
                + "\"flow_list\":[{\"flow_text_id\":\"0001\",\"flow_name\":\"Engine speed\",\"flow_unit\":\"rpm\"}]}").getBytes());
        new com.renvenix.x431pro.utils.DtcDataUploadTask(record.getPath()).run();
        com.google.gson.JsonObject kept = CloudServer.current().data().table("dtc_records").getAsJsonArray("968690000123").get(0).getAsJsonObject();
        assertEquals("P0420", kept.get("fault_code").getAsString());
        assertEquals("rpm", kept.getAsJsonArray("flow_list").get(0).getAsJsonObject().get("flow_unit").getAsString());

        File cache = new File(StorageUtils.getCacheDir() + "diag_statistics");
        cache.getParentFile().mkdirs();
        java.nio.file.Files.write(cache.toPath(), android.util.Base64.encodeToString("{\"SRB_REPORT\":2}".getBytes(), 2).getBytes());
        new com.renvenix.x431pro.utils.CachedJsonLoader("diag_statistics").run();
        new com.renvenix.x431pro.utils.CachedJsonLoader("diag_statistics").run();
        assertEquals(4, CloudServer.current().data().table("lmp_statistics").getAsJsonObject("968690000123").get("SRB_REPORT").getAsInt());
        java.nio.file.Files.write(cache.toPath(), "not base64 json".getBytes());
        new com.renvenix.x431pro.utils.CachedJsonLoader("diag_statistics").run();
        assertFalse(cache.exists());
    }
    @Test
    public void vinDialogOffersTheVinsConfirmedBeforeInTheFieldsDropDown() throws Exception {
        Activity host = AppLauncher.start();
        com.renvenix.x431pro.utils.VinInputDialog first = new com.renvenix.x431pro.utils.VinInputDialog(host, "VIN", host, null, 1);
        first.showInput();
        first.vinEdit.setText("wvwzzzauzhw123456");
        first.positiveButton.performClick();
        first.dismiss();
        com.renvenix.x431pro.utils.VinInputDialog again = new com.renvenix.x431pro.utils.VinInputDialog(host, "VIN", host, null, 1);
        again.showInput();
        com.renvenix.x431pro.widget.VinDropdownEditText field = (com.renvenix.x431pro.widget.VinDropdownEditText) again.vinEdit;
        field.performClick();
        assertTrue(field.dropdown.isShowing());
        field.dropdown.performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals("WVWZZZAUZHW123456", field.getText().toString());
        assertFalse(field.dropdown.isShowing());
    }

    @Test
    public void searchPageListsTheItemsHoldingTheTypedTextAndItsClearButtonEmptiesTheField() {
        Bundle args = new Bundle();
        args.putStringArrayList("items", new java.util.ArrayList<>(java.util.Arrays.asList("Tyre pressure", "Oxygen sensor", "Knock sensor")));
        Activity page = Robolectric.buildActivity(com.renvenix.x431pro.activity.MineModelActivity.class,
                new Intent(app, com.renvenix.x431pro.activity.MineModelActivity.class)
                        .putExtra("fragmentName", app.dialog.SensorFragment.class.getName()).putExtras(args)).setup().get();
        ShadowLooper.idleMainLooper();
        app.dialog.SensorFragment search = EcuSecurityCertsTest.shown(page, app.dialog.SensorFragment.class);
        search.searchEdit.setText("SENSOR");
        assertEquals(java.util.Arrays.asList("Oxygen sensor", "Knock sensor"), search.results);
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());
        search.clearButton.performClick();
        assertEquals(3, search.results.size());
        assertEquals(View.GONE, search.clearButton.getVisibility());
    }

    /** The area package's order dialog: while its order is unpaid the dialog stays; once paid, the area is marked bought and its packages are downloaded. */
    @Test
    public void areaOrderDialogMarksThePaidAreaAndDownloadsItsPackages() throws Exception {
        File cloudData = java.nio.file.Files.createTempDirectory("cloud-data").toFile();
        File zip = new File(cloudData, "packages/china/BENZ/V10.00.zip");
        zip.getParentFile().mkdirs();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(java.nio.file.Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new java.util.zip.ZipEntry("CHINA/BENZ/V10.00/BENZ_CN.INI"));
            out.write("[Version]\n".getBytes());
        }
        Activity host = AppLauncher.start(cloudData);
        PreferenceStore.getInstance(app).putString("carSerialNo", "968690000123");
        AreaDialogHolder dialog = new AreaDialogHolder(host, "968690000123", 0,
                new com.google.gson.Gson().fromJson("{\"renteBexId\":\"BENZ\"}", PackageInfo2.class), null);
        dialog.show();
        dialog.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> dialog.packageInfo != null && !LoadingDialog.isLoadingShowing());
        assertTrue(dialog.isShowing());
        assertFalse(com.renvenix.x431pro.utils.NetworkUtils.getAreaInfo("968690000123").isChina());

        cloud.UpgradeEndpoints.markPaid(dialog.packageInfo.getOrdersn());
        dialog.findViewById(R.id.btn_pay).performClick();
        File installed = new File(StorageUtils.getSoftPath(app, "968690000123"), "CHINA/BENZ/V10.00/BENZ_CN.INI");
        waitFor(() -> installed.isFile() && dialog.loadingDialog != null && !dialog.loadingDialog.isShowing());
        assertFalse(dialog.isShowing());
        assertTrue(com.renvenix.x431pro.utils.NetworkUtils.getAreaInfo("968690000123").isChina());
    }

    /** The server's API-code texts are stored in the app's database; a newer text of the same code and language replaces the row. */
    @Test
    public void apiCodeTextsAreStoredAndANewerTextReplacesTheRow() throws Exception {
        AppLauncher.start();
        com.google.gson.JsonObject codes = new com.google.gson.JsonObject();
        codes.add("6001", com.google.gson.JsonParser.parseString("{\"subCode\":\"6001\",\"diagLanCode\":\"EN\",\"text\":\"Serial not registered\"}"));
        CloudServer.current().data().saveTable("api_codes", codes);
        com.renvenix.x431pro.utils.db.ApiCodePojoDao dao = diag.db.DatabaseManager.getInstance(app).daoSession.apiCodePojoDao;
        dao.deleteAll();
        com.renvenix.x431pro.utils.NetRequestStatusUpdater.updateIfExpired();
        waitFor(() -> dao.count() == 1);
        assertEquals("Serial not registered", dao.loadAll().get(0).getText());

        codes.getAsJsonObject("6001").addProperty("text", "Serial unknown");
        CloudServer.current().data().saveTable("api_codes", codes);
        com.renvenix.x431pro.utils.NetRequestStatusUpdater.fetchNetRequestStatus();
        waitFor(() -> "Serial unknown".equals(dao.loadAll().get(0).getText()));
        assertEquals(1, dao.count());
    }

    /** Every screen of the start is injected through the application's component once its context is ready. */
    @Test
    public void screensOfTheStartAreInjectedWhenTheirContextIsReady() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + home, home instanceof com.renvenix.x431pro.activity.SuperActivity);
        assertTrue(((com.renvenix.x431pro.activity.SuperActivity) home).injected);
    }

    /** The lambda calculator's result table is SmartTable's table data (app.batch.Batch), its cells drawn by app.table.TableRenderer. */
    @Test
    public void lambdaCalculatorResultTableDrawsTheCellsOfItsTableData() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(app);
        store.putInt("default_module", 0);
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), R.string.lambda_calculator);
            app.unitconverter.LambdaCalculatorFragment lambda =
                    HomeToolsVoiceAdsTest.calculator(main, app.unitconverter.LambdaCalculatorFragment.class);
            com.bin.david.form.core.SmartTable table = lambda.resultTable;
            table.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            table.layout(0, 0, table.getMeasuredWidth(), table.getMeasuredHeight());
            android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    table.getMeasuredWidth(), table.getMeasuredHeight(), android.graphics.Bitmap.Config.ARGB_8888));
            table.draw(canvas);
            List<String> drawn = new ArrayList<>();
            for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
                drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
            }
            // a label of the header column and one of the pre-catalyst column
            assertTrue(drawn.toString(), drawn.contains(lambda.getString(R.string.dcf_lambda_four_gas)));
            assertTrue(drawn.toString(), drawn.contains(lambda.getString(R.string.lambda)));
        } finally {
            store.putInt("default_module", 2);
        }
    }

    /** The robot library is copied to the diagnosis library folder from the app's own folder, not from shared storage. */
    @Test
    public void robotLibraryIsTakenFromTheAppsOwnFolderOnly() throws Exception {
        com.renvenix.diagnosemodule.utils.DiagnoseConstants.DIAGNOSE_LIB_PATH = "";
        File libs = new File(app.getApplicationInfo().dataDir, "libs");
        libs.mkdirs();
        String name = "renvenix/X431AIT/assets/" + (com.mibevik.expedition.ndk.RobotJni.is64Bit() ? "libShared64.so" : "libShared.so");
        File shared = new File(android.os.Environment.getExternalStorageDirectory(), name);
        shared.getParentFile().mkdirs();
        java.nio.file.Files.write(shared.toPath(), new byte[]{1});
        assertFalse(com.mibevik.expedition.ndk.RobotJni.loadLibPathSoToDiagnosePath(app, "libShared"));
        assertFalse(new File(libs, "libShared.so").exists());
        File own = new File(app.getFilesDir(), name);
        own.getParentFile().mkdirs();
        java.nio.file.Files.write(own.toPath(), new byte[]{1});
        com.mibevik.expedition.ndk.RobotJni.loadLibPathSoToDiagnosePath(app, "libShared");
        assertTrue(new File(libs, "libShared.so").exists());
    }

    /** The IM data library is copied to the diagnosis library folder only from inside the app's own data. */
    @Test
    public void imDataLibraryIsTakenFromInsideTheAppsDataOnly() throws Exception {
        com.renvenix.diagnosemodule.utils.DiagnoseConstants.DIAGNOSE_LIB_PATH = "";
        File libs = new File(app.getApplicationInfo().dataDir, "libs");
        libs.mkdirs();
        for (File so : new File[]{new File(android.os.Environment.getExternalStorageDirectory(), "libShared.so"), new File(app.getFilesDir(), "libOwn.so")}) {
            so.getParentFile().mkdirs();
            java.nio.file.Files.write(so.toPath(), new byte[]{1});
            assertFalse(com.mibevik.expedition.ndk.OBDPinJni.loadSDCardSoInCurrDiagnoseLibPath(app, so.getPath()));
        }
        assertFalse(new File(libs, "libShared.so").exists());
        assertTrue(new File(libs, "libOwn.so").exists());
    }

    /** A platform message that ends before its control type is read as too short, not as a crash. */
    @Test
    public void iotDownMessageEndingBeforeItsControlTypeIsReadWithoutACrash() {
        iot.protocol.IotMessageBean message = new iot.protocol.IotMessageBean();
        message.setHexBody("01261217120000010203");
        message.resolve();
        assertNull(message.getIotMessage().hexContralType);
        message.setHexBody("0126121712000001020301");
        message.resolve();
        assertEquals("01", message.getIotMessage().hexContralType);
    }

    /** The platform asks for a parameter the tablet keeps no value of: it is answered with length 0. */
    @Test
    public void iotParameterQueryAnswersAParameterWithoutAValueWithLengthZero() {
        iot.protocol.ParamListBean query = new iot.protocol.ParamListBean();
        iot.protocol.IotHead head = new iot.protocol.IotHead();
        head.sendCount = 5;
        query.setIotHead(head);
        query.setHexBody("010099");
        query.resolve();
        query.getListParams().get(0).computeValue();
        assertEquals("0501009900", com.renvenix.diagnosemodule.utils.ByteHexHelper.bytesToHexString(query.getBodyByteArray()));
    }
}
