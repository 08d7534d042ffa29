package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The ADAS software upgrade screen, opened from the ADAS home (extra "isDialog": shown as a page,
 * not a dialog).
 */
public class AdasUpgradeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText(R.string.tab_menu_upgrade);
        initContent(R.string.tab_menu_upgrade, buttonFactory.createSimpleView(0), content);
    }

    @Override
    public boolean isBackAllowed() {
        return !getIntent().getBooleanExtra("isDialog", false);
    }
}
