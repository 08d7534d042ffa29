package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui.CustomizeHandler;

/**
 * The page where the home page's and the other page's entries are customised; its handler
 * (CustomizeHandler) shows it again on message 1. No first-commit file opens this page or shows
 * its entries, so it shows only its title.
 */
public class HomeAndOtherCustomizeActivity extends BaseActivity {
    public final CustomizeHandler handler = new CustomizeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        refreshView();
    }

    public void refreshView() {
        setTitle(R.string.matco_software_customization);
    }
}
