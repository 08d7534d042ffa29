/*
 * Opens the used car web page after a series of checks when the tile is tapped. The flow stops if
 * the network is missing, if login is refused, or if the stored user has no mobile number; the
 * first and last cases show a message. Otherwise a loading dialog is shown and CarShareTask
 * requests a token. The callback closes the dialog and then either opens the page, with the mobile
 * number and token in its query, or shows the error message. Each branch reports the click to
 * analytics once, but HomePageItems records the tile only when the request is started.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.utils.StringUtils;
import app.diagnose.menu.CarShareTask;
import common.ActivityUtils;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import prefs.PreferenceStore;
import toast.ToastUtils;
import share.TokenResult;
import user.UserInfo;
import app.util2.CoreUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class UsedCarClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!DeviceModelUtils.isNetworkAvailable(this.activity)) {
            Toast.makeText(this.activity, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (!LoginHelper.requireLogin(this.activity, 1)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (ActivityUtils.isEmpty(PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class).getMobile())) {
            ToastUtils.showMessageRes(this.activity, R.string.phone_unbound_tips);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // The dialog stays open until onResult or onError dismisses it.
            LoadingDialog.showLoadingRes(this.activity, R.string.custom_diaglog_message);
            CarShareTask carShareTask = new CarShareTask(this.activity);
            CarShareTask.CarShareCallback callback = new CarShareTask.CarShareCallback() {

                @Override // app.diagnose.menu.CarShareTask.CarShareCallback
                public final void onResult(TokenResult jdTokenResult) {
                    CoreUtils.logDebugDefault("commuting_vehicle - onSuccessRequest ：200，Bean：" + jdTokenResult.toString());
                    LoadingDialog.dismissLoading(UsedCarClickListener.this.activity);
                    // The mobile number and token are added through String.valueOf, so a null
                    // value is written into the query as the text "null".
                    String concat = "https://usedcar.example/h5/index.html#/forignTool?application=11&mobile=".concat(String.valueOf(PreferenceStore.getInstance(GDApplication.appContext).getObject(UserInfo.class).getMobile())).concat("&token=").concat(String.valueOf(jdTokenResult.getToken()));
                    if (!StringUtils.isEmpty(concat)) {
                        NormalWebActivity.startWebActivity(UsedCarClickListener.this.activity, concat, UsedCarClickListener.this.activity.getResources().getString(R.string.used_car));
                    }
                }

                @Override // app.diagnose.menu.CarShareTask.CarShareCallback
                public final void onError(int i, int i2, String str) {
                    LoadingDialog.dismissLoading(UsedCarClickListener.this.activity);
                    // Only the two codes are logged; the message shown to the user is the text
                    // passed in as str.
                    CoreUtils.logDebugDefault("commuting_vehicle - onFailureRequest：" + i + ",stat:" + i2);
                    ToastUtils.showMessage(UsedCarClickListener.this.activity, str);
                }
            };
            // Login is checked again against the task's own context before the token request is
            // sent.
            if (LoginHelper.requireLogin(carShareTask.context, 1)) {
                carShareTask.requestToken(callback);
            }
            HomePageItems.notifyHomePageItem(this.activity, R.string.used_car);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public UsedCarClickListener(Activity activity) {
        this.activity = activity;
    }
}
