package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportDSData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportGroupData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportItemData;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.BulletinBoardActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.diagnose.LearnFeedBackActivity;
import com.renvenix.x431pro.activity.diagnose.StudyReplayActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.utils.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import app.bean.CarIcon;
import app.device2.AreaUpdater;
import app.diagnose.AutoDiagnoseFragment2;
import app.diagnose.ReportFragment;
import app.diagnose.ui2.ArgumentFragment;
import app.diagnose.ui2.CarIconFragment;
import app.diagnose.ui2.CarIconFragment2;
import app.diagnose.ui2.CarIconFragment3;
import app.diagnose.ui2.CarIconFragmentBase;
import app.diagnose.ui2.CarIconFragmentSpecial;
import app.diagnose.ui2.CarResetFragment;
import app.diagnose.ui2.CarSearchFragment;
import app.diagnose.ui2.DeviceListFragment;
import app.diagnose.ui2.DiagnoseListFragment;
import app.diagnose.ui2.FeedbackRecordFragment;
import app.diagnose.ui2.HostFragment3;
import app.diagnose.ui2.LearnModeSelectFragment;
import app.dialog.LoadingDialog;
import app.meltetia.SoftIdFilter;
import app.rentebex.SoftDatabase;
import app.vincache.VinInfoDao;
import cloud.CloudServer;
import common.EventBus;
import net.renvotor.ApiResponse;
import prefs.PreferenceStore;
import report.ReportManager;
import fragment.DiagnoseCarFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car pages of the diagnosis part and its learn mode, from the start (the learn tile shows on a tablet held upright). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-port-mdpi")
public class DiagnosisCarPagesTest {
    private static final String SERIAL = "985690001234";

    @After
    public void edition() {
        GDApplication.isAdas1 = false;
        SoftIdFilter.diagMode = 0;
        ReportManager.getInstance().softId = "";
        ReportManager.getInstance().vin = "";
    }

    @Test
    public void learnModePlaysARecordedFunctionOfTheTappedCarBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity learn = openLearnMode(app, "{\"BENZ\": ["
                + "{\"function_name\": \"Live data\", \"function_type\": \"2\", \"function_context\": \"Engine\", \"url\": \"http://127.0.0.1/replay/2\"},"
                + "{\"function_name\": \"Read codes\", \"function_type\": \"1\", \"function_context\": \"Engine\", \"url\": \"http://127.0.0.1/replay/1\"}]}");
        learn.findViewById(R.id.operation_playback_learning).performClick();
        settle();
        CarIconFragmentForAll cars = shown(learn, CarIconFragmentForAll.class);
        GridView europe = null;
        for (int wait = 0; wait < 200 && (europe == null || europe.getChildCount() == 0); wait++) {
            settle();
            if (cars.tabViews != null && cars.tabViews.indexOfKey(6) >= 0) {
                cars.carViewPager.setCurrentItem(cars.tabViews.indexOfKey(6), false);
                europe = find(cars.tabViews.get(6), GridView.class, null);
            }
        }
        europe.performItemClick(europe.getChildAt(0), 0, europe.getAdapter().getItemId(0));
        settle();
        // The tip before the first playback, then the car's recorded functions, sorted into their sections.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, learn.getString(R.string.btn_confirm)).performClick();
        DiagnoseCarFragment car = shown(learn, DiagnoseCarFragment.class);
        CloudTest.waitFor(() -> car.softList.size() == 2);
        assertEquals("Read codes", ((TextView) car.listView.getAdapter().getView(0, null, car.listView).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(1, (int) car.positionMap.get("2"));
        assertEquals(2, (int) car.positionMap.get("4"));
        car.listView.performItemClick(null, 1, 1);
        Intent replay = shadowOf(learn).getNextStartedActivity();
        assertEquals(StudyReplayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("http://127.0.0.1/replay/2", replay.getStringExtra("url"));
    }

    @Test
    public void theFeedbackFindsAVehicleSendsItAndTheRecordsListIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity learn = openLearnMode(app, "{}");
        CloudServer.current().data().saveTable("car_series", JsonParser.parseString("{\"entries\": ["
                + "{\"auto_id\": \"1\", \"name\": \"Europe\", \"parent\": \"\"}, {\"auto_id\": \"2\", \"name\": \"Asia\", \"parent\": \"\"},"
                + "{\"auto_id\": \"11\", \"name\": \"BENZ\", \"parent\": \"1\"}, {\"auto_id\": \"12\", \"name\": \"BMW\", \"parent\": \"1\"},"
                + "{\"auto_id\": \"111\", \"name\": \"C200\", \"parent\": \"11\"}]}").getAsJsonObject());
        learn.findViewById(R.id.learning_feedback).performClick();
        FragmentActivity feedback = Robolectric.buildActivity(LearnFeedBackActivity.class,
                shadowOf(learn).getNextStartedActivity()).setup().get();
        CarSearchFragment search = ((LearnFeedBackActivity) feedback).iWantFeedbackFragment;
        CloudTest.waitFor(() -> search.searchListView.getCount() == 2);
        tap(search.searchListView, "Europe");
        CloudTest.waitFor(() -> search.searchListView.getCount() == 2 && "BENZ".equals(search.searchListView.getItemAtPosition(0).toString()));
        // The search narrows the level.
        search.searchEditText.setText("bm");
        CloudTest.waitFor(() -> search.searchListView.getCount() == 1);
        search.searchEditText.setText("");
        CloudTest.waitFor(() -> search.searchListView.getCount() == 2);
        tap(search.searchListView, "BENZ");
        CloudTest.waitFor(() -> "C200".equals(search.searchListView.getItemAtPosition(0).toString()));
        tap(search.searchListView, "C200");
        CloudTest.waitFor(() -> search.formLayout.getVisibility() == View.VISIBLE);
        assertEquals("Europe > BENZ > C200", search.vehicleView.getText().toString());
        search.typeNameView.performClick();
        search.typeListView.performItemClick(null, 1, 1);
        search.remarkEditText.setText("The coding of the injectors");
        assertEquals("27/140", search.remarkCountView.getText().toString());
        feedback.findViewById(R.id.feedback_send).performClick();
        CloudTest.waitFor(() -> search.remarkEditText.getText().length() == 0);
        // The records page lists it when shown.
        ((LearnFeedBackActivity) feedback).pager.setCurrentItem(1);
        FeedbackRecordFragment records = ((LearnFeedBackActivity) feedback).feedbackRecordFragment;
        CloudTest.waitFor(() -> records.records.size() == 1);
        assertEquals("C200", records.records.get(0).getCar_model());
        assertEquals("Europe", records.records.get(0).getCar_brand());
        assertEquals("The coding of the injectors", records.records.get(0).getContent());
        assertEquals(1, records.adapter.getCount());
        // Pulling up asks for page 2, finds it empty and steps back; its loading dialog closes with the answer.
        records.recyclerView.onRefreshListener2.onPullUpToRefresh();
        assertEquals(2, records.pageNo);
        CloudTest.waitFor(() -> records.pageNo == 1);
        assertEquals(1, records.records.size());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theLearnPageShowsTheNewestNoticeAndADotForUnreadAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        MainActivity main = startAdasEdition();
        JsonObject bulletins = JsonParser.parseString("{\"days\": [{\"date\": \"2026-11-02\", \"title\": \"Brake bleeding\", \"content\": \"new\"},"
                + "{\"date\": \"2026-12-01\", \"title\": \"Injector coding\", \"content\": \"new\"}]}").getAsJsonObject();
        CloudServer.current().data().saveTable("learn_bulletins", bulletins);
        CloudServer.current().data().saveTable("learn_feedback", JsonParser.parseString("{\"records\": [{\"f_id\": \"1\", \"cc\": \"4711\","
                + " \"car_brand\": \"BENZ\", \"car_model\": \"C200\", \"content\": \"Coding\", \"created\": \"2026-12-01 10:00:00\","
                + " \"status\": \"1\", \"answner_list\": [{}], \"read\": false}]}").getAsJsonObject());
        LearnModeSelectFragment learn = shown(learnPage(main), LearnModeSelectFragment.class);
        CloudTest.waitFor(() -> learn.bulletinDays != null && learn.redDot.getVisibility() == View.VISIBLE);
        assertEquals("Injector coding", learn.notifyText.getText().toString());
        assertEquals(View.VISIBLE, learn.newAreaLayout.getVisibility());
        learn.newAreaLayout.performClick();
        Activity board = Robolectric.buildActivity(BulletinBoardActivity.class, shadowOf(learn.getActivity()).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) board.findViewById(R.id.bulletin_list)).getCount());
        // The records page reads the answer: the dot goes once the learn page asks again.
        learn.getView().findViewById(R.id.learning_feedback).performClick();
        LearnFeedBackActivity feedback = Robolectric.buildActivity(LearnFeedBackActivity.class,
                shadowOf(learn.getActivity()).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, feedback.feedbackRecordRed.getVisibility());
        CloudTest.waitFor(() -> feedback.feedbackRecordFragment.records.size() == 1);
        feedback.pager.setCurrentItem(1);
        assertEquals(View.GONE, feedback.feedbackRecordRed.getVisibility());
        learn.onResume();
        CloudTest.waitFor(() -> learn.redDot.getVisibility() == View.GONE);
    }

    @Test
    public void theClearingPageHidesACheckedPackageFromTheCarPagesAndShowsItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        File version = new File(StorageUtils.getVehiclesDir(app, SERIAL), "EUROPE/BENZ/V10.00");
        assertTrue(version.mkdirs());
        try (FileWriter ini = new FileWriter(new File(version, "BENZ_EN.INI"))) {
            ini.write("[Version]\n");
        }
        SoftDatabase database = SoftDatabase.getInstance(app);
        database.syncAllIcons(SERIAL, "", false);
        FragmentActivity settings = AccountSettingsReportsTest.openSettings();
        AccountSettingsReportsTest.clickText(settings, settings.getString(R.string.manage_software_data));
        settings.findViewById(R.id.ll_hide_remove_software).performClick();
        FragmentActivity clearing = Robolectric.buildActivity(DiagnosticSoftwareClearActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        CarIconFragmentSpecial page = (CarIconFragmentSpecial) clearing.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        assertEquals(1, page.iconAdapter.getCount());
        View hide = find(page.bottomMenu, TextView.class, clearing.getString(R.string.car_special_hide));
        assertTrue(!hide.isEnabled());
        page.iconGrid.performItemClick(page.iconAdapter.getView(0, null, page.iconGrid), 0, 0);
        assertTrue(hide.isEnabled());
        press(hide);
        CloudTest.waitFor(() -> database.getCarIconList(SERIAL, true).isEmpty());
        assertEquals("1", AreaUpdater.readFile(new File(StorageUtils.getCarPath(app, SERIAL) + "hide", "BENZ")));
        // The page still lists it, hidden: checked, only showing it again is offered.
        CloudTest.waitFor(() -> page.iconAdapter.getCount() == 1 && page.selectedIcons.isEmpty());
        page.iconGrid.performItemClick(page.iconAdapter.getView(0, null, page.iconGrid), 0, 0);
        View show = find(page.bottomMenu, TextView.class, clearing.getString(R.string.unhide));
        assertTrue(!hide.isEnabled() && show.isEnabled());
        press(show);
        CloudTest.waitFor(() -> database.getCarIconList(SERIAL, true).size() == 1);
        assertEquals("0", AreaUpdater.readFile(new File(StorageUtils.getCarPath(app, SERIAL) + "hide", "BENZ")));
    }

    @Test
    public void theDiagnoseTabsBaseEnergyAndImmobilizerPagesListTheirInstalledPackagesAndOpenTheirVersions() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        String serial = "985690005678";
        PreferenceStore.getInstance(application).putString("carSerialNo", serial);
        for (String soft : new String[] {"ASIA/BYD/V10.00", "EUROPE/IMMO_BENZ/V10.00", "EUROPE/BENZ/V10.00"}) {
            assertTrue(new File(StorageUtils.getVehiclesDir(application, serial), soft).mkdirs());
        }
        SoftDatabase database = SoftDatabase.getInstance(application);
        database.syncAllIcons(serial, "", false);
        CarIcon byd = database.queryCarIcon(serial, "BYD");
        byd.carType = "EV";
        database.updateCarIcon(byd);
        // The diagnose tabs stop at the licence library of their first page (CarIconFragmentForMatco): the three pages are
        // hosted directly, with the arguments the tabs hand them.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity tabs = controller.get();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("TRADITION_DIAG", GDApplication.diagClassName);
        args.putInt("SELECT_MODEL", 0);
        DiagnoseListFragment energy = (DiagnoseListFragment) Fragment.instantiate(tabs, DiagnoseListFragment.class.getName(), args);
        DeviceListFragment immo = (DeviceListFragment) Fragment.instantiate(tabs, DeviceListFragment.class.getName(), args);
        CarIconFragmentBase base = (CarIconFragmentBase) Fragment.instantiate(tabs, CarIconFragmentBase.class.getName(), args);
        tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, energy).add(android.R.id.content, immo)
                .add(android.R.id.content, base).commitNow();
        CloudTest.waitFor(() -> energy.items.size() == 1 && immo.deviceList.size() == 1 && base.itemList.size() == 3);
        energy.listView.performItemClick(null, 0, 0);
        assertEquals("BYD", shadowOf(application).getNextStartedActivity().getBundleExtra("select_version").getString("softpackageid"));
        immo.listView.performItemClick(null, 0, 0);
        assertEquals("IMMO_BENZ", shadowOf(application).getNextStartedActivity().getBundleExtra("select_version").getString("softpackageid"));
        base.listView.performItemClick(null, 2, 2);
        assertEquals(base.itemList.get(2).renteBexId, shadowOf(application).getNextStartedActivity().getBundleExtra("select_version").getString("softpackageid"));
        // Shown again, the base page lists what was installed meanwhile.
        assertTrue(new File(StorageUtils.getVehiclesDir(application, serial), "ASIA/TOYOTA/V10.00").mkdirs());
        database.syncAllIcons(serial, "", false);
        controller.pause().resume();
        CloudTest.waitFor(() -> base.itemList.size() == 4);
    }

    @Test
    public void theBatteryEditionsCarPageListsItsBatteryPackagesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("feature_bms", true);
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        for (String soft : new String[] {"CHINA/BMS_CATL/V10.00", "EUROPE/BENZ/V10.00"}) {
            assertTrue(new File(StorageUtils.getVehiclesDir(app, SERIAL), soft).mkdirs());
        }
        SoftDatabase database = SoftDatabase.getInstance(app);
        database.syncAllIcons(SERIAL, "", false);
        CarIcon pack = database.queryCarIcon(SERIAL, "BMS_CATL");
        pack.carType = "BMS";
        database.updateCarIcon(pack);
        // The battery-pack test of the home page opens the diagnosis on the edition's car page.
        HomePagePresenter.instance = null;
        AppLauncher.start();
        HomePagePresenter.instance.openBatteryPackTest();
        FragmentActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        CarIconFragment2 page = shown(diagnose, CarIconFragment2.class);
        CloudTest.waitFor(() -> page.allSoftsAdapter != null && page.allSoftsAdapter.getCount() == 1);
        // Only the battery package.
        assertEquals("BMS_CATL", ((CarIcon) page.allSoftsAdapter.getItem(0)).renteBexId);
        page.allSoftGridView.performItemClick(page.allSoftsAdapter.getView(0, null, page.allSoftGridView), 0, 0);
        settle();
        ArgumentFragment version = shown(diagnose, ArgumentFragment.class);
        assertEquals("BMS_CATL", version.getArguments().getString("softpackageid"));
    }

    @Test
    public void onlineProgrammingListsTheInstalledPackagesAndOpensTheVersionsOfOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        PreferenceStore.getInstance(app).putBoolean("need_refresh", false);
        assertTrue(new File(StorageUtils.getVehiclesDir(app, SERIAL), "EUROPE/BENZ/V10.00").mkdirs());
        SoftDatabase.getInstance(app).syncAllIcons(SERIAL, "", false);
        HomePagePresenter.instance = null;
        AppLauncher.start();
        HomePagePresenter.instance.openOnlineProgramming();
        FragmentActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        CarIconFragment3 page = shown(diagnose, CarIconFragment3.class);
        // The serial's installed packages (earlier tests of this class may have installed more).
        int[] benz = {-1};
        CloudTest.waitFor(() -> {
            for (int i = 0; page.gridAdapter != null && i < page.gridAdapter.getCount(); i++) {
                if ("BENZ".equals(((CarIcon) page.gridAdapter.getItem(i)).renteBexId)) {
                    benz[0] = i;
                }
            }
            return benz[0] >= 0;
        });
        page.carGrid.performItemClick(page.gridAdapter.getView(benz[0], null, page.carGrid), benz[0], 0);
        settle();
        HostFragment3 versions = shown(diagnose, HostFragment3.class);
        assertEquals("BENZ", versions.getArguments().getString("softpackageid"));
    }

    /** Online programming, once another page has taken its place, leaves that page's spinner up when the car lists come in. */
    @Test
    public void onlineProgrammingOnceLeftLeavesTheSpinnerOfThePageAfterItUp() throws Exception {
        DiagnoseActivity diagnose = diagnosis(RuntimeEnvironment.getApplication());
        CarIconFragment3 page = shown(diagnose, CarIconFragment3.class);
        CloudTest.waitFor(() -> page.gridAdapter.getCount() > 0);
        settle();
        diagnose.showDiagnosePage(HostFragment3.class.getName(), new Bundle());
        shown(diagnose, HostFragment3.class);
        LoadingDialog.showLoadingRes(diagnose, R.string.caricon_loading);
        EventBus.get(ApiResponse.class).post(146);
        assertTrue(LoadingDialog.isLoadingShowing());
    }

    @Test
    public void theStationCheckReportOfTheVehicleSoftwareShowsItsBasicItemsAndCategories() throws Exception {
        DiagnoseActivity diagnose = diagnosis(RuntimeEnvironment.getApplication());
        // The software's report: group 0 holds the basic items, group 1 the inspection categories; the check failed.
        diagnose.pageRouter.graphListener.setMStationReportData(stationReport("1"));
        ReportFragment page = shown(diagnose, ReportFragment.class);
        settle();
        for (String shown : new String[] {"Mileage:", "12000", "Vin:", "Inspection", "Failed", "Brakes", "Brake fluid:", "0-3"}) {
            assertNotNull(shown, find(page.recyclerView, TextView.class, shown));
        }
        // The out-of-range value shows in red.
        assertEquals(diagnose.getColor(R.color.red), find(page.recyclerView, TextView.class, "3.5").getCurrentTextColor());
    }

    @Test
    public void savingAPassedStationReportUploadsItAsPassedAndKeepsItsAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiagnoseActivity diagnose = diagnosis(app);
        PreferenceStore.getInstance(app).putBoolean("feature_upload", true);
        diagnose.pageRouter.graphListener.setMStationReportData(stationReport("0"));
        ReportFragment page = shown(diagnose, ReportFragment.class);
        settle();
        // Its bottom bar's one button: save.
        diagnose.onBottomMenuClick(0, null);
        // The station's "0" (passed) goes up as "1", with the basic items (the VIN first, as the page shows them) and the
        // categories; the report keeps its URL.
        CloudTest.waitFor(() -> page.reportInfo.getStrRemoteReportURL() != null);
        JsonObject record = CloudServer.current().data().table("nev_reports").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("1", record.get("check_result").getAsString());
        assertEquals(record.get("report_url").getAsString(), page.reportInfo.getStrRemoteReportURL());
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(CloudServer.current().data().dir(), "nev_reports/1.html").toPath()))
                .contains("<ul><li>Vin: LSVAB4187E2123456</li><li>Mileage: 12000</li></ul><h2>Brakes</h2><ul><li>Brake fluid: 3.5 (0-3)</li>"));
    }

    @Test
    public void aStationReportWhoseUploadFailsIsStillSavedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiagnoseActivity diagnose = diagnosis(app);
        PreferenceStore.getInstance(app).putBoolean("feature_upload", true);
        // The station report service can't be reached.
        app.getSharedPreferences("server_config", 0).edit().putString("uploadNevReportData", "http://127.0.0.1:9/").commit();
        diagnose.pageRouter.graphListener.setMStationReportData(stationReport("0"));
        shown(diagnose, ReportFragment.class);
        settle();
        diagnose.onBottomMenuClick(0, null);
        // The report is still saved and its page opens.
        boolean[] opened = {false};
        CloudTest.waitFor(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                opened[0] |= started.getComponent().getClassName().endsWith(".ReportShowUSActivity");
            }
            return opened[0];
        });
    }

    /**
     * No first-commit line opens the AI diagnosis pages (AutoDiagnoseFragment2/3); hosted in a diagnosis session, a
     * batch vehicle (mode 70, in a diagnosis kind without EV packages) decodes to its package, shown as found, and the
     * VIN is recorded with that package.
     */
    @Test
    public void theAiDiagnosisPageDecodesTheBatchVehiclesVinToItsPackageAndRecordsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DiagnoseActivity diagnose = diagnosis(app);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        SoftIdFilter.diagMode = 40;
        JsonObject benz = new JsonObject();
        benz.addProperty("autoCode", "BENZ");
        benz.addProperty("carBrand", "Mercedes-Benz");
        JsonObject makers = new JsonObject();
        makers.add("WDD", benz);
        CloudServer.current().data().saveTable("vin_makers", makers);
        ReportManager.getInstance().softId = "BENZ";
        ReportManager.getInstance().vin = "WDD2040081A123456";
        Bundle args = new Bundle();
        args.putInt("diagnose_mode", 70);
        diagnose.showDiagnosePage(AutoDiagnoseFragment2.class.getName(), args);
        AutoDiagnoseFragment2 page = shown(diagnose, AutoDiagnoseFragment2.class);
        CloudTest.waitFor(() -> VinInfoDao.getInstance(app).query("WDD2040081A123456", false, false) != null);
        assertEquals("BENZ", VinInfoDao.getInstance(app).query("WDD2040081A123456", false, false).getPackage_id());
        assertEquals("BENZ", page.packageId);
        settle();
        assertEquals(app.getString(R.string.success), page.tvStep2Text.getText().toString());
    }

    /** A diagnosis session opened from the home page (its online programming), the BENZ package installed. */
    private static DiagnoseActivity diagnosis(Application app) throws Exception {
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        PreferenceStore.getInstance(app).putBoolean("need_refresh", false);
        assertTrue(new File(StorageUtils.getVehiclesDir(app, SERIAL), "EUROPE/BENZ/V10.00").mkdirs());
        SoftDatabase.getInstance(app).syncAllIcons(SERIAL, "", false);
        HomePagePresenter.instance = null;
        AppLauncher.start();
        HomePagePresenter.instance.openOnlineProgramming();
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        shown(diagnose, CarIconFragment3.class);
        return diagnose;
    }

    /** A station check report as the vehicle software sends it (check result "0" passed): basic items, then one category. */
    private static MStationReportData stationReport(String checkResult) {
        MStationReportData report = new MStationReportData();
        report.setCheck_result(checkResult);
        List<MStationReportGroupData> groups = new ArrayList<>();
        groups.add(group("Basic", system("", item("Mileage", "12000", "km", "", "0"), item("Vin", "LSVAB4187E2123456", "", "", "0"))));
        groups.add(group("Inspection", system("Brakes", item("Brake fluid", "3.5", "%", "0-3", "1"))));
        report.setGrp_list(groups);
        return report;
    }

    private static MStationReportGroupData group(String text, MStationReportDSData system) {
        MStationReportGroupData group = new MStationReportGroupData();
        group.setGrp_txt(text);
        group.setDs_list(new ArrayList<>(List.of(system)));
        return group;
    }

    private static MStationReportDSData system(String name, MStationReportItemData... items) {
        MStationReportDSData system = new MStationReportDSData();
        system.setSys_name(name);
        system.setDs_list(new ArrayList<>(List.of(items)));
        return system;
    }

    private static MStationReportItemData item(String name, String value, String unit, String range, String state) {
        MStationReportItemData item = new MStationReportItemData();
        item.setDs_attr(name);
        item.setDs_name(name);
        item.setDs_val(value);
        item.setDs_unit(unit);
        item.setV_range(range);
        item.setV_state(state);
        return item;
    }

    /** The ADAS edition's home, its learn tile: the learn page, signed in, the BENZ package installed and its recordings stored. */
    private static FragmentActivity openLearnMode(Application app, String recordings) throws Exception {
        EcuSecurityCertsTest.signIn(app);
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        File version = new File(StorageUtils.getVehiclesDir(app, SERIAL), "EUROPE/BENZ/V10.00");
        assertTrue(version.mkdirs());
        try (FileWriter ini = new FileWriter(new File(version, "BENZ_EN.INI"))) {
            ini.write("[Version]\n");
        }
        MainActivity main = startAdasEdition();
        CloudServer.current().data().saveTable("learn_special_data", JsonParser.parseString(recordings).getAsJsonObject());
        FragmentActivity learn = learnPage(main);
        shown(learn, LearnModeSelectFragment.class);
        return learn;
    }

    private static MainActivity startAdasEdition() throws Exception {
        GDApplication.isAdas1 = true;
        return (MainActivity) AppLauncher.start();
    }

    /** The heavy-duty car page's soft search answers with its matches though a soft of the list has no name. */
    @Test
    public void theCarPagesSoftSearchAnswersWhenASoftHasNoName() throws Exception {
        CarIconFragment page = new CarIconFragment();
        page.mContext = RuntimeEnvironment.getApplication();
        List<MenuVirtualVelreVo> softs = new ArrayList<>();
        for (String name : new String[]{"ABS module", ""}) {
            MenuVirtualVelreVo soft = new MenuVirtualVelreVo();
            soft.setVirRenteBexId("HD_" + softs.size());
            soft.setVirSoftName(name);
            softs.add(soft);
        }
        List<List<MenuVirtualVelreVo>> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        page.filterSofts(softs, "abs", answers::add);
        CloudTest.waitFor(() -> !answers.isEmpty(), 200);
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).size());
        assertEquals("ABS module", answers.get(0).get(0).getVirSoftName());
    }

    /** The reset page's soft grid sizes each icon cell for the columns it shows. */
    @Test
    public void theResetPagesSoftGridSizesItsCellsForItsColumns() throws Exception {
        DiagnoseActivity diagnose = diagnosis(RuntimeEnvironment.getApplication());
        MenuVirtualVelreVo soft = new MenuVirtualVelreVo();
        soft.setVirRenteBexId("BENZ");
        soft.setVirSoftName("BENZ");
        Bundle args = new Bundle();
        args.putSerializable("virtualDiagSofts", new ArrayList<>(java.util.Collections.singletonList(soft)));
        diagnose.showDiagnosePage(CarResetFragment.class.getName(), args);
        CarResetFragment page = shown(diagnose, CarResetFragment.class);
        CloudTest.waitFor(() -> page.carList.getChildCount() > 0);
        assertTrue(page.carList.getChildAt(0).findViewById(R.id.root_view).getLayoutParams().width > 0);
    }

    private static FragmentActivity learnPage(MainActivity main) throws Exception {
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), R.string.home_learn);
        FragmentActivity learn = Robolectric.buildActivity(DiagnoseActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settle();
        return learn;
    }

    private static void tap(ListView list, String name) throws Exception {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws Exception {
        Fragment[] found = new Fragment[1];
        CloudTest.waitFor(() -> {
            found[0] = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            return type.isInstance(found[0]);
        });
        return type.cast(found[0]);
    }

    /** Clicks the view, or the first of its parents that takes clicks (a bottom bar button around its label). */
    private static void press(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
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
}
