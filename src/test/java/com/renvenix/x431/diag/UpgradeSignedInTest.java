package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import buyerinfo.BuyerInfoFragment;
import prefs.PreferenceStore;

import static com.renvenix.x431.diag.CloudTest.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The purchase jobs of a signed-in user, from the start, in a JVM of their own; each test signs out and drops the
 * edition settings it set, as a fresh start has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class UpgradeSignedInTest {

    @After
    public void signOut() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("buyer_info_enabled", false);
        PreferenceStore.getInstance(app).putString("serialNo", "");
        new LoginDialog(app).logout();
    }

    /** Invoices: the personal centre's address and invoice row lists the signed-in user's invoices, as the server lists them. */
    @Test
    public void invoicesOfTheUserAreListedFromTheServer() throws Exception {
        File cloudData = Files.createTempDirectory("cloud-data").toFile();
        Files.write(new File(cloudData, "invoices.json").toPath(), ("{\"4711\":[{\"billId\":7,\"billType\":1,"
                + "\"invoiceTitle\":\"Garage Ltd\",\"taxCode\":\"91440300\",\"billContent\":\"Software\"}]}").getBytes());
        MainActivity main = (MainActivity) AppLauncher.start(cloudData);
        Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        PreferenceStore.getInstance(app).putBoolean("buyer_info_enabled", true);
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.personal_center);
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_buyer_info_manage).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) EcuSecurityCertsTest.shown(mine, BuyerInfoFragment.class).getView();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Garage Ltd  91440300  Software", list.getAdapter().getItem(0));
    }
}
