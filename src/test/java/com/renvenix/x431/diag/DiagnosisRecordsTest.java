package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;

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

    private static BaseFragment2 server(String name, long firstDelay, long secondDelay) {
        BaseFragment2 server = new BaseFragment2();
        server.name = name;
        server.firstDelay = firstDelay;
        server.secondDelay = secondDelay;
        return server;
    }
}
