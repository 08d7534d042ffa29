package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.cert.CertDataUtils;
import app.cert.OnlineCertManager;
import app.rename.EcuDataUploadFragment;
import app.zalreren.ZalreRenData;
import prefs.PreferenceStore;
import app.zalreren.SoftworeCertificateResponse;
import ui.CertInfoFragment;
import ui.ZalreRenEditFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The ECU programming, security-gateway and certificate jobs, each from where the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class EcuSecurityCertsTest {

    @Test
    public void certificateManagementShowsTheIssuedCertificateAndUnbindsItsSerialNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        // An edition with online device certificates.
        PreferenceStore.getInstance(app).putBoolean("feature_Online_key", true);
        String sn = PreferenceStore.getInstance(app).getString("serialNo");
        MainActivity main = (MainActivity) AppLauncher.start();

        // The certificate the diagnosis asks the service for, for this tablet's serial number and contact data.
        ZalreRenData info = CertDataUtils.loadCertInfo();
        info.setPhone("13800138000");
        info.setAreaCode("CN");
        AtomicReference<SoftworeCertificateResponse> issued = new AtomicReference<>();
        OnlineCertManager.getInstance().requestIssuedCert(sn, info, 1, issued::set);
        waitFor(() -> issued.get() != null);
        assertTrue(issued.get().getMsg(), issued.get().isSuccess());
        CertDataUtils.saveCert(info, issued.get().getData());

        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(), com.zenmeno.core.R.string.personal_center);
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_cert_manage).performClick();
        ShadowLooper.idleMainLooper();
        CertInfoFragment certPage = shown(mine, CertInfoFragment.class);
        String certId = CertDataUtils.loadCertInfo().getZalreRenBean().getCertId();
        assertEquals(certId, certPage.tvCertId.getText().toString());
        assertTrue(text(certPage.rlSerialNum).contains(sn));

        // Edit, then the serial number's delete mark: the service unbinds it and the page shows no certificate.
        certPage.getView().findViewById(R.id.btn_cert_edit).performClick();
        ShadowLooper.idleMainLooper();
        ZalreRenEditFragment edit = shown(mine, ZalreRenEditFragment.class);
        edit.serialNumList.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        edit.serialNumList.layout(0, 0, 800, 400);
        edit.serialNumList.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> CertDataUtils.loadCertInfo().getZalreRenBean().getSnList().isEmpty());
        assertEquals(certId, CertDataUtils.loadCertInfo().getZalreRenBean().getCertId());
    }

    /** The state a signed-in user of this tablet has (the sign-in itself is the account part's job). */
    static void signIn(Application app) {
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        prefs.putString("serialNo", "985690001234");
        prefs.putString("user_id", "4711");
        prefs.putString("login_username", "tester");
        prefs.putString("login_state", "1");
        prefs.putString("access_token", "token-4711");
        prefs.putLong("login_refresh_time", System.currentTimeMillis());
    }

    /** The page of type that the activity shows last. */
    static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        T found = null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                found = type.cast(fragment);
            }
        }
        assertNotNull(type.getSimpleName() + " not shown in " + activity, found);
        return found;
    }

    /** Runs the main looper until condition holds (the app's requests answer on other threads), at most 10 s. */
    static Dialog waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
        return ShadowDialog.getLatestDialog();
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static void click(View root, String label) {
        View found = find(root, label);
        assertNotNull("no '" + label + "' in " + text(root), found);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
