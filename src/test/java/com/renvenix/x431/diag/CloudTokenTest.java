package com.renvenix.x431.diag;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.device2.LoginHelper;
import prefs.PreferenceStore;

import static com.renvenix.x431.diag.CloudTest.register;
import static com.renvenix.x431.diag.CloudTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The token refresh worker on the vendor cloud's replacement (its own process: WorkManager starts once in one). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CloudTokenTest {

    @Test
    public void theRefreshWorkerRenewsTheTokenOfASignIn() throws Exception {
        AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();
        register(app, "tech_ben", "Garage2026pass");
        new com.renvenix.x431pro.activity.login.LoginDialog(app).login("tech_ben", "Garage2026pass");
        waitFor(() -> LoginHelper.isLoggedIn(app));
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("refresh_token").get();
        assertEquals(1, works.size());
        String token = LoginHelper.getRefreshToken();

        // A third of the token's life (7200 s) later (the sign-in dated back: the worker reads the wall clock), the
        // worker that WorkManager keeps for the sign-in runs.
        PreferenceStore.getInstance(app).putLong("login_refresh_time", LoginHelper.getLoginRefreshTime() - 41 * 60_000L);
        WorkInfo work = works.get(0);
        WorkerParameters params = new WorkerParameters(work.getId(), Data.EMPTY, work.getTags(), new WorkerParameters.RuntimeExtras(),
                1, 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        String workerClass = null;
        for (String tag : work.getTags()) {
            workerClass = tag.contains("RefreshTokenWork") ? tag : workerClass;
        }
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, workerClass, params);
        assertEquals(ListenableWorker.Result.success(), ((Worker) worker).doWork());
        assertNotEquals(token, LoginHelper.getRefreshToken());
        assertTrue(LoginHelper.isLoggedIn(app));
    }
}
