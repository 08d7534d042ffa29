package com.renvenix.x431.diag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomePageTest {

    @Test
    public void startShowsTheHomeTilesAndThePersonalCenterTileOpensMine() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("shown: " + home, home instanceof HomePageActivityNew);

        List<TextView> titles = new ArrayList<>();
        collectTitles(home.getWindow().getDecorView(), titles);
        assertFalse("no home tiles", titles.isEmpty());

        String personal = home.getString(com.zenmeno.core.R.string.personal_center);
        View personalTile = null;
        for (TextView title : titles) {
            if (personal.contentEquals(title.getText())) {
                personalTile = title;
                while (personalTile != null && !personalTile.hasOnClickListeners()) {
                    personalTile = personalTile.getParent() instanceof View ? (View) personalTile.getParent() : null;
                }
            }
        }
        assertNotNull("no personal center tile among " + titles.size() + " titles", personalTile);

        personalTile.performClick();
        ShadowLooper.idleMainLooper();
        Activity shown = main.getLocalActivityManager().getCurrentActivity();
        assertTrue("opened: " + shown, shown instanceof MineActivity);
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
}
