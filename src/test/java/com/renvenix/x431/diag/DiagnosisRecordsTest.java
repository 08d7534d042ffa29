package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import app.diagnose.ui.DiagSelectFragment;
import app.diagnose.web.FilterSettings;
import app.diagnose2.ApiClient;
import app.dialog.BaseDialog;
import app.dialog.InputDialog;
import cloud.CloudServer;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.captcha.Captcha;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import app.diagnose.ui.EmailEditFragment;
import app.diagnose.ui.EmailInformationFragment;
import app.diagnose.ui.ProfileFragment;
import app.diagnose.ui.SerialInputFragment;
import diag.connect.ServerInfoDialog;
import diag.connect.ServerSelectDialog;
import diag.connect.SocketConnectDialog;
import link.BaseFragment2;
import link.ComposeCanvas;
import prefs.PreferenceStore;

import static com.renvenix.x431.diag.AccountSettingsReportsTest.clickText;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The personal centre's activation and e-mail pages' own pieces, and the remote smart-link server dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiagnosisRecordsTest {

    @After
    public void closeDialogs() {
        ServerSelectDialog.dismissShown();
        ServerInfoDialog.dismissShown();
        SocketConnectDialog.shownInstance = null;
    }

    private static FragmentActivity openMine() throws Exception {
        EcuSecurityCertsTest.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        return (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void theActivationPageEnablesConfirmForACompletePasswordAndItsCaptchaLocksAfterThreeMisses() throws Exception {
        FragmentActivity mine = openMine();
        mine.findViewById(R.id.ll_activate_connector).performClick();
        ShadowLooper.idleMainLooper();
        SerialInputFragment page = shown(mine, SerialInputFragment.class);
        assertFalse(page.confirmButton.isEnabled());
        page.passwordInput.setText("1234567");
        assertFalse(page.confirmButton.isEnabled());
        page.passwordInput.setText("12345678");
        assertTrue(page.confirmButton.isEnabled());

        // Let go far from the mark: a failure and a new mark; the last allowed failure locks it.
        Captcha captcha = page.captcha;
        for (int i = 1; i <= Captcha.MAX_FAILURES; i++) {
            captcha.slider.setProgress(captcha.targetBar.getProgress() > 50 ? 0 : 100);
            captcha.check();
        }
        assertEquals(mine.getString(R.string.vertify_failure), captcha.messageView.getText().toString());
        assertFalse(captcha.slider.isEnabled());
    }

    @Test
    public void theEmailFieldsDoneKeyRefusesAMalformedAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity mine = openMine();
        mine.findViewById(R.id.ll_personinfo).performClick();
        ShadowLooper.idleMainLooper();
        shown(mine, ProfileFragment.class);
        clickText(mine, mine.getString(R.string.mine_tv_email) + "  "
                + PreferenceStore.getInstance(app).getString("login_email", ""));
        shown(mine, EmailInformationFragment.class);
        mine.findViewById(R.id.rl_mine_email).performClick();
        ShadowLooper.idleMainLooper();
        EmailEditFragment page = shown(mine, EmailEditFragment.class);
        page.emailInput.setText("dora.garage.example");
        page.emailInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals(mine.getString(R.string.mine_bind_email_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerInfoDialogSwitchesToAnotherRelayServerOnceTheSpeedTestIsDone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceStore.getInstance(activity).putString("serialNo", "985690001234");
        ComposeCanvas link = ComposeCanvas.getInstance();
        link.connectMode = 1;
        link.serverList = new ArrayList<>();
        link.serverList.add(server("relay-a", 81, 120));
        link.serverList.add(server("relay-b", 40, 0));
        link.selectedServerIndex = 0;
        link.speedTestDone = true;
        link.connected = true;

        ServerInfoDialog info = new ServerInfoDialog(activity);
        ServerInfoDialog.shownInstance = info;
        info.show();
        assertEquals("relay-a", ((android.widget.TextView) info.findViewById(R.id.server_name)).getText().toString());
        info.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(link.connected);
        assertTrue(link.serverChangeRequested);

        // The new speed test runs: confirm stays off until it is done.
        ServerSelectDialog select = ServerSelectDialog.shownInstance;
        assertFalse(select.positiveButton.isEnabled());
        link.speedTestDone = true;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(select.positiveButton.isEnabled());
        assertEquals("100 ms", ((android.widget.TextView) select.gridView.getAdapter()
                .getView(0, null, select.gridView).findViewById(R.id.tv_speed)).getText().toString());
        select.adapter.getView(1, null, select.gridView).findViewById(R.id.service_name).performClick();
        select.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, link.selectedServerIndex);
        assertTrue(link.serverSelected);
        assertTrue(SocketConnectDialog.shownInstance.dialog.isShowing());
    }

    @Test
    public void theSampleDataStreamPageSharesTheCheckedRecordingToTheTypedSerialNumber() throws Exception {
        Files.write(new File(StorageUtils.getRecordPath(), "EOBD_idle.x431").toPath(), new byte[]{1, 2, 3});
        FragmentActivity mine = openMine();
        mine.findViewById(R.id.ll_sample_ds).performClick();
        ShadowLooper.idleMainLooper();
        DiagSelectFragment page = shown(mine, DiagSelectFragment.class);
        page.listView.performItemClick(null, 0, 0);
        page.shareButton.performClick();
        InputDialog ask = (InputDialog) ShadowDialog.getLatestDialog();
        ask.inputField.setText("98569");
        ask.positiveButton.performClick();
        assertTrue(ask.isShowing());
        ask.inputField.setText("985690005678");
        ask.positiveButton.performClick();
        EcuSecurityCertsTest.waitFor(() -> mine.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
        File kept = new File(CloudServer.current().data().folder("sample_ds/985690005678"), "EOBD_idle.x431");
        assertEquals(3, kept.length());
    }

    @Test
    public void theRecordPageListsTheCloudsRecordsAndDeletesALongPressedOne() throws Exception {
        FragmentActivity mine = openMine();
        JsonArray records = new JsonArray();
        for (String name : new String[]{"log_a.zip", "log_b.zip"}) {
            JsonObject record = new JsonObject();
            record.addProperty("file_name", name);
            record.addProperty("created", "1765800000");
            records.add(record);
        }
        JsonObject table = new JsonObject();
        table.add("985690001234", records);
        CloudServer.current().data().saveTable("data_collect", table);
        FilterSettings page = new FilterSettings();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The list loads 300 ms after the page comes up.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        EcuSecurityCertsTest.waitFor(() -> page.adapter.getCount() == 2);
        // Newest first: log_b, then log_a.
        page.listView.getOnItemLongClickListener().onItemLongClick(page.listView, null, 1, 1);
        ((BaseDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        EcuSecurityCertsTest.waitFor(() -> page.adapter.getCount() == 1);
        assertEquals("log_b.zip", page.adapter.dataList.get(0).getFile_name());
        JsonArray left = CloudServer.current().data().table("data_collect").getAsJsonArray("985690001234");
        assertEquals(1, left.size());
        assertEquals("log_b.zip", left.get(0).getAsJsonObject().get("file_name").getAsString());
    }

    @Test
    public void theUserServiceAnswersAProfileAndRefusesAnUnknownUser() throws Exception {
        AppLauncher.start();
        JsonObject user = new JsonObject();
        user.addProperty("user_id", "4711");
        user.addProperty("login_name", "tester");
        user.addProperty("nick_name", "Dora");
        user.addProperty("sex", 2);
        JsonObject users = new JsonObject();
        users.add("tester", user);
        CloudServer.current().data().saveTable("users", users);
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());
        AtomicReference<Object[]> known = new AtomicReference<>();
        AtomicReference<Object[]> unknown = new AtomicReference<>();
        client.getUserDetail("4711", (state, arg, code, msg, item) -> known.set(new Object[]{state, item}));
        client.getUserDetail("4712", (state, arg, code, msg, item) -> unknown.set(new Object[]{state, item}));
        EcuSecurityCertsTest.waitFor(() -> known.get() != null && unknown.get() != null);
        assertEquals(4, known.get()[0]);
        assertTrue(known.get()[1] instanceof app.diagnose2.model.DiagRecord);
        assertEquals(5, unknown.get()[0]);
        assertEquals(null, unknown.get()[1]);
    }

    private static BaseFragment2 server(String name, long firstDelay, long secondDelay) {
        BaseFragment2 server = new BaseFragment2();
        server.name = name;
        server.firstDelay = firstDelay;
        server.secondDelay = secondDelay;
        return server;
    }
}
