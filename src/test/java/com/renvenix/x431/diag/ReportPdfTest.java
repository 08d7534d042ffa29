package com.renvenix.x431.diag;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowUSActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.IMReadinessDetailFragment;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import app.diag.ReportDbUtils;
import app.diagnose.MenuGridListFragment;
import app.diagnose.ui2.ReportShowFragment;

import static com.renvenix.x431.diag.AccountSettingsReportsTest.clickText;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.shown;
import static com.renvenix.x431.diag.CloudTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A diagnosis page's report, from the start: shown, written as a PDF by the report service, kept and opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReportPdfTest {

    @Test
    public void aReadinessReportIsSavedAsAPdfThatTheViewerOpens() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        // A tablet with room for reports: 1 GB free where the app keeps its files.
        ShadowStatFs.registerStats(StorageUtils.getStorageRoot(), 262144, 262144, 262144);
        DiagnoseActivity diagnose = AccountCloudTest.startDiagnosis(main, "page main menu Systems\n"
                + "item I/M readiness > ready\n"
                + "page ready readiness I/M readiness\n"
                + "im 1 | 2\n"
                + "im 3 | Misfire monitor | Complete\n");
        MenuGridListFragment menu = (MenuGridListFragment) diagnose.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_contanier);
        // Past the menu's guard against a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.onItemClick2(0);
        waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier)
                instanceof IMReadinessDetailFragment);

        // The report button asks for the report's name and vehicle, then shows the report.
        clickText(diagnose, diagnose.getString(R.string.btn_report));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), diagnose.getString(R.string.btn_confirm));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        FragmentActivity report = Robolectric.buildActivity(ReportShowUSActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        String pdf = shown(report, ReportShowFragment.class).filePath;

        // The report page has the report service write the PDF.
        Intent save = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ReportIntentService.class.getName().equals(started.getComponent().getClassName())) {
                save = started;
            }
        }
        assertNotNull("no PDF requested", save);
        Robolectric.buildService(ReportIntentService.class, save).create().get().onStartCommand(save, 0, 1);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        PdfReader written = new PdfReader(pdf);
        assertTrue(PdfTextExtractor.getTextFromPage(written, 1).contains("985690012345"));
        assertNotNull("not kept in the report list", ReportDbUtils.findReportByPdfPath(app, pdf));
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(PdfSearchActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf, viewer.getStringExtra("file_path"));
    }
}
