package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvorix.adas.ADASActivity;
import com.renvenix.x431pro.activity.ADAS.AdasActivityNew;
import com.renvenix.x431pro.activity.ADAS.fragment.AdasSecondaryPageActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.belvorix.adas.ADASFragment;
import com.belvorix.adas.ADASRepository;
import com.belvorix.adas.AdasButtonLabelKt;
import com.belvorix.adas.bean.Crumb;
import com.belvorix.adas.ExecutorNotifier;
import device.WaDevice;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.diagnose.NewEnergyActivity;
import com.renvenix.x431pro.utils.CatlBmsReportUtils;
import app.diagnose.menu.HomeMenuActions;
import app.rentebex.SoftDatabase;
import app.tpms2.TpmsSoftInfoFragment;
import app.tpms3.TpmsManager;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;
import com.renvenix.x431pro.utils.StorageUtils;
import app.dialog.BatteryReportDialog;
import battery.report.CatlReportInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adas.fragment.BeamStateFragment;
import adas.fragment.ControlPanelFragment;
import adas.fragment.DeviceConnectionFragment;
import adas.fragment.DeviceStateFragment;
import adas.fragment.DistanceTargetFragment;
import adas.fragment.FeedbackFragment;
import adas.fragment.HeightInputDialogFragment;
import adas.fragment.PitchRollAnglesFragment;
import adas.fragment.TipsDialogFragment;
import adas.fragment.MenuDialogFragment;
import adas.fragment.VersionInfoFragment;
import adas.fragment.WifiDialogFragment;
import app.device.callback.ActionListener;
import app.device.callback.DialogFactory;
import app.device.step.StepOutcome;
import adapter.HomePagerAdapter;
import app.adas.AdasDataModel;
import app.net.HomeItem;
import pages.FenderHeight1VFragment;
import config.ConfigStore;
import prefs.PreferenceStore;
import rig.RigStandIn;
import ui.adas2.AdasFragment;
import app.ble.BleUuids;
import app.network.UsbEthernetDetector;
import app.diag.DiagnoseFlowManager;
import app.diagnose.ModelSelectFragment;
import app.tpms2.TpmsTsapFragment;
import app.tpms3.Eu10WifiController;
import com.renvenix.x431pro.activity.tools.ToolBoxActivity;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import diagnose.ModelMenuFragment;
import tsap.TsapStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calibration rig's jobs, each from the program's start through the rig stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AdasTpmsBatteryTest {

    static final String RIG_SN = "986390000123";
    static CountDownLatch RIG_LINKED;
    /** What the app sent the rig over its link. */
    static final ByteArrayOutputStream RIG_IN = new ByteArrayOutputStream();
    /** Whether the next rig opened has its emergency brake on. */
    static boolean RIG_BRAKE_ENGAGED;

    /** Each test starts its own program: no settings, TPMS manager or diagnosis is left from an earlier test's start. */
    @Before
    public void startsItsOwnProgram() throws Exception {
        // The settings store is a process-wide singleton: a fresh start reads this test's settings.
        java.lang.reflect.Field store = PreferenceStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        TpmsManager.instance = null;
        // The TPMS software's tap guard keeps no tap of an earlier test.
        TpmsSoftInfoFragment.lastActionTime = 0;
        MainActivity.isDiagnosing = false;
        DiagnoseFlowManager.getInstance().markDiagEnd();
        DiagnoseFlowManager.getInstance().clearDiagMode();
    }

    /**
     * The TSAP tool's BLE client ends with its test, as leaving the tool does: its workers (jobs on real
     * threads) are cancelled and waited for, so none answers in the next test. The Bluetooth library and
     * BleCore2 are process-wide while each test has its own app: the pairing receiver was registered with
     * this test's app, so it is let go with it and the next link registers it with its own (else the next
     * release cannot unregister it and leaves the library on this test's adapter and link).
     */
    @After
    public void endsTheToolsWorkers() throws InterruptedException {
        Eu10WifiController controller = Eu10WifiController.instance;
        if (controller == null) {
            return;
        }
        kotlinx.coroutines.Job workers = controller.bleHelper.getViewModel().getScope().getCoroutineContext().get(kotlinx.coroutines.Job.Key);
        controller.release();
        com.renvenix.et3550blehelper.ble.core.BleCore2.INSTANCE.pairingReceiver = null;
        for (int i = 0; i < 500 && !workers.isCompleted(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(workers.isCompleted());
    }

    /** On the home page's 'Other' pages, taps the grid item with the given title, as a user would. */
    static void clickOtherTile(MainActivity main, int titleRes) {
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        HomePageTest.clickTile(home, com.zenmeno.core.R.string.other);
        ViewPager pager = home.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            GridView grid = ((HomePagerAdapter) pager.getAdapter()).pages.valueAt(i).findViewById(R.id.gridView);
            for (int pos = 0; grid != null && pos < grid.getAdapter().getCount(); pos++) {
                if (((HomeItem) grid.getAdapter().getItem(pos)).textRes == titleRes) {
                    pager.setCurrentItem(i);
                    grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        throw new AssertionError("no tile '" + home.getString(titleRes) + "' on the other pages");
    }

    /** Opens the rig screen from the home page's ADAS tile. */
    static ADASActivity openRig() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A tablet model with the new home layout, whose 'Other' pages hold the extension tools.
        PreferenceStore.getInstance(app).putBoolean("feature_new_home", true);
        // One rig activated on this tablet, reached through the stand-in rig on this machine.
        File config = new File(app.getFilesDir(), "913/base/913.config");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("SNList=" + RIG_SN + "\n").getBytes());
        ADASRepository.Companion.setConfigPath(config.getPath());
        RIG_LINKED = new CountDownLatch(1);
        boolean brakeEngaged = RIG_BRAKE_ENGAGED;
        RIG_BRAKE_ENGAGED = false;
        ServerSocket rigServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        java.util.Map<Integer, String> rigVersions = new java.util.TreeMap<>();
        Thread link = new Thread(() -> {
            // A rig that restarts (after an upgrade) is linked again.
            while (true) try (Socket socket = rigServer.accept()) {
                RIG_LINKED.countDown();
                InputStream fromApp = new FilterInputStream(socket.getInputStream()) {
                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        int n = super.read(b, off, len);
                        synchronized (RIG_IN) {
                            RIG_IN.write(b, off, Math.max(n, 0));
                        }
                        return n;
                    }
                };
                RigStandIn standIn = new RigStandIn(fromApp, socket.getOutputStream());
                standIn.brakeEngaged = brakeEngaged;
                standIn.versions = rigVersions;
                standIn.run();
            } catch (IOException closed) {
                // the test ended
            }
        });
        link.setDaemon(true);
        link.start();
        app.getSharedPreferences("server_config", 0).edit().putString("adas_rig_server", "127.0.0.1:" + rigServer.getLocalPort()).commit();
        // The settings store is a process-wide singleton: a fresh start reads this test's settings.
        java.lang.reflect.Field store = ConfigStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        MainActivity main = (MainActivity) AppLauncher.start();
        clickOtherTile(main, R.string.adas);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the ADAS tile starts no screen", started);
        assertEquals(ADASActivity.class.getName(), started.getComponent().getClassName());
        ADASActivity rig = Robolectric.buildActivity(ADASActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return rig;
    }

    static ADASFragment host(ADASActivity rig) {
        return (ADASFragment) rig.getSupportFragmentManager().findFragmentById(com.belvorix.adas.R.id.container);
    }

    static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            out.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void adasTileOpensTheRigAtItsConnectionStep() throws Exception {
        ADASActivity rig = openRig();
        ADASFragment host = host(rig);
        assertTrue(host.getChildFragmentManager().findFragmentById(com.belvorix.adas.R.id.container_adas_999) instanceof DeviceConnectionFragment);
        LinearLayout nav = rig.findViewById(com.belvorix.adas.R.id.navMenuContainer);
        List<String> steps = texts(nav);
        assertEquals(6, steps.size());
        assertTrue(nav.getChildAt(0).isSelected());
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_menu_device_connection), steps.get(0));
        // The activated rig's session opens its link to the rig.
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void anEthernetAdapterMovesTheRigLinkToTheWiredAddress() throws Exception {
        openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        String wireless = ADASRepository.Companion.getServerHost();
        RIG_LINKED = new CountDownLatch(1);
        UsbEthernetDetector detector = UsbEthernetDetector.getInstance(RuntimeEnvironment.getApplication());
        detector.ethernetConnected = true;
        try {
            // The heartbeat's next write finds the rig's address out of date: the link is closed and made again.
            assertTrue("the link stayed on the old address", RIG_LINKED.await(30, TimeUnit.SECONDS));
            assertFalse(wireless.equals(ADASRepository.Companion.getServerHost()));
        } finally {
            detector.ethernetConnected = false;
        }
    }

    @Test
    public void fenderHeightsAreKeptAndAnEmptyOneGetsTheTip() throws Exception {
        ADASActivity rig = openRig();
        rig.navigate(Crumb.FENDER_HEIGHT_1V);
        ShadowLooper.idleMainLooper();
        FenderHeight1VFragment page = (FenderHeight1VFragment) host(rig).getChildFragmentManager()
                .findFragmentById(com.belvorix.adas.R.id.container_adas_999);
        View next = action(rig, ActionListener.ActionType.NEXT);

        next.performClick();
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_fender_height_tips_desc), ShadowToast.getTextOfLatestToast());

        EditText height = page.requireView().findViewById(com.belvorix.adas.R.id.edit_height);
        height.setText("652.5");
        next.performClick();
        assertArrayEquals(new float[] {652.5f}, host(rig).getAdasModel().getWifiHelper().fenderHeightFragmentHeightArray, 0f);
    }

    @Test
    public void aStoredFenderHeightKeepsItsDecimalsOnTheTwoValuePage() throws Exception {
        ADASActivity rig = openRig();
        com.belvorix.adas.DeviceContext heights = host(rig).getAdasModel().getWifiHelper();
        heights.boxedHeights = new Float[] {652.5f, 648.7f};
        rig.navigate(Crumb.FENDER_HEIGHT);
        ShadowLooper.idleMainLooper();
        // The page fills its fields with the stored heights and keeps what they read.
        assertArrayEquals(new float[] {652.5f, 648.7f}, heights.fenderHeightFragmentHeightArray, 0f);
    }

    @Test
    public void theTwoValueFenderPageLeftBehindKeepsNoHoldOnTheHeights() throws Exception {
        ADASActivity rig = openRig();
        com.belvorix.adas.DeviceContext heights = host(rig).getAdasModel().getWifiHelper();
        heights.boxedHeights = new Float[] {652f, 648f};
        rig.navigate(Crumb.FENDER_HEIGHT);
        ShadowLooper.idleMainLooper();
        rig.navigate(Crumb.FENDER_HEIGHT_1V);
        ShadowLooper.idleMainLooper();
        FenderHeight1VFragment page = (FenderHeight1VFragment) host(rig).getChildFragmentManager()
                .findFragmentById(com.belvorix.adas.R.id.container_adas_999);
        ((EditText) page.requireView().findViewById(com.belvorix.adas.R.id.edit_height)).setText("700");
        action(rig, ActionListener.ActionType.NEXT).performClick();
        // A later layout of the screen leaves the one-value page's height as it was stored.
        rig.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new float[] {700f}, heights.fenderHeightFragmentHeightArray, 0f);
    }

    /** The rig screen's action button for the given action, once the page has put it up. */
    static Button action(ADASActivity rig, ActionListener.ActionType type) throws InterruptedException {
        String label = rig.getString(AdasButtonLabelKt.buttonLabelRes(type));
        LinearLayout actions = rig.findViewById(com.belvorix.adas.R.id.actionBarMenuContainer);
        for (int tries = 0; tries < 100; tries++) {
            for (int i = 0; i < actions.getChildCount(); i++) {
                Button button = (Button) actions.getChildAt(i);
                if (label.contentEquals(button.getText())) {
                    return button;
                }
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no action '" + label + "'");
    }

    /** Lets the rig's worker threads and the main looper run until a dialog shows. */
    static AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void resetRunsOnTheRigAndReportsItsResult() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        rig.navigate(Crumb.GUIDE_RESET);
        ShadowLooper.idleMainLooper();
        action(rig, ActionListener.ActionType.RESET).performClick();
        // The stand-in answers every request with a zero payload: the reset's reply says state 0, not done.
        AlertDialog result = awaitDialog();
        assertNotNull("no result of the reset", result);
        assertTrue(result.isShowing());
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_state_timeout) + " ->\n",
                shadowOf(result).getMessage().toString());
        for (int i = 0; i < 100 && !action(rig, ActionListener.ActionType.RESET).isEnabled(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(action(rig, ActionListener.ActionType.RESET).isEnabled());
    }

    @Test
    public void pitchAndRollStartOnTheRigAndReportItsAnswer() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        rig.navigate(Crumb.PITCH_ROLL_ANGLES);
        ShadowLooper.idleMainLooper();
        assertTrue(host(rig).getChildFragmentManager().findFragmentById(com.belvorix.adas.R.id.container_adas_999) instanceof PitchRollAnglesFragment);
        // The angle reading starts by itself; the rig's answer (the stand-in's zero payload: not done, no error) is shown as the step's failure.
        AlertDialog result = awaitDialog();
        assertNotNull("no result of the angle reading", result);
        assertTrue(result.isShowing());
        String shown = shadowOf(result).getMessage().toString();
        assertTrue(shown, shown.startsWith(rig.getString(com.belvorix.adas.R.string.adas_state_timeout) + " ->\n测量应答 进入退出测量 执行失败 无异常、数据有效"));
    }

    @Test
    public void wifiConfigHandsTheEnteredNetworkToTheRig() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        rig.navigate(Crumb.DEVICE_WIFI);
        ShadowLooper.idleMainLooper();
        host(rig).getChildFragmentManager().findFragmentById(com.belvorix.adas.R.id.container_adas_999)
                .requireView().findViewById(com.belvorix.adas.R.id.connect_hide_wifi).performClick();
        ShadowLooper.idleMainLooper();
        WifiDialogFragment entry = (WifiDialogFragment) rig.getSupportFragmentManager().findFragmentByTag("WifiDialogFragment");
        entry.ssidEditText.setText("workshop");
        entry.passwordEditText.setText("1234567");
        assertFalse("a 7-character password is taken", entry.positiveButton.isEnabled());
        entry.passwordEditText.setText("12345678");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        entry.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(rig.getSupportFragmentManager().findFragmentByTag("WifiDialogFragment"));
        // The rig's answer (the stand-in's zero payload) is reported as not taken.
        AlertDialog result = null;
        for (int i = 0; i < 300 && (result = ShadowAlertDialog.getLatestAlertDialog()) == before; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no answer of the rig to the network", result);
        assertTrue(result.isShowing());
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_state_timeout) + " ->\n",
                shadowOf(result).getMessage().toString());
    }

    /** Taps the action bar's device-state button (shown once the rig reports its state) and answers its menu dialog. */
    static MenuDialogFragment openDeviceState(ADASActivity rig) throws InterruptedException {
        LinearLayout actions = rig.findViewById(com.belvorix.adas.R.id.actionBarMenuContainer);
        for (int i = 0; i < 300 && (actions.getChildCount() == 0 || ((Button) actions.getChildAt(0)).getText().length() > 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        actions.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return (MenuDialogFragment) host(rig).getChildFragmentManager().findFragmentByTag("DeviceStateDialogFragment");
    }

    /** Picks the device-state menu's page at the given row and answers it. */
    static Fragment menuPage(MenuDialogFragment menu, int row, Class<? extends Fragment> page) {
        RecyclerView items = menu.requireView().findViewById(com.belvorix.adas.R.id.rv_menu);
        items.measure(0, 0);
        items.layout(0, 0, 400, 2000);
        items.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return menu.getChildFragmentManager().findFragmentByTag(page.getSimpleName());
    }

    /**
     * Waits until the rig shows online for good. Its session tells the rig's units of the tablet's own Wi-Fi on a
     * thread of its own; with none here, that marks the rig offline until its next heartbeat (3 s) finds it over its
     * link, so that notice may land after the link came up. A request made meanwhile gets the app's 'offline' message.
     */
    static void awaitRigOnline(ADASActivity rig) throws Exception {
        WaDevice<?> device = host(rig).getAdasModel().getWaDeviceFlow().getValue();
        java.lang.reflect.Field notifier = device.getClass().getDeclaredField("pushListener");
        notifier.setAccessible(true);
        ((ExecutorNotifier) notifier.get(device)).callbackExecutor.submit(() -> { }).get(30, TimeUnit.SECONDS);
        for (int i = 0; i < 300 && !device.isOnline(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the rig is not online", device.isOnline());
    }

    @Test
    public void upgradePopupNamesTheStageTheRigIsIn() {
        List<StepOutcome> shown = new ArrayList<>();
        app.calibration.flow.UpgradePresenter view = new app.calibration.flow.UpgradePresenter(null, null, new app.device.callback.Popup() {
            @Override
            public void select(PopupItem item) {
                shown.add(((PopupItemWithInt) item).outcome);
            }

            @Override
            public void dismiss() {
            }
        }, null) {
            @Override
            public void onDevice(action.UpgradeAction action, WaDevice<? extends device.DeviceItem> device) {
            }

            @Override
            public void onUpgradeInfo(action.UpgradeAction action, DialogFactory.TitledParams params) {
            }
        };
        view.onStageProgress(app.device.callback.UpgradeListener.UpgradeStage.UPGRADE_SYSTEM, 40);
        view.onStageProgress(app.device.callback.UpgradeListener.UpgradeStage.DOWNLOAD_FIRMWARE, 60);
        assertEquals(java.util.Arrays.asList(StepOutcome.UPGRADE_SYSTEM, StepOutcome.DOWNLOAD_FIRMWARE), shown);
    }

    @Test
    public void heightDialogRecreatedWithoutItsCallerCloses() {
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        HeightInputDialogFragment dialog = new HeightInputDialogFragment();
        dialog.dialogData = new com.belvorix.adas.bean.DialogData((DialogFactory.FloatParams) value -> { },
                new app.device.callback.Dialog2.ButtonType[] {app.device.callback.Dialog2.ButtonType.POSITIVE}, null, null);
        dialog.show(host.get().getSupportFragmentManager(), "height");
        ShadowLooper.idleMainLooper();
        // Turning the tablet makes the dialog anew, without the caller's data and listeners.
        host.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("height"));
    }

    @Test
    public void versionPageUpgradesTheRigToThePlatformsNewerRelease() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        // The platform holds a system release of the rig; the page compares it with the rig's version, which the
        // stand-in's zero answers make older: the release is offered for upgrade.
        cloud.CloudServer.current().data().store("adas/firmware/XX_DOWNLOADSYSTEM_WA939", "2.1.0.bin", new byte[] {1, 2, 3});
        VersionInfoFragment page = (VersionInfoFragment) menuPage(openDeviceState(rig), 4, VersionInfoFragment.class);
        for (int i = 0; i < 300 && page.tvUpgradeMsg.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_dialog_check_system_version_new_version, "2.1.0"), page.tvUpgradeMsg.getText().toString());
        assertTrue(page.btnUpgrade.isEnabled());
        awaitRigOnline(rig);
        // Upgrading: the rig takes the release, fetches it from the platform, installs it and restarts;
        // linked again, it reports the release's version and the page finds nothing newer.
        page.btnUpgrade.performClick();
        String upToDate = rig.getString(com.belvorix.adas.R.string.adas_dialog_check_version_no_version);
        for (int i = 0; i < 300 && !upToDate.contentEquals(page.tvUpgradeMsg.getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(upToDate, page.tvUpgradeMsg.getText().toString());
        assertEquals("100%", page.tvState1.getText().toString());
        assertFalse(page.btnUpgrade.isEnabled());
    }

    @Test
    public void deviceStatePageShowsTheRigsSerialNumberAndLink() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        MenuDialogFragment menu = openDeviceState(rig);
        DeviceStateFragment page = (DeviceStateFragment) menu.getChildFragmentManager().findFragmentByTag("DeviceStateFragment");
        for (int i = 0; i < 300 && page.snTextView.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // This tablet is not on the rig's own Wi-Fi: the rig shows as not connected, by its serial number.
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_state_disconnect) + ":" + RIG_SN, page.snTextView.getText().toString());
    }

    @Test
    public void beamStatePageShowsTheRigsSensorReadings() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        BeamStateFragment page = (BeamStateFragment) menuPage(openDeviceState(rig), 5, BeamStateFragment.class);
        for (int i = 0; i < 300 && page.heightValue.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The stand-in rig pushes both beam sensors' readings: the page shows their means and the beam's height.
        assertEquals("0.5°", page.pitchValue.getText().toString());
        assertEquals("-0.3°", page.rollAngleValue.getText().toString());
        assertEquals("1250mm", page.heightValue.getText().toString());
    }

    /** Whether the app sent the rig a request frame (23 23, checksum, command) with the given command since byte from. */
    static boolean rigGot(int from, int command0, int command1) {
        byte[] sent;
        synchronized (RIG_IN) {
            sent = RIG_IN.toByteArray();
        }
        for (int i = from; i + 4 < sent.length; i++) {
            if (sent[i] == 0x23 && sent[i + 1] == 0x23 && sent[i + 3] == command0 && sent[i + 4] == command1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void controlPanelAsksToReleaseTheBrakeWhenTheRigReportsNoMotorRange() throws Exception {
        RIG_BRAKE_ENGAGED = true;
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        ControlPanelFragment page = (ControlPanelFragment) menuPage(openDeviceState(rig), 3, ControlPanelFragment.class);
        View forward = page.requireView().findViewById(com.belvorix.adas.R.id.iv_horizontal_forward);
        int from = RIG_IN.size();
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        TextView behavior = page.requireView().findViewById(com.belvorix.adas.R.id.tv_behavior);
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_move_forward_range), behavior.getText().toString());
        // With its brake on the rig reports no travel for any motor: instead of a move, the tip to
        // release the emergency brake shows, and no motor request (command 02 03) goes to the rig.
        TipsDialogFragment tip = null;
        for (int i = 0; i < 300 && (tip = (TipsDialogFragment) rig.getSupportFragmentManager().findFragmentByTag("TipsDialogFragment")) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no tip of the rig's motor state", tip);
        assertEquals(5, ((DialogFactory.NavigatorOptions) tip.dialogData.getData()).tip);
        assertFalse(rigGot(from, 2, 3));
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.mode);
    }

    @Test
    public void controlPanelMovesTheRigWhileAMoveButtonIsHeld() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        ControlPanelFragment page = (ControlPanelFragment) menuPage(openDeviceState(rig), 3, ControlPanelFragment.class);
        View forward = page.requireView().findViewById(com.belvorix.adas.R.id.iv_horizontal_forward);
        TextView range = page.requireView().findViewById(com.belvorix.adas.R.id.tv_range);
        // The rig reports each motor's travel left.
        for (int i = 0; i < 300 && range.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        int from = RIG_IN.size();
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        // Held, the button shows the forward travel left and moves the motor (command 02 03).
        assertEquals("150", range.getText().toString());
        for (int i = 0; i < 300 && !rigGot(from, 2, 3); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no motor request to the rig", rigGot(from, 2, 3));
        TipsDialogFragment tip = (TipsDialogFragment) rig.getSupportFragmentManager().findFragmentByTag("TipsDialogFragment");
        // No tip to release the brake: only the connection step's own tip is there.
        assertEquals(1, ((DialogFactory.NavigatorOptions) tip.dialogData.getData()).tip);
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void adasDiagnosisPagesOpenTheOperateGuideOfEachSystem() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A tablet with a passenger-car and a heavy-duty connector.
        PreferenceStore.getInstance(app).putString("carSerialNo", "986390000001");
        PreferenceStore.getInstance(app).putString("heavydutySerialNo", "986390000002");
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        AppUtils.openActivity(home, AdasActivityNew.class, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AdasActivityNew.class.getName(), started.getComponent().getClassName());
        AdasActivityNew adas = Robolectric.buildActivity(AdasActivityNew.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(adas.getString(R.string.adas_for_passenger), adas.getString(R.string.adas_for_commercial)), adas.pageTitles);
        AdasFragment passenger = (AdasFragment) adas.fragmentList.get(0);
        GridView grid = passenger.gridView;
        int guide = 3;
        assertEquals(adas.getString(R.string.adas_operate_guide), ((AdasDataModel) grid.getAdapter().getItem(guide)).getShowText());
        grid.performItemClick(grid.getAdapter().getView(guide, null, grid), guide, guide);
        ShadowLooper.idleMainLooper();
        Intent guidePage = shadowOf(adas).getNextStartedActivity();
        assertEquals(AdasSecondaryPageActivity.class.getName(), guidePage.getComponent().getClassName());
        assertEquals("ADAS_Operate_Guide_", guidePage.getStringExtra("model"));
        AdasSecondaryPageActivity guides = Robolectric.buildActivity(AdasSecondaryPageActivity.class, guidePage).setup().get();
        ShadowLooper.idleMainLooper();
        GridView list = guides.findViewById(R.id.gridview_adas);
        assertEquals(adas.getString(R.string.adas_pro), ((AdasDataModel) list.getAdapter().getItem(0)).getShowText());
        assertEquals(adas.getString(R.string.adas_mobile), ((AdasDataModel) list.getAdapter().getItem(1)).getShowText());
    }

    @Test
    public void adasDiagnosisWithNoStoredConnectorClosesOnBack() throws Exception {
        // No passenger-car or heavy-duty serial number is stored, so the page holds no ADAS tab.
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        AppUtils.openActivity(home, AdasActivityNew.class, null);
        AdasActivityNew adas = Robolectric.buildActivity(AdasActivityNew.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(adas.fragmentList.isEmpty());
        adas.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(adas.isFinishing());
    }

    /** The shown text view with the given text under view, or null. */
    static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a shown text view under view holds the given text. */
    static boolean containsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void evResetGridListsTheResetToolsAndAnUnboughtOneStopsAtItsPurchaseMessage() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("feature_ev_reset", true);
        // The home page of this start makes the presenter that the home menu's actions go through.
        HomePagePresenter.instance = null;
        MainActivity main = (MainActivity) AppLauncher.start();
        // The home menu's new-energy entry opens the new-energy page.
        HomeMenuActions.handleAction((BaseActivity) main.getLocalActivityManager().getCurrentActivity(),
                "new_energy_diagnosis", "", null, HomePagePresenter.instance);
        ShadowLooper.idleMainLooper();
        Activity page = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(page instanceof NewEnergyActivity);
        List<String> titles = new ArrayList<>();
        for (String key : new String[] {"EV_RESET_COMPA", "EV_RESET_DCDC", "EV_RESET_OBC", "EV_RESET_MHEV", "EV_RESET_BCR", "EV_RESET_HVPO"}) {
            titles.add(page.getString(page.getResources().getIdentifier(key, "string", page.getPackageName())));
        }
        for (String title : titles) {
            assertNotNull("no tool '" + title + "'", shownText(page.getWindow().getDecorView(), title));
        }
        // No DC-DC reset package is on this tablet: the tool stops at the purchase message.
        AccountSettingsReportsTest.clickText(page, titles.get(1));
        android.app.Dialog stop = ShadowDialog.getLatestDialog();
        assertTrue(stop != null && stop.isShowing());
        assertTrue(shownText(stop.getWindow().getDecorView(),
                page.getString(R.string.did_not_purchase_this_car_software) + " (EV_RESET_DCDC)") != null);
    }

    @Test
    public void evBatteryPackReportListsTheRecordedDataAndOpensItsReportForm() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        GDApplication.catlEdition = true;
        try {
            // One battery-pack recording (cell voltages and temperatures separated by ';').
            File data = new File(CatlBmsReportUtils.getCatlDirPath(), "pack1.csv");
            data.getParentFile().mkdirs();
            Files.write(data.toPath(), (String.join(",", CatlBmsReportUtils.csvHeaders) + "\n"
                    + "1000,350.1,12.5,3.31;3.32;3.30,25;26,500,80,95,50,10,100,90\n").getBytes());
            MainActivity main = (MainActivity) AppLauncher.start();
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.personal_center);
            Activity mine = main.getLocalActivityManager().getCurrentActivity();
            mine.findViewById(R.id.ll_catl_report_test).performClick();
            ShadowLooper.idleMainLooper();
            ListView files = null;
            for (int i = 0; i < 300 && ((files = mine.findViewById(R.id.lv_data_files)) == null || files.getAdapter() == null); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("pack1.csv", files.getAdapter().getItem(0));
            files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
            for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof BatteryReportDialog); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            CatlReportInfo record = CatlBmsReportUtils.getInstance(app).batteryRecord;
            assertEquals(3, record.getCellNum());
            assertEquals(2, record.getTempNum());
            BatteryReportDialog form = (BatteryReportDialog) ShadowDialog.getLatestDialog();
            // The form's values go into the record; generating the report stops at the report SDK's licence check.
            form.vinEdit.setText("LSVAB4180N2000001");
            form.batteryAhEdit.setText("150");
            form.positiveButton.performClick();
            assertEquals("LSVAB4180N2000001", record.getVin());
            assertEquals("150", record.getAh());
            android.app.Dialog stop = null;
            String refused = app.getString(R.string.catl_bms_report_check_license_failed, "");
            for (int i = 0; i < 300 && !containsText((stop = ShadowDialog.getLatestDialog()).getWindow().getDecorView(), refused); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no licence answer", containsText(stop.getWindow().getDecorView(), refused));
        } finally {
            GDApplication.catlEdition = false;
        }
    }

    /** Left after the data files were looked up but before the list was shown, the battery-pack report page closes without a crash. */
    @Test
    public void evBatteryPackReportLeftBeforeItsListIsShownClosesCleanly() throws Exception {
        io.reactivex.schedulers.TestScheduler files = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(any -> files);
        try {
            AppLauncher.start();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.renvenix.x431pro.activity.MineModelActivity.class)
                    .putExtra("fragmentName", ui.CatlBmsReportFragment.class.getName());
            org.robolectric.android.controller.ActivityController<com.renvenix.x431pro.activity.MineModelActivity> host =
                    Robolectric.buildActivity(com.renvenix.x431pro.activity.MineModelActivity.class, intent).setup().visible();
            ShadowLooper.idleMainLooper();
            // The file lookup ends; the page is left before the list it hands over is shown.
            files.triggerActions();
            host.pause().stop().destroy();
            assertTrue(host.get().isDestroyed());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void feedbackSendsTheChosenReasonsAndReportsTheRigsAnswer() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        FeedbackFragment page = (FeedbackFragment) menuPage(openDeviceState(rig), 2, FeedbackFragment.class);
        FeedbackFragment.FeedbackViewState form = null;
        for (int i = 0; i < 300 && !((form = page.getViewState().getValue()) instanceof FeedbackFragment.FeedbackViewState.PermissionRequest); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        int from = RIG_IN.size();
        ((FeedbackFragment.FeedbackViewState.PermissionRequest) form).getFeedback().invoke(new String[0], new String[0],
                new int[] {com.belvorix.adas.R.string.adas_feedback_reason2});
        FeedbackFragment.FeedbackViewState end = null;
        for (int i = 0; i < 300 && !((end = page.getViewState().getValue()) instanceof FeedbackFragment.FeedbackViewState.Failure
                || end instanceof FeedbackFragment.FeedbackViewState.Success); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The rig was asked for its logs; its answer (the stand-in's zero payload: not taken) ends the feedback with a failure of no detail.
        assertTrue(RIG_IN.size() > from);
        assertTrue(end instanceof FeedbackFragment.FeedbackViewState.Failure);
        assertEquals(StepOutcome.NONE.name(), ((FeedbackFragment.FeedbackViewState.Failure) end).getMsg());
    }

    @Test
    public void distanceTargetMeasuresAtTheChosenPosition() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(30, TimeUnit.SECONDS));
        rig.navigate(Crumb.DISTANCE_TARGET);
        ShadowLooper.idleMainLooper();
        DistanceTargetFragment page = (DistanceTargetFragment) host(rig).getChildFragmentManager().findFragmentById(com.belvorix.adas.R.id.container_adas_999);
        int from = RIG_IN.size();
        ((android.widget.RadioButton) page.requireView().findViewById(com.belvorix.adas.R.id.front_wheel)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, page.uiState().position());
        assertEquals(page.getString(com.belvorix.adas.R.string.adas_distance_measure_position_front_wheel),
                ((TextView) page.requireView().findViewById(com.belvorix.adas.R.id.tv_tips_title)).getText().toString());
        // The rig is asked to measure at the front wheel (a unit request, 02 00, carrying measure 08 00 in mode 3),
        // and its answer (the stand-in's zero payload) is reported.
        AlertDialog result = awaitDialog();
        assertNotNull("no answer of the rig to the measurement", result);
        assertTrue(rigGot(from, 2, 0));
        byte[] sent;
        synchronized (RIG_IN) {
            sent = RIG_IN.toByteArray();
        }
        assertTrue(new String(sent, from, sent.length - from, java.nio.charset.StandardCharsets.ISO_8859_1)
                .contains(new String(new byte[] {8, 0, 0, 0, 0, 3}, java.nio.charset.StandardCharsets.ISO_8859_1)));
    }

    /** The next activity any of these started, or null. */
    static Intent nextStarted(Activity... activities) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = 0; started == null && i < activities.length; i++) {
            started = shadowOf(activities[i]).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void tpmsFromTheHomeMenuListsTheTpmsSoftwareAndPairsTheGunFoundOverBluetooth() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String serial = "986390000001";
        PreferenceStore.getInstance(app).putString("serialNo", serial);
        PreferenceStore.getInstance(app).putString("carSerialNo", serial);
        // The TPMS software, downloaded for the connector.
        File version = new File(StorageUtils.getSoftwareDir(app, serial), "RESET/TPMS/V1.10");
        version.mkdirs();
        // An older version beside it: the page keeps the newest by its numbers.
        File older = new File(version.getParentFile(), "V1.9");
        older.mkdirs();
        SoftDatabase.getInstance(app).addSoft(serial, "TPMS", older.getPath(), "");
        SoftDatabase.getInstance(app).updateSoftInfo(serial, "TPMS", version.getPath(), "TPMS");
        HomePagePresenter.instance = null;
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        HomeMenuActions.handleAction((BaseActivity) home, "tpms_diagnostics", "", null, HomePagePresenter.instance);
        ShadowLooper.idleMainLooper();
        Intent started = nextStarted(home, main);
        assertNotNull("the TPMS entry starts nothing", started);
        assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        TpmsSoftInfoFragment page = AccountSettingsReportsTest.shown(diagnose, TpmsSoftInfoFragment.class);
        ListView versions = diagnose.findViewById(R.id.lv_carver);
        assertEquals(1, versions.getAdapter().getCount());
        assertEquals("V1.10", ((com.renvenix.x431pro.module.diagnose.model.CarVersionInfo) versions.getAdapter().getItem(0)).getVersion());
        // No gun is chosen yet: the gun's Bluetooth page opens to pick it.
        Intent gun = nextStarted(diagnose, main);
        assertEquals(BluetoothSytevexActivity.class.getName(), gun.getComponent().getClassName());
        // The gun is found over Bluetooth and picked: it becomes the page's gun.
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothSytevexActivity pairing = Robolectric.buildActivity(BluetoothSytevexActivity.class, gun).setup().get();
        android.bluetooth.BluetoothDevice found = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(found).setName("960780001234");
        app.sendBroadcast(new Intent(android.bluetooth.BluetoothDevice.ACTION_FOUND).putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, found));
        ShadowLooper.idleMainLooper();
        ListView guns = pairing.findViewById(R.id.listview_show);
        assertEquals(1, guns.getAdapter().getCount());
        guns.performItemClick(guns.getAdapter().getView(0, null, guns), 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(pairing.isFinishing());
        assertEquals("960780001234", PreferenceStore.getInstance(app).getString("SyteVexSerialNo"));
        assertEquals("960780001234", page.syteVexSerialNo);
    }

    /**
     * The TSAP6 tool in range: the stand-in answers the app's GATT client on Robolectric's Bluetooth
     * (found by the scan with its advertised name, linked when the app connects).
     */
    static TsapStandIn tsapInRange() throws Exception {
        TsapStandIn tool = tsapTool();
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // It advertises its name (AD type 8).
        byte[] advertised = ("\u0009\u0008" + tool.name()).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new android.bluetooth.le.ScanResult(adapter.getRemoteDevice(tool.address()),
                android.bluetooth.le.ScanRecord.parseFromBytes(advertised), -60, 0));
        return tool;
    }

    /** The TSAP6 tool, out of range until it advertises; Bluetooth is on and the app may use it. */
    static TsapStandIn tsapTool() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        TsapStandIn tool = new TsapStandIn(new File("stubs/tsap/tsap6.json"));
        // The settings name the tool's GATT table.
        for (BleUuids role : BleUuids.values()) {
            PreferenceStore.getInstance(app).putString("et3550_uuid_" + role.name(), tool.uuid(role.name()));
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice(tool.address());
        shadowOf(device).setName(tool.name());
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(tool.service());
            shadowOf(gatt).allowCharacteristicNotification(tool.notifier());
            tool.link(gatt, shadowOf(gatt).getGattCallback());
        });
        return tool;
    }

    /** The tool was paired with this tablet earlier: the app keeps its name and address, the system its bond. */
    static TsapStandIn tsapPaired(TsapStandIn tool) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("bluetooth_name_tpmstsap", tool.name());
        PreferenceStore.getInstance(app).putString("bluetooth_address_tpmstsap", tool.address());
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(java.util.Set.of(adapter.getRemoteDevice(tool.address())));
        return tool;
    }

    /**
     * Lets the main looper and the BLE worker threads run until a page of the given type shows; the
     * looper's clock runs at half the pace of the workers' real delays, so the app's timeouts (20 s
     * for the link) come no sooner than on a tablet, even on a busy machine.
     */
    static <T extends Fragment> T awaitPage(androidx.fragment.app.FragmentActivity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(page) && page.isAdded() && page.getView() != null) {
                    return type.cast(page);
                }
            }
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("not shown: " + type.getSimpleName() + " among " + activity.getSupportFragmentManager().getFragments());
    }

    /** Lets the main looper and the BLE worker threads run until the condition holds. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * From the home presenter's extension-module entry (no home or Other page lists that entry in
     * this build), the tool box's TSAP6 module; its start opens the TSAP software's page; its
     * confirm links the tool, which lists its makes.
     */
    static DiagnoseActivity tsapMakes() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String serial = "986390000001";
        PreferenceStore.getInstance(app).putString("serialNo", serial);
        PreferenceStore.getInstance(app).putString("carSerialNo", serial);
        File version = new File(StorageUtils.getSoftwareDir(app, serial), "RESET/TPMS/V1.10");
        version.mkdirs();
        SoftDatabase.getInstance(app).updateSoftInfo(serial, "TPMS", version.getPath(), "TPMS");
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageActivityNew home = (HomePageActivityNew) main.getLocalActivityManager().getCurrentActivity();
        home.presenter.handleItemClick(R.string.extension_module);
        ToolsActivity modules = (ToolsActivity) main.getLocalActivityManager().getCurrentActivity();
        int tsap = java.util.Arrays.asList(ToolsActivity.MODULE_TYPES).indexOf("tsap6");
        ((GridView) modules.findViewById(R.id.gridView)).performItemClick(null, tsap, tsap);
        ToolBoxActivity toolBox = (ToolBoxActivity) main.getLocalActivityManager().getCurrentActivity();
        ShadowLooper.idleMainLooper();
        toolBox.findViewById(R.id.btn_detect).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        toolBox.findViewById(R.id.btn_startnow).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = nextStarted(toolBox, home, main);
        assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("TPMSTSAP_DIAG", started.getBundleExtra("sytevex_softinfo").getString("diagnoseType"));
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // Its bottom buttons: manual, test car model, firmware fix, switch gun, confirm.
        AccountSettingsReportsTest.shown(diagnose, TpmsSoftInfoFragment.class).getBottomRightView(4).performClick();
        ShadowLooper.idleMainLooper();
        return diagnose;
    }

    /** Picks a make, model and year as a user does; the tool's vehicle opens the relearn page. */
    static TpmsTsapFragment tsapVehicle(DiagnoseActivity diagnose, String make, String model, String year) throws Exception {
        ModelSelectFragment makes = awaitPage(diagnose, ModelSelectFragment.class);
        clickGridItem(makes.menuGrid, make);
        ModelMenuFragment models = awaitPage(diagnose, ModelMenuFragment.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        clickMenuItem(models, model);
        await(() -> menuWith(diagnose, year) != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        clickMenuItem(menuWith(diagnose, year), year);
        return awaitPage(diagnose, TpmsTsapFragment.class);
    }

    static void clickGridItem(GridView grid, String title) {
        for (int pos = 0; pos < grid.getAdapter().getCount(); pos++) {
            if (title.equals(((com.renvenix.diagnosemodule.bean.BasicMenuBean) grid.getAdapter().getItem(pos)).getTitle())) {
                grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
                return;
            }
        }
        throw new AssertionError("no item '" + title + "'");
    }

    /** Taps the menu cell (ll_menu_first) of the row showing the title. */
    static void clickMenuItem(ModelMenuFragment menu, String title) {
        View text = shownText(menu.requireView(), title);
        assertNotNull("no item '" + title + "'", text);
        ((View) text.getParent()).findViewById(R.id.ll_menu_first).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The menu page listing the item, or null. */
    static ModelMenuFragment menuWith(androidx.fragment.app.FragmentActivity activity, String title) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ModelMenuFragment && page.isAdded() && page.getView() != null
                    && menuTitles(((ModelMenuFragment) page).menuList).contains(title)) {
                return (ModelMenuFragment) page;
            }
        }
        return null;
    }

    static List<String> menuTitles(List<com.renvenix.diagnosemodule.bean.BasicMenuBean> menu) {
        List<String> titles = new ArrayList<>();
        for (com.renvenix.diagnosemodule.bean.BasicMenuBean item : menu) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void tsapYearOpensTheRelearnPageForTheToolsVehicle() throws Exception {
        tsapPaired(tsapInRange());
        TpmsTsapFragment relearn = tsapVehicle(tsapMakes(), "Audi", "Q7", "2017-2022");
        // The tool's makes, the make's models and the model's years were listed on the way.
        assertEquals(List.of("Audi", "Ford"), menuTitles(Eu10WifiController.makeMenuList));
        assertEquals(List.of("A4", "Q7"), menuTitles(Eu10WifiController.modelMenuList));
        assertEquals(List.of("2017-2022"), menuTitles(Eu10WifiController.yearMenuList));
        // The Q7 is a vehicle type 3: four tires, one row each.
        assertEquals(3, Eu10WifiController.vehicleType);
        assertEquals(4, relearn.tireCount);
        assertEquals(4, relearn.tiresRelearn.size());
        assertEquals("2017-2022", Eu10WifiController.yearName);
        // The tool's information was kept.
        assertTrue(PreferenceStore.getInstance(relearn.requireContext()).getString("tpms_tsap_device_info").contains("989100100234"));
    }

    @Test
    public void tsapReadSensorsActivatesEachTireAndShowsItsReading() throws Exception {
        tsapPaired(tsapInRange());
        TpmsTsapFragment relearn = tsapVehicle(tsapMakes(), "Audi", "A4", "2016-2019");
        relearn.ivSensorActive.performClick();
        await(() -> relearn.tiresRelearn.get(0).getRES() != null);
        assertEquals("1A2B3C4D", relearn.tiresRelearn.get(0).getRES().getSID());
        assertEquals("235", relearn.tiresRelearn.get(0).getRES().getSPRS());
        // A good reading moves on to the next tire.
        assertEquals(2, relearn.selectedTire);
        assertNotNull(shownText(relearn.tableTpms, "1A2B3C4D"));
        // No sensor answers at the fourth tire: its row keeps the tool's failure.
        relearn.selectTire(true, 4);
        relearn.ivSensorActive.performClick();
        await(() -> relearn.tiresRelearn.get(3).getErrMessage() != null);
        assertEquals(relearn.getString(R.string.tsap_tpms_action_result99), relearn.tiresRelearn.get(3).getErrMessage());
    }

    @Test
    public void tsapProgramCreatesASensorOfTheVendorsType() throws Exception {
        TsapStandIn tool = tsapPaired(tsapInRange());
        TpmsTsapFragment relearn = tsapVehicle(tsapMakes(), "Audi", "A4", "2016-2019");
        relearn.btnProgram.performClick();
        // The vendor's sensor type is chosen by itself; the tool then offers its functions.
        await(() -> relearn.menuItems != null && !relearn.menuItems.isEmpty());
        assertEquals("T-Sensor 433", relearn.tvProgramSensor.getText().toString());
        assertEquals(relearn.getString(R.string.tsap_function_create_sensor), relearn.menuItems.get(0).getTitleRes());
        relearn.btnProgramSensor.performClick();
        await(() -> relearn.llProgramComplete.getVisibility() == View.VISIBLE);
        assertEquals(tool.programmed.get(1), relearn.tvCompleteId.getText().toString());
    }

    @Test
    public void tsapReportListsTheReadingsOfTheTires() throws Exception {
        tsapPaired(tsapInRange());
        TpmsTsapFragment relearn = tsapVehicle(tsapMakes(), "Audi", "A4", "2016-2019");
        relearn.ivSensorActive.performClick();
        await(() -> relearn.tiresRelearn.get(0).getRES() != null);
        GridView functions = relearn.gridFunction;
        int last = functions.getAdapter().getCount() - 1;
        functions.performItemClick(functions.getAdapter().getView(last, null, functions), last, last);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, relearn.reportContainer.getVisibility());
        await(() -> relearn.reportFragment.getView() != null);
        app.tpms2.ReportFragment report = relearn.reportFragment;
        assertEquals("1A2B3C4D", ((app.tpms4.TpmsTsapActivationBean) report.adapter.getData().get(0)).getRES().getSID());
        // The customer's details are filled in and the report is saved as a PDF by the report service.
        report.nameInput.setText("J. Smith");
        report.emailInput.setText("j.smith@example.com");
        report.licenseInput.setText("AB-123-CD");
        report.vinInput.setText("WAUZZZF40KA000001");
        report.odometerInput.setText("42000");
        report.requireView().findViewById(R.id.btn_save).performClick();
        Intent[] save = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if ("com.renvenix.report.action_save".equals(next.getAction())) {
                    save[0] = next;
                }
            }
            return save[0] != null;
        });
        assertEquals("pdf", save[0].getStringExtra("reprot_type"));
    }

    @Test
    public void tsapReportKeepsATiresPhotoWhenTheGalleryPickIsCancelled() throws Exception {
        tsapPaired(tsapInRange());
        DiagnoseActivity diagnose = tsapMakes();
        TpmsTsapFragment relearn = tsapVehicle(diagnose, "Audi", "A4", "2016-2019");
        relearn.ivSensorActive.performClick();
        await(() -> relearn.tiresRelearn.get(0).getRES() != null);
        GridView functions = relearn.gridFunction;
        int last = functions.getAdapter().getCount() - 1;
        functions.performItemClick(functions.getAdapter().getView(last, null, functions), last, last);
        ShadowLooper.idleMainLooper();
        await(() -> relearn.reportFragment.getView() != null);
        app.tpms2.ReportFragment report = relearn.reportFragment;
        // A photo is taken with the camera for the first tire.
        report.recyclerView.measure(0, 0);
        report.recyclerView.layout(0, 0, 1080, 1920);
        report.recyclerView.getChildAt(1).findViewById(R.id.img).performClick();
        report.popupWindow.getContentView().findViewById(R.id.pop_btnCamera).performClick();
        File photo = new File(report.imagePath);
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        report.handleActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(photo.getPath(), report.items.get(0).getRES().getReportImgPath());
        // Then the gallery is opened for it and left without a pick: the photo stays.
        report.recyclerView.getChildAt(1).findViewById(R.id.img).performClick();
        report.popupWindow.getContentView().findViewById(R.id.pop_btnLocalImage).performClick();
        report.handleActivityResult(2, Activity.RESULT_CANCELED, null);
        assertTrue(photo.exists());
        assertEquals(photo.getPath(), report.items.get(0).getRES().getReportImgPath());
    }

    @Test
    public void tsapReadingsWithATrailingCommaAreAllRead() {
        // The tool may end its JSON with a comma; every such reading is read, not every third dropped.
        for (int i = 0; i < 3; i++) {
            app.tpms4.TpmsTsapActivationBean bean = Eu10WifiController.parseActivationBean(
                    "{\"UTM\":\"1\",\"RES\":{\"SID\":\"1A2B3C4D\",\"SPRS\":\"235\",},}");
            assertNotNull("reading " + (i + 1), bean);
            assertEquals("1A2B3C4D", bean.getRES().getSID());
        }
    }

    @Test
    public void tsapToolFoundOverBluetoothIsPairedAndListsItsMakes() throws Exception {
        TsapStandIn tool = tsapInRange();
        DiagnoseActivity diagnose = tsapMakes();
        // No tool is paired yet: the scan lists the tool found.
        await(() -> ShadowDialog.getLatestDialog() instanceof app.tpms.TsapConnectDialog);
        app.tpms.TsapConnectDialog pairing = (app.tpms.TsapConnectDialog) ShadowDialog.getLatestDialog();
        ListView found = pairing.bluetoothListView;
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals(tool.address(), pairing.macInput.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pairing.confirmButton.performClick();
        ModelSelectFragment makes = awaitPage(diagnose, ModelSelectFragment.class);
        assertEquals(List.of("Audi", "Ford"), menuTitles(makes.menuList));
        // The tool is kept as this tablet's TSAP tool.
        assertEquals(tool.name(), PreferenceStore.getInstance(diagnose).getString("bluetooth_name_tpmstsap"));
        assertEquals(tool.address(), PreferenceStore.getInstance(diagnose).getString("bluetooth_address_tpmstsap"));
    }

    @Test
    public void tsapPairedToolOutOfRangeEndsWithTheConnectFailMessage() throws Exception {
        tsapPaired(tsapTool());
        tsapMakes();
        // Nothing answers the scan for the paired tool: after 20 s the scan ends with the app's message.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        assertTrue(containsText(shown.getWindow().getDecorView(), Eu10WifiController.getConnectFailText()));
    }

    @Test
    public void tsapScanFindingNoToolEndsWithTheConnectFailMessage() throws Exception {
        tsapTool();
        tsapMakes();
        // No tool is paired and none advertises: after 20 s the scan ends with the app's message.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        assertTrue(containsText(shown.getWindow().getDecorView(), Eu10WifiController.getConnectFailText()));
    }

    /** Home, local diagnose, the vehicle of the serial's package: the script's first page, a menu. */
    static DiagnoseActivity scriptedDiagnosis(String script) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String serial = "985690012345";
        PreferenceStore.getInstance(app).putString("carSerialNo", serial);
        PreferenceStore.getInstance(app).putString("serialNo", serial);
        File version = new File(StorageUtils.getVehiclesDir(app, serial), "EUROPE/BENZ/V10.00");
        assertTrue(version.mkdirs());
        Files.write(new File(version, "BENZ_EN.INI").toPath(), "[Version]\n".getBytes());
        Files.write(new File(version, "DIAG.TXT").toPath(), script.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_infomation_local_diagnose);
        DiagnoseActivity icons = Robolectric.buildActivity(DiagnoseActivity.class, nextStarted(main)).setup().get();
        com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll page =
                awaitPage(icons, com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll.class);
        GridView[] europe = new GridView[1];
        await(() -> {
            if (page.tabViews != null && page.tabViews.indexOfKey(6) >= 0) {
                page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(6), false);
                europe[0] = findView(page.tabViews.get(6), GridView.class);
            }
            return europe[0] != null && europe[0].getChildCount() > 0;
        });
        europe[0].performItemClick(europe[0].getChildAt(0), 0, europe[0].getAdapter().getItemId(0));
        ShadowLooper.idleMainLooper();
        shownText(icons.getWindow().getDecorView(), icons.getString(R.string.btn_confirm)).performClick();
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(DiagnoseActivity.class, nextStarted(icons)).setup().get();
    }

    static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theBatteryPageShowsTheCellsTheSoftwareSendsRecordsThemAndUploadsTheRecord() throws Exception {
        GDApplication.recordBatteryData = true;
        try {
            DiagnoseActivity diagnose = scriptedDiagnosis("page main menu Systems\n"
                    + "item High-voltage battery > pack\n"
                    + "page pack battery High-voltage battery\n"
                    + "info 19 | Rated voltage | V | 350\n"
                    + "info 6 | State of health | % |\n"
                    + "cell 6 | State of health | % | 93 92\n"
                    + "cell 8192 | Cell 1 | V | 3.30 3.31\n"
                    + "cell 8192 | Cell 2 | V | 3.28 3.36\n"
                    + "cell 8195 | Sensor 1 | C | 25 26\n");
            app.diagnose.MenuGridListFragment menu = awaitPage(diagnose, app.diagnose.MenuGridListFragment.class);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            menu.onItemClick2(0);
            app.diagnose.AppSettings page = awaitPage(diagnose, app.diagnose.AppSettings.class);
            app.battery.view.BatteryInfoView cells = page.infoView;
            // The software's values follow, again and again; the last of each is held.
            await(() -> cells.voltageItems.size() == 2 && "3.36".equals(cells.voltageItems.get(1).getValue()));
            assertEquals("26", cells.temperatureItems.get(0).getValue());
            assertTrue(cells.voltageItems.get(1).isMAXBean());
            // The state of health's title row, empty at first, shows once its value comes.
            TextView soh = cells.titleValueViews.stream().filter(v -> (int) v.getTag() == 6).findFirst().get();
            await(() -> soh.isShown() && soh.getText().toString().startsWith("92"));
            // The bar chart: a bar a cell, the highest red.
            cells.barViewToggle.performClick();
            assertEquals(2, cells.voltageChartAdapter.barData.mDataSets.size());
            assertEquals(diagnose.getResources().getColor(R.color.red_500), cells.voltageChartAdapter.barData.mDataSets.get(1).color);
            // The dynamic analysis records the frames between its start and stop, then names its report.
            page.rightBottomClickEvent(1, null);
            assertTrue(cells.recording);
            await(() -> cells.specialInfo.getRecord_time() >= 3);
            page.rightBottomClickEvent(1, null);
            shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), diagnose.getString(com.renvenix.location.R.string.yes)).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(cells.recording);
            assertNotNull(cells.analysisResult);
            shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), diagnose.getString(R.string.btn_confirm)).performClick();
            // The record goes up with its last frame and its analysis.
            await(() -> {
                try {
                    return cloud.CloudServer.current().data().table("battery_records").has("985690012345");
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            com.google.gson.JsonObject record = cloud.CloudServer.current().data().table("battery_records")
                    .getAsJsonArray("985690012345").get(0).getAsJsonObject().getAsJsonObject("content");
            assertEquals("92", record.getAsJsonArray("battery").get(0).getAsJsonObject().get("soh").getAsString());
            assertEquals("3.36", record.getAsJsonObject("analysis").getAsJsonObject("voltage").get("max").getAsString());
            await(() -> diagnose.getString(R.string.send_sucess).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } finally {
            GDApplication.recordBatteryData = false;
        }
    }

    @Test
    public void blackBoxBluetoothPageKeepsTheLinkStillOpenWhenItsDeviceIsPicked() throws Exception {
        AppLauncher.start();
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice box = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(box).setName("986390000077");
        shadowOf(adapter).setBondedDevices(java.util.Set.of(box));
        // The link to the black box is still open, though the sync page took it for lost.
        bluetooth.BluetoothConnection open = new bluetooth.BluetoothConnection() {
            {
                state = STATE_CONNECTED;
            }

            @Override
            public java.io.OutputStream getOutputStream() {
                return new ByteArrayOutputStream();
            }

            @Override
            public void physicalCloseDevice() {
                state = STATE_NONE;
            }
        };
        diagnose.DiagnoseManager.getInstance().connection = open;
        app.http.CommonUtils.loggedIn = false;
        com.renvenix.x431pro.maxflight.syncdatastream.SegmentationsSyncActivity sync =
                Robolectric.buildActivity(com.renvenix.x431pro.maxflight.syncdatastream.SegmentationsSyncActivity.class).setup().get();
        sync.retrieveButton.performClick();
        com.renvenix.x431pro.activity.bluetooth.BluetoothActivity page = Robolectric.buildActivity(
                com.renvenix.x431pro.activity.bluetooth.BluetoothActivity.class, nextStarted(sync)).setup().get();
        page.deviceList.performItemClick(null, 0, 0);
        // The device check runs on its own thread; its answer keeps the open link and tells the sync page.
        await(page::isFinishing);
        assertEquals(sync.getString(R.string.bluetooth_state_connect_success), ShadowToast.getTextOfLatestToast());
        assertEquals(bluetooth.BluetoothConnection.STATE_CONNECTED, open.getState());
        assertTrue(open == diagnose.DiagnoseManager.getInstance().connection);
    }

    @Test
    public void adasFileCountCountsTheCheckedFilesOfTheCheckedProductsOnly() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        AccountSettingsReportsTest.signIn(app, "tech_ida");
        String serial = "989060000779";
        com.google.gson.JsonObject products = new com.google.gson.JsonObject();
        products.add(serial, com.google.gson.JsonParser.parseString("[{\"adasProductPlatformId\":\"71\",\"checked\":true},"
                + "{\"adasProductPlatformId\":\"72\",\"checked\":false,\"adasPredispositionType\":1}]"));
        cloud.CloudServer.current().data().saveTable("adas_products", products);
        com.google.gson.JsonObject files = new com.google.gson.JsonObject();
        files.add("71", com.google.gson.JsonParser.parseString("[{\"adasConfFileName\":\"LDW.zip\",\"checked\":true},"
                + "{\"adasConfFileName\":\"ACC.zip\",\"checked\":false}]"));
        files.add("72", com.google.gson.JsonParser.parseString("[{\"adasConfFileName\":\"BSD.zip\",\"checked\":true}]"));
        cloud.CloudServer.current().data().saveTable("adas_soft_files", files);
        // A product checked is asked for its files; an unchecked one shown only on demand (type 1) is not.
        assertEquals(1, (int) io.reactivex.Observable.create(new adas.AdasCountLoader(serial)).blockingFirst());
        String kept = new String(Files.readAllBytes(new File(app.getFilesDir(), "adas_cache/" + serial + "_soft_files.json").toPath()));
        assertTrue(kept.contains("LDW.zip") && kept.contains("ACC.zip") && !kept.contains("BSD.zip"));
    }

    @Test
    public void theAdasScansTranslationPassesOverASystemWithoutAFaultCodeList() throws Exception {
        app.diagnose.AdasDiagnoseFragment scan = new app.diagnose.AdasDiagnoseFragment();
        scan.mContentView = new LinearLayout(RuntimeEnvironment.getApplication());
        com.renvenix.diagnosemodule.bean.BasicSystemStatusBean system = new com.renvenix.diagnosemodule.bean.BasicSystemStatusBean();
        system.setSystemFaultCodeBean(null);
        scan.systemStatusList = new ArrayList<>();
        scan.systemStatusList.add(system);
        assertEquals(0, scan.doInBackground(10086));
        assertTrue(scan.marshalableMap.getMap().isEmpty());
    }
}
