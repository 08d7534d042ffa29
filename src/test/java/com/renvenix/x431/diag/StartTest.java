package com.renvenix.x431.diag;

import android.app.Activity;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest {

    @Test
    public void launcherPassesThePermissionGateToMainActivity() throws Exception {
        Activity shown = AppLauncher.start();
        assertTrue("reached " + shown.getClass().getName(), shown instanceof MainActivity);
        assertNotNull(GDApplication.appContext);
        assertNotNull(shown.findViewById(R.id.main_container));
    }
}
