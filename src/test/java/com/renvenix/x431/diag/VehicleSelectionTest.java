package com.renvenix.x431.diag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;

import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class VehicleSelectionTest {

    private static final String SERIAL = "985690012345";

    @Test
    public void anInstalledPackageShowsInItsAreaAndItsVersionStartsTheDiagnosis() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        installBenz(app);

        MainActivity main = (MainActivity) AppLauncher.start();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentActivity diagnose = openLocalDiagnose(main);
        GridView europe = europeGrid(carPage(diagnose));
        assertEquals(1, europe.getChildCount());
        View benz = europe.getChildAt(0);
        europe.performItemClick(benz, 0, europe.getAdapter().getItemId(0));
        settle();

        TextView confirm = findText(diagnose.getWindow().getDecorView(), diagnose.getString(R.string.btn_confirm));
        assertNotNull("no version page", confirm);
        confirm.performClick();
        settle();
        Intent diagnosis = shadowOf(diagnose).getNextStartedActivity();
        if (diagnosis == null) {
            diagnosis = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no diagnosis started", diagnosis);
        assertEquals("V10.00", diagnosis.getBundleExtra("select_version").getString("versionlist"));
    }

    /** Where the areas show their cars in section grids, a car tapped there opens its versions too. */
    @Test
    public void aCarTappedInASectionGridOpensItsVersions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        installBenz(app);
        PreferenceStore.getInstance(app).putBoolean("feature_recycler_grid", true);
        MainActivity main = (MainActivity) AppLauncher.start();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentActivity diagnose = openLocalDiagnose(main);
        CarIconFragmentForAll page = carPage(diagnose);
        RecyclerView europe = null;
        for (int wait = 0; wait < 100 && (europe == null || europe.getChildCount() < 2); wait++) {
            settle();
            if (page.tabViews != null && page.tabViews.indexOfKey(6) >= 0) {
                page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(6), false);
                europe = page.tabViews.get(6).findViewById(R.id.rcv_car_page);
            }
        }
        // Cell 0 is the section's header, cell 1 the BENZ package.
        europe.getChildAt(1).performClick();
        settle();
        assertNotNull("no version page", findText(diagnose.getWindow().getDecorView(), diagnose.getString(R.string.btn_confirm)));
    }

    /** With text in the search box, the area tab chosen shows only its cars that match it. */
    @Test
    public void anAreaChosenWithASearchForACarNotInstalledShowsNoCars() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        installBenz(app);
        MainActivity main = (MainActivity) AppLauncher.start();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CarIconFragmentForAll page = carPage(openLocalDiagnose(main));
        GridView europe = europeGrid(page);

        page.searchEditText.setText("AUDI");
        page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(5), false);
        page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(6), false);
        for (int wait = 0; wait < 100 && europe.getAdapter().getCount() > 0; wait++) {
            settle();
        }
        assertEquals(0, europe.getAdapter().getCount());
        // Pages without cars of their own, the passenger area's tab strip and the tools, are chosen with it too.
        page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(3), false);
        page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(36), false);
        assertEquals(page.tabViews.indexOfKey(36), page.carViewPager.getCurrentItem());
    }

    /** On the heavy-duty demo page the category tapped is the one chosen. */
    @Test
    public void aHeavyDutyCategoryTappedOnTheDemoPageIsChosen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        installBenz(app);
        CarIconFragmentForAll page = carPage(openLocalDiagnose((MainActivity) AppLauncher.start()));
        settle();
        page.isDemoMode = true;
        page.createTabPages(java.util.Collections.singleton(14), page.getCarListsByType(), true, true);
        page.truckButton.performClick();
        assertTrue(page.truckButton.isActivated());
        assertFalse(page.allHeavyDutyButton.isActivated());
    }

    /** In the compact layout the search button opens the search field. */
    @Test
    public void theCompactLayoutsSearchButtonOpensTheSearchField() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        installBenz(app);
        PreferenceStore.getInstance(app).putBoolean("feature_compact", true);
        CarIconFragmentForAll page = carPage(openLocalDiagnose((MainActivity) AppLauncher.start()));
        settle();
        page.bottomLayout.findViewById(R.id.edit_search_btn).performClick();
        assertEquals(View.VISIBLE, page.bottomLayout.findViewById(R.id.edit_search).getVisibility());
    }

    /** A certificate QR read whose first line came through only in part shows no certificate, and the page lives on. */
    @Test
    public void aCertificateScanReadOnlyInPartOpensNoCertificate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        MainActivity main = (MainActivity) AppLauncher.start();
        FragmentActivity diagnose = openLocalDiagnose(main);
        CarIconFragmentForAll page = carPage(diagnose);
        settle();

        java.util.ArrayList<String> lines = new java.util.ArrayList<>(java.util.Arrays.asList(
                "2/-/-/123450001/3012", "1/-/品川500さ1234/-/NZE141-1234567/1NZ", "-"));
        page.handleActivityResult(16, Activity.RESULT_OK, new Intent().putStringArrayListExtra("strRet", lines));
        settle();
        assertNull(shadowOf(diagnose).getNextStartedActivity());
    }

    /** The BENZ package V10.00 installed in the Europe area of this serial. */
    private static void installBenz(Context app) throws Exception {
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        File version = new File(StorageUtils.getVehiclesDir(app, SERIAL), "EUROPE/BENZ/V10.00");
        assertTrue(version.mkdirs());
        try (FileWriter ini = new FileWriter(new File(version, "BENZ_EN.INI"))) {
            ini.write("[Version]\n");
        }
    }

    /** Shows the car page's Europe tab once its cars are listed; returns its grid. */
    private static GridView europeGrid(CarIconFragmentForAll page) throws InterruptedException {
        GridView europe = null;
        for (int wait = 0; wait < 100 && (europe == null || europe.getChildCount() == 0); wait++) {
            settle();
            if (page.tabViews != null && page.tabViews.indexOfKey(6) >= 0) {
                page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(6), false);
                europe = findGrid(page.tabViews.get(6));
            }
        }
        assertNotNull("no Europe tab", europe);
        return europe;
    }

    /** Taps the home page's local-diagnose tile and builds the diagnose activity that it starts. */
    private static FragmentActivity openLocalDiagnose(MainActivity main) {
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_infomation_local_diagnose);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get();
    }

    /** The car list page that the diagnose activity shows. */
    private static CarIconFragmentForAll carPage(FragmentActivity diagnose) {
        CarIconFragmentForAll page = null;
        for (Fragment fragment : diagnose.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarIconFragmentForAll) {
                page = (CarIconFragmentForAll) fragment;
            }
        }
        assertNotNull(page);
        return page;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
