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
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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

import adas.fragment.ControlPanelFragment;
import adas.fragment.DeviceConnectionFragment;
import adas.fragment.DeviceStateFragment;
import adas.fragment.PitchRollAnglesFragment;
import adas.fragment.TipsDialogFragment;
import adas.fragment.MenuDialogFragment;
import adas.fragment.VersionInfoFragment;
import adas.fragment.WifiDialogFragment;
import app.device.callback.ActionListener;
import app.device.callback.DialogFactory;
import adapter.HomePagerAdapter;
import app.adas.AdasDataModel;
import app.net.HomeItem;
import pages.FenderHeight1VFragment;
import config.ConfigStore;
import prefs.PreferenceStore;
import rig.RigStandIn;
import ui.adas2.AdasFragment;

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
        ServerSocket rigServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread link = new Thread(() -> {
            try (Socket socket = rigServer.accept()) {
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
                new RigStandIn(fromApp, socket.getOutputStream()).run();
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
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_title_device_connection),
                ((TextView) rig.findViewById(com.belvorix.adas.R.id.title)).getText().toString());
        // The activated rig's session opens its link to the rig.
        assertTrue("no link to the rig", RIG_LINKED.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void fenderHeightsAreKeptAndAnEmptyOneGetsTheTip() throws Exception {
        ADASActivity rig = openRig();
        rig.navigate(Crumb.FENDER_HEIGHT_1V);
        ShadowLooper.idleMainLooper();
        FenderHeight1VFragment page = (FenderHeight1VFragment) host(rig).getChildFragmentManager()
                .findFragmentById(com.belvorix.adas.R.id.container_adas_999);
        LinearLayout actions = rig.findViewById(com.belvorix.adas.R.id.actionBarMenuContainer);
        View next = actions.getChildAt(actions.getChildCount() - 1);

        next.performClick();
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_fender_height_tips_desc), ShadowToast.getTextOfLatestToast());

        EditText height = page.requireView().findViewById(com.belvorix.adas.R.id.edit_height);
        height.setText("652.5");
        next.performClick();
        assertArrayEquals(new float[] {652.5f}, host(rig).getAdasModel().getWifiHelper().fenderHeightFragmentHeightArray, 0f);
    }

    /** The rig screen's action button for the given action. */
    static Button action(ADASActivity rig, ActionListener.ActionType type) {
        String label = rig.getString(AdasButtonLabelKt.buttonLabelRes(type));
        LinearLayout actions = rig.findViewById(com.belvorix.adas.R.id.actionBarMenuContainer);
        for (int i = 0; i < actions.getChildCount(); i++) {
            Button button = (Button) actions.getChildAt(i);
            if (label.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no action '" + label + "'");
    }

    /** Lets the rig's worker threads and the main looper run until a dialog shows. */
    static AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void resetRunsOnTheRigAndReportsItsResult() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(10, TimeUnit.SECONDS));
        rig.navigate(Crumb.GUIDE_RESET);
        ShadowLooper.idleMainLooper();
        action(rig, ActionListener.ActionType.RESET).performClick();
        // The stand-in answers every request with a zero payload, which the rig code does not accept.
        AlertDialog result = awaitDialog();
        assertNotNull("no result of the reset", result);
        assertTrue(result.isShowing());
        ShadowLooper.idleMainLooper();
        assertTrue(action(rig, ActionListener.ActionType.RESET).isEnabled());
    }

    @Test
    public void pitchAndRollStartOnTheRigAndReportItsAnswer() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(10, TimeUnit.SECONDS));
        rig.navigate(Crumb.PITCH_ROLL_ANGLES);
        ShadowLooper.idleMainLooper();
        assertTrue(host(rig).getChildFragmentManager().findFragmentById(com.belvorix.adas.R.id.container_adas_999) instanceof PitchRollAnglesFragment);
        // The angle reading starts by itself; the stand-in's zero answers end it with a result dialog.
        AlertDialog result = awaitDialog();
        assertNotNull("no result of the angle reading", result);
        assertTrue(result.isShowing());
    }

    @Test
    public void wifiConfigHandsTheEnteredNetworkToTheRig() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(10, TimeUnit.SECONDS));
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
        for (int i = 0; i < 100 && (result = ShadowAlertDialog.getLatestAlertDialog()) == before; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no answer of the rig to the network", result);
        assertTrue(result.isShowing());
    }

    /** Taps the action bar's device-state button (shown once the rig reports its state) and answers its menu dialog. */
    static MenuDialogFragment openDeviceState(ADASActivity rig) throws InterruptedException {
        LinearLayout actions = rig.findViewById(com.belvorix.adas.R.id.actionBarMenuContainer);
        for (int i = 0; i < 100 && (actions.getChildCount() == 0 || ((Button) actions.getChildAt(0)).getText().length() > 0); i++) {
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

    @Test
    public void versionPageComparesThePlatformsReleaseWithTheRig() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(10, TimeUnit.SECONDS));
        // The platform holds a system release of the rig; the page compares it with each unit's version,
        // which the stand-in's zero answers leave unreadable: the rig's error is reported and nothing is offered.
        cloud.CloudServer.current().data().store("adas/firmware/XX_DOWNLOADSYSTEM_WA939", "2.1.0.bin", new byte[] {1, 2, 3});
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        VersionInfoFragment page = (VersionInfoFragment) menuPage(openDeviceState(rig), 4, VersionInfoFragment.class);
        AlertDialog result = null;
        for (int i = 0; i < 100 && ((result = ShadowAlertDialog.getLatestAlertDialog()) == before
                || !shadowOf(result).getMessage().toString().contains("0000")); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the rig's answer is not reported", shadowOf(result).getMessage().toString().contains("0000"));
        assertEquals("", page.tvUpgradeMsg.getText().toString());
    }

    @Test
    public void deviceStatePageShowsTheRigsSerialNumberAndLink() throws Exception {
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(10, TimeUnit.SECONDS));
        MenuDialogFragment menu = openDeviceState(rig);
        DeviceStateFragment page = (DeviceStateFragment) menu.getChildFragmentManager().findFragmentByTag("DeviceStateFragment");
        for (int i = 0; i < 100 && page.snTextView.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // This tablet is not on the rig's own Wi-Fi: the rig shows as not connected, by its serial number.
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_state_disconnect) + ":" + RIG_SN, page.snTextView.getText().toString());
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
        ADASActivity rig = openRig();
        assertTrue("no link to the rig", RIG_LINKED.await(10, TimeUnit.SECONDS));
        ControlPanelFragment page = (ControlPanelFragment) menuPage(openDeviceState(rig), 3, ControlPanelFragment.class);
        View forward = page.requireView().findViewById(com.belvorix.adas.R.id.iv_horizontal_forward);
        int from = RIG_IN.size();
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        TextView behavior = page.requireView().findViewById(com.belvorix.adas.R.id.tv_behavior);
        assertEquals(rig.getString(com.belvorix.adas.R.string.adas_move_forward_range), behavior.getText().toString());
        // The stand-in's zero answers give every motor a range of 0: instead of a move, the tip to
        // release the emergency brake shows, and no motor request (command 02 03) goes to the rig.
        TipsDialogFragment tip = null;
        for (int i = 0; i < 50 && (tip = (TipsDialogFragment) rig.getSupportFragmentManager().findFragmentByTag("TipsDialogFragment")) == null; i++) {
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
}
