/*
 * Activity with a hidden title bar that hosts BuyerInfoFragment, passing on the launching intent's
 * extras, and announces by broadcast when it closes.
 */
package com.renvenix.x431pro.module.buyerInfo;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity2;

import buyerinfo.BuyerInfoFragment;

/**
 * 采购人信息显示
 */
public class BuyerInfoActivity extends BaseActivity2 {
    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes null instead of extras when there is no launching intent.
        showFragment(BuyerInfoFragment.class.getName(), getIntent() != null ? getIntent().getExtras() : null);
    }

    @Override
    public String getTitleText() {
        return getString(com.renvenix.x431.diag.R.string.buyer_info_manage);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        //采购人信息的页面修改标识
        Intent finishIntent = new Intent();
        // This broadcast is sent each time the activity is destroyed, before the superclass
        // teardown, whether or not anything was changed.
        finishIntent.setAction("ACTION_MODIFY_FINISHED");
        sendBroadcast(finishIntent);
        super.onDestroy();
    }
}
