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

    private static View find(View view, String text) {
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
