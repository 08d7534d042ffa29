package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.ActivateJointActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.device2.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs on the vendor cloud's replacement (stubs/cloud): registration and sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CloudTest {

    @Test
    public void aNewUserRegistersAndSignsInFromTheTitleBarAfterAWrongPassword() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        ((BaseActivity) home).titleRightLayout.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().findViewById(R.id.view_pager), views);
        EditText user = find(views, EditText.class, 0);
        EditText password = find(views, EditText.class, 1);
        Button signIn = find(views, Button.class, 0);

        find(views, Button.class, 1).performClick();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        regist.usernameEdit.setText("tech_anna");
        // The user leaves the name field: the page asks whether the name is free, then for a picture code.
        regist.onFocusChange(regist.usernameEdit, false);
        waitFor(() -> regist.captchaUrl != null);
        // The user reads the code off the picture the server drew.
        regist.pictureCodeEdit.setText(cloud.CloudServer.current().data().table("codes").get("tech_anna").getAsString());
        waitFor(() -> regist.pictureCodeValid);
        regist.emailEdit.setText("anna@garage.example");
        regist.passwordEdit.setText("Garage2026pass");
        regist.confirmPasswordEdit.setText("Garage2026pass");
        regist.countrySpinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> regist.countrySpinner.getCount() > 1);
        regist.countrySpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        regist.agreementCheckBox.setChecked(true);
        regist.registButton.performClick();
        waitFor(regist::isFinishing);
        assertEquals(ActivateJointActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        user.setText("tech_anna");
        password.setText("wrong-password");
        signIn.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(app.getString(R.string.register_ok)));
        assertEquals(app.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginHelper.isLoggedIn(app));

        password.setText("Garage2026pass");
        signIn.performClick();
        waitFor(login::isFinishing);
        assertTrue(LoginHelper.isLoggedIn(app));
    }

    /** With e-mail verification on, a saved sign-in the server no longer takes is refused and the login dialog stays. */
    @Test
    public void aRefusedSavedSignInLeavesTheLoginDialogOpenWhenEmailVerificationIsOn() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        ((BaseActivity) home).titleRightLayout.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        prefs.PreferenceStore store = prefs.PreferenceStore.getInstance(app);
        store.putBoolean("feature_email_verify", true);
        store.putString("login_username", "tech_lea");
        store.putString("refresh_token", "token-the-server-never-gave");
        try {
            Robolectric.buildActivity(LoginActivity.class, started).setup();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            List<View> views = new ArrayList<>();
            collect(dialog.findViewById(R.id.view_pager), views);

            android.widget.Toast before = ShadowToast.getLatestToast();
            find(views, Button.class, 0).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != before);
            ShadowLooper.idleMainLooper();

            assertTrue(dialog.isShowing());
            assertFalse(LoginHelper.isLoggedIn(app));
        } finally {
            // the store outlives this test's application
            store.remove("feature_email_verify");
            store.remove("login_username");
            store.remove("refresh_token");
        }
    }

    @Test
    public void theRegistrationPageRefusesANameThatIsTaken() throws Exception {
        AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        register(app, "tech_carl", "Garage2026pass");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        regist.usernameEdit.setText("tech_carl");
        regist.onFocusChange(regist.usernameEdit, false);
        waitFor(() -> regist.usernameEdit.getError() != null);
        assertEquals(app.getString(R.string.get_identify_code_fail_prompt_110001), regist.usernameEdit.getError().toString());
        assertFalse(regist.usernameValid);
        assertNull(regist.captchaUrl);
    }

    /** Registers a user at the cloud as the registration page does: the code sent to the name, then the form. */
    static void register(Application app, String name, String password) throws Exception {
        app.user.UserService users = new app.user.UserService(app);
        users.requestSendCode(name, "en", "2");
        String code = cloud.CloudServer.current().data().table("codes").get(name).getAsString();
        assertEquals(0, users.register("US", name, "", "", "", code, password, name, "", "", "", "", "", "", "", "").getCode());
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", waitFor(condition, 1200));
    }

    static boolean waitFor(Callable<Boolean> condition, int rounds) throws Exception {
        for (int i = 0; i < rounds && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return condition.call();
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T extends View> T find(List<View> views, Class<T> type, int index) {
        for (View v : views) {
            if (type.isInstance(v) && v.isShown() && index-- == 0) {
                return type.cast(v);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
