package com.renvenix.x431.diag;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import adapter.HomePagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OtherPageTest {

    @Test
    public void otherTileShowsTheModulePagesAndBackReturnsToTheTiles() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        HomePageTest.clickTile(home, com.zenmeno.core.R.string.other);
        View other = home.findViewById(R.id.other);
        assertTrue(other.isShown());
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertTrue("pages: " + pager.getAdapter().getCount(), pager.getAdapter().getCount() > 1);
        View page = ((HomePagerAdapter) pager.getAdapter()).pages.valueAt(pager.getCurrentItem());
        GridView grid = page.findViewById(R.id.gridView);
        assertTrue(grid.isShown());
        assertTrue("items: " + grid.getChildCount(), grid.getChildCount() > 0);

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertSame(home, main.getLocalActivityManager().getCurrentActivity());
        assertEquals(View.GONE, other.getVisibility());
        assertTrue(home.findViewById(R.id.container).isShown());
        assertFalse(main.isFinishing());
    }
}
