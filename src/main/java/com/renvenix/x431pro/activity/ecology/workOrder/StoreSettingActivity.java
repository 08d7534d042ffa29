package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.diagnose.ui.StoreSettingFragment;

/**
 * The work-order store's settings page, opened by the personal centre's store setting row (MineFragment, work-order
 * stores): the store setting page (StoreSettingFragment) that the voice command opens too.
 */
public class StoreSettingActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, StoreSettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.mine_smalleco_store_setting);
        if (savedInstanceState == null) {
            addFragment(StoreSettingFragment.class.getName(), getIntent().getExtras());
        }
    }
}
