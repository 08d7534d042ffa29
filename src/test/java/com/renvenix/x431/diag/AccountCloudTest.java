package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.correction.CorrectionTranslationDialog;
import app.device2.LoginHelper;
import app.diagnose.MenuGridListFragment;
import app.diagnose.ui.EmailEditFragment;
import app.diagnose.ui.EmailInformationFragment;
import app.diagnose.ui.ProfileFragment;
import app.ui2.DataCollectHistoryFragment;
import app.ui2.DiagLogHistoryFragment;
import app.ui2.FeedbackHistoryFragment;
import app.ui2.SelectLogFileFragment2;
import app.ui2.SelectLogFileFragment;
import app.ui2.ShopInfoFragment;
import app.ui2.VehicleLogFragment;
import cloud.CloudServer;
import datatransfer.DataTransferFragment;
import prefs.PreferenceStore;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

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
    public void anEmailAddressIsBoundWithTheCodeSentToItAndABadOneShowsTheAppsFormatMessage() throws Exception {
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

        address.setText("dora@garage.example");
        clickText(page.getView(), mine.getString(R.string.register_get_identify_code));
        waitFor(() -> mine.getString(R.string.mine_set_verify_email_tips).equals(ShadowToast.getTextOfLatestToast()));
        String code = CloudServer.current().data().table("codes").get("dora@garage.example").getAsString();
        ((EditText) ((android.view.ViewGroup) page.getView()).getChildAt(1)).setText(code);
        clickText(page.getView(), mine.getString(R.string.mine_bind));
        waitFor(() -> mine.getString(R.string.mine_bind).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("dora@garage.example", CloudServer.current().data().table("users")
                .getAsJsonObject("tech_dora").get("email").getAsString());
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

    @Test
    public void dataTransferUploadsTheReportsToTheServerAndDownloadsThemBack() throws Exception {
        FragmentActivity settings = openSettings();
        Application app = RuntimeEnvironment.getApplication();
        register(app, "tech_gus", "Garage2026pass");
        new LoginDialog(app).login("tech_gus", "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));
        PreferenceStore.getInstance(app).putString("serialNo", "986990012345");
        File report = new File(StorageUtils.getDataDir(), "Golf_20261215.pdf");
        try (FileWriter pdf = new FileWriter(report)) {
            pdf.write("%PDF-1.4\n%%EOF\n");
        }

        clickText(settings, settings.getString(R.string.data_transfer));
        MainActivity main = (MainActivity) HomePagePresenter.instance.activity.getParent();
        FragmentActivity transfer = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        DataTransferFragment page = shown(transfer, DataTransferFragment.class);
        page.binding.firstList.performItemClick(page.binding.firstList.getChildAt(0), 0, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), transfer.getString(com.renvenix.location.R.string.yes));
        waitFor(() -> CloudServer.current().data().table("cloud_files").has("986990012345"));
        File kept = new File(CloudServer.current().data().folder("cloud_files/986990012345"), "Golf_20261215.pdf");
        assertEquals(report.length(), kept.length());

        assertTrue(report.delete());
        page.binding.secondList.performItemClick(page.binding.secondList.getChildAt(0), 0, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), transfer.getString(com.renvenix.location.R.string.yes));
        waitFor(report::exists);
        waitFor(() -> report.length() == kept.length());
    }

    @Test
    public void aCollectedLogIsUploadedFromTheDataManagerAndItsHistoryListsIt() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("is_open_data_collect_model", true);
        PreferenceStore.getInstance(app).putString("serialNo", "986990012345");
        File logDir = new File(StorageUtils.getDiagnosticLogPath(), "986990012345/BENZ");
        assertTrue(logDir.mkdirs());
        File log = new File(logDir, "20261215101500.dat");
        try (FileWriter data = new FileWriter(log); FileWriter study = new FileWriter(new File(logDir, "20261215101500_study.txt"))) {
            data.write("Engine speed 800 rpm\n");
            study.write("idle learn\n");
        }

        // An edition with other modules: the home page's Other tile opens the other-modules page.
        GDApplication.hasOtherModules = true;
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.other);
        Activity other = main.getLocalActivityManager().getCurrentActivity();
        clickText(other, other.getString(R.string.data_manager));
        FeedbackActivity manager = (FeedbackActivity) main.getLocalActivityManager().getCurrentActivity();
        manager.offlineTab.performClick();
        ShadowLooper.idleMainLooper();
        DataCollectHistoryFragment collected = shown(manager, DataCollectHistoryFragment.class);
        waitFor(() -> collected.records.size() == 1);
        clickText(collected.bottomLayout, manager.getString(R.string.common_select));
        clickText(collected.bottomLayout, manager.getString(R.string.upload_log));
        waitFor(() -> !log.exists());
        assertEquals(manager.getString(R.string.collection_data_upload_success), ShadowToast.getTextOfLatestToast());

        // Back on the other-modules page and opened again, the data manager's history lists the upload.
        GDApplication.hasOtherModules = false;
        manager.onBackClick(null);
        ShadowLooper.idleMainLooper();
        clickText(other, other.getString(R.string.data_manager));
        FeedbackActivity reopened = (FeedbackActivity) main.getLocalActivityManager().getCurrentActivity();
        DiagLogHistoryFragment history = shown(reopened, DiagLogHistoryFragment.class);
        waitFor(() -> history.adapter.records != null && history.adapter.records.size() == 1);
        assertEquals("BENZ", history.logs.get(0).getSoftware_id());
    }

    @Test
    public void aTranslationCorrectionOfADiagnosisMenuIsSentWithThePageScreenshot() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        register(app, "tech_hana", "Garage2026pass");
        new LoginDialog(app).login("tech_hana", "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));
        DiagnoseActivity diagnose = startDiagnosis(main, "page main menu Systems\nitem Engine > main\n");
        MenuGridListFragment menu = shown(diagnose, MenuGridListFragment.class);

        // The page's first bottom button: correct translation.
        menu.rightBottomClickEvent(0, null);
        ShadowLooper.idleMainLooper();
        CorrectionTranslationDialog correction = (CorrectionTranslationDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, correction.photoList.size());
        View row = correction.translationAdapter.getView(0, null, correction.translationListView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.findViewById(R.id.btn_operation).performClick();
        correction.modifyDialog.correctionEdit.setText("Motor");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        correction.modifyDialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        correction.confirmButton.performClick();
        waitFor(() -> !correction.isShowing());
        assertEquals(diagnose.getString(R.string.tbox_upload_success), ShadowToast.getTextOfLatestToast());
        JsonObject sent = CloudServer.current().data().table("corrections").getAsJsonArray("BENZ")
                .get(0).getAsJsonObject();
        assertTrue(sent.get("original_text").getAsString(), sent.get("original_text").getAsString().contains("Motor"));
        assertTrue(sent.get("compare_img").getAsString().startsWith(CloudServer.current().baseUrl()));
    }

    /** Home, local diagnose, Europe, the package with the given script: its diagnosis page. */
    static DiagnoseActivity startDiagnosis(MainActivity main, String script) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("carSerialNo", "985690012345");
        PreferenceStore.getInstance(app).putString("serialNo", "985690012345");
        File version = new File(StorageUtils.getVehiclesDir(app, "985690012345"), "EUROPE/BENZ/V10.00");
        assertTrue(version.mkdirs());
        try (FileWriter ini = new FileWriter(new File(version, "BENZ_EN.INI"));
             FileWriter diag = new FileWriter(new File(version, "DIAG.TXT"))) {
            ini.write("[Version]\n");
            diag.write(script);
        }
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_infomation_local_diagnose);
        DiagnoseActivity icons = Robolectric.buildActivity(DiagnoseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        CarIconFragmentForAll page = shown(icons, CarIconFragmentForAll.class);
        GridView[] europe = new GridView[1];
        waitFor(() -> {
            if (page.tabViews != null && page.tabViews.indexOfKey(6) >= 0) {
                page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(6), false);
                europe[0] = find(page.tabViews.get(6), GridView.class);
            }
            return europe[0] != null && europe[0].getChildCount() > 0;
        });
        europe[0].performItemClick(europe[0].getChildAt(0), 0, europe[0].getAdapter().getItemId(0));
        ShadowLooper.idleMainLooper();
        clickText(icons, icons.getString(R.string.btn_confirm));
        Intent diagnosis = shadowOf(icons).getNextStartedActivity();
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class,
                diagnosis != null ? diagnosis : shadowOf(app).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                instanceof MenuGridListFragment);
        return diagnose;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void dataTransferTellsTheUserWhenTheSpaceLeftOnTheServerCannotBeRead() throws Exception {
        // The first home presenter built stays the static one: this start's home page makes it anew.
        HomePagePresenter.instance = null;
        FragmentActivity settings = openSettings();
        Application app = RuntimeEnvironment.getApplication();
        register(app, "tech_ida", "Garage2026pass");
        new LoginDialog(app).login("tech_ida", "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));
        PreferenceStore.getInstance(app).putString("serialNo", "986990012345");

        clickText(settings, settings.getString(R.string.data_transfer));
        MainActivity main = (MainActivity) HomePagePresenter.instance.activity.getParent();
        FragmentActivity transfer = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        DataTransferFragment page = shown(transfer, DataTransferFragment.class);
        ShadowToast.reset();
        // The server-file row reads the space left first; this program cannot read it.
        page.binding.firstList.performItemClick(page.binding.firstList.getChildAt(3), 3, 3);
        waitFor(() -> transfer.getString(R.string.onlineprogramming_network_error_retry)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSpokenHomeCommandOnTheFeedbackPageGoesHome() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.setting_onekey_feedback_txt);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // No tab and no page of the feedback screen knows the command, so the screen's own commands answer it.
        String home = feedback.getResources().getStringArray(com.zenmeno.core.R.array.speech_to_home)[0];
        assertEquals(0, feedback.resolve(home).getResult());
        Intent started = shadowOf(feedback).getNextStartedActivity();
        assertNotNull("home not opened", started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("showHome", false));
    }
}
