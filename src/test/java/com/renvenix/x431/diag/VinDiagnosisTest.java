package com.renvenix.x431.diag;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import app.keyboard.DeviceInfoFragment;
import cloud.CloudServer;
import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIN page and AI/VIN diagnosis: a typed VIN is decoded by the cloud's VIN service and the vehicle's installed package opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class VinDiagnosisTest {
    private static final String SERIAL = "985690012345";

    @Test
    public void theVinPageTakesAVinTypedOnItsKeyboard() throws Exception {
        DeviceInfoFragment vinPage = openVinPage();
        vinPage.vinEditText.setText("WDD204");
        vinPage.getView().findViewById(R.id.btn_vin_confirm).performClick();
        settle();
        assertEquals(vinPage.getString(R.string.vin_length_fail), ShadowToast.getTextOfLatestToast());
        vinPage.vinEditText.setText("");
        vinPage.vinEditText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        View keyboard = vinPage.getActivity().findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        for (char c : "LSVAU2180N2184847".toCharArray()) {
            for (Keyboard.Key key : vinPage.keyboardHelper.keyboard.getKeys()) {
                if (String.valueOf(c).contentEquals(key.label)) {
                    vinPage.keyboardHelper.keyListener.onKey(key.codes[0], key.codes);
                }
            }
        }
        vinPage.getView().findViewById(R.id.btn_vin_confirm).performClick();
        assertEquals("LSVAU2180N2184847", vinPage.vinEditText.getText().toString());
        assertEquals("LSVAU2180N2184847", DiagnoseConstants.VIN_CODE);
    }

    @Test
    public void aTypedVinIsDecodedInTheCloudAndItsPackageOpens() throws Exception {
        FragmentActivity host = typeVin("WDD2040081A123456");
        Intent opened = waitForStart(host);
        assertNotNull("no package opened", opened);
        assertEquals(DiagnoseActivity.class.getName(), opened.getComponent().getClassName());
        Bundle vehicle = opened.getBundleExtra("select_version");
        assertEquals("BENZ", vehicle.getString("softpackageid"));
        assertEquals("WDD2040081A123456", vehicle.getString("vin"));
    }

    @Test
    public void aVinOfAnUnknownMakerOpensNothing() throws Exception {
        FragmentActivity host = typeVin("JTDBR32E720123456");
        assertNull(waitForStart(host));
        assertTrue(ShadowToast.showedToast(host.getString(R.string.text_parse_vin_fail_tips)));
    }

    /** On the VIN page: vin typed and confirmed. */
    private static FragmentActivity typeVin(String vin) throws Exception {
        DeviceInfoFragment vinPage = openVinPage();
        vinPage.vinEditText.setText(vin);
        vinPage.getView().findViewById(R.id.btn_vin_confirm).performClick();
        return vinPage.getActivity();
    }

    /** Home, AI diagnosis (the vehicle page), its VIN page. */
    private static DeviceInfoFragment openVinPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        File version = new File(StorageUtils.getVehiclesDir(app, SERIAL), "EUROPE/BENZ/V10.00");
        assertTrue(version.mkdirs());
        try (FileWriter ini = new FileWriter(new File(version, "BENZ_EN.INI"))) {
            ini.write("[Version]\n");
        }
        MainActivity main = (MainActivity) AppLauncher.start();
        JsonObject benz = new JsonObject();
        benz.addProperty("autoCode", "BENZ");
        benz.addProperty("carBrand", "Mercedes-Benz");
        benz.addProperty("carVender", "Daimler");
        JsonObject makers = new JsonObject();
        makers.add("WDD", benz);
        CloudServer.current().data().saveTable("vin_makers", makers);
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.ai_diag);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity host = Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get();
        CarIconFragmentForAll icons = null;
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarIconFragmentForAll) {
                icons = (CarIconFragmentForAll) fragment;
            }
        }
        for (int wait = 0; wait < 100 && (icons.tabViews == null || icons.tabViews.indexOfKey(6) < 0); wait++) {
            settle();
        }
        // Just behind the sign-in check of the vehicle page's VIN button (openDeviceInfoFragment).
        icons.deleteAndAddFragment(DeviceInfoFragment.class.getName(), null, true);
        settle();
        return (DeviceInfoFragment) host.getSupportFragmentManager().findFragmentByTag(DeviceInfoFragment.class.getName());
    }

    /** The activity started once the cloud's answer came back, or null. */
    private static Intent waitForStart(FragmentActivity host) throws InterruptedException {
        for (int wait = 0; wait < 100; wait++) {
            settle();
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
