package com.renvenix.x431.diag;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.ReportShowUSActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.StorageUtils;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.diagnose.MenuGridListFragment;
import app.diagnose.ui2.MergeReportFragment;
import app.diagnose.ui2.ReportShowFragment;
import cloud.CloudServer;
import diagnose.FaultCodeFragment;
import prefs.PreferenceStore;

import static com.renvenix.x431.diag.AccountSettingsReportsTest.clickText;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.shown;
import static com.renvenix.x431.diag.CloudTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report jobs of a diagnosis page's report, each from the start: upload and print;
 * and merging reports, which asks a signed-out user to sign in. The upload test runs first:
 * WorkManager is one per process and watches the network of the test that started it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReportJobsTest {

    @Test
    public void aFaultCodeReportIsUploadedToTheCloudItsPageKeepsTheAddressAndItsDataGoesUpInTheBackground() throws Exception {
        // A tablet on a validated Wi-Fi network.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        ReportShowFragment report = shown(openFaultCodeReport(), ReportShowFragment.class);

        JsonArray reports = CloudServer.current().data().table("reports").getAsJsonArray("records");
        assertEquals(1, reports.size());
        JsonObject uploaded = reports.get(0).getAsJsonObject();
        assertEquals("985690012345", uploaded.get("serial_number").getAsString());
        assertEquals(1, uploaded.get("dtcnumber").getAsInt());
        assertEquals(uploaded.get("report_url").getAsString(), report.remoteReportUrl);

        // The report's data also goes up in the background (PrintReportUploadWork) on the validated network.
        waitFor(() -> CloudServer.current().data().table("print_reports").has("records"));
        JsonObject background = CloudServer.current().data().table("print_reports").getAsJsonArray("records")
                .get(0).getAsJsonObject();
        assertEquals("1", background.get("type").getAsString());
        JSONObject content = new JSONObject(background.get("content").getAsString());
        assertEquals("985690012345", content.getJSONObject("reportBaseInfo").getString("pro_serial_no"));
        assertEquals("P0300", content.getJSONObject("reportdataInfo").getJSONArray("systems").getJSONObject(0)
                .getJSONArray("dtcs").getJSONObject(0).getString("code"));
    }

    /** Merging reports is a signed-in user's: signed out, the personal centre's Merge report asks for the sign-in. */
    @Test
    public void mergeReportSignedOutOpensTheSignInInstead() throws Exception {
        GDApplication.mergeReportEnabled = true;
        try {
            MainActivity main = (MainActivity) AppLauncher.start();
            HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                    com.zenmeno.core.R.string.personal_center);
            FragmentActivity mine = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
            mine.findViewById(R.id.ll_mergereport).performClick();
            ShadowLooper.idleMainLooper();

            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
            for (Fragment page : mine.getSupportFragmentManager().getFragments()) {
                assertFalse(page instanceof MergeReportFragment);
            }
        } finally {
            GDApplication.mergeReportEnabled = false;
        }
    }

    /**
     * The partner (remote work order) report: after a failed upload the report's JSON is kept as a cache copy for a
     * later upload; when that copy can't be written, the report file itself stays.
     */
    @Test
    public void partnerReportThatFailedToUploadStaysWhenItsCacheCopyCannotBeWritten() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        // The cache folder of the partner reports can't be made: a file stands where it goes.
        File cacheFolder = new File(app.elnorel.DiagnoseReport.getReportDir(), "diagnostic_cache_json");
        cacheFolder.getParentFile().mkdirs();
        Files.write(cacheFolder.toPath(), "not a folder".getBytes());
        File report = new File(app.elnorel.DiagnoseReport.getReportDir(), "Partner_report.txt");
        Files.write(report.toPath(), "{\"vin\":\"LVVDB11B5PD654321\"}".getBytes());
        JSONObject json = new JSONObject().put("report_path", report.getPath());

        app.elnorel.ReportClickCallback confirmed = new app.elnorel.ReportClickCallback(
                app.elnorel.DiagnoseReport.getInstance(), main);
        new app.elnorel.UploadResultCallback(confirmed, json).onResult(1, "");

        assertTrue("the only copy of the report was deleted", report.isFile());
    }

    /** Offline with the ADAS backup on, a report's JSON is moved to the cache folder; when it can't go there, it stays. */
    @Test
    public void adasBackupOfflineKeepsTheReportJsonWhenItsCacheCopyCannotBeWritten() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        PreferenceStore.getInstance(main).putBoolean("feature_adas_backup", true);
        try {
            shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            File reports = new File(app.elnorel.DiagnoseReport.getReportDir());
            reports.mkdirs();
            Files.write(new File(reports, "diagnostic_cache_json").toPath(), "not a folder".getBytes());
            app.diag.DiagnoseFlowManager.getInstance().elnoRel = new app.common.CarInfo();
            ElnoRelOrHistoryInfo info = new ElnoRelOrHistoryInfo();
            info.setType(1);

            ReportShowActivity.showReport(main, info);
            ShadowLooper.idleMainLooper();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.skip));

            assertEquals(1, reports.list((dir, name) -> name.startsWith("Partner_")).length);
        } finally {
            PreferenceStore.getInstance(main).putBoolean("feature_adas_backup", false);
        }
    }

    /** The partner's customer info upload: an answer that can't be read is a failed upload, which offers a retry. */
    @Test
    public void partnerCustomerInfoUploadAnsweredWithAnUnreadableBodyOffersARetry() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        java.util.List<Integer> results = new java.util.ArrayList<>();
        new app.elnorel.UploadCustomerInfoCallback(app.elnorel.DiagnoseReport.getInstance(),
                new callback.ResultCallback() {
                    @Override
                    public void onResult(int status, Object result) {
                        results.add(status);
                    }
                }, main, new JSONObject())
                .onResult(0, "<html>502 Bad Gateway</html>");
        ShadowLooper.idleMainLooper();

        assertTrue("reported as uploaded: " + results, results.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AccountSettingsReportsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.lianchi_httm_upload_data_failed) + "\nCode:-1 <html>502 Bad Gateway</html>") != null);
    }

    @Test
    @Config(shadows = ReportJobsTest.ShadowPrintService.class)
    public void theTitlesPrintButtonHandsTheReportsPdfToThePrintService() throws Exception {
        FragmentActivity report = openFaultCodeReport();
        Application app = RuntimeEnvironment.getApplication();
        String pdf = shown(report, ReportShowFragment.class).filePath;
        ViewGroup title = ((BaseActivity) report).titleRightLayout;
        View print = null;
        for (int i = 0; i < title.getChildCount(); i++) {
            if (Integer.valueOf(R.drawable.select_right_top_btn_print).equals(title.getChildAt(i).getTag(R.id.view_tag_menu))) {
                print = title.getChildAt(i);
            }
        }
        assertFalse("print before the PDF is written", print.isEnabled());

        // The report page has the report service write the PDF; print is then enabled.
        Intent save = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ReportIntentService.class.getName().equals(started.getComponent().getClassName())) {
                save = started;
            }
        }
        Robolectric.buildService(ReportIntentService.class, save).create().get().onStartCommand(save, 0, 1);
        View button = print;
        waitFor(button::isEnabled);
        button.performClick();
        waitFor(() -> ShadowPrintService.adapter != null);

        assertEquals(new File(pdf).getName(), ShadowPrintService.jobName);
        File printed = new File(app.getCacheDir(), "printed.pdf");
        try (FileOutputStream out = new FileOutputStream(printed)) {
            ShadowPrintService.adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, new ParcelFileDescriptor(out.getFD()),
                    new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    });
        }
        assertTrue(printed.length() > 0);
        assertArrayEquals(Files.readAllBytes(new File(pdf).toPath()), Files.readAllBytes(printed.toPath()));
    }

    /** Asked by voice to share the written report, the report page opens the share page with its PDF, not the delete confirm. */
    @Test
    public void theVoiceShareOfAWrittenReportOpensTheSharePageWithItsPdf() throws Exception {
        FragmentActivity report = openFaultCodeReport();
        Application app = RuntimeEnvironment.getApplication();
        ReportShowFragment page = shown(report, ReportShowFragment.class);
        Intent save = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ReportIntentService.class.getName().equals(started.getComponent().getClassName())) {
                save = started;
            }
        }
        Robolectric.buildService(ReportIntentService.class, save).create().get().onStartCommand(save, 0, 1);
        waitFor(() -> page.reportCreated);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the activities the report page started before
        }

        assertTrue(page.speechShareReport());
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(com.renvenix.x431pro.activity.share.ShareActivity.class.getName(), share == null ? null
                : share.getComponent().getClassName());
        assertEquals(page.filePath, share.getStringExtra("FilePath"));
        assertTrue(new File(page.filePath).exists());
    }

    /** The tablet's print service: keeps the job the app hands it. */
    @Implements(PrintManager.class)
    public static class ShadowPrintService {
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = printJobName;
            adapter = documentAdapter;
            return null;
        }

        @Resetter
        public static void reset() {
            jobName = null;
            adapter = null;
        }
    }

    /** From the start: a diagnosis's fault code page, its report button, the report page. */
    static FragmentActivity openFaultCodeReport() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        // A tablet with room for reports: 1 GB free where the app keeps its files.
        ShadowStatFs.registerStats(StorageUtils.getStorageRoot(), 262144, 262144, 262144);
        DiagnoseActivity diagnose = AccountCloudTest.startDiagnosis(main, "page main menu Systems\n"
                + "item Read fault codes > codes\n"
                + "page codes codes Engine fault codes\n"
                + "code P0300 | Random misfire detected | History\n");
        MenuGridListFragment menu = (MenuGridListFragment) diagnose.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        // Past the menu's guard against a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.onItemClick2(0);
        waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                instanceof FaultCodeFragment);
        clickText(diagnose, diagnose.getString(R.string.btn_report));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), diagnose.getString(R.string.btn_confirm));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        FragmentActivity report = Robolectric.buildActivity(ReportShowUSActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return report;
    }
}
