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

}
