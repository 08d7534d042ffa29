/*
 * Opens PayFragment with the launch extras, then decides whether the screen may stay open. It
 * finishes unless the network is available, LoginHelper.requireLogin returns true and the account
 * has authority.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.diagnose.ui.PayFragment;

import account.AccountManager;

import toast.ToastUtils;

public class PayTypeActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.diag.R.layout.layout_common_fragment);

        setTitle(com.renvenix.x431.diag.R.string.mine_pay);
        // With isThrottle set, the title bar is hidden.
        if (GDApplication.isThrottle) {
            titleLayout.setVisibility(View.GONE);
        }
        // 获取启动数据
        Bundle data = getIntent().getExtras();
        // The fragment is added before the checks below, so it is created even when the activity
        // then finishes.
        addFragment(PayFragment.class.getName(), data);

        View v = NetworkUtils.sharedView;
        boolean networkAvailable = DeviceModelUtils.isNetworkAvailable(GDApplication.appContext);
        boolean requireLogin = false;
        if (!networkAvailable){
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(GDApplication.appContext, com.renvenix.x431.diag.R.string.common_network_unavailable,
                    0).show();
        }else {
            requireLogin = LoginHelper.requireLogin(GDApplication.appContext, 1);
            if (requireLogin){
                if (!AccountManager.getInstance().hasAuthority(GDApplication.appContext)){
                    requireLogin = false;
                    ToastUtils.showMessage(GDApplication.appContext, com.renvenix.x431.diag.R.string.unsuppport_authority);
                }
            }
        }
        // No network shows a toast and finishes. A false requireLogin finishes with no message. A
        // true requireLogin without authority shows a toast and finishes. A true requireLogin with
        // authority keeps the screen open.
        if (!requireLogin){
            finish();
        }
    }
}
