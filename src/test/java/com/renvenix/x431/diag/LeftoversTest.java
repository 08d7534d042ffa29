package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.htt.HttWanGuoLoginActivity;
import com.renvenix.x431pro.activity.shareMaintenance.DialogMessagePayErrorActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.widget.DropdownEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the files that no other part owns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LeftoversTest {

    @Test
    public void choosingTheRememberedUserNameOnTheLoginPageFillsItsPassword() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        ((BaseActivity) home).titleRightLayout.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The account the login dialog remembered from the last sign-in.
        PreferenceStore.getInstance(app).putString("login_username", "tech_ivy");
        PreferenceStore.getInstance(app).putString("login_password", "Garage2026pass");
        Robolectric.buildActivity(LoginActivity.class, started).setup();
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().findViewById(R.id.view_pager), views);
        DropdownEditText user = null;
        for (View v : views) {
            if (v instanceof DropdownEditText && v.isShown()) {
                user = (DropdownEditText) v;
                break;
            }
        }
        EditText password = user.passwordText;
        user.setText("");

        // A tap on the field's arrow opens the list of names signed in with before.
        float x = user.getWidth() - user.getPaddingRight() - 1;
        user.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        user.dropDownList.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        assertEquals("tech_ivy", user.getText().toString());
        assertEquals("Garage2026pass", password.getText().toString());
        assertFalse(user.popupWindow.isShowing());
    }

    /** No page opens the vehicle-network sign-in; a sign-in the server never accepted leaves its fields for another try. */
    @Test
    public void aVehicleNetworkSignInThatIsNotAcceptedKeepsItsFieldsForAnotherTry() throws Exception {
        AppLauncher.start();
        HttWanGuoLoginActivity first = Robolectric.buildActivity(HttWanGuoLoginActivity.class).setup().get();
        first.usernameEdit.setText("station_7");
        first.passwordEdit.setText("wrong-pass");
        first.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        HttWanGuoLoginActivity again = Robolectric.buildActivity(HttWanGuoLoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.usernameEdit.getVisibility());
    }

    /** No page starts the pay-error message; started with its message and then turned, it still shows it and exits. */
    @Test
    public void aTurnedPayErrorMessageKeepsItsTextAndItsExitButton() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DialogMessagePayErrorActivity.class)
                .putExtra("strMessage", "The payment did not go through");
        DialogMessagePayErrorActivity shown = Robolectric.buildActivity(DialogMessagePayErrorActivity.class, start)
                .setup().recreate().get();
        assertEquals("The payment did not go through",
                ((TextView) shown.findViewById(R.id.tv_message)).getText().toString());
        shown.findViewById(R.id.tv_exit).performClick();
        assertTrue(shown.isFinishing());
    }

    /** No page starts the JD repair request; without a VIN in the current report it says the VIN is missing. */
    @Test
    public void jdRepairRequestWithoutAVinSaysTheVinIsMissing() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        BaseActivity home = (BaseActivity) main.getLocalActivityManager().getCurrentActivity();
        app.caldevik.CaldevikLauncher.launch(home, "P0300", "");
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.not_empty, home.getString(R.string.vin_code)),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
