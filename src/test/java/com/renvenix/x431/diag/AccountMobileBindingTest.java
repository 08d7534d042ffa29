package com.renvenix.x431.diag;

import android.app.Application;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import account.BindMobileFragment;
import app.device2.LoginHelper;
import app.diagnose.ui.ProfileFragment;
import cloud.CloudServer;

import static com.renvenix.x431.diag.AccountSettingsReportsTest.clickText;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.shown;
import static com.renvenix.x431.diag.CloudTest.register;
import static com.renvenix.x431.diag.CloudTest.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Binding a mobile number from the personal centre, in a JVM of its own: run before AccountCloudTest's translation
 * test in one JVM, that test's diagnosis start timed out on the CI machine (the app keeps static state per process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AccountMobileBindingTest {

    @Test
    public void aMobileNumberIsBoundFromThePersonalInformationWithTheCodeSentToIt() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        register(app, "tech_omar", "Garage2026pass");
        new LoginDialog(app).login("tech_omar", "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));

        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        FragmentActivity mine = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_personinfo).performClick();
        ShadowLooper.idleMainLooper();
        shown(mine, ProfileFragment.class).phoneRow.performClick();
        ShadowLooper.idleMainLooper();
        BindMobileFragment page = shown(mine, BindMobileFragment.class);
        android.view.ViewGroup form = (android.view.ViewGroup) page.getView();
        ((EditText) form.getChildAt(0)).setText("call me");
        clickText(form, mine.getString(R.string.register_get_identify_code));
        assertEquals(mine.getString(R.string.mine_bind_phone_error), ShadowToast.getTextOfLatestToast());

        ((EditText) form.getChildAt(0)).setText("+1 555 0142");
        clickText(form, mine.getString(R.string.register_get_identify_code));
        waitFor(() -> mine.getString(R.string.mine_set_verify_phone_tips, "+1 555 0142")
                .equals(ShadowToast.getTextOfLatestToast()));
        String code = CloudServer.current().data().table("codes").get("+1 555 0142").getAsString();
        ((EditText) form.getChildAt(1)).setText(code);
        clickText(form, mine.getString(R.string.mine_bind));
        waitFor(() -> mine.getString(R.string.mine_bind).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+1 555 0142", CloudServer.current().data().table("users")
                .getAsJsonObject("tech_omar").get("mobile").getAsString());
    }
}
