package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.im.service.SpeechService;
import com.renvenix.vtncae.aiui.BaseAIUIManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.data.BackupFolderActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.ReportUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.CopyProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;

import app.diagnose.ui2.ReportMergeFragment;
import app.melrolin.SensorFragment;
import app.settings.SaleInfoFragment;
import app.ui2.SaleAppraiseFragment;
import app.upgrade.DownloadFragment;
import chat.ChatSessionManager;
import chat.ui.ChatFragment;
import com.renvenix.im.IMActivity;
import com.renvenix.x431pro.activity.ReportMergeActivity;
import ui.SelectionFragment;
import app.ui2.DualWifiController;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderDetailFragment;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderListFragment;
import config.AppConfig;
import app.rename.FeedbackListFragment;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import vehicle.scan.VinPlateScanFragment;
import com.renvenix.im.ShowImageDetailActivity;
import com.renvenix.x431pro.activity.diagnose.evin.GaldaVioRecordFragment;
import app.diagnose.ui2.VehicleDetailFragment;
import vehicle.VehicleListFragment;
import app.rename.AdasReportFragment;
import ui.PersonalCenterMenu;
import ui.AdasUpgradeFragment;
import com.renvenix.x431pro.activity.mine.AdasUpgradeActivity;
import com.renvenix.x431pro.activity.centralControl.MaintenanceStationActivity;
import app.device2.LoginHelper;
import app.diag.ReportDbUtils;
import app.diagnose.ui.FlashBindFragment;
import app.diagnose.ui.FlashEquipmentFragment;
import app.diagnose.ui.ResetPasswordFragment;
import cloud.CloudServer;
import com.renvenix.x431pro.activity.login.LoginDialog;
import app.rename.ReportListFragment;
import app.settings.IconSizeFragment;
import app.settings.SettingFragment;
import app.settings.ThemeSettingFragment;
import app.speech.SpeechManager;
import speech2.SpeechCmdController;
import ui.TechnicianInfoFragment;
import norbevo.CustomerServiceFragment;
import norbevo.HelpFragment;
import norbevo.PdfViewerFragment;
import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the personal centre's account, settings, help and report pages, each from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AccountSettingsReportsTest {
    /** The settings screen a test opened; the app's event bus outlives a test, so it is closed after each. */
    static ActivityController<SettingActivity> settingsController;

    @After
    public void closeSettings() {
        closeSettingsController();
    }

    static void closeSettingsController() {
        if (settingsController != null) {
            settingsController.pause().stop().destroy();
            settingsController = null;
        }
    }

    @Test
    public void displaySettingsIconSizeIsStoredAsTheGridColumnCount() throws Exception {
        FragmentActivity settings = openSettings();
        clickText(settings, settings.getString(R.string.mine_display));
        settings.findViewById(R.id.rl_display_icon_size).performClick();
        ShadowLooper.idleMainLooper();
        IconSizeFragment page = shown(settings, IconSizeFragment.class);

        page.seekBar.setProgress(90);
        ShadowLooper.idleMainLooper();
        assertEquals(100, page.seekBar.getProgress());
        assertEquals(5, PreferenceStore.getInstance(settings).getInt("matco_icon_size", 6));
    }

    /** A printer edition's settings open on the Wi-Fi printer page; a printer that answers on its port is kept. */
    @Test
    public void aPrinterEditionsSettingsKeepTheWifiPrinterThatAnswers() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_printer", true);
        FragmentActivity settings = openSettings();
        WifiPrintSettingFragment page = shown(settings, WifiPrintSettingFragment.class);
        try (ServerSocket printer = new ServerSocket(9100, 1, InetAddress.getLoopbackAddress())) {
            ((TextView) page.getView().findViewById(R.id.et_printer_address)).setText("127.0.0.1");
            page.getView().findViewById(R.id.btn_printer_connect).performClick();
            CloudTest.waitFor(() -> page.getView().findViewById(R.id.btn_printer_next).isEnabled());
        }
        assertEquals("127.0.0.1", PreferenceStore.getInstance(settings).getString("wifi_printer_address"));
    }

    /** Confirming restarts the process (System.exit), so the test stops at the prompt and cancels it. */
    @Test
    public void aNewColourThemeAsksToRestartAndCancellingKeepsTheSavedOne() throws Exception {
        FragmentActivity settings = openSettings();
        clickText(settings, settings.getString(R.string.mine_display));
        settings.findViewById(R.id.rl_display_color_theme).performClick();
        ShadowLooper.idleMainLooper();
        ThemeSettingFragment page = shown(settings, ThemeSettingFragment.class);
        assertTrue(page.getView().findViewById(R.id.rb_theme_white_blue).isActivated());

        page.getView().findViewById(R.id.rb_theme_red).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getView().findViewById(R.id.rb_theme_red).isActivated());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        View promptView = prompt.getWindow().getDecorView();
        clickText(promptView, settings.getString(R.string.common_cancel));
        assertEquals(26, PreferenceStore.getInstance(settings).getInt("theme_type", 26));
        assertTrue(page.getView().findViewById(R.id.rb_theme_white_blue).isActivated());
        assertFalse(page.getView().findViewById(R.id.rb_theme_red).isActivated());
    }

    /** A 2023 Maximus that is not the lite one shows the report set page under its own title. */
    @Test
    public void aMaximus2023OpensTheReportSetPageWithItsReportTypes() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_report_set", true);
        GDApplication.isMaximus2023 = true;
        try {
            FragmentActivity settings = openSettings();
            // The menu row, picked as a tap on it would.
            shown(settings, app.settings.SettingMenuFragment.class)
                    .onMenuItemSelected(android.os.ViewHelper.createItemWithId(121));
            ShadowLooper.idleMainLooper();
            app.settings.ReportTypeSetFragment page = shown(settings, app.settings.ReportTypeSetFragment.class);
            assertNotNull(page.recyclerView.getAdapter());
        } finally {
            GDApplication.isMaximus2023 = false;
        }
    }

    @Test
    public void manageSoftwareDataClearsTheCacheOnceConfirmed() throws Exception {
        FragmentActivity settings = openSettings();
        File cached = new File(settings.getCacheDir(), "report_preview.tmp");
        assertTrue(cached.createNewFile());
        clickText(settings, settings.getString(R.string.manage_software_data));
        settings.findViewById(R.id.ll_clear_data).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("cleared before confirming", cached.exists());

        Dialog prompt = ShadowDialog.getLatestDialog();
        clickText(prompt.getWindow().getDecorView(), settings.getString(R.string.common_confirm));
        assertFalse("cache kept", cached.exists());
    }

    @Test
    public void backupCopiesTheDataFolderToTheUsbDriveWhereTheRestoreLooksForIt() throws Exception {
        FragmentActivity settings = openSettings();
        File data = new File(AppPaths.getStorageRoot(), "renvenix/" + AppPaths.productName + "/Log/session.log");
        assertTrue(data.getParentFile().mkdirs() || data.getParentFile().isDirectory());
        try (FileWriter log = new FileWriter(data)) {
            log.write("engine log");
        }
        File usb = new File(settings.getCacheDir(), "usb");
        assertTrue(usb.mkdirs());
        shadowOf(settings.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("usb", usb, "USB drive", android.os.Process.myUserHandle(), "mounted")
                        .setIsRemovable(true).build());

        clickText(settings, settings.getString(R.string.manage_software_data));
        settings.findViewById(R.id.ll_backup).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BackupFolderActivity.class.getName(), started.getComponent().getClassName());
        BackupFolderActivity backup = Robolectric.buildActivity(BackupFolderActivity.class, started).setup().get();
        File copy = new File(usb, "renvenix/" + AppPaths.productName + "/Log/session.log");
        for (int wait = 0; wait < 50 && !settings.getString(R.string.copy_file_end)
                .contentEquals(backup.stateText.getText()); wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(settings.getString(R.string.copy_file_end), backup.stateText.getText().toString());
        assertEquals("engine log", new String(java.nio.file.Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void restoreCopiesTheBackupOnTheChosenUsbFolderBackIntoTheDataFolder() throws Exception {
        FragmentActivity settings = openSettings();
        UsbDocuments.root = new File(settings.getCacheDir(), "usb");
        File backedUp = new File(UsbDocuments.root, "renvenix/" + AppPaths.productName + "/Log/session.log");
        assertTrue(backedUp.getParentFile().mkdirs());
        try (FileWriter log = new FileWriter(backedUp)) {
            log.write("engine log");
        }
        shadowOf(settings.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("usb", UsbDocuments.root, "USB drive", android.os.Process.myUserHandle(), "mounted")
                        .setIsRemovable(true).build());
        Robolectric.setupContentProvider(UsbDocuments.class, "usb.documents");
        android.net.Uri tree = android.provider.DocumentsContract.buildTreeDocumentUri("usb.documents", "usb");
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(
                android.provider.DocumentsContract.buildDocumentUriUsingTree(tree,
                        "usb/renvenix/" + AppPaths.productName + "/Log/session.log"), () -> {
                    try {
                        return new java.io.FileInputStream(backedUp);
                    } catch (java.io.IOException e) {
                        throw new AssertionError(e);
                    }
                });

        clickText(settings, settings.getString(R.string.manage_software_data));
        settings.findViewById(R.id.ll_restore).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        ShadowLooper.idleMainLooper();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                settings.getString(com.renvenix.location.R.string.confirm));
        String finished = settings.getString(R.string.copy_file_end);
        File restored = new File(AppPaths.getStorageRoot(), "renvenix/" + AppPaths.productName + "/Log/session.log");
        for (int wait = 0; wait < 100 && !(ShadowDialog.getLatestDialog() instanceof CopyProgressDialog
                && finished.contentEquals(((CopyProgressDialog) ShadowDialog.getLatestDialog()).titleText.getText())
                && restored.length() > 0); wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(finished, ((CopyProgressDialog) ShadowDialog.getLatestDialog()).titleText.getText().toString());
        assertEquals("engine log", new String(java.nio.file.Files.readAllBytes(restored.toPath())));
    }

    @Test
    public void aTechnicianAddedInAccountSettingsIsKeptAndListedFirst() throws Exception {
        FragmentActivity settings = openSettings();
        clickText(settings, settings.getString(R.string.account_shopinfo));
        settings.findViewById(R.id.ll_technician).performClick();
        ShadowLooper.idleMainLooper();
        TechnicianInfoFragment page = shown(settings, TechnicianInfoFragment.class);

        page.inputEdit.setText("Dana Reyes");
        settings.findViewById(R.id.btn_save).performClick();
        page.inputEdit.setText("Lee Park");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("Lee Park", page.technicianStore.getTesters().get(0));
        assertEquals("Dana Reyes", page.technicianStore.getTesters().get(1));

        page.inputEdit.setText("Lee Park");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals(settings.getString(R.string.tester_existed), ShadowToast.getTextOfLatestToast());
        assertEquals(2, page.technicianStore.getTesters().size());
    }

    @Test
    public void helpOpensTheFaqManualInThePdfViewer() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        File faq = new File(StorageUtils.getManualDir(), "FAQ_EN.pdf");
        try (FileWriter pdf = new FileWriter(faq)) {
            pdf.write("%PDF-1.4\n%%EOF\n");
        }
        // The home page's "HelpActivity" route.
        main.switchActivity(HelpActivity.class, null);
        ShadowLooper.idleMainLooper();
        FragmentActivity help = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        shown(help, HelpFragment.class);

        help.findViewById(R.id.ll_faq).performClick();
        ShadowLooper.idleMainLooper();
        PdfViewerFragment viewer = shown(help, PdfViewerFragment.class);
        assertEquals(faq.getAbsolutePath(), viewer.getArguments().getString("path"));
    }

    @Test
    public void helpsContactPageWritesAnEmailToTheServiceAddressInTheMailApp() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        main.switchActivity(HelpActivity.class, null);
        ShadowLooper.idleMainLooper();
        FragmentActivity help = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        help.findViewById(R.id.ll_custom_service).performClick();
        ShadowLooper.idleMainLooper();
        CustomerServiceFragment contact = shown(help, CustomerServiceFragment.class);
        assertTrue(contact.emailView.isShown());

        // The tablet's mail app.
        ComponentName compose = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(help.getPackageManager()).addActivityIfNotPresent(compose);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(help.getPackageManager()).addIntentFilterForActivity(compose, send);
        contact.emailView.performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (mail != null && !Intent.ACTION_SEND.equals(mail.getAction())) {
            mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no mail written", mail);
        assertEquals("com.example.mail", mail.getPackage());
        assertEquals(help.getString(R.string.customer_service_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void theGeneralSettingsKeepTheDiagnosticAndReportOptionsWhereTheirReadersLook() throws Exception {
        FragmentActivity settings = openSettings();
        clickText(settings, settings.getString(R.string.setting_general));
        SettingFragment general = shown(settings, SettingFragment.class);
        assertFalse(general.autoConnectSwitch.isChecked());
        assertTrue(general.shopInfoSwitch.isChecked());

        general.autoConnectSwitch.performClick();
        general.diagnoseModeSwitch.performClick();
        general.shopInfoSwitch.performClick();
        general.aggregatedReportSwitch.performClick();
        PreferenceStore prefs = PreferenceStore.getInstance(settings);
        assertEquals("1", prefs.getString("switch_auto_connect"));
        assertEquals("1", prefs.getString("switch_auto_connect_diagnose_mode"));
        assertFalse(ReportUtils.isShopInfoIncluded(settings));
        assertEquals("1", prefs.getString("SWITCH_AGGREGATED_REPORT_MODE"));
    }

    /** A tablet that may switch its screen: the general settings' portrait button keeps and applies the choice. */
    @Test
    public void theGeneralSettingsPortraitButtonKeepsAndAppliesTheOrientation() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("is_screen_switch", true);
        FragmentActivity settings = openSettings();
        clickText(settings, settings.getString(R.string.setting_general));
        shown(settings, SettingFragment.class).verticalButton.performClick();
        assertEquals(1, PreferenceStore.getInstance(settings).getInt("Orientation", 2));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());
    }

    @Test
    public void aTirePressureReportIsRenamedAndSharedFromTheVoiceOpenedReportMenu() throws Exception {
        MainActivity main = startListening();
        File pdf = new File(StorageUtils.getReportDir(), "Tpms_1.pdf");
        try (FileWriter out = new FileWriter(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n");
        }
        ElnoRelOrHistoryInfo report = new ElnoRelOrHistoryInfo();
        report.setPdfFileName(pdf.getAbsolutePath());
        report.setType(26);
        report.setRepairType(-1);
        report.setStrCarVin("");
        report.setStrcarType("");
        report.setStrCarMode("");
        report.setStrCustomer("");
        report.setStrTime("2026-12-15 10:00:00");
        ReportDbUtils.saveReport(main, report);

        // "mine report" said on the home page opens the report menu, whose tire pressure row lists the report.
        FragmentActivity reports = hear("mine report");
        clickText(reports, reports.getString(R.string.tire_pressure_diag));
        ReportListFragment list = shown(reports, ReportListFragment.class);
        CloudTest.waitFor(() -> list.adapter.getCount() == 1);

        list.adapter.getView(0, null, list.reportList.getRefreshableView()).findViewById(R.id.cb_list_select_area).performClick();
        clickText(reports, reports.getString(R.string.btn_rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.et_input)).setText("Tpms_front");
        clickText(rename.getWindow().getDecorView(), reports.getString(R.string.btn_confirm));
        File renamed = new File(StorageUtils.getReportDir(), "Tpms_front.pdf");
        assertTrue("not renamed", renamed.exists() && !pdf.exists());

        clickText(reports, reports.getString(R.string.btn_share));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(renamed.getAbsolutePath(), share.getStringExtra("FilePath"));
    }

    @Test
    public void aFlashTestDeviceIsBoundBySerialNumberAndCodeAndListedOnTheAccount() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("is_support_binding_flash_devices", true);
        MainActivity main = (MainActivity) AppLauncher.start();
        // Signed out (the settings store outlives a test).
        new LoginDialog(app).logout();
        com.google.gson.JsonObject device = new com.google.gson.JsonObject();
        device.addProperty("verify_code", "482913");
        device.addProperty("device_id", "FT-7");
        com.google.gson.JsonObject devices = new com.google.gson.JsonObject();
        devices.add("989060000123", device);
        CloudServer.current().data().saveTable("flash_devices", devices);
        CloudTest.register(app, "tech_ivy", "Garage2026pass");

        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        FragmentActivity mine = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        View row = mine.findViewById(R.id.ll_flash_equipment);
        assertTrue("offered signed out", row.isShown());
        // Signed in (the login dialog's sign-in) while the personal centre stays shown.
        new LoginDialog(app).login("tech_ivy", "Garage2026pass");
        CloudTest.waitFor(() -> LoginHelper.isLoggedIn(app));
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(mine, FlashEquipmentFragment.class).emptyText.isShown());
        mine.findViewById(R.id.btn_flash_bind).performClick();
        ShadowLooper.idleMainLooper();
        FlashBindFragment bind = shown(mine, FlashBindFragment.class);

        bind.snInput.setText("989060000123");
        bind.codeInput.setText("111111");
        mine.findViewById(R.id.btn_binding_sn).performClick();
        String failed = mine.getString(R.string.ait_binding_failed_tip) + " serial number or verify code is wrong";
        CloudTest.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        bind.codeInput.setText("482913");
        // Taps within 2 s of the last are ignored.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        mine.findViewById(R.id.btn_binding_sn).performClick();
        // The account's device list shows again, with the device.
        CloudTest.waitFor(() -> mine.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page.isAdded()
                && page instanceof FlashEquipmentFragment
                && ((FlashEquipmentFragment) page).serialNumbers.contains("989060000123")));
        assertEquals(PreferenceStore.getInstance(app).getString("user_id"), CloudServer.current().data()
                .table("flash_bindings").getAsJsonObject("989060000123").get("cc_user_id").getAsString());
    }

    @Test
    public void theSignedInUserChangesThePasswordFromThePersonalInformation() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        CloudTest.register(app, "tech_kai", "Garage2026pass");
        new LoginDialog(app).login("tech_kai", "Garage2026pass");
        CloudTest.waitFor(() -> LoginHelper.isLoggedIn(app));
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        FragmentActivity mine = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_personinfo).performClick();
        ShadowLooper.idleMainLooper();
        shown(mine, app.diagnose.ui.ProfileFragment.class).passwordRow.performClick();
        ShadowLooper.idleMainLooper();
        ResetPasswordFragment page = shown(mine, ResetPasswordFragment.class);

        page.oldPasswordEdit.setText("Garage2025pass");
        page.newPasswordEdit.setText("Bay4Garage2027");
        page.confirmPasswordEdit.setText("Bay4Garage2027");
        clickText(page.getView(), mine.getString(R.string.common_confirm));
        CloudTest.waitFor(() -> "the current password is wrong".equals(ShadowToast.getTextOfLatestToast()));

        page.oldPasswordEdit.setText("Garage2026pass");
        clickText(page.getView(), mine.getString(R.string.common_confirm));
        CloudTest.waitFor(() -> "password changed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Bay4Garage2027", CloudServer.current().data().table("users")
                .getAsJsonObject("tech_kai").get("password").getAsString());
    }

    /** No first-commit page opens the after-sales page (SaleAppraiseFragment); it is hosted as the personal centre hosts a page. */
    @Test
    public void theAfterSalesAppraisalIsSentForTheTabletsSerialOnceEveryFieldIsFilled() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        signIn(app, "tech_sara");
        PreferenceStore.getInstance(app).putString("serialNo", "989060000555");
        com.google.gson.JsonObject staff = new com.google.gson.JsonObject();
        staff.add("989060000555", com.google.gson.JsonParser.parseString("[{\"user_id\":\"501\",\"user_name\":\"Sam Field\"}]"));
        CloudServer.current().data().saveTable("sale_staff", staff);
        FragmentActivity host = hostPage(SaleAppraiseFragment.class);
        SaleAppraiseFragment page = shown(host, SaleAppraiseFragment.class);
        CloudTest.waitFor(() -> page.appraiseView.getVisibility() == View.VISIBLE);

        page.appraiseView.performClick();
        ShadowLooper.idleMainLooper();
        SaleInfoFragment form = (SaleInfoFragment) page.getChildFragmentManager()
                .findFragmentByTag(SaleInfoFragment.class.getName());
        // The sales person is picked.
        form.saleInfoSpinner.getOnItemSelectedListener().onItemSelected(form.saleInfoSpinner, null, 0, 0);
        form.customAddressEdit.setText("12 Dock Road");
        form.rootView.findViewById(R.id.tv_confirm).performClick();
        assertEquals(host.getString(R.string.input_custom_name), ShadowToast.getTextOfLatestToast());

        form.customNameEdit.setText("Ada Ruiz");
        form.rootView.findViewById(R.id.tv_confirm).performClick();
        CloudTest.waitFor(() -> page.appraiseView.getVisibility() == View.GONE);
        assertEquals(host.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject sent = CloudServer.current().data().table("sale_appraisals").getAsJsonObject("989060000555");
        assertEquals("501", sent.get("userId").getAsString());
        assertEquals("Ada Ruiz", sent.get("customerName").getAsString());
        assertEquals(PreferenceStore.getInstance(app).getString("user_id"), sent.get("cc").getAsString());
    }

    /** No first-commit page opens the plate and VIN input page (SensorFragment); it is hosted. */
    @Test
    public void thePlateIsTypedOnThePlateKeyboardWhichTheVinFieldPutsAway() throws Exception {
        AppLauncher.start();
        FragmentActivity host = hostPage(SensorFragment.class);
        SensorFragment page = shown(host, SensorFragment.class);
        android.view.MotionEvent touch = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0);
        page.plateEditText.dispatchTouchEvent(touch);
        assertEquals(View.VISIBLE, page.plateKeyboard.keyboardView.getVisibility());
        for (char key : "B7K".toCharArray()) {
            page.plateKeyboard.keyListener.onKey(key, new int[]{key});
        }
        page.plateKeyboard.keyListener.onKey(-5, new int[]{-5});
        page.plateKeyboard.keyListener.onKey('9', new int[]{'9'});
        assertEquals("B79", page.plateEditText.getText().toString());

        page.vinEditText.dispatchTouchEvent(touch);
        assertEquals(View.INVISIBLE, page.plateKeyboard.keyboardView.getVisibility());
        page.vinEditText.setText("WBA8E9C50GK643210");
        assertEquals("B79", page.plateEditText.getText().toString());
    }

    /** No first-commit page opens the download list (SelectionFragment); it is hosted. */
    @Test
    public void theDownloadListIsSearchedAndItsTickedSoftwareGoesToTheDownloadPage() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "989060000777");
        for (String soft : new String[]{"BENZ", "BMW", "TOYOTA"}) {
            File zip = new File(CloudServer.current().data().dir(), "packages/EUROPE/" + soft + "/V10.00.zip");
            assertTrue(zip.getParentFile().mkdirs());
            java.nio.file.Files.write(zip.toPath(), new byte[]{'P', 'K', 5, 6});
        }
        FragmentActivity host = hostPage(SelectionFragment.class);
        SelectionFragment page = shown(host, SelectionFragment.class);
        CloudTest.waitFor(() -> page.adapter.getCount() == 3);

        page.searchEdit.setText("b");
        assertEquals(2, page.adapter.getCount());
        page.searchEdit.setText("bm");
        assertEquals(1, page.adapter.getCount());
        View download = find(page.bottomLayout, host.getString(R.string.btn_downlaod));
        assertFalse(download.isEnabled());
        View row = page.adapter.getView(0, null, page.listView);
        page.listView.performItemClick(row, 0, 0);
        assertTrue(download.isEnabled());
        assertNotNull("select-all not turned into unselect", find(page.bottomLayout, host.getString(R.string.common_unselect)));

        clickText(page.bottomLayout, host.getString(R.string.btn_downlaod));
        DownloadFragment downloads = shown(host, DownloadFragment.class);
        assertEquals(1, downloads.taskList.size());
        assertEquals("BMW", downloads.taskList.get(0).softName);
        assertEquals("989060000777", downloads.taskList.get(0).serialNo);
    }

    /** The home page's chat route (IMActivity) chats with the user of the chat session (the remote session page names it). */
    @Test
    public void aChatMessageReachesTheOtherUserWhoseQuestionIsAnsweredByAnOption() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        CloudTest.register(app, "expert_olga", "Garage2026pass");
        String expert = CloudServer.current().data().table("users").getAsJsonObject("expert_olga").get("user_id").getAsString();
        String me = signIn(app, "tech_ruth");
        ChatSessionManager.getInstance(app).updateUser(expert, "single");
        main.switchActivity(IMActivity.class, null);
        ShadowLooper.idleMainLooper();
        FragmentActivity im = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        ChatFragment chatPage = shown(im, ChatFragment.class);

        chatPage.inputEdit.setText("Brake light stays on");
        im.findViewById(R.id.btn_chat_send).performClick();
        CloudTest.waitFor(() -> CloudServer.current().data().table("chat_messages").size() == 1);
        com.google.gson.JsonObject sent = CloudServer.current().data().table("chat_messages").getAsJsonObject("1");
        assertEquals(me, sent.get("from").getAsString());
        assertEquals(expert, sent.get("to").getAsString());
        assertEquals("Brake light stays on", sent.get("text").getAsString());

        // The expert answers with a question.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
                CloudServer.current().url("chat_send_message_url")).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("from=" + expert + "&to=" + me + "&type=1&text=Which+fault%3F&body="
                + java.net.URLEncoder.encode("{\"options\":[\"Brakes\",\"Engine\"]}", "UTF-8")).getBytes());
        assertEquals(200, post.getResponseCode());
        for (int wait = 0; wait < 100 && chatPage.messages.size() < 2; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertEquals("Which fault?", chatPage.messages.get(1).text);
        View question = chatPage.adapter.getView(1, null, chatPage.messageList);
        question.findViewById(R.id.tv_chat_toggle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, question.findViewById(R.id.ll_chat_expand).getVisibility());
        question.findViewById(R.id.btn_chat_option1).performClick();
        ShadowLooper.idleMainLooper();
        CloudTest.waitFor(() -> CloudServer.current().data().table("chat_messages").size() == 3);
        com.google.gson.JsonObject answer = CloudServer.current().data().table("chat_messages").getAsJsonObject("3");
        assertEquals(expert, answer.get("to").getAsString());
        assertEquals("Brakes", answer.get("text").getAsString());
        assertEquals("1", chatPage.messages.get(1).getAnswer());
    }

    /** No first-commit page starts ReportMergeActivity; it is started with its "reportList" as written. */
    @Test
    public void twoReportsAreMergedIntoOneReportThatIsShared() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "989060000888");
        java.util.ArrayList<ElnoRelOrHistoryInfo> reports = new java.util.ArrayList<>();
        for (String name : new String[]{"Engine_1", "Brakes_2"}) {
            File pdf = new File(StorageUtils.getReportDir(), name + ".pdf");
            com.itextpdf.text.Document doc = new com.itextpdf.text.Document();
            com.itextpdf.text.pdf.PdfWriter.getInstance(doc, new java.io.FileOutputStream(pdf));
            doc.open();
            doc.add(new com.itextpdf.text.Paragraph(name));
            doc.close();
            ElnoRelOrHistoryInfo report = new ElnoRelOrHistoryInfo();
            report.setPdfFileName(pdf.getAbsolutePath());
            reports.add(report);
        }
        Intent start = new Intent(app, ReportMergeActivity.class).putExtra("reportList", reports);
        FragmentActivity merge = Robolectric.buildActivity(ReportMergeActivity.class, start)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
        ReportMergeFragment page = shown(merge, ReportMergeFragment.class);
        assertEquals(2, page.reportListView.getAdapter().getCount());

        merge.findViewById(R.id.btn_merge_reports).performClick();
        File merged = new File(page.mergedReport.getPdfFileName());
        assertEquals(2, new com.itextpdf.text.pdf.PdfReader(merged.getAbsolutePath()).getNumberOfPages());
        assertTrue(page.mergedReport.isMergerReport());

        merge.findViewById(R.id.btn_share_merged).performClick();
        CloudTest.waitFor(() -> merge.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(CloudServer.current().data().dir(), "shared/" + merged.getName()).isFile());
    }

    /** The store edition's work order tile: the signed-in user's store, its order opened, an item checked and saved. */
    @Test
    public void aStoresWorkOrderIsOpenedAndAnInspectionItemCheckedIsSavedToIt() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        signInToStore(app, "tech_wes");
        com.google.gson.JsonObject orders = new com.google.gson.JsonObject();
        orders.add("S-12", com.google.gson.JsonParser.parseString(
                "[{\"order_id\":\"WO-7\",\"car_brand\":\"BMW\",\"car_model\":\"320i\",\"year\":\"2019\"}]"));
        CloudServer.current().data().saveTable("work_orders", orders);
        com.google.gson.JsonObject items = new com.google.gson.JsonObject();
        items.add("0", com.google.gson.JsonParser.parseString("[{\"item_title\":\"Brakes\",\"data\":[{\"item_id\":21,"
                + "\"category\":\"Chassis\",\"inspection_item\":\"Brake pad\",\"inspection_sub_item\":\"Front\"}]}]"));
        CloudServer.current().data().saveTable("inspection_items", items);

        HomePagePresenter.instance.handleItemClick(R.string.homepage_smalleco_order);
        Intent[] started = new Intent[1];
        CloudTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        started[0] = shadowOf(app).getNextStartedActivity();
        assertEquals(WorkOrderActivity.class.getName(), started[0].getComponent().getClassName());
        FragmentActivity workOrders = Robolectric.buildActivity(WorkOrderActivity.class, started[0]).setup().visible().get();
        WorkOrderListFragment list = shown(workOrders, WorkOrderListFragment.class);
        CloudTest.waitFor(() -> list.adapter.getCount() == 1);
        list.orderList.performItemClick(list.adapter.getView(0, null, list.orderList), 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("WO-7", AppConfig.getInstance().orderId);
        WorkOrderDetailFragment order = shown(workOrders, WorkOrderDetailFragment.class);
        CloudTest.waitFor(() -> order.adapter.getCount() == 1);

        View row = order.adapter.getView(0, null, order.itemList);
        row.findViewById(R.id.btn_inspection_normal).performClick();
        CloudTest.waitFor(() -> order.items.get(0).isUploaded());
        com.google.gson.JsonObject saved = CloudServer.current().data().table("checked_items").getAsJsonObject("WO-7").getAsJsonObject("21");
        assertEquals(app.getString(R.string.result_normal), saved.get("result_option").getAsString());
        assertEquals("Brake pad", saved.get("inspection_item").getAsString());
    }

    /**
     * The store edition's pick-up tile opens the scan page of the car taken in for the signed-in user's store. (The VIN
     * it scans goes to DiagnoseFlowManager.queryCarByVin, whose answer the page's callback does not take yet.)
     */
    @Test
    public void theCarPickUpOpensTheScanPageForTheSignedInUsersStore() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        signInToStore(app, "tech_ona");
        HomePagePresenter.instance.handleItemClick(R.string.homepage_smalleco_car);
        Intent[] started = new Intent[1];
        CloudTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        started[0] = shadowOf(app).getNextStartedActivity();
        assertEquals(PickUpActivity.class.getName(), started[0].getComponent().getClassName());
        FragmentActivity pickUp = Robolectric.buildActivity(PickUpActivity.class, started[0]).setup().visible().get();
        VinPlateScanFragment scan = shown(pickUp, VinPlateScanFragment.class);
        assertEquals("S-12", scan.storeInfo.getStore_id());
        assertEquals("S-12", AppConfig.getInstance().storeInfo.getStore_id());
        assertTrue(scan.scanVinButton.hasOnClickListeners());
    }

    /** No first-commit page opens the reward's Alipay binding (app.ui2.DualWifiController); it is hosted. */
    @Test
    public void theRewardsAlipayAccountIsBoundOnceItsNameAndAccountAreGiven() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        String me = signIn(app, "tech_nia");
        FragmentActivity host = hostPage(DualWifiController.class);
        DualWifiController page = shown(host, DualWifiController.class);
        page.alipayAccountEdit.setText("nia@pay.example");
        host.findViewById(R.id.btn_alipay_bind).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(host.getString(R.string.bind_reward_alipay_name_null), ShadowToast.getTextOfLatestToast());
        assertFalse(CloudServer.current().data().table("reward_alipay").has(me));

        page.alipayNameEdit.setText("Nia Cole");
        host.findViewById(R.id.btn_alipay_bind).performClick();
        CloudTest.waitFor(() -> "nia@pay.example".contentEquals(page.boundText.getText()));
        assertEquals("Nia Cole", CloudServer.current().data().table("reward_alipay").getAsJsonObject(me)
                .get("alipay_name").getAsString());
    }

    /** No first-commit page opens the presenter's feedback list (FeedbackListFragment); it is hosted. */
    @Test
    public void theFeedbackListShowsTheSerialsFeedbackAndOpensOneMarkedRead() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "989060000999");
        com.google.gson.JsonObject feedback = new com.google.gson.JsonObject();
        feedback.add("989060000999", com.google.gson.JsonParser.parseString(
                "[{\"vehicleSoftname\":\"BENZ\",\"createTime\":1765870000000,\"currentState\":2,\"readed\":0}]"));
        CloudServer.current().data().saveTable("feedback", feedback);
        FragmentActivity host = hostPage(FeedbackListFragment.class);
        FeedbackListFragment page = shown(host, FeedbackListFragment.class);
        CloudTest.waitFor(() -> page.adapter.getCount() == 1);

        // The list's first row is its pull-to-refresh header.
        page.listView.getRefreshableView().performItemClick(null, 1, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(com.renvenix.x431pro.activity.setting.DiagLogHistoryDetailActivity.class.getName(),
                opened.getComponent().getClassName());
        assertEquals(2, page.presenter.records.get(0).getReaded());
    }

    /**
     * The ADAS home's setting button (shown once the ADAS model setting is unlocked, ClientLock) opens the upgrade
     * page; it is started as that button starts it. The serial's ADAS file is downloaded and unpacked.
     */
    @Test
    public void theSerialsAdasFileIsDownloadedAndUnpackedOnTheAdasUpgradePage() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AdasUpgradeFragment page = openAdasUpgrade(app, "tech_ivo", "989060000777", "");
        page.bottomRightButton.getChildAt(0).performClick();
        CloudTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.txt_update_ok)) != null);
        assertEquals(10, (int) page.softFiles.get(0).getState());
        File unpacked = new File(StorageUtils.getSoftPath(app, "989060000777"), "ADAS/lane.cfg");
        assertEquals("lane=2", new String(java.nio.file.Files.readAllBytes(unpacked.toPath())));
    }

    /** A download whose checksum is not the one the cloud gives is not unpacked, and the upgrade says it failed. */
    @Test
    public void anAdasFileWithAnotherChecksumIsNotUnpackedAndTheUpgradeFails() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AdasUpgradeFragment page = openAdasUpgrade(app, "tech_oda", "989060000778", "0123456789abcdef0123456789abcdef");
        page.bottomRightButton.getChildAt(0).performClick();
        CloudTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ui.UpdateFailedDialog);
        assertEquals(2, (int) page.softFiles.get(0).getState());
        assertFalse(new File(StorageUtils.getSoftPath(app, "989060000778"), "ADAS/lane.cfg").exists());
    }

    /** Signs in on the serial, gives it one ADAS product with one file (of that checksum), opens the upgrade page. */
    static AdasUpgradeFragment openAdasUpgrade(android.app.Application app, String user, String serial, String md5) throws Exception {
        AppLauncher.start();
        signIn(app, user);
        PreferenceStore.getInstance(app).putString("serialNo", serial);
        com.google.gson.JsonObject products = new com.google.gson.JsonObject();
        products.add(serial, com.google.gson.JsonParser.parseString("[{\"adasProductPlatformId\":\"71\",\"checked\":true}]"));
        CloudServer.current().data().saveTable("adas_products", products);
        com.google.gson.JsonObject files = new com.google.gson.JsonObject();
        files.add("71", com.google.gson.JsonParser.parseString("[{\"curRenteBexId\":\"ADAS\",\"adasAlias\":\"LDW\","
                + "\"adasConfFileName\":\"ADAS_LDW_1_02.zip\",\"confFileVersionNo\":\"1.02\",\"adasConfFileDetailId\":9,"
                + "\"md5Sign\":\"" + md5 + "\",\"checked\":true,\"state\":0}]"));
        CloudServer.current().data().saveTable("adas_soft_files", files);
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("ADAS/lane.cfg"));
            out.write("lane=2".getBytes());
        }
        CloudServer.current().data().store("adas_soft", "ADAS_LDW_1_02.zip", zip.toByteArray());
        org.robolectric.shadows.ShadowStatFs.registerStats(StorageUtils.getStorageRoot(), 262144, 262144, 262144);
        Intent intent = new Intent(app, AdasUpgradeActivity.class).putExtra("isDialog", false);
        FragmentActivity upgrade = Robolectric.buildActivity(AdasUpgradeActivity.class, intent).setup().visible().get();
        AdasUpgradeFragment page = shown(upgrade, AdasUpgradeFragment.class);
        CloudTest.waitFor(() -> page.listAdapter.getCount() == 1);
        return page;
    }

    /** Starts a store edition and signs in a user whose store S-12 the shop service knows; returns the user id. */
    static String signInToStore(android.app.Application app, String name) throws Exception {
        PreferenceStore.getInstance(app).putBoolean("feature_store_ecology", true);
        // The first home presenter built stays the static one: this start's home page makes it anew.
        HomePagePresenter.instance = null;
        AppLauncher.start();
        String me = signIn(app, name);
        AppConfig.getInstance().storeInfo = null;
        com.google.gson.JsonObject stores = new com.google.gson.JsonObject();
        stores.add(me, com.google.gson.JsonParser.parseString("{\"store_id\":\"S-12\",\"name\":\"Bay Motors\",\"creater\":\"" + me + "\"}"));
        CloudServer.current().data().saveTable("stores", stores);
        return me;
    }

    /** No first-commit page opens the chat's picture viewer (ShowImageDetailActivity); it is started with its picture. */
    @Test
    public void aChatPictureShownFullScreenIsSavedBesideItself() throws Exception {
        AppLauncher.start();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat_7.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent show = new Intent(RuntimeEnvironment.getApplication(), ShowImageDetailActivity.class)
                .putExtra("imagePath", picture.getAbsolutePath());
        ShowImageDetailActivity viewer = Robolectric.buildActivity(ShowImageDetailActivity.class, show).setup().visible().get();
        assertNotNull(viewer.imageView.getDrawable());

        viewer.findViewById(R.id.btn_save_image).performClick();
        File saved = new File(picture.getAbsolutePath() + ".jpg");
        assertTrue(saved.isFile());
        assertEquals("SAVE:" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    /** No first-commit page opens the EVIN check records (GaldaVioRecordFragment); it is hosted. */
    @Test
    public void theEvinChecksSplitIntoRecordsAndHistoryAndARecordOpensItsDetail() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "989060000444");
        diag.db.DatabaseManager.getInstance(app).daoSession.carCheckInfoDao.insert(new checkinfo.CarCheckInfo(null,
                "989060000444", 1765870000000L, "WBA8E9C50GK643210", "BMW 320i", "42000", "2019", true, "", false, "", ""));
        diag.db.DatabaseManager.getInstance(app).daoSession.carCheckInfoDao.insert(new checkinfo.CarCheckInfo(null,
                "989060000444", 1765800000000L, "WDD2050071R123456", "Benz C200", "61000", "2018", false, "", true, "", ""));
        FragmentActivity host = hostPage(GaldaVioRecordFragment.class);
        GaldaVioRecordFragment page = shown(host, GaldaVioRecordFragment.class);
        CloudTest.waitFor(() -> page.recordListView.getData().size() == 1 && page.historyListView.getData().size() == 1);
        assertEquals("WDD2050071R123456", page.historyListView.getData().get(0).getCarVin());

        // The lists' first row is their pull-to-refresh header.
        page.recordListView.getRefreshableView().performItemClick(null, 1, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(com.renvenix.x431pro.activity.diagnose.evin.CarCheckDataDetailActivity.class.getName(),
                detail.getComponent().getClassName());
        assertEquals(1765870000000L, detail.getLongExtra("check_time", 0));
    }

    /** A pull on the EVIN lists (galdavio.ListenerAdapter) reads the checks again online; offline it only says so. */
    @Test
    public void aPullOnTheEvinListsReloadsOnlineAndOnlyWarnsOffline() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "989060000445");
        com.renvenix.x431pro.utils.db.CarCheckInfoDao checks = diag.db.DatabaseManager.getInstance(app).daoSession.carCheckInfoDao;
        checks.insert(new checkinfo.CarCheckInfo(null,
                "989060000445", 1765870000000L, "WBA8E9C50GK643211", "BMW 320i", "42000", "2019", true, "", false, "", ""));
        FragmentActivity host = hostPage(GaldaVioRecordFragment.class);
        GaldaVioRecordFragment page = shown(host, GaldaVioRecordFragment.class);
        CloudTest.waitFor(() -> page.recordListView.getData().size() == 1);
        checks.insert(new checkinfo.CarCheckInfo(null,
                "989060000445", 1765880000000L, "WBA8E9C50GK643212", "BMW 520i", "12000", "2021", true, "", false, "", ""));

        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.recordListView.onRefreshListener.onRefresh(page.recordListView);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.network), ShadowToast.getTextOfLatestToast());
        assertEquals(1, page.recordListView.getData().size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        page.recordListView.onRefreshListener.onRefresh(page.recordListView);
        CloudTest.waitFor(() -> page.recordListView.getData().size() == 2);
    }

    /**
     * No first-commit file makes app.im.FriendSyncManager: its friend sync (40021) replaces the stored friends with
     * the server's list and caches their remarks; its order sync (40025) keeps an order read that was read.
     */
    @Test
    public void theFriendSyncReplacesTheStoredFriendsAndKeepsAReadOrderRead() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "989060000446");
        PreferenceStore.getInstance(app).putString("user_id", "tech_7");
        com.google.gson.JsonObject friends = new com.google.gson.JsonObject();
        friends.add("989060000446", com.google.gson.JsonParser.parseString(
                "[{user_id:'u2',user_name:'zed',rename:'Bob'},{user_id:'u1',user_name:'amy'}]"));
        CloudServer.current().data().saveTable("friends", friends);
        CloudServer.current().data().saveTable("remote_orders", com.google.gson.JsonParser.parseString(
                "{o1:{id:'o1',user_id:'u1',tech_id:'tech_7'},o2:{id:'o2',user_id:'u3',tech_id:'tech_8'}}").getAsJsonObject());
        com.renvenix.im.db.MessageDatabase db = com.renvenix.im.db.MessageDatabase.getInstance(app);
        model.DiagRecord gone = new model.DiagRecord();
        gone.user_id = "gone";
        db.daoSession.friendInfoDao.insert(gone);
        model.RemoteOrderInfo read = new model.RemoteOrderInfo();
        read.setId("o1");
        read.setUser_id("u1");
        read.setIsRead(true);
        db.daoSession.goloRemoteOrderInfoDao.insert(read);

        app.im.FriendSyncManager sync = new app.im.FriendSyncManager(app);
        sync.responseHandler.doInBackground(40021);
        sync.responseHandler.doInBackground(40025);

        java.util.List<model.DiagRecord> stored = db.daoSession.friendInfoDao.loadAll();
        assertEquals(2, stored.size());
        assertEquals("u1", stored.get(0).user_id);
        assertEquals("Bob", cache.UserNameCache.getInstance(app, false).preferences.getString("u2", null));
        java.util.List<model.RemoteOrderInfo> orders = db.daoSession.goloRemoteOrderInfoDao.loadAll();
        assertEquals(1, orders.size());
        assertEquals("tech", orders.get(0).getDiagType());
        assertTrue(orders.get(0).getIsRead());
    }

    /** A friend list refused with an error code and no data (an expired session) leaves the stored friends. */
    @Test
    public void aFriendListRefusedWithAnErrorCodeKeepsTheStoredFriends() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The settings store is a process-wide singleton: a fresh start reads this test's settings.
        java.lang.reflect.Field store = config.ConfigStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        AppLauncher.start();
        PreferenceStore.getInstance(app).putString("serialNo", "989060000446");
        com.sun.net.httpserver.HttpServer refusing = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", http -> {
            byte[] body = "{\"code\":10003,\"msg\":\"token expired\"}".getBytes("UTF-8");
            http.sendResponseHeaders(200, body.length);
            http.getResponseBody().write(body);
            http.close();
        });
        refusing.start();
        try {
            app.getSharedPreferences("server_config", 0).edit().putString("friend.list",
                    "http://127.0.0.1:" + refusing.getAddress().getPort() + "/friend.list").commit();
            com.renvenix.im.db.MessageDatabase db = com.renvenix.im.db.MessageDatabase.getInstance(app);
            model.DiagRecord kept = new model.DiagRecord();
            kept.user_id = "u1";
            db.daoSession.friendInfoDao.insert(kept);

            new app.im.FriendSyncManager(app).responseHandler.doInBackground(40021);

            java.util.List<model.DiagRecord> stored = db.daoSession.friendInfoDao.loadAll();
            assertEquals(1, stored.size());
            assertEquals("u1", stored.get(0).user_id);
        } finally {
            refusing.stop(0);
            app.getSharedPreferences("server_config", 0).edit().putString("friend.list",
                    CloudServer.current().url("friend.list")).commit();
        }
    }

    /** A fetched profile without a country is stored under the name it has. */
    @Test
    public void aFetchedProfileWithoutACountryIsStored() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppLauncher.start();
        app.im.FriendSyncManager sync = new app.im.FriendSyncManager(app);
        app.im.FriendSyncManager.UserInfoFetchTask task = sync.new UserInfoFetchTask();
        task.user_id = "u5";

        task.onPostExecute(new com.google.gson.Gson().fromJson("{code:0,data:{user_name:'amy'}}", app.model.JdResponse.class));

        assertEquals("amy", cache.UserNameCache.getInstance(app, false).preferences.getString("u5", null));
    }

    /**
     * No first-commit file makes remote.RemoteMessenger: its router hands a special command to the screen taking
     * remote commands (a JSON array as a list) and a remote message to the session's ConnectHelper.
     */
    @Test
    public void theRemoteRouterHandsCommandsToTheScreenAndMessagesToTheSession() throws Exception {
        AppLauncher.start();
        java.util.List<Object> received = new java.util.ArrayList<>();
        remote.AppSettings.getInstance().listener = (command, data) -> {
            received.add(command);
            received.add(data);
        };
        remote.RemoteMessenger router = new remote.RemoteMessenger(RuntimeEnvironment.getApplication());
        router.handleRemoteMessage("{\"type\":\"special_cmd\",\"cmd\":\"remote_94_stream_select\",\"data\":[\"0x12\",\"0x34\"]}");
        router.handleRemoteMessage("{\"type\":\"special_cmd\",\"cmd\":\"remote_sys_top_view_btn_even\",\"data\":\"0\"}");
        String message = "{\"type\":\"remote_message\",\"text\":\"hello\"}";
        router.handleRemoteMessage(message);
        remote.AppSettings.getInstance().listener = null;

        assertEquals(java.util.Arrays.asList("remote_94_stream_select", java.util.Arrays.asList("0x12", "0x34"),
                "remote_sys_top_view_btn_even", "0"), received);
        assertEquals(message, remote.BasicWifiController.getInstance().connectHelper.remoteMessage);
    }

    /** No first-commit page opens the station's vehicle list (vehicle.VehicleListFragment); it is hosted with its vehicles. */
    @Test
    public void aStationVehicleChosenBecomesTheCurrentVehicleAndShowsItsDetail() throws Exception {
        AppLauncher.start();
        java.util.ArrayList<app.socket.SocketVehicleInfo> vehicles = new java.util.ArrayList<>();
        for (String vin : new String[]{"LSVAU2180N2183456", "LFV3A23C5K3012345"}) {
            app.socket.SocketVehicleInfo vehicle = new app.socket.SocketVehicleInfo();
            vehicle.setVIN(vin);
            vehicle.setLicensePlateNumber("B-" + vin.substring(13));
            vehicles.add(vehicle);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineModelActivity.class)
                .putExtra("fragmentName", VehicleListFragment.class.getName()).putExtra("Vehicle", vehicles);
        FragmentActivity host = Robolectric.buildActivity(MineModelActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        VehicleListFragment list = shown(host, VehicleListFragment.class);
        list.vehicleList.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("LFV3A23C5K3012345", com.renvenix.x431pro.utils.EcuInfoUtils.ecuHelper.getVIN());
        assertTrue(shown(host, VehicleDetailFragment.class).detailText.getText().toString().contains("LFV3A23C5K3012345"));
    }

    /** The report menu's ADAS reports (AdasReportFragment): a report tapped is renamed, its suffix kept. */
    @Test
    public void anAdasReportTappedIsRenamedKeepingItsSuffix() throws Exception {
        AppLauncher.start();
        File report = new File(app.report2.ReportInfoUtils.REPORT_DIR, "ADAS_1.pdf");
        assertTrue(report.getParentFile().isDirectory() || report.getParentFile().mkdirs());
        try (FileWriter out = new FileWriter(report)) {
            out.write("%PDF-1.4\n%%EOF\n");
        }
        FragmentActivity host = hostPage(AdasReportFragment.class);
        AdasReportFragment page = shown(host, AdasReportFragment.class);
        android.widget.ListView list = (android.widget.ListView) page.getView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowLooper.idleMainLooper();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.et_input)).setText("ADAS_front");
        clickText(rename.getWindow().getDecorView(), host.getString(R.string.btn_confirm));
        assertTrue("not renamed", new File(report.getParentFile(), "ADAS_front.pdf").isFile() && !report.exists());
    }

    /** No first-commit page opens the tablet's personal centre menu (ui.PersonalCenterMenu); it is hosted. */
    @Test
    public void thePersonalCentreMenuOpensTheAboutPageFromItsRow() throws Exception {
        AppLauncher.start();
        FragmentActivity host = hostPage(PersonalCenterMenu.class);
        PersonalCenterMenu menu = shown(host, PersonalCenterMenu.class);
        int about = 0;
        while (menu.adapter.getItem(about).itemId != 20) {
            about++;
        }
        // The About row tapped.
        menu.adapter.getOnItemClickListener().onItemClick(menu.adapter, null, about);
        ShadowLooper.idleMainLooper();
        shown(host, app.ui2.AboutFragment.class);
    }

    /** The report menu's local reports (app.rename.LocalReportFragment): a picture report held down is renamed. */
    @Test
    public void aLocalPictureReportHeldDownIsRenamedKeepingItsExtension() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_report", true);
        AppLauncher.start();
        File report = new File(StorageUtils.getReportPath(), "Screen_3.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(report)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        FragmentActivity host = hostPage(app.rename.LocalReportFragment.class);
        app.rename.LocalReportFragment page = shown(host, app.rename.LocalReportFragment.class);
        android.widget.ListView list = page.listView.getRefreshableView();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        ShadowLooper.idleMainLooper();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(R.id.et_input)).setText("Screen_front");
        clickText(rename.getWindow().getDecorView(), host.getString(R.string.btn_confirm));
        assertTrue("not renamed", new File(StorageUtils.getReportPath(), "Screen_front.png").isFile() && !report.exists());
    }

    /** With reports off the local reports list no reports; its select button leaves the page as it is. */
    @Test
    public void theLocalReportsSelectButtonKeepsThePageWhenReportsAreOff() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_report", false);
        AppLauncher.start();
        FragmentActivity host = hostPage(app.rename.LocalReportFragment.class);
        shown(host, app.rename.LocalReportFragment.class);
        clickText(host, host.getString(R.string.common_select));
        assertTrue(shown(host, app.rename.LocalReportFragment.class).isResumed());
    }

    /** No first-commit page starts the stations' map (MaintenanceStationActivity); without the navigation app it says so. */
    @Test
    public void aStationOnTheMapAsksForTheNavigationAppWhenItIsMissing() throws Exception {
        AppLauncher.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MaintenanceStationActivity.class)
                .putExtra("url", CloudServer.current().baseUrl() + "/files/stations.html");
        FragmentActivity stations = Robolectric.buildActivity(MaintenanceStationActivity.class, start).setup().visible().get();
        ShadowLooper.idleMainLooper();
        webview.MapWebActivity map = shown(stations, webview.MapWebActivity.class);
        map.gotoGaoDe("22.54", "113.95", "Bay Motors");
        ShadowLooper.idleMainLooper();
        assertEquals(stations.getString(R.string.viauto_install_gaode), ShadowToast.getTextOfLatestToast());
    }

    /** A station whose name holds an ampersand: the navigation app, once confirmed, gets the whole name as its destination. */
    @Test
    public void aStationNamedWithAnAmpersandIsPassedWholeToTheNavigationApp() throws Exception {
        AppLauncher.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MaintenanceStationActivity.class)
                .putExtra("url", CloudServer.current().baseUrl() + "/files/stations.html");
        FragmentActivity stations = Robolectric.buildActivity(MaintenanceStationActivity.class, start).setup().visible().get();
        ShadowLooper.idleMainLooper();
        android.content.pm.PackageInfo gaoDe = new android.content.pm.PackageInfo();
        gaoDe.packageName = "com.autonavi.minimap";
        shadowOf(stations.getPackageManager()).installPackage(gaoDe);
        webview.MapWebActivity map = shown(stations, webview.MapWebActivity.class);
        map.gotoGaoDe("22.54", "113.95", "Smith & Sons Motors");
        ShadowLooper.idleMainLooper();
        clickText(map.navigationPrompt.dialog.getWindow().getDecorView(), stations.getString(R.string.common_confirm));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals("Smith & Sons Motors", started.getData().getQueryParameter("dname"));
        assertEquals("113.95", started.getData().getQueryParameter("dlon"));
    }

    /** Registers and signs in a user; returns its user id. */
    static String signIn(android.app.Application app, String name) throws Exception {
        CloudTest.register(app, name, "Garage2026pass");
        String id = CloudServer.current().data().table("users").getAsJsonObject(name).get("user_id").getAsString();
        new LoginDialog(app).login(name, "Garage2026pass");
        CloudTest.waitFor(() -> LoginHelper.isLoggedIn(app) && id.equals(PreferenceStore.getInstance(app).getString("user_id")));
        return id;
    }

    /** Shows a page in the personal centre's host of single pages (MineModelActivity and its "fragmentName"). */
    static FragmentActivity hostPage(Class<? extends Fragment> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineModelActivity.class)
                .putExtra("fragmentName", page.getName());
        FragmentActivity host = Robolectric.buildActivity(MineModelActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** Starts the program with its voice commands on, listening as once the engine knows the device. */
    static MainActivity startListening() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("feature_speech", true);
        SpeechManager.instance = null;
        SpeechCmdController.instance = null;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SpeechService.class),
                Robolectric.buildService(SpeechService.class).create().get().onBind(new Intent()));
        MainActivity main = (MainActivity) AppLauncher.start();
        GDApplication.mainHandler.sendEmptyMessage(10001);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Says the words to the home page's voice command window; returns the personal-centre page that it starts. */
    static FragmentActivity hear(String words) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            assertTrue(BaseAIUIManager.hearText(words));
            ShadowLooper.idleMainLooper();
        } finally {
            PreferenceStore.getInstance(app).putBoolean("feature_speech", false);
            SpeechManager.instance = null;
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(MineModelActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(MineModelActivity.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** From the home page: the personal centre, then its settings row, which starts the settings screen. */
    static FragmentActivity openSettings() throws Exception {
        // An X-431 tablet: its settings screen lists the X-431 settings menu.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_x431", true);
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_setting).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        settingsController = Robolectric.buildActivity(SettingActivity.class, started).setup().visible();
        ShadowLooper.idleMainLooper();
        return settingsController.get();
    }

    /** Clicks the shown view, or its nearest clickable parent, whose text is the given one. */
    static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    static void clickText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no '" + text + "' shown", found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.isAdded()) {
                return type.cast(page);
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName() + " among "
                + activity.getSupportFragmentManager().getFragments());
    }
}
