package com.renvenix.x431.diag;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric as a launcher would: the manifest's MAIN/LAUNCHER activity,
 * then every activity it starts in turn, and writes a screenshot of what shows last.
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dcloud.data=folder]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppLauncher {

    /** Starts the program with the cloud replacement's data in a new temporary folder; returns the last activity. */
    public static Activity start() throws Exception {
        return start(java.nio.file.Files.createTempDirectory("cloud-data").toFile());
    }

    /**
     * Starts the cloud replacement (stubs/cloud) with its data in cloudData and points the app's server settings at
     * it, then starts the launcher activity and follows the activities it opens; returns the last one.
     */
    public static Activity start(File cloudData) throws Exception {
        // A fresh start: the app's static tap guards keep no taps of an earlier test (whose clock began alike).
        java.lang.reflect.Field taps = com.renvenix.x431pro.utils.AppUtils.class.getDeclaredField("lastClicks");
        taps.setAccessible(true);
        ((android.util.SparseLongArray) taps.get(null)).clear();
        com.renvenix.x431pro.activity.BaseActivity.lastClickTime = 0;
        android.app.Application app = RuntimeEnvironment.getApplication();
        cloud.CloudServer.startForApp(app, cloudData);
        // The user answers the permission gate with "allow".
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requested != null) {
            shadowOf(app).grantPermissions(requested);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        for (int hop = 0; hop < 5; hop++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(nextCls, next).setup();
            activity = controller.get();
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 1280, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void launch() throws Exception {
        Activity activity = start(new File(System.getProperty("cloud.data", "target/cloud-data")).getAbsoluteFile());
        File png = screenshot(activity, new File("target/screenshot.png").getAbsoluteFile());
        System.out.println("Started " + activity.getClass().getName() + "; screenshot: " + png);
    }

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Request.method(AppLauncher.class, "launch")).wasSuccessful() ? 0 : 1);
    }
}
