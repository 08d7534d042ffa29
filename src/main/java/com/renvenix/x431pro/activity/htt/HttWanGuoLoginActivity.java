/*
 * Collects login credentials and licence plate details, opens the shared socket client, and reacts
 * to a local "loginsuccess" broadcast. If credentials were stored by an earlier accepted login,
 * the username and password fields are hidden and the button becomes a search action. A click
 * validates the input, stores the plate number and plate type code, shows a loading dialog and
 * calls connect(2). The receiver registered in onCreate then dismisses the dialog, stores the
 * credentials and parses the "Vehicle" JSON array. It either opens the vehicle list screen or
 * shows a no-vehicles toast and closes. onDestroy unregisters the receiver.
 */
package com.renvenix.x431pro.activity.htt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.DropdownEditText;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.socket2.BroadcastClient;

import app.device2.AppConfig;

import app.dialog.LoadingDialog;

import app.htt.PlateTypeTouchListener;

import prefs.PreferenceStore;

import app.socket.SocketVehicleInfo;

import toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

/**
 * 车联登录
 * 
 * */
public class HttWanGuoLoginActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public Button loginButton = null;
    /**
     * Credentials for the current attempt, reassigned on every click and written to preferences by
     * the receiver only after a loginsuccess broadcast.
     */
    public String username;
    public String password;
    /**
     * Read once in onCreate; when both are non-empty, the screen works in stored-credential mode
     * and these values replace anything typed into the edit fields.
     */
    public String savedUsername;
    public String savedPassword;
    /**
     * Created in onCreate and set to null in onDestroy right after unregistering, so the
     * unregister call happens at most once.
     */
    public BroadcastReceiver loginReceiver = null;

    public EditText usernameEdit;
    public EditText passwordEdit;
    public DropdownEditText plateTypeEdit;
    public EditText plateNumberEdit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_htt_wanguo_login_activity);
        savedUsername = PreferenceStore.getInstance(mActivity).getString("login_username_socket");
        savedPassword = PreferenceStore.getInstance(mActivity).getString("login_password_socket");

        plateTypeEdit = findViewById(R.id.edit_license_plate_type);
        // The plate type field takes no keyboard input, so its text comes only from the touch
        // listener's selection; on login, only the part before the first hyphen is kept.
        plateTypeEdit.setNoNeedDropDown(true);
        plateTypeEdit.setInputType(InputType.TYPE_NULL);//禁止输入
        plateTypeEdit.setOnTouchListener(new PlateTypeTouchListener(HttWanGuoLoginActivity.this));
        loginButton = (Button) findViewById(R.id.btn_login);
        usernameEdit = (EditText) findViewById(R.id.edit_username);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        plateNumberEdit = (EditText) findViewById(R.id.edit_license_plate_number);
        // Both stored values must be non-empty; the click handler repeats exactly this test, so
        // the visible layout and the credential source always agree.
        if (!TextUtils.isEmpty(savedUsername) && !TextUtils.isEmpty(savedPassword)) {
            loginButton.setText(com.renvenix.location.R.string.search);
            usernameEdit.setVisibility(View.GONE);
            findViewById(R.id.layout_password).setVisibility(View.GONE);

        } else {
            loginButton.setText(R.string.login_button);
        }

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!TextUtils.isEmpty(savedUsername) && !TextUtils.isEmpty(savedPassword)) {
                    username = savedUsername;
                    password = savedPassword;
                } else {
                    username = usernameEdit.getText().toString();
                    password = passwordEdit.getText().toString();
                }
                // Reset on every click before validation, so it is false even when validation then
                // stops the attempt.
                AppConfig.socketFlag = false;
                // Each early return still reports the click to analytics, just as the normal path
                // does at its end.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showMessage(mActivity, R.string.login_input_username);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showMessage(mActivity, R.string.login_input_password);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Saved after both credential checks pass, even when the plate number field is
                // empty.
                PreferenceStore.getInstance(mActivity).putString("license_plate_number", plateNumberEdit.getText().toString());

                String plateTypeCombineStr = plateTypeEdit.getText().toString();
                String platTypeHex = "";
                // Example: field text "A1-label" splits into "A1" and "label", so "A1" is stored;
                // "a-b-c" stores "a"; empty text or text without a hyphen stores an empty string.
                if (!TextUtils.isEmpty(plateTypeCombineStr) && plateTypeCombineStr.contains("-")) {
                    String[] strs = plateTypeCombineStr.split("-");
                    platTypeHex = strs[0];
                }
                // Dismissed in the receiver when the loginsuccess broadcast arrives.
                LoadingDialog.showLoading(mActivity);
                PreferenceStore.getInstance(mActivity).putString("license_plate_type", platTypeHex);
                // Both plate values are already in preferences when the connection starts, because
                // they are written just before this call.
                BroadcastClient.getInstance().connect(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
                // The filter also admits RESET_PASSWORD and locale-change actions, which this
                // receiver ignores.
                if (intent.getAction().equals("loginsuccess")) {
                    LoadingDialog.dismissLoading(mActivity);
                    // The sign-in is kept only once the server has accepted it.
                    PreferenceStore.getInstance(mActivity).putString("login_username_socket", username);
                    PreferenceStore.getInstance(mActivity).putString("login_password_socket", password);

                    // The extra is a JSON string holding an object whose "Vehicle" key is an
                    // array; each element is mapped by Gson to SocketVehicleInfo, and the list is
                    // passed on as a Serializable under the same "Vehicle" key.
                    if (intent.hasExtra("Vehicle")) {
                        String vehicleJson = intent.getStringExtra("Vehicle");
                        try {
                            JSONObject jsonObject = new JSONObject(vehicleJson);
                            if (jsonObject.has("Vehicle")) {
                                JSONArray vehicleList = jsonObject.getJSONArray("Vehicle");
                                if (vehicleList != null && vehicleList.length() > 0) {

                                    ArrayList<SocketVehicleInfo> socketVehicleInfoList = new ArrayList<>();
                                    Gson gson = new Gson();
                                    for (int i = 0; i < vehicleList.length(); i++) {
                                        JSONObject object = (JSONObject) vehicleList.get(i);
                                        CoreUtils.logDebug("yhx", "jsonObject=" + object.toString());
                                        socketVehicleInfoList.add(gson.fromJson(object.toString(), SocketVehicleInfo.class));
                                    }
                                    if (socketVehicleInfoList.size() > 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("Vehicle", socketVehicleInfoList);
                                        Intent intentTmp = new Intent();
                                        intentTmp.putExtras(bundle);
                                        // The return skips closeActivity, so this screen stays on
                                        // the back stack beneath the vehicle list; every other
                                        // outcome of a successful login shows a toast and closes
                                        // this screen.
                                        AppUtils.launchActivity(HttWanGuoLoginActivity.this, HttVehicleListActivity.class, intentTmp);
                                        return;
                                    } else {
                                        ToastUtils.showText(context, "没有车辆");
                                        CoreUtils.logDebug("yhx", "socketVehicleInfoList=" + socketVehicleInfoList);
                                    }
                                } else {
                                    CoreUtils.logDebug("yhx_HttSocketDataParse", "dealReceiveMessage =没有车辆");
                                    ToastUtils.showText(context, "没有车辆");
                                }
                            } else {
                                CoreUtils.logDebug("yhx_HttSocketDataParse", "dealReceiveMessage =没有车辆");
                                ToastUtils.showText(context, "没有车辆");
                            }
                        } catch (JSONException e) {
                            ToastUtils.showText(context, "没有车辆");
                            e.printStackTrace();
                            CoreUtils.logThrowable(e);
                        }
                    } else {
                        ToastUtils.showText(context, "没有车辆");
                    }
                    AppUtils.closeActivity(HttWanGuoLoginActivity.this);
                }

            }
        };


        IntentFilter filter = new IntentFilter("RESET_PASSWORD");
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction("loginsuccess");
        // Registered as not exported, so broadcasts sent by other apps do not reach this receiver;
        // it is registered on mActivity, the same object onDestroy unregisters from.
        ContextCompat.registerReceiver(mActivity, loginReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        setTitleText("登录");
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // onKeyDown用于当用户按下一个物理按键时调用。当焦点置于View或者View被窗口触发上，
        // 他接收全部的按键事件，它的基本做法就是覆盖该方法，然后实现自己的业务逻辑 参数说明 keyCode:被按键的键值，整数
        // event: KeyEvent对象包装了真实的事件。
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // close socket
            BroadcastClient.getInstance().disconnect();
        }

        return super.onKeyDown(keyCode, event);
    }
}
