package com.renvenix.x431.diag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomePageTest {

    @Test
    public void personalCenterTileOpensMineAndTheTitleBarBackShowsHomeAgain() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + home, home instanceof HomePageActivityNew);

        clickTile(home, com.zenmeno.core.R.string.personal_center);
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("opened: " + mine, mine instanceof MineActivity);

        ((BaseActivity) mine).onBackClick(null);
        ShadowLooper.idleMainLooper();
        Activity shown = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + shown, shown instanceof HomePageActivityNew);
    }

    /** The car-share page's request made offline ends in its error callback, which closes the tile's loading dialog. */
    @Test
    public void carShareRequestOfflineEndsInItsError() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        EcuSecurityCertsTest.signIn(app);
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<Integer> errors = new ArrayList<>();
        new app.diagnose.menu.CarShareTask(app).requestShareCars("", "", new app.diagnose.menu.CarShareTask.CarShareCallback() {
            public void onResult(share.TokenResult result) {
            }

            public void onError(int requestCode, int errorCode, String msg) {
                errors.add(requestCode);
            }
        });
        EcuSecurityCertsTest.waitFor(() -> !errors.isEmpty());
    }

    /** Clicks the home tile whose title is the given string, as a user would. */
    static void clickTile(Activity home, int titleRes) {
        List<TextView> titles = new ArrayList<>();
        collectTitles(home.getWindow().getDecorView(), titles);
        assertFalse("no home tiles", titles.isEmpty());
        String title = home.getString(titleRes);
        View tile = null;
        for (TextView view : titles) {
            if (title.contentEquals(view.getText())) {
                tile = view;
                while (tile != null && !tile.hasOnClickListeners()) {
                    tile = tile.getParent() instanceof View ? (View) tile.getParent() : null;
                }
            }
        }
        assertNotNull("no tile '" + title + "' among " + titles.size() + " titles", tile);
        tile.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void collectTitles(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTitles(group.getChildAt(i), out);
            }
        }
    }

    /** An extended ecology build puts the pick-up car beside rows one and two; its home page starts and shows its tiles. */
    @Test
    public void extendedEcologyHomePageShowsItsTiles() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_ecology", true);
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("feature_extended", true);
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + home, home instanceof HomePageActivityNew);
        List<TextView> titles = new ArrayList<>();
        collectTitles(home.findViewById(com.renvenix.location.R.id.container), titles);
        String local = home.getString(com.zenmeno.core.R.string.personal_infomation_local_diagnose);
        boolean shown = false;
        for (TextView title : titles) {
            shown |= local.contentEquals(title.getText()) && title.isShown();
        }
        assertTrue("no local diagnose tile among " + titles.size() + " titles", shown);
    }
}
