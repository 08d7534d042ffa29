package com.renvenix.x431.diag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.IMReadinessDetailFragment;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.SquareEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import app.diagnose.DataStreamSelectFragment;
import app.diagnose.InputWindowFragment;
import app.diagnose.ItemMenuFragment;
import app.diagnose.MenuGridListFragment;
import app.diagnose.SquareTextSyncWatcher;
import app.diagnose.SystemStatusFragment;
import app.diagnose.VmEncodeFragment;
import app.diagnose.VehicleInfoFragment;
import app.diagnose.ui2.ObdPinSelectFragment;
import app.diagnose.ui2.ObdPinSelectHostFragment;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import diagnose.DataStreamFragment;
import diagnose.FaultCodeFragment;
import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diagnosis pages of a package version, from the start, played by the script in its version folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiagnosisSessionTest {
    private static final String SERIAL = "985690012345";
    private static final String SCRIPT = "page main menu Systems\n"
            + "item Engine > engine\n"
            + "item Idle speed > idle\n"
            + "item I/M readiness > ready\n"
            + "item Long coding > vwcode\n"
            + "item OBD pins > pins\n"
            + "item Battery health > battery\n"
            + "system Engine > codes\n"
            + "page idle choice Idle speed\n"
            + "item 750 rpm > info\n"
            + "item 800 rpm > codes\n"
            + "page engine menu Engine control module\n"
            + "item Read fault codes > codes\n"
            + "item Clear fault codes > clear codes\n"
            + "item Data stream > stream\n"
            + "item Injector coding > coding\n"
            + "item System status > status\n"
            + "item Vehicle information > info\n"
            + "page codes codes Engine fault codes\n"
            + "code P0101 | Mass air flow circuit range | Current\n"
            + "code P0300 | Random misfire detected | History\n"
            + "page stream stream Engine data\n"
            + "value Engine speed | rpm | 780 800 820\n"
            + "value Coolant temperature | C | 88 90\n"
            + "page ready readiness I/M readiness\n"
            + "im 1 | 2\n"
            + "im 2 | 16\n"
            + "im 18 | 12.6 V\n"
            + "im 3 | Misfire monitor | Complete\n"
            + "im 4 | Catalyst monitor | Incomplete\n"
            + "page vwcode coding Long coding\n"
            + "text Engine control module coding\n"
            + "code 5A 03\n"
            + "flag 0 | 0 | Start-stop system\n"
            + "flag 0 | 3 | Cruise control\n"
            + "group 1 | 0-1 | 0=Manual, 1=Automatic, 3=Dual clutch\n"
            + "next vwcoded\n"
            + "page vwcoded message Long coding\n"
            + "text Coding {1} written\n"
            + "page pins pin OBD pins\n"
            + "text Choose the line and its pins\n"
            + "pin 7 | 1 | 0 | K line\n"
            + "pin 6 | 2 | 14 | CAN high\n"
            + "pin 14 | 2 | 6 | CAN low\n"
            + "next pinned\n"
            + "page pinned message OBD pins\n"
            + "text Pins {1} chosen\n"
            + "page coding input Injector coding\n"
            + "field Cylinder 1 code\n"
            + "next coded\n"
            + "page coded message Injector coding\n"
            + "text Code {1} written\n"
            + "page battery soh Battery health\n"
            + "text Battery test | Start the test, then charge the battery\n"
            + "value Battery type | | LFP | DCLX\n"
            + "value Rated voltage | V | 350 | EDDY\n"
            + "value Pack voltage | V | 351.2 352.4 |\n"
            + "value State of charge | % | 80 82 | SOC\n"
            + "result State of health | % | 93\n"
            + "page info info Vehicle\n"
            + "field vin | WDD2040081A123456\n"
            + "field car_series | BENZ\n"
            + "field model | C200\n"
            + "field year | 2012\n";

    private ActivityController<DiagnoseActivity> session;
    private DiagnoseActivity diagnose;
    private static MainActivity home;

    /** A session a test leaves open ends with its page, as when the page is closed. */
    @After
    public void closeSession() {
        if (session != null) {
            session.destroy();
        }
    }

    @Test
    public void theResetPageListsTheServersFunctionsAndOneStartsItsPackage() throws Exception {
        install();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("feature_heavy_duty", true);
        com.google.gson.JsonObject functions = com.google.gson.JsonParser.parseString("{\"" + SERIAL + "\": [{\"functionName\": "
                + "\"OIL\", \"picTitle\": \"Oil reset\", \"picName\": \"Oil reset\", \"picUrl\": \"\", \"functionRemark\": \"Service interval reset\", \"virtualDiagSofts\": "
                + "[{\"virRenteBexId\": \"BENZ\", \"virSoftName\": \"Benz oil reset\", \"virtualId\": \"7\"}]}]}").getAsJsonObject();
        MainActivity main = (MainActivity) AppLauncher.start();
        cloud.CloudServer.current().data().saveTable("special_functions", functions);
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_infomation_local_diagnose);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The vehicle page asks the server for the reset functions and keeps them; it lists them when it opens again.
        Robolectric.buildActivity(DiagnoseActivity.class, started).setup();
        CloudTest.waitFor(() -> !PreferenceStore.getInstance(app).getString("reset_configration_" + SERIAL).isEmpty());
        CarIconFragmentForAll page = vehiclePage(Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get());
        settle();
        assertEquals(1, page.resetItems.size());
        assertEquals("Oil reset", ((app.net.HomeItem) page.resetItems.get(0)).title);
        page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(15), false);
        page.resetAdapter.getOnItemClickListener().onItemClick(page.resetAdapter, null, 0);
        settle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), TextView.class, app.getString(R.string.go_diagnose)).performClick();
        settle();
        com.chad.library.adapter.base.BaseQuickAdapter softs =
                (com.chad.library.adapter.base.BaseQuickAdapter) page.brandListView.getAdapter();
        assertEquals("Benz oil reset", ((com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo) softs.getItem(0)).getVirSoftName());
        softs.getOnItemClickListener().onItemClick(softs, null, 0);
        settle();
        Intent diagnosis = shadowOf(page.getActivity()).getNextStartedActivity();
        session = Robolectric.buildActivity(DiagnoseActivity.class, diagnosis).setup();
        diagnose = session.get();
        settle();
        assertEquals("Systems", page(MenuGridListFragment.class).menuTitle);
    }

    @Test
    public void thePublicMenuTheServerSendsShowsWhenTheVehiclePageOpensAgain() throws Exception {
        install();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("feature_energy", true);
        PreferenceStore.getInstance(app).putBoolean("is_EV_server", true);
        com.google.gson.JsonObject menus = com.google.gson.JsonParser.parseString("{\"" + SERIAL + "\": ["
                + "{\"carMenuName\": \"Passenger EV\", \"virtualDiagSofts\": [{\"virRenteBexId\": \"BYD\", \"virSoftName\": \"BYD EV\", \"virtualId\": \"3\"}]},"
                + "{\"carMenuName\": \"Commercial EV\", \"virtualDiagSofts\": [{\"virRenteBexId\": \"YUTONG\", \"virSoftName\": \"Yutong bus\", \"virtualId\": \"4\"}]}]}")
                .getAsJsonObject();
        MainActivity main = (MainActivity) AppLauncher.start();
        cloud.CloudServer.current().data().saveTable("software_functions", menus);
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_infomation_local_diagnose);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The vehicle page asks the server for the public menu and keeps it; it shows it when it opens again.
        Robolectric.buildActivity(DiagnoseActivity.class, started).setup();
        CloudTest.waitFor(() -> !PreferenceStore.getInstance(app).getString("PUBLICMENU" + SERIAL).isEmpty());
        CarIconFragmentForAll page = vehiclePage(Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get());
        settle();
        assertEquals(2, page.carPagerAdapterEuro.getCount());
        assertEquals("Passenger EV", page.carPagerAdapterEuro.getPageTitle(0).toString());
        assertEquals("Commercial EV", page.carPagerAdapterEuro.getPageTitle(1).toString());
    }

    @Test
    public void theMenusOfTheScriptShowAndAChoiceOpensTheNext() throws Exception {
        MenuGridListFragment systems = start();
        assertEquals("Engine", systems.menuList.get(0).getTitle());
        MenuGridListFragment engine = choose(systems, 0, MenuGridListFragment.class);
        assertEquals("Engine control module", engine.menuTitle);
        assertEquals(6, engine.menuList.size());
        back();
        assertEquals("Systems", page(MenuGridListFragment.class).menuTitle);
        // Back on the first page ends the session.
        back();
        assertFalse(DiagnoseService.isDiagnoseRunning());
        assertFalse(MainActivity.isDiagnosing);
    }

    @Test
    public void aValueIsChosenFromTheDropdownAndConfirmed() throws Exception {
        ItemMenuFragment idle = choose(start(), 1, ItemMenuFragment.class);
        assertEquals("750 rpm", idle.valueView.getText().toString());
        idle.valueView.performClick();
        idle.popup.listView.performItemClick(null, 1, 1);
        assertEquals("800 rpm", idle.valueView.getText().toString());
        idle.confirmButton.performClick();
        assertFalse(idle.confirmButton.isEnabled());
        settle();
        // The second value leads to the fault codes.
        assertEquals(2, page(FaultCodeFragment.class).codeList.getAdapter().getCount());
    }

    @Test
    public void faultCodesAreReadTheirHelpOpensAndTheyAreCleared() throws Exception {
        MenuGridListFragment engine = choose(start(), 0, MenuGridListFragment.class);
        FaultCodeFragment codes = choose(engine, 0, FaultCodeFragment.class);
        assertEquals(2, codes.codeList.getAdapter().getCount());
        View row = codes.codeList.getAdapter().getView(0, null, codes.codeList);
        assertEquals("P0101  Current", ((TextView) row.findViewById(R.id.title)).getText() + "  "
                + ((TextView) row.findViewById(R.id.statue)).getText());
        // A tap on a code opens its help.
        codes.codeList.performItemClick(codes.codeList.getAdapter().getView(1, null, codes.codeList), 1, 1);
        assertEquals("P0300", shadowOf(diagnose).getNextStartedActivity().getStringExtra("fault_code"));
        codes.rightBottomClickEvent(0, null);
        settle();
        FaultCodeFragment cleared = page(FaultCodeFragment.class);
        assertEquals(0, cleared.codeList.getAdapter().getCount());
        assertEquals(View.VISIBLE, cleared.emptyView.getVisibility());
    }

    @Test
    public void onAMaxToolATappedCodeOpensTheMaxAppWithIt() throws Exception {
        com.renvenix.x431pro.activity.GDApplication.maxEdition = true;
        try {
            FaultCodeFragment codes = choose(choose(start(), 0, MenuGridListFragment.class), 0, FaultCodeFragment.class);
            codes.codeList.performItemClick(codes.codeList.getAdapter().getView(1, null, codes.codeList), 1, 1);
            Intent max = shadowOf(diagnose).getNextStartedActivity();
            assertEquals("com.matcotools.mobile.diagnostic.mdmax3", max.getComponent().getPackageName());
            assertEquals("P0300", max.getStringExtra("dtc"));
            assertEquals(SERIAL, max.getStringExtra("serialNo"));
        } finally {
            com.renvenix.x431pro.activity.GDApplication.maxEdition = false;
        }
    }

    @Test
    public void dataStreamItemsAreChosenAndTheirValuesAndGraphShow() throws Exception {
        MenuGridListFragment engine = choose(start(), 0, MenuGridListFragment.class);
        DataStreamSelectFragment select = choose(engine, 2, DataStreamSelectFragment.class);
        select.dataStreamSelect.get(0).getArrayListSelect().get(1).setCheck(true);
        select.rightBottomClickEvent(3, null);
        settle();
        DataStreamFragment values = page(DataStreamFragment.class);
        assertEquals(1, values.dataStreams.size());
        assertEquals("Coolant temperature", values.dataStreams.get(0).getTitle());
        assertEquals("90", values.dataStreams.get(0).getValue());
        values.rightBottomClickEvent(0, null);
        assertEquals(View.VISIBLE, values.graphView.getVisibility());
        assertEquals(1, values.graphView.getChildCount());
    }

    @Test
    public void anInputWindowIsAnsweredAndLeftEmptyOnce() throws Exception {
        MenuGridListFragment engine = choose(start(), 0, MenuGridListFragment.class);
        InputWindowFragment input = choose(engine, 3, InputWindowFragment.class);
        input.rightBottomClickEvent(0, null);
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cylinder 1 code "));
        assertTrue(page(InputWindowFragment.class) == input);
        ((EditText) input.itemViews.get(0)).setText("A1B2");
        input.rightBottomClickEvent(0, null);
        settle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Code A1B2 written", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void systemStatusListsEachSystemWithItsCodes() throws Exception {
        MenuGridListFragment engine = choose(start(), 0, MenuGridListFragment.class);
        tap(engine, 4);
        SystemStatusFragment status = (SystemStatusFragment) diagnose.getSupportFragmentManager()
                .findFragmentByTag(SystemStatusFragment.class.getName());
        assertNotNull(status);
        assertEquals("Engine", status.statusList.get(0).getSystemName());
        assertEquals(2, status.statusList.get(0).getCurrentNum());
    }

    @Test
    public void readinessShowsTheSummaryAndMonitorsOfTheScript() throws Exception {
        IMReadinessDetailFragment readiness = choose(start(), 2, IMReadinessDetailFragment.class);
        assertEquals("2", readiness.dtcText.getText().toString());
        assertEquals(diagnose.getString(R.string.im_mil_value_on), readiness.milText.getText().toString());
        assertEquals("12.6 V", readiness.voltageText.getText().toString());
        assertEquals(2, readiness.displayList.size());
        assertEquals("Misfire monitor", readiness.displayList.get(0).getValue());
        assertEquals("Incomplete", readiness.displayList.get(1).getUseValue());
    }

    @Test
    public void aReadinessPageLeftByBackNoLongerTakesTheDialogDismissBroadcast() throws Exception {
        IMReadinessDetailFragment readiness = choose(start(), 2, IMReadinessDetailFragment.class);
        back();
        readiness.reportDialogManager = new com.renvenix.x431pro.activity.diagnose.MergeReportInfo(diagnose);
        broadcast.LocalBroadcast.getInstance(diagnose).sendBroadcast(new Intent("android.intent.action.DIALOG_DISMISS"));
        settle();
        assertNotNull(readiness.reportDialogManager);
    }

    @Test
    public void aCodingBitIsSetAndTheNewCodingSent() throws Exception {
        VmEncodeFragment coding = choose(start(), 3, VmEncodeFragment.class);
        assertEquals("5A03", coding.initEncodeView.getText().toString());
        assertFalse(coding.bitsBeanList.get(0).isChecked());
        assertTrue(coding.bitsBeanList.get(1).isChecked());
        View startStop = coding.bitsAdapter.getView(0, null, coding.bitsGrid);
        ((CheckBox) startStop.findViewById(R.id.bit_check)).performClick();
        assertEquals("0903", coding.encodeEdit.getText().toString());
        coding.rightBottomClickEvent(0, null);
        settle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Coding 0903 written", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aCanPinIsChosenWithItsPartnerAndSent() throws Exception {
        ObdPinSelectFragment pins = choose(start(), 4, ObdPinSelectHostFragment.class).pins;
        assertEquals("K line", pins.pinItems.get(7).view.getText().toString());
        pins.anchorView.findViewById(R.id.rb_can_line).performClick();
        pins.pinItems.get(6).view.performClick();
        assertTrue(pins.pinItems.get(14).selected);
        pins.selectDiagnoseButton.performClick();
        settle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Pins 6 14 chosen", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theBatteryHealthTestShowsItsValuesChargesAndReports() throws Exception {
        diag.chart.GraphDsSohFragment soh = choose(start(), 5, diag.chart.GraphDsSohFragment.class);
        // The software sends the battery's values again and again; the page shows the last.
        CloudTest.waitFor(() -> soh.dataStreamList.size() == 2 && "352.4".equals(soh.dataStreamList.get(0).getValue()));
        assertEquals("State of charge", soh.dataStreamList.get(1).getTitle());
        assertEquals("LFP", soh.batteryTypeValue.getText().toString());
        assertEquals("350V", soh.ratedVoltageValue.getText().toString());
        assertEquals("Battery test", soh.rightTipsTitle.getText().toString());
        // Past the page's guard against a double tap: start the test; the charging panel shows the charge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        soh.rightBottomClickEvent(0, null);
        CloudTest.waitFor(() -> soh.rightChargeShown);
        diag.chart.SohChargingViewGenerator charging = (diag.chart.SohChargingViewGenerator)
                diag.chart.SohViewFactory.getViewGenerator(diag.chart.SohViewFactory.ViewType.RIGHT_CHARGE);
        CloudTest.waitFor(() -> "82".equals(charging.chargingProgress.getText().toString()));
        assertTrue(find(diagnose.getWindow().getDecorView(), TextView.class, diagnose.getString(R.string.create_report)).isEnabled());
        // The report: the software sends its result, the report dialog names it, and the report shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        soh.rightBottomClickEvent(1, null);
        TextView[] confirm = new TextView[1];
        CloudTest.waitFor(() -> {
            android.app.Dialog named = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            confirm[0] = named == null || !named.isShowing() ? null
                    : find(named.getWindow().getDecorView(), TextView.class, diagnose.getString(R.string.btn_confirm));
            return confirm[0] != null;
        });
        confirm[0].performClick();
        CloudTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(com.renvenix.x431pro.activity.ReportShowUSActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("93", ((TextView) soh.mContentView.findViewById(R.id.layout_chart_temp).findViewById(R.id.tv_soh_result_value))
                .getText().toString());
    }

    @Test
    public void vehicleInfoShowsTheVehicleOfTheScript() throws Exception {
        MenuGridListFragment engine = choose(start(), 0, MenuGridListFragment.class);
        VehicleInfoFragment info = choose(engine, 5, VehicleInfoFragment.class);
        assertEquals("WDD2040081A123456", info.vinView.getText().toString());
        assertEquals("C200", info.modelView.getText().toString());
        assertEquals("2012", info.yearView.getText().toString());
    }

    @Test
    public void theSessionsReportIsUploadedAndTheDiagnosticHistoryListsIt() throws Exception {
        MenuGridListFragment engine = choose(start(), 0, MenuGridListFragment.class);
        // The vehicle information names the session's vehicle (its VIN), then back to the menu.
        choose(engine, 5, VehicleInfoFragment.class);
        diagnose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        FaultCodeFragment codes = choose(page(MenuGridListFragment.class), 0, FaultCodeFragment.class);
        // The report goes to the cloud once the tablet is online again.
        shadowOf((ConnectivityManager) diagnose.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        codes.rightBottomClickEvent(1, null);
        settle();
        android.app.Dialog named = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(named.getWindow().getDecorView(), TextView.class, diagnose.getString(R.string.btn_confirm)).performClick();
        CloudTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("pdf_reportURL");
        // Back to the first page and back again ends the session; the home page's diagnostic history lists its report.
        for (int page = 0; page < 3; page++) {
            back();
        }
        assertFalse(DiagnoseService.isDiagnoseRunning());
        HomePageTest.clickTile(home.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.diagnostic_history);
        FragmentActivity records = Robolectric.buildActivity(DiagnoseActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        app.diagnose.ReportHistoryFragment history = (app.diagnose.ReportHistoryFragment) records.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        CloudTest.waitFor(() -> !history.reports.isEmpty());
        assertEquals("WDD2040081A123456", history.reports.get(0).getVin());
        assertEquals(2, history.reports.get(0).getDtcnumber());
        assertEquals(url, history.reports.get(0).getReport_url());
        assertEquals(1, history.listView.getRefreshableView().getAdapter().getCount()
                - history.listView.getRefreshableView().getHeaderViewsCount());
    }

    @Test
    public void aPullForMoreWhenTheHistoryHasNoFurtherPageEndsItsSpinner() throws Exception {
        AppLauncher.start();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // Six reports of the vehicle kept from an earlier visit; the cloud has none of it now.
        StringBuilder kept = new StringBuilder("{\"code\":0,\"data\":[");
        for (int id = 6; id > 0; id--) {
            kept.append("{\"id\":").append(id).append(",\"rec_date\":\"1765800000\",\"vin\":\"WDD2040081A123456\"}").append(id > 1 ? "," : "]}");
        }
        try (java.io.ObjectOutputStream cache = new java.io.ObjectOutputStream(context.openFileOutput("WDD2040081A123456", 0))) {
            cache.writeObject(kept.toString());
        }
        FragmentActivity records = Robolectric.buildActivity(DiagnoseActivity.class, new Intent().putExtra("vin", "WDD2040081A123456")
                .putExtra("diagnose_flag", app.diag.DiagnoseFlowManager.immoFragmentName)).setup().get();
        app.diagnose.ReportHistoryFragment history = (app.diagnose.ReportHistoryFragment) records.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        CloudTest.waitFor(() -> history.reports.size() == 6 && history.pageIndex == 1);
        // The pull from the list's end, as the lifted finger ends it.
        history.listView.refreshing = true;
        history.listView.callRefreshListener();
        CloudTest.waitFor(() -> !history.listView.isRefreshing());
    }

    /** Home, local diagnose, Europe, the package, its version: the script's first page. */
    private MenuGridListFragment start() throws Exception {
        install();
        CarIconFragmentForAll page = openLocalDiagnose();
        FragmentActivity icons = page.getActivity();
        GridView europe = null;
        for (int wait = 0; wait < 100 && (europe == null || europe.getChildCount() == 0); wait++) {
            settle();
            if (page.tabViews != null && page.tabViews.indexOfKey(6) >= 0) {
                page.carViewPager.setCurrentItem(page.tabViews.indexOfKey(6), false);
                europe = find(page.tabViews.get(6), GridView.class, null);
            }
        }
        europe.performItemClick(europe.getChildAt(0), 0, europe.getAdapter().getItemId(0));
        settle();
        find(icons.getWindow().getDecorView(), TextView.class, icons.getString(R.string.btn_confirm)).performClick();
        settle();
        Intent diagnosis = shadowOf(icons).getNextStartedActivity();
        if (diagnosis == null) {
            diagnosis = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        session = Robolectric.buildActivity(DiagnoseActivity.class, diagnosis).setup();
        diagnose = session.get();
        settle();
        return page(MenuGridListFragment.class);
    }

    /** The package's version folder with the script, for the serial number. */
    private static void install() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        File version = new File(StorageUtils.getVehiclesDir(app, SERIAL), "EUROPE/BENZ/V10.00");
        assertTrue(version.mkdirs());
        try (FileWriter ini = new FileWriter(new File(version, "BENZ_EN.INI"))) {
            ini.write("[Version]\n");
        }
        try (FileWriter file = new FileWriter(new File(version, "DIAG.TXT"))) {
            file.write(SCRIPT);
        }
    }

    /** Home, then local diagnose: the vehicle page. */
    private static CarIconFragmentForAll openLocalDiagnose() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        home = main;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_infomation_local_diagnose);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return vehiclePage(Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get());
    }

    private static CarIconFragmentForAll vehiclePage(FragmentActivity icons) {
        for (Fragment fragment : icons.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarIconFragmentForAll) {
                return (CarIconFragmentForAll) fragment;
            }
        }
        throw new AssertionError("no vehicle page");
    }

    private <T extends Fragment> T choose(MenuGridListFragment menu, int item, Class<T> next) throws Exception {
        tap(menu, item);
        return page(next);
    }

    private static void tap(MenuGridListFragment menu, int item) throws Exception {
        // Past the menu's guard against a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.onItemClick2(item);
        settle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        Fragment page = diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertTrue("shown: " + page, type.isInstance(page));
        return type.cast(page);
    }

    /** Back, once the shown page takes keys: a menu takes none until half a second after it shows and a second after a choice. */
    private void back() throws Exception {
        Fragment shown = diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        CloudTest.waitFor(() -> !(shown instanceof MenuGridListFragment) || ((MenuGridListFragment) shown).ready);
        diagnose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || (view.isShown() && text.contentEquals(((TextView) view).getText())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A code field's square boxes draw, box by box, each character typed into the field they mirror. */
    @Test
    public void theSquareBoxesOfACodeFieldDrawEachTypedCharacter() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SquareEditText boxes = new SquareEditText(app, Robolectric.buildAttributeSet().build());
        boxes.setSquareSum(4);
        EditText field = new EditText(app);
        field.addTextChangedListener(new SquareTextSyncWatcher(boxes));
        field.setText("A1B2");
        boxes.layout(0, 0, 400, 80);
        StringBuilder drawn = new StringBuilder();
        boxes.draw(new Canvas(Bitmap.createBitmap(400, 80, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertEquals("A1B2", drawn.toString());
    }
}
