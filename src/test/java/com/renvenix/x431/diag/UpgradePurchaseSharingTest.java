package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.hirepurchase.TimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.software.DownloadSoftDto;
import app.upgrade.DownloadFragment;
import androidx.fragment.app.FragmentActivity;

import prefs.PreferenceStore;
import storage.DataStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class UpgradePurchaseSharingTest {

    /** The update centre tile stops at its licence library: its message, then the home page. */
    @Test
    public void updateCentreStopsAtTheLicenceLibraryWithItsMessageAndGoesHome() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        HomePageTest.clickTile(home, com.zenmeno.core.R.string.home_softupdate_text);
        assertEquals(main.getString(R.string.can_not_load_so), ShadowToast.getTextOfLatestToast());
        Activity shown = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + shown, shown instanceof HomePageActivityNew);
    }

    /** The app starts the hire-purchase clock; on a dealer device its minute tick ends dealer mode three hours after it began. */
    @Test
    public void hirePurchaseClockEndsDealerModeAfterThreeHours() throws Exception {
        AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        prefs.putBoolean("feature_dealer", true);
        prefs.putBoolean("DEALER_MODEL_STATE", true);
        prefs.putLong("ACTION_OPEN_DEALER_MODEL_TIME", System.currentTimeMillis() - 2 * 3600000L);
        Robolectric.buildService(TimeService.class, started).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue("two hours in", prefs.getBoolean("DEALER_MODEL_STATE", false));

        prefs.putLong("ACTION_OPEN_DEALER_MODEL_TIME", System.currentTimeMillis() - 3 * 3600000L - 60000L);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertFalse("three hours in", prefs.getBoolean("DEALER_MODEL_STATE", true));
    }

    /** A "logout" broadcast stops the package downloads running: the task ends as failed and the download page closes. */
    @Test
    public void logoutStopsTheDownloadsAndClosesTheDownloadPage() throws Exception {
        // A server that takes the connection and never answers keeps the download running.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            DownloadSoftDto task = new DownloadSoftDto();
            task.serialNo = "986690000001";
            task.renteBexId = "BENZ";
            task.softName = "BENZ";
            task.url = "http://127.0.0.1:" + silent.getLocalPort() + "/BENZ.zip";
            List<DownloadSoftDto> queued = new ArrayList<>();
            queued.add(task);
            DataStore.getInstance().put("downloadList", queued);
            // The download page as the upgrade centre shows it, hosted directly (the centre stops at its licence library).
            FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DownloadFragment downloads = new DownloadFragment();
            page.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, downloads, DownloadFragment.class.getName()).commitNow();
            ShadowLooper.idleMainLooper();
            assertEquals(2, task.state);

            page.sendBroadcast(new Intent("logout"));
            ShadowLooper.idleMainLooper();
            assertTrue(downloads.executor.awaitTermination(10, TimeUnit.SECONDS));
            for (int i = 0; i < 100 && downloads.isAdded(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(5, task.state);
            assertFalse("download page still shown", downloads.isAdded());
        }
    }
}
