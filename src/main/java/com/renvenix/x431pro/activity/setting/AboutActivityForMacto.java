package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.utils.AppUtils;

import app.settings.AboutFragment;
import app.ui2.ToastHelper;

/** Matco About screen: the About menu (AboutFragment) on the left, the page it picks on the right. */
public class AboutActivityForMacto extends MutiActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_head, new AboutFragment(), AboutFragment.class.getName())
                    .add(R.id.layout_fragment_right, new ToastHelper(), ToastHelper.class.getName())
                    .commit();
        }
    }

    @Override
    public String getDefaultTitle() {
        return getString(R.string.setting_about_txt);
    }

    /** After a menu pick, narrow layouts leave the menu and show only the picked page. */
    public final void closeDrawer() {
        if (!AppUtils.isPad(context) || getWindowPercent() < 50) {
            setPanelVisibility(false, true);
        }
    }
}
