package com.renvenix.x431.diag;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.settings.SettingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SettingsTest {

    @Test
    public void settingsRowOpensTheGeneralSettingsWhereImperialUnitsAreStored() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        HomePageTest.clickTile(main.getLocalActivityManager().getCurrentActivity(),
                com.zenmeno.core.R.string.personal_center);
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        mine.findViewById(R.id.ll_setting).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());

        FragmentActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = null;
        for (Fragment shown : settings.getSupportFragmentManager().getFragments()) {
            if (shown instanceof SettingFragment) {
                page = shown;
            }
        }
        assertNotNull("pages: " + settings.getSupportFragmentManager().getFragments(), page);
        assertEquals(0, AppUtils.getMeasureUnit(settings));

        RadioButton imperial = page.getView().findViewById(R.id.radio_imperial);
        assertTrue(imperial.isShown());
        imperial.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppUtils.getMeasureUnit(settings));
    }
}
