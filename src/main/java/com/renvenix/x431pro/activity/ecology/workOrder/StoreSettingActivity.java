package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.inspection.EcologyStoreInfo;
import config.AppConfig;

/**
 * The work-order store's settings page, opened by the personal centre's store setting row (MineFragment, work-order
 * stores): the signed-in user's store as the shop service answered it (AppConfig's EcologyStoreInfo); no first-commit
 * file edits it.
 */
public class StoreSettingActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, StoreSettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mine_smalleco_store_setting);
        TextView view = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        EcologyStoreInfo store = AppConfig.getInstance().storeInfo;
        view.setText(store == null ? getString(R.string.store_setting_no_store) : getString(R.string.store_setting_text,
                store.getName(), store.getAddress(), store.getTelephone(), store.getStart_business_hours(),
                store.getEnd_business_hours(), store.getRemark()));
        setContentView(view);
    }
}
