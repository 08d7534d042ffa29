package com.renvenix.x431.diag;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.help.HelpActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.mine.CountryLocalActivity;
import com.renvenix.x431pro.utils.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.cert.CertDataUtils;
import app.device2.LoginHelper;
import app.diagnose.ui.ProfileFragment;
import app.dialog.CertInfoDialog;
import app.settings.UserTypeManagerFragment;
import cloud.CloudServer;
import norbevo.PdfViewerFragment;
import prefs.PreferenceStore;
import ui.CertInfoFragment;
import ui.CountryListFragment;

import static com.renvenix.x431.diag.AccountSettingsReportsTest.shown;
import static com.renvenix.x431.diag.CloudTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs of a signed-in user (sub-accounts, manuals from the file server, the certificate's country, the
 * profile's nickname), in a JVM of their own; each test signs out and drops the edition settings it set, as a fresh
 * start has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AccountSignedInTest {

    @After
    public void signOut() {
        Application app = RuntimeEnvironment.getApplication();
        GDApplication.isUserTypeEnabled = false;
        PreferenceStore.getInstance(app).putBoolean("feature_erp_manual", false);
        PreferenceStore.getInstance(app).putBoolean("feature_Online_key", false);
        PreferenceStore.getInstance(app).putString("serialNo", "");
        new LoginDialog(app).logout();
        AccountSettingsReportsTest.closeSettingsController();
    }

    /** A phone-sized screen: its settings menu offers the account management row. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-port-mdpi")
    public void theMainAccountListsItsSubAccountsAndDeletesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GDApplication.isUserTypeEnabled = true;
        AppLauncher.start();
        signIn(app, "tech_rosa");
        FragmentActivity settings = AccountSettingsReportsTest.openSettings();
        String mainCc = PreferenceStore.getInstance(app).getString("user_id");
        JsonObject subs = new JsonObject();
        subs.add("98906001", subAccount(mainCc));
        subs.add("98906002", subAccount(mainCc));
        subs.add("98906003", subAccount("another main account"));
        CloudServer.current().data().saveTable("sub_accounts", subs);
        assertTrue(settings.findViewById(R.id.ll_user_type_manage).isShown());
        // Taps within 300 ms of the last are ignored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settings.findViewById(R.id.ll_user_type_manage).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> list(settings).getAdapter().getCount() == 2);

        list(settings).getAdapter().getView(0, null, list(settings)).performLongClick();
        waitFor(() -> settings.getString(R.string.delete_sub_user_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list(settings).getAdapter().getCount());
        JsonObject left = CloudServer.current().data().table("sub_accounts");
        assertFalse(left.has("98906001"));
        assertTrue(left.has("98906002") && left.has("98906003"));
    }

    /** An edition whose guides the file server keeps by product code: help's quick start downloads the tablet's. */
    @Test
    public void quickStartDownloadsTheProductsGuideFromTheFileServerIntoTheViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("feature_erp_manual", true);
        PreferenceStore.getInstance(app).putString("serialNo", "985690001234");
        MainActivity main = (MainActivity) AppLauncher.start();
        signIn(app, "tech_nell");
        JsonObject codes = new JsonObject();
        codes.addProperty("985690001234", "PADVII");
        CloudServer.current().data().saveTable("erp_codes", codes);
        byte[] guide = "%PDF-1.4\n% quick start\n%%EOF\n".getBytes(StandardCharsets.UTF_8);
        CloudServer.current().data().store("manuals", "PADVII_QuickStartGuide_EN.pdf", guide);
        CloudServer.current().data().store("manuals", "PADVII_UserManual_EN.pdf", new byte[]{'%'});

        main.switchActivity(HelpActivity.class, null);
        ShadowLooper.idleMainLooper();
        FragmentActivity help = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        help.findViewById(R.id.ll_quick_start).performClick();
        File cached = new File(StorageUtils.getPdfCacheDir(), "PADVII_QuickStartGuide_EN.pdf");
        waitFor(() -> cached.length() == guide.length && help.getSupportFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof PdfViewerFragment && page.isAdded()));
        assertArrayEquals(guide, Files.readAllBytes(cached.toPath()));
    }

    /** Online certificates: the country picked for the certificate's owner is kept with the verified contact. */
    @Test
    public void theCountryPickedForTheCertificateIsKeptWithTheVerifiedContact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        PreferenceStore.getInstance(app).putBoolean("feature_Online_key", true);
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.personal_center);
        FragmentActivity mine = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_cert_manage).performClick();
        ShadowLooper.idleMainLooper();
        shown(mine, CertInfoFragment.class).getView().findViewById(R.id.btn_cert).performClick();
        ShadowLooper.idleMainLooper();
        CertInfoDialog dialog = (CertInfoDialog) ShadowDialog.getLatestDialog();
        // Taps within 800 ms of the last are ignored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.findViewById(R.id.tv_area).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        while (!CountryLocalActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        FragmentActivity picker = Robolectric.buildActivity(CountryLocalActivity.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper();
        CountryListFragment countries = shown(picker, CountryListFragment.class);
        countries.searchEdit.setText("Germany");
        ShadowLooper.idleMainLooper();
        assertEquals(1, countries.countryAdapter.getItemCount());
        countries.countryList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(picker.isFinishing());
        assertEquals("Germany", ((TextView) dialog.findViewById(R.id.tv_area)).getText().toString());

        String contact = dialog.phoneEdit.getVisibility() == View.VISIBLE ? "13900139000" : "new.owner@example.com";
        dialog.phoneEdit.setText("13900139000");
        dialog.emailEdit.setText("new.owner@example.com");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.findViewById(R.id.btn_getidentifycode).performClick();
        waitFor(() -> CloudServer.current().data().table("codes").has(contact));
        dialog.verifyCodeEdit.setText(CloudServer.current().data().table("codes").get(contact).getAsString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("DE", CertDataUtils.loadCertInfo().getAreaCode());
        assertEquals(contact, contact.contains("@") ? CertDataUtils.loadCertInfo().getEmail() : CertDataUtils.loadCertInfo().getPhone());
    }

    /** The personal information's nickname is saved to the account; an empty one gets the server's refusal. */
    @Test
    public void theNicknameEditedInThePersonalInformationIsSavedToTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        signIn(app, "tech_ida");
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.personal_center);
        FragmentActivity mine = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_personinfo).performClick();
        ShadowLooper.idleMainLooper();
        ProfileFragment profile = shown(mine, ProfileFragment.class);

        profile.nicknameEdit.setText(" ");
        profile.saveButton.performClick();
        waitFor(() -> "the name is empty".equals(ShadowToast.getTextOfLatestToast()));
        profile.nicknameEdit.setText("Ida of Bay 4");
        profile.saveButton.performClick();
        waitFor(() -> "saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ida of Bay 4", CloudServer.current().data().table("users")
                .getAsJsonObject("tech_ida").get("nick_name").getAsString());
    }

    private static void signIn(Application app, String name) throws Exception {
        CloudTest.register(app, name, "Garage2026pass");
        new LoginDialog(app).login(name, "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));
    }

    private static JsonObject subAccount(String mainCc) {
        JsonObject sub = new JsonObject();
        sub.addProperty("mainCc", mainCc);
        sub.addProperty("endTime", System.currentTimeMillis() + 86400000L * 365);
        return sub;
    }

    private static ListView list(FragmentActivity settings) {
        return (ListView) shown(settings, UserTypeManagerFragment.class).getView().findViewById(R.id.lv_user_type_manager);
    }
}
