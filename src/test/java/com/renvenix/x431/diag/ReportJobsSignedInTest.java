package com.renvenix.x431.diag;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

import app.device2.LoginHelper;
import app.diagnose.ui2.MergeReportFragment;
import cloud.CloudServer;
import prefs.PreferenceStore;

import static com.renvenix.x431.diag.AccountSettingsReportsTest.clickText;
import static com.renvenix.x431.diag.AccountSettingsReportsTest.shown;
import static com.renvenix.x431.diag.CloudTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report jobs of a signed-in user, from the start, in a JVM of their own: merging reports, the fault code history subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReportJobsSignedInTest {

    @After
    public void signOut() {
        GDApplication.mergeReportEnabled = false;
        GDApplication.isSubscribeEnabled = false;
        new LoginDialog(RuntimeEnvironment.getApplication()).logout();
    }

    /** An edition with the merge report row: the personal centre opens the cloud's merge page for the user. */
    @Test
    public void thePersonalCentresMergeReportOpensTheCloudsMergePageOfTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GDApplication.mergeReportEnabled = true;
        MainActivity main = (MainActivity) AppLauncher.start();
        CloudTest.register(app, "tech_ines", "Garage2026pass");
        new LoginDialog(app).login("tech_ines", "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        FragmentActivity mine = (FragmentActivity) main.getLocalActivityManager().getCurrentActivity();
        View merge = mine.findViewById(R.id.ll_mergereport);
        assertTrue(merge.isShown());
        merge.performClick();
        ShadowLooper.idleMainLooper();

        MergeReportFragment page = shown(mine, MergeReportFragment.class);
        assertNotNull("pages: " + mine.getSupportFragmentManager().getFragments(), page);
        WebView web = find(page.getView());
        assertNotNull("no web view", web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(CloudServer.current().baseUrl() + "/merge_report?"));
        assertTrue(url, url.contains("user_id=" + PreferenceStore.getInstance(app).getString("user_id")));
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
    }

    /** An edition with subscriptions: a report's subscribe button asks the cloud, which knows no subscription of the serial, and opens its subscribe page. */
    @Test
    public void theReportsSubscribeButtonOpensTheSubscribePageOfAnUnsubscribedSerial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GDApplication.isSubscribeEnabled = true;
        PreferenceStore.getInstance(app).putString("car_vin", "LSVAU2180N2184847");
        FragmentActivity report = ReportJobsTest.openFaultCodeReport();
        CloudTest.register(app, "tech_ines", "Garage2026pass");
        new LoginDialog(app).login("tech_ines", "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));
        clickText(report, report.getString(R.string.data_subscribe_car_history_fault_code));

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(CloudServer.current().baseUrl() + "/files/data_subscribe.html?serialNo=985690012345&vin=LSVAU2180N2184847",
                page.getStringExtra("url"));
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
