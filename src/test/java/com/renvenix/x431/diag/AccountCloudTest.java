package com.renvenix.x431.diag;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.ui2.ShopInfoFragment;
import cloud.CloudServer;
import prefs.PreferenceStore;

import static com.renvenix.x431.diag.AccountSettingsReportsTest.clickText;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.openSettings;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.shown;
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

}
