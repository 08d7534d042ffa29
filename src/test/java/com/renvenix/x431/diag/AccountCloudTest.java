package com.renvenix.x431.diag;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.content.Intent;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.utils.StorageUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import app.ui2.FeedbackHistoryFragment;
import app.ui2.SelectLogFileFragment;
import app.ui2.SelectLogFileFragment2;
import app.ui2.VehicleLogFragment;
import android.widget.EditText;

import com.renvenix.x431pro.activity.login.LoginDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.device2.LoginHelper;
import app.diagnose.ui.EmailEditFragment;
import app.diagnose.ui.EmailInformationFragment;
import app.diagnose.ui.ProfileFragment;
import app.ui2.ShopInfoFragment;
import cloud.CloudServer;
import prefs.PreferenceStore;

import static com.renvenix.x431.diag.AccountSettingsReportsTest.clickText;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.openSettings;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.shown;
import static com.renvenix.x431.diag.CloudTest.register;
import static com.renvenix.x431.diag.CloudTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs that read the vendor cloud (its replacement on loopback), in a JVM of their own:
 * the app keeps its server addresses process-wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AccountCloudTest {

    @Test
    public void shopInformationShowsTheShopTheServerKeepsForTheConnector() throws Exception {
        FragmentActivity settings = openSettings();
        PreferenceStore.getInstance(settings).putString("serialNo", "986990012345");
        JsonObject shop = new JsonObject();
        shop.addProperty("company_fullname", "Eastside Auto Repair");
        shop.addProperty("telephone", "+1 555 0100");
        JsonObject shops = new JsonObject();
        shops.add("986990012345", shop);
        CloudServer.current().data().saveTable("repair_shops", shops);

        clickText(settings, settings.getString(R.string.account_shopinfo));
        settings.findViewById(R.id.ll_shopinfo).performClick();
        ShadowLooper.idleMainLooper();
        ShopInfoFragment page = shown(settings, ShopInfoFragment.class);
        for (int wait = 0; wait < 50 && page.companyNameText.getText().length() == 0; wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Eastside Auto Repair", page.companyNameText.getText().toString());
        assertEquals("+1 555 0100", page.telephoneText.getText().toString());
    }

    @Test
    public void bindingABadEmailAddressShowsTheAppsFormatMessage() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        register(app, "tech_dora", "Garage2026pass");
        new LoginDialog(app).login("tech_dora", "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));

        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        FragmentActivity mine = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_personinfo).performClick();
        ShadowLooper.idleMainLooper();
        shown(mine, ProfileFragment.class);
        clickText(mine, mine.getString(R.string.mine_tv_email) + "  "
                + PreferenceStore.getInstance(app).getString("login_email", ""));
        shown(mine, EmailInformationFragment.class);
        mine.findViewById(R.id.rl_mine_email).performClick();
        ShadowLooper.idleMainLooper();
        EmailEditFragment page = shown(mine, EmailEditFragment.class);
        EditText address = (EditText) ((android.view.ViewGroup) page.getView()).getChildAt(0);
        address.setText("dora.garage.example");
        clickText(page.getView(), mine.getString(R.string.mine_bind));
        assertEquals(mine.getString(R.string.register_email_format), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneKeyFeedbackZipsTheVehicleLogUploadsItAndTheHistoryListsIt() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        register(app, "tech_finn", "Garage2026pass");
        new LoginDialog(app).login("tech_finn", "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));
        PreferenceStore.getInstance(app).putString("serialNo", "986990012345");
        File logDir = new File(StorageUtils.getDiagnosticLogPath(), "986990012345/AUDI");
        assertTrue(logDir.mkdirs());
        try (FileWriter log = new FileWriter(new File(logDir, "20261215093000.dat"))) {
            log.write("ECU 01 no answer\n");
        }
        try (FileWriter report = new FileWriter(new File(StorageUtils.getDiagnosticLogPath(), "Golf_1.x431"))) {
            report.write("Engine speed 800 rpm\n");
        }

        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.setting_onekey_feedback_txt);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        VehicleLogFragment vehicles = shown(feedback, VehicleLogFragment.class);
        waitFor(() -> vehicles.gridView.getAdapter().getCount() == 1);
        vehicles.gridView.performItemClick(vehicles.gridView.getChildAt(0), 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SendDiagnosticLogActivity1.class.getName(), started.getComponent().getClassName());
        SendDiagnosticLogActivity1 send = Robolectric.buildActivity(SendDiagnosticLogActivity1.class, started)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();

        send.chooseFileText.performClick();
        ShadowLooper.idleMainLooper();
        SelectLogFileFragment2 chooser = shown(send, SelectLogFileFragment2.class);
        chooser.logFileListView.performItemClick(chooser.logFileListView.getChildAt(0), 0, 0);
        chooser.confirmView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, send.fileList.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        send.addDataStreamButton.performClick();
        ShadowLooper.idleMainLooper();
        SelectLogFileFragment reports = shown(send, SelectLogFileFragment.class);
        reports.logListView.performItemClick(reports.logListView.getChildAt(0), 0, 0);
        reports.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        send.otherCheck.setChecked(true);
        // A problem left undescribed stops at the app's message.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        send.submitButton.performClick();
        assertEquals(send.getString(R.string.feedback_question_empty), ShadowToast.getTextOfLatestToast());
        send.othersDescriptionEdit.setText("Engine ECU does not answer");
        send.othersContactEdit.setText("+1 555 0101");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        send.submitButton.performClick();
        waitFor(() -> CloudServer.current().data().table("feedback").has("986990012345"));
        File[] zips = CloudServer.current().data().folder("feedback").listFiles();
        assertEquals(1, zips.length);
        try (ZipFile zip = new ZipFile(zips[0])) {
            assertNotNull(zip.getEntry("20261215093000.dat"));
            assertNotNull(zip.getEntry("Golf_1.x431"));
        }

        feedback.historyTab.performClick();
        ShadowLooper.idleMainLooper();
        FeedbackHistoryFragment history = shown(feedback, FeedbackHistoryFragment.class);
        waitFor(() -> history.records != null && history.records.size() == 1);
    }
}
