package com.renvenix.x431pro.activity.tools;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import toast.ToastUtils;

/**
 * Second-level tool entry: starts the companion app named by the "packageName" extra, which holds
 * a package or a fully qualified activity; a missing app is reported as not installed.
 */
public class ToolsSecondActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String target = getIntent().getStringExtra("packageName");
        Intent launch = null;
        if (!TextUtils.isEmpty(target)) {
            launch = getPackageManager().getLaunchIntentForPackage(target);
            int dot = target.lastIndexOf('.');
            if (launch == null && dot > 0 && Character.isUpperCase(target.charAt(dot + 1))) {
                for (int end = dot; launch == null && end > 0; end = target.lastIndexOf('.', end - 1)) {
                    Intent byClass = new Intent().setComponent(new ComponentName(target.substring(0, end), target));
                    if (byClass.resolveActivity(getPackageManager()) != null) {
                        launch = byClass;
                    }
                }
            }
        }
        if (launch != null) {
            startActivity(launch);
        } else {
            ToastUtils.showMessage(this, String.format(getString(R.string.tips_not_installed), target));
        }
        finish();
    }
}
