package com.renvenix.x431.diag;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import cloud.CloudServer;
import prefs.PreferenceStore;

import static com.renvenix.x431.diag.CloudTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A hire-purchase edition: a diagnosis (started as the voice command starts it) waits for the instalment service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HirePurchaseTest {

    @Test
    public void aConnectorOnHirePurchaseStartsNoDiagnosisUntilItsContractIsSettled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance(app).putString("serialNo", "988290012345");
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        Callable<Boolean> diagnosisStarted = () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && DiagnoseActivity.class.getName().equals(next.getComponent().getClassName());
        };
        assertEquals(160, new HomePagePresenter(home).startDiagnosis(home, false, 51));
        assertFalse("started without a contract", waitFor(diagnosisStarted, 120));

        JsonObject settled = new JsonObject();
        settled.addProperty("pState", 4);
        JsonObject contracts = new JsonObject();
        contracts.add("988290012345", settled);
        CloudServer.current().data().saveTable("hire_purchases", contracts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(160, new HomePagePresenter(home).startDiagnosis(home, false, 51));
        waitFor(diagnosisStarted);
    }
}
