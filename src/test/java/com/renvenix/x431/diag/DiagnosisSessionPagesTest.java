package com.renvenix.x431.diag;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.renvenix.x431pro.activity.diagnose.DiagnoseReporter;
import com.renvenix.x431pro.utils.StorageUtils;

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

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import app.deviceinfo.DeviceInfoManager;
import app.diag.ReportDbUtils;
import app.diagnose.ReportShowFragment;
import app.report2.ReportInfoUtils;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterySpecialInfo;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import app.diagnose.MenuGridListFragment;
import bluetooth.BluetoothConnection;
import diagnose.DiagnoseManager;
import jg.ConnectDialog;
import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diagnosis session's own pages, each from the start: home, local diagnose, the vehicle, its version's script. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiagnosisSessionPagesTest {
    private static final String SERIAL = "985690012345";
    private static final String SCRIPT = "page main menu Systems\n"
            + "item Network topology > topo\n"
            + "item Maker authorization > oem\n"
            + "item Drive cycle > cycle\n"
            + "page topo topology Network topology\n"
            + "text Systems of the vehicle's network\n"
            + "field vehicle | Gateway\n"
            + "node Engine | Powertrain | 1 | 0\n"
            + "node Gearbox | Powertrain | 4 | 0\n"
            + "node ABS | Chassis | 2 | 2\n"
            + "page oem oem Maker authorization\n"
            + "text This vehicle's software needs the maker's authorization\n"
            + "next authorized\n"
            + "page cycle cycle Drive cycle\n"
            + "im 3 | Catalyst monitor | Incomplete\n"
            + "im 4 | EVAP monitor | Incomplete\n"
            + "page authorized message Maker authorization\n"
            + "text Functions unlocked\n";

    private static final String WRITE_VIN = "page read flow Write VIN\n"
            + "point Read VIN | 1\n"
            + "point Diagnose | 0\n"
            + "point Save data | 0\n"
            + "next diag\n"
            + "page diag flow Write VIN\n"
            + "point Read VIN | 2\n"
            + "point Diagnose | 2\n"
            + "point Save data | 1\n"
            + "next saved\n"
            + "page saved flow Write VIN\n"
            + "point Read VIN | 2\n"
            + "point Diagnose | 2\n"
            + "point Save data | 2\n";

    private ActivityController<DiagnoseActivity> session;
    private DiagnoseActivity diagnose;

    @After
    public void closeSession() {
        if (session != null) {
            session.destroy();
        }
    }

    @Test
    public void theTopologyShowsTheSystemsOfTheSoftwaresData() throws Exception {
        MenuGridListFragment systems = start();
        DiagnoseReporter topology = choose(systems, 0, DiagnoseReporter.class);
        assertEquals("Systems of the vehicle's network", topology.textView.getText().toString());
        // The page asks for the 9B/10 data; the systems come by type around the vehicle.
        CloudTest.waitFor(() -> topology.systemsByType.size() == 2);
        assertEquals("Gateway", topology.vehicle.getSystemName());
        assertEquals(2, topology.systemsByType.get("Powertrain").size());
        assertEquals("ABS", topology.systemsByType.get("Chassis").get(0).getSystemName());
        assertEquals(2, topology.systemsByType.get("Chassis").get(0).getScanStatus());
        assertNull(topology.topoView.refreshTimer);
        // Back goes back in the software.
        back();
        assertEquals("Systems", page(MenuGridListFragment.class).menuTitle);
    }

    @Test
    public void theMakersAuthorizationOfARegisteredDeviceLetsTheSoftwareGoOn() throws Exception {
        MenuGridListFragment systems = start();
        com.google.gson.JsonObject devices = new com.google.gson.JsonObject();
        devices.addProperty(SERIAL, "ERP0042");
        cloud.CloudServer.current().data().saveTable("chery_vds_devices", devices);
        online();
        tap(systems, 1);
        DiagnoseReporter oem = page(DiagnoseReporter.class);
        CloudTest.waitFor(() -> oem.pendingRequest == null);
        assertEquals(diagnose.getString(R.string.diag_oem_authorized), oem.textView.getText().toString());
        CloudTest.waitFor(() -> "Functions unlocked".equals(shownMessage()));
    }

    @Test
    public void theMakerRefusesAnOfflineOrUnregisteredDeviceAndTheSoftwareGoesBack() throws Exception {
        // Offline: refused at once.
        MenuGridListFragment systems = start();
        tap(systems, 1);
        CloudTest.waitFor(() -> page(Fragment.class) instanceof MenuGridListFragment);
        // Online, but the dealer server knows no such device.
        online();
        tap(page(MenuGridListFragment.class), 1);
        CloudTest.waitFor(() -> page(Fragment.class) instanceof MenuGridListFragment);
        assertNull(shownMessage());
    }

    @Test
    public void theDrivingCyclePlanUploadsTheChecksDataAndEndsOnceTheUploadIsDone() throws Exception {
        MenuGridListFragment systems = start();
        online();
        app.diagnose.ui2.CyclePlanActivity plan = choose(systems, 2, app.diagnose.ui2.CyclePlanActivity.class);
        assertEquals(2, plan.monitorList.getAdapter().getCount());
        assertTrue(diagnose.getDiagnoseInfo().isEPDatastream());
        plan.mContentView.findViewById(R.id.btn_cycle_upload).performClick();
        settle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), TextView.class, diagnose.getString(R.string.common_confirm)).performClick();
        // While the data goes up, the end of the drive cycle waits for it.
        assertTrue(plan.isWaiting);
        plan.mContentView.findViewById(R.id.btn_cycle_clear).performClick();
        assertTrue(plan.exitPending);
        CloudTest.waitFor(() -> page(Fragment.class) instanceof MenuGridListFragment);
        assertEquals(diagnose.getString(R.string.cyp_test_data_upload_successfully), plan.resultView.getText().toString());
        assertEquals(1, cloud.CloudServer.current().data().list("inspection_data").size());
        assertFalse(diagnose.getDiagnoseInfo().isEPDatastream());
    }

    @Test
    public void theWriteVinFlowDrawsTheSoftwaresStepsAndEndsOnItsResult() throws Exception {
        File version = install(WRITE_VIN);
        AppLauncher.start();
        com.renvenix.diagnosemodule.utils.DiagnoseConstants.VIN_CODE = "DFLZ";
        session = Robolectric.buildActivity(DiagnoseActivity.class, new Intent().putExtra("write_vin", writeVinBundle())).setup();
        diagnose = session.get();
        settle();
        app.diagnose.AutoWriteVinFragment flow = page(app.diagnose.AutoWriteVinFragment.class);
        // The package's software runs and sends the flow's steps to the page, which answers each.
        assertTrue(com.renvenix.diagnosemodule.service.DiagnoseService.launchDiagnose(version.getAbsolutePath()));
        // The save step's success shows for three seconds, the screen still taking its turns, then the result.
        CloudTest.waitFor(() -> diagnose.getString(R.string.success).equals(flow.step4Text.getText().toString()));
        assertTrue(page(Fragment.class) instanceof app.diagnose.AutoWriteVinFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(page(Fragment.class) instanceof app.diagnose.DiagnoseResultFragment);
        assertEquals("2.Read VIN", flow.title2.getText().toString());
        assertEquals(diagnose.getString(R.string.success), flow.step3Text.getText().toString());
        assertEquals("DFLZ", page(app.diagnose.DiagnoseResultFragment.class).vinView.getText().toString());
    }

    @Test
    public void aWriteVinFlowWithoutALinkGivesWayToTheSmallEcologyScreenWhoseScanStartsADiagnosis() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putBoolean("feature_small_ecology", true);
        MainActivity main = (MainActivity) AppLauncher.start();
        main.openActivity(DiagnoseActivity.class, new Intent().putExtra("write_vin", writeVinBundle()));
        diagnose = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
        settle();
        page(app.diagnose.AutoWriteVinFragment.class);
        // The diagnose service finds no connector linked: the flow fails and a second later leaves.
        diagnose.clientMessenger.send(android.os.Message.obtain(null, 1));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        android.app.Activity shown = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + shown, shown instanceof com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity);
        diagnose = null;
        shown.findViewById(R.id.btn_small_ecology_scan).performClick();
        settle();
        // A screen of the main activity starts through it.
        Intent started = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started = next;
        }
        assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theWriteVinFlowsScanButtonStartsTheScannerWhenOnline() throws Exception {
        AppLauncher.start();
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("serialNo", SERIAL);
        online();
        session = Robolectric.buildActivity(DiagnoseActivity.class, new Intent().putExtra("write_vin", writeVinBundle())).setup();
        diagnose = session.get();
        settle();
        page(app.diagnose.AutoWriteVinFragment.class).viewPage.findViewById(R.id.img_vinscan_obd).performClick();
        assertEquals(com.renvenix.x431pro.utils.StringUtils.ACTION_SCAN_VIN, shadowOf(diagnose).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aWriteVinFlowShownWithoutItsBundleStartsADiagnosisOnAScannedVin() throws Exception {
        AppLauncher.start();
        session = Robolectric.buildActivity(DiagnoseActivity.class, new Intent().putExtra("write_vin", writeVinBundle())).setup();
        diagnose = session.get();
        settle();
        app.diagnose.AutoWriteVinFragment flow = new app.diagnose.AutoWriteVinFragment();
        diagnose.getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, flow).commitNow();
        settle();
        flow.handleActivityResult(18, android.app.Activity.RESULT_OK, new Intent().putExtra("result", "WDD2040081A123456"));
        Intent started = null;
        for (Intent next; (next = shadowOf(diagnose).getNextStartedActivity()) != null; ) {
            started = next;
        }
        assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("WDD2040081A123456", com.renvenix.diagnosemodule.utils.DiagnoseConstants.VIN_CODE);
    }

    private static Bundle writeVinBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("serialNum", SERIAL);
        bundle.putString("softpackageid", "HD_DFLZSYOLZY");
        return bundle;
    }

    @Test
    public void theBatteryReportShowsThePacksCellsIsUploadedAndSavedAsAPdf() throws Exception {
        start();
        online();
        Context app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowStatFs.registerStats(StorageUtils.getStorageRoot(), 262144, 262144, 262144);
        // What the battery page last showed: two cells, the second out of range, and their extremes.
        java.util.ArrayList<FunctionBatteryInfoBean> cells = new java.util.ArrayList<>();
        for (String value : new String[] {"3.31", "2.95"}) {
            FunctionBatteryInfoBean cell = new FunctionBatteryInfoBean();
            cell.setName("Cell " + (cells.size() + 1));
            cell.setUnit("V");
            cell.setValue(value, false);
            cells.add(cell);
        }
        FunctionBatterySpecialInfo extremes = new FunctionBatterySpecialInfo();
        extremes.setTotalVoltage(6.26);
        extremes.setMaxVoltage("3.31");
        extremes.setMinVoltage("2.95");
        FuncMultiProgressUtil.getInstance().setForReportGroupBatteryOnePinArrayList0421(cells, extremes, true);
        ElnoRelOrHistoryInfo report = new ElnoRelOrHistoryInfo();
        String pdf = StorageUtils.getReportDir() + "battery.pdf";
        report.setPdfFileName(pdf);
        ReportInfoUtils.saveReportInfo(app, report).blockingFirst();

        diagnose.addFragment(ReportShowFragment.class.getName(), null, true);
        settle();
        ReportShowFragment page = page(ReportShowFragment.class);
        // The report's sections lie under the page's bar: the pack's summary opens with its total voltage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page.recyclerView.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("no pack summary", find(page.recyclerView, TextView.class, "6.26") != null);
        // The report goes up to the battery report service, which keeps it under a link.
        CloudTest.waitFor(() -> !page.remoteReportUrl.isEmpty());
        com.google.gson.JsonObject kept = cloud.CloudServer.current().data().table("battery_reports")
                .getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(page.remoteReportUrl, kept.get("report_url").getAsString());
        assertEquals(SERIAL, kept.get("serial_number").getAsString());
        // Then the report service writes the PDF, and the report is kept with its link.
        Intent save = null;
        for (Intent started; (started = shadowOf((android.app.Application) app).getNextStartedService()) != null; ) {
            save = started;
        }
        assertEquals("com.renvenix.report.action_save", save.getAction());
        Robolectric.buildService(ReportIntentService.class, save).create().get().onStartCommand(save, 0, 1);
        CloudTest.waitFor(() -> page.reportSaved);
        assertTrue(new File(pdf).exists());
        assertEquals(page.remoteReportUrl, ReportDbUtils.findReportByPdfPath(app, pdf).getStrRemoteReportURL());
    }

    /**
     * The system status compare page: against a saved record, a code only the record had is cleared, one in both is
     * kept and one only the current status has is new; compared again with another record, every current code shows.
     */
    @Test
    public void comparingTheCurrentStatusWithSavedRecordsMarksClearedKeptAndNewCodes() throws Exception {
        start();
        java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> current = engineCodes("P0300", "P0420");
        java.util.ArrayList<ElnoRelOrHistoryInfo> records = new java.util.ArrayList<>();
        for (java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> saved
                : java.util.List.of(engineCodes("P0101", "P0300"), engineCodes("P0101"))) {
            ElnoRelOrHistoryInfo record = new ElnoRelOrHistoryInfo();
            record.setStrTime("2026-12-0" + (records.size() + 1) + " 10:00");
            record.setSystemStateBeanList(saved);
            records.add(record);
        }
        Bundle args = new Bundle();
        args.putSerializable("SystemStatusRecords", records);
        args.putSerializable("SystemStatus", current);
        int clear = com.renvenix.diagnosemodule.bean.BasicFaultCodeBean.FAULTCODE_CLEAR;
        int both = com.renvenix.diagnosemodule.bean.BasicFaultCodeBean.FAULTCODE_BOTH_HAVE;
        int fresh = com.renvenix.diagnosemodule.bean.BasicFaultCodeBean.FAULTCODE_NEW;
        assertEquals(java.util.Map.of("P0101", clear, "P0300", both, "P0420", fresh), compared(args, 0));
        assertEquals(java.util.Map.of("P0101", clear, "P0300", fresh, "P0420", fresh), compared(args, 1));
    }

    /** The engine system with these fault codes. */
    private static java.util.ArrayList<com.renvenix.diagnosemodule.bean.BasicSystemStatusBean> engineCodes(String... codes) {
        com.renvenix.diagnosemodule.bean.BasicSystemStatusBean engine = new com.renvenix.diagnosemodule.bean.BasicSystemStatusBean();
        engine.setSystemName("Engine");
        for (String code : codes) {
            com.renvenix.diagnosemodule.bean.BasicFaultCodeBean fault = new com.renvenix.diagnosemodule.bean.BasicFaultCodeBean();
            fault.setTitle(code);
            fault.setContext("");
            fault.setStatus("Current");
            engine.getSystemFaultCodeBean().add(fault);
        }
        return new java.util.ArrayList<>(java.util.List.of(engine));
    }

    /** The list of saved records, its record at index tapped: each compared code's state on the compare page. */
    private java.util.Map<String, Integer> compared(Bundle args, int index) throws Exception {
        diagnose.addFragment(app.diagnose.SystemStatusListFragment.class.getName(), args, true);
        settle();
        android.widget.ListView records = page(app.diagnose.SystemStatusListFragment.class).listView;
        records.performItemClick(records.getAdapter().getView(index, null, records), index, index);
        settle();
        app.diagnose.SystemStatusCompareFragment compare = page(app.diagnose.SystemStatusCompareFragment.class);
        java.util.Map<String, Integer> states = new java.util.HashMap<>();
        for (com.renvenix.diagnosemodule.bean.BasicSystemStatusBean system : compare.compareResultList) {
            for (com.renvenix.diagnosemodule.bean.BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
                states.put(code.getTitle(), code.getstaus_forCompare());
            }
        }
        // The compare page closes.
        diagnose.getSupportFragmentManager().beginTransaction().remove(compare).commitNow();
        return states;
    }

    /**
     * The connector's link (no first-commit file creates its manager): the connect dialog asks until the user once
     * asks to connect; a linked connector's physics text is stored for its serial; the exit button leaves the diagnosis.
     */
    @Test
    public void theConnectDialogAsksUntilTheUserConnectsOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(context).putString("serialNo", SERIAL);
        session = Robolectric.buildActivity(DiagnoseActivity.class, new Intent(context, DiagnoseActivity.class)
                .putExtra("diagnose_flag", app.diag.DiagnoseFlowManager.immoFragmentName)).setup();
        diagnose = session.get();
        boolean[] canceled = {false};
        DiagnoseDeviceConnectManager manager = new DiagnoseDeviceConnectManager(diagnose, () -> canceled[0] = true);
        manager.start();
        ConnectDialog dialog = diagnose.connectDialog;
        assertTrue(dialog.isShowing());
        // No connector is linked: the choice is kept, the dialog stays and no device is set.
        diagnose.setConnectDevice("old");
        dialog.positiveButton.performClick();
        settle();
        assertTrue(PreferenceStore.getInstance(context).getBoolean(DiagnoseDeviceConnectManager.CONNECT_CONFIRMED, false));
        assertNull(diagnose.connectDevice);
        assertTrue(dialog.isShowing());
        dialog.negativeButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(canceled[0]);
        // Linked now, a start asks nothing; the first connector's physics text is stored for the serial.
        DiagnoseManager.getInstance().serialNo = SERIAL;
        DiagnoseManager.getInstance().connection = new BluetoothConnection() {
            @Override
            public java.io.OutputStream getOutputStream() {
                return new java.io.ByteArrayOutputStream();
            }

            @Override
            public void physicalCloseDevice() {
            }
        };
        DiagnoseManager.getInstance().deviceList.add(new app.diagdata.DiagItem("H3, B2"));
        diagnose.connectDialog = null;
        manager.start();
        assertNull(diagnose.connectDialog);
        assertEquals(SERIAL, diagnose.connectDevice);
        assertEquals("H3", DeviceInfoManager.getInstance(StorageUtils.getRootPath()).getRecord(SERIAL));
        // Exit leaves the diagnosis once.
        diagnose.connectDialog = dialog;
        dialog.show();
        dialog.neutralButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(diagnose.diagExited);
        assertFalse(manager.running);
        assertFalse(MainActivity.isDiagnosing);
        DiagnoseManager.getInstance().release();
        DiagnoseManager.getInstance().deviceList.clear();
    }

    /** Home, local diagnose, Europe, the package, its version: the script's first page. */
    private MenuGridListFragment start() throws Exception {
        install();
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) AppLauncher.start();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_infomation_local_diagnose);
        FragmentActivity icons = Robolectric.buildActivity(DiagnoseActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        CarIconFragmentForAll page = null;
        for (Fragment fragment : icons.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarIconFragmentForAll) {
                page = (CarIconFragmentForAll) fragment;
            }
        }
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

    private static void install() throws Exception {
        install(SCRIPT);
    }

    /** The package's version folder with the script, for the serial number. */
    private static File install(String script) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("carSerialNo", SERIAL);
        PreferenceStore.getInstance(app).putString("serialNo", SERIAL);
        File version = new File(StorageUtils.getVehiclesDir(app, SERIAL), "EUROPE/BENZ/V10.00");
        assertTrue(version.mkdirs());
        try (FileWriter ini = new FileWriter(new File(version, "BENZ_EN.INI"))) {
            ini.write("[Version]\n");
        }
        try (FileWriter file = new FileWriter(new File(version, "DIAG.TXT"))) {
            file.write(script);
        }
        return version;
    }

    private static void online() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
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

    /** The message the software's message page shows now, or null. */
    private static String shownMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (!(dialog instanceof android.app.AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private <T extends Fragment> T page(Class<T> type) {
        Fragment page = diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        assertTrue("shown: " + page, type.isInstance(page));
        return type.cast(page);
    }

    private void back() throws Exception {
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
}
