/*
 * Hosts one fragment inside a dimmed window pinned to the right edge of the screen. The fragment
 * is named by the "fragmentName" extra and defaults to ShareDeviceProcessFragment, and the whole
 * extras bundle is passed on to it. Back first pops the fragment back stack. When the stack is
 * empty, renewal mode leaves back to super; otherwise a confirm dialog asks before logging out.
 * Confirming tears down the session, records usage to a file, broadcasts logout and finishes every
 * activity in the stack.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import app.device.share.ShareDeviceProcessFragment;

import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppPaths;

import app.dialog.ConfirmDialog;

import base.LogManager;

import seller.SellerSession;

import prefs.PreferenceStore;
import prefs.ActivityStack;

import app.device2.DeviceModelUtils;

import datetime.DateFormatter;

public class QueryRemainingTimeActivity extends BaseActivity {
    public TextView titleView;
    public boolean isRenewal = false;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_device_activity);
        // The title view is found in the inherited head layout, which must happen before setTitle
        // or setTitleText is called.
        titleView = (TextView) headLayout.findViewById(R.id.tv_title);
        String openFragment = ShareDeviceProcessFragment.class.getName();
        Bundle args = getIntent().getExtras();
        // A present "fragmentName" replaces the default class name; the Bundle default "" is used
        // only when that key maps to null.
        if (args != null && args.containsKey("fragmentName")) {
            openFragment = args.getString("fragmentName", "");
        }

        if (args != null && args.containsKey("isRenewal")) {
            isRenewal = args.getBoolean("isRenewal", false);
        }
        setLayoutFlag(8);
        // When the launching intent has no extras, args is null and is passed to the fragment as
        // such.
        replaceFragment(openFragment, args, false);
        initParams();
    }

    private void initParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The dim flag is added before the attributes are copied, so the copy keeps it, and
        // setAttributes then applies the 0.7 dim.
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.RIGHT;
        DisplayMetrics metric = getResources().getDisplayMetrics();
        // The width is 55% of the screen when windowPercent is set and below 67, and 50%
        // otherwise. On a 1920 px wide screen, windowPercent 60 gives 1056 px, while 0 or 70 gives
        // 960 px.
        if (BaseActivity.windowPercent != 0 && BaseActivity.windowPercent < 67) {
            params.width = (int) (metric.widthPixels * 0.55);
        } else {
            params.width = (int) (metric.widthPixels * 0.5);
        }
        params.height = metric.heightPixels * 1;
        params.dimAmount = 0.7f;
        params.alpha = 1f;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A touch outside the right-hand panel finishes this activity.
        setFinishOnTouchOutside(true);
    }

    @Override
    public final void setTitleText(Object object) {
        try {
            // The object must be an Integer string-resource id. Any other type throws
            // ClassCastException and a null throws on unboxing; both are caught and logged, and
            // the title stays unchanged.
            titleView.setText(((Integer) object).intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setTitle(int title) {
        titleView.setText(title);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Each back press removes one fragment entry and consumes the key, so nested
                    // fragments unwind before any logout prompt.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                        return true;
                    } else {
                        // In renewal mode the logout dialog is skipped and the default back
                        // handling applies.
                        if (isRenewal) {
                            return super.onKeyDown(keyCode, event);
                        }
                        new ConfirmDialog() {

                            @Override
                            public final void onConfirm() {
                                // If any teardown step throws, the steps after it are skipped, but
                                // finishAll below still runs.
                                try {
                                    LogManager.getInstance().setUser(QueryRemainingTimeActivity.this.context, "");
                                    GoloLightManager.release();
                                    SellerSession.getInstance().close();
                                    // Appending "" turns the log value into a string, so a null
                                    // becomes "null" in the file.
                                    String usageNum = SellerSession.getInstance().getLog() + "";
                                    // The file is named from the app directory, "Golo_", the
                                    // formatted current time and ".txt".
                                    String fileName = new StringBuilder().append(AppPaths.getDir())
                                            .append("Golo_").append(DateFormatter.format("YYYYMMDD_hh"))
                                            .append(".txt").toString();
                                    DeviceModelUtils.writeToFile(fileName, usageNum);
                                    PreferenceStore.get(QueryRemainingTimeActivity.this.context).putBoolean("isRemindedAppUsageNum", false);
                                    Intent intent = new Intent("com.renvenix.golo.action.seller.pro.logout");
                                    QueryRemainingTimeActivity.this.sendBroadcast(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ActivityStack.getInstance().finishAll();
                            }

                            @Override
                            public final void onCancel() {
                            }
                        }.show(context,
                                R.string.common_exit_dialog_title,
                                R.string.common_exit_dialog_content,
                                true);
                        // The key is consumed whether or not the user confirms, so cancelling
                        // leaves the screen open.
                        return true;
                    }

                }

        }
        // Reached for other keys and for back key-up events.
        return super.onKeyDown(keyCode, event);
    }
}
