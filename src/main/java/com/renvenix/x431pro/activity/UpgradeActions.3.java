package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.other.FeedbackFromCustomersActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeActions implements listeners.Callback, async.AsyncCallback {
    public Context context;
    public final BaseActivity activity;

    public SparseArray<View> viewCache;

    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Only msg.what is forwarded. The handler is bound to the looper of the thread that
            // builds this object.
            com.renvenix.x431pro.utils.MessageDispatcher.dispatch(context, msg.what);
        }
    };


    public GridView secondGrid, bottomGrid;

    /**
     * viewCache keys. buildSecondGrid uses 0 for the logged-out grid, so these must stay distinct
     * from 0 and from each other.
     */
    public int typeOne = 1, typeTwo = 2, typeThree = 3;
    public int maxCount = 4;
    public boolean hasFeatureK;
    public com.renvenix.x431pro.utils.MessageDispatcher messageUtil;
    public app.dialog.MessageDialog confirmDialog;
    public app.dialog.LoadingDialog2 loadingDialog;
    public String currentKey;
    public HomeDelegate homeDelegate;

    public final int resolveTab(boolean flag) {
        return checkDiagnosisPrerequisites(flag, 0);
    }

    public final void openCustomerFeedback() {
        activity.launchActivity(FeedbackFromCustomersActivity.class, SuperActivity.getLaunchArgs(activity));
    }

    /**
     * Returns true only when offline, with a stored stamp that showExpiryNotice accepts. While
     * online it resets the 15-day dialog and the day 5 and day 10 reminders and returns false.
     */
    public final boolean isTrialExpired() {
        if (!com.renvenix.x431pro.utils.NetworkUtils.isOfflineCheckEnabled(context)) {
            return false;
        }


        final String sn = config.PreferenceStore.getInstance(context)
                .getString("serialNo");

        final String id = com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn);


        String o_data = app.device2.AreaUpdater.readValue(id, "online_time");

        String off_data = app.device2.AreaUpdater.readValue(id, "offline_time");

        // Online: clear the reminders and stamp both times. Offline: compare against the last stamp.
        if (com.renvenix.x431pro.utils.NetworkUtils.isNetworkConnected(context)) {

            config.PreferenceStore.getInstance(context).putString("close_dialog_time_15day", "");
            config.PreferenceStore.getInstance(context).putString("day5_notice", "0");
            config.PreferenceStore.getInstance(context).putString("day10_notice", "0");
            // One timestamp feeds both stamps, so they are equal right after an online check.
            final Long current = System.currentTimeMillis();

            app.device2.AreaUpdater.writeValue(String.valueOf(current).getBytes(),
                    com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn), "online_time");

            app.device2.AreaUpdater.writeValue(String.valueOf(current).getBytes(),
                    com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn), "offline_time");
        } else {

            // A stored offline stamp always ends the method here. If it fails to parse, the result
            // is false and the online stamp is never tried.
            if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(off_data)) {


                try {
                    return showExpiryNotice(System.currentTimeMillis(), Long.parseLong(off_data));
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return false;
            }
            if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(o_data)) {


                try {
                    return showExpiryNotice(System.currentTimeMillis(), Long.parseLong(o_data));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Reached when neither stamp is stored or the online stamp fails to parse. It seeds
            // the offline stamp so the next offline check has a baseline.
            app.device2.AreaUpdater.writeValue(String.valueOf(System.currentTimeMillis()).getBytes(),
                    com.renvenix.x431pro.utils.StorageUtils.getSerialDataPath(context, sn), "offline_time");

        }
        return false;
    }

    public final void openAssemblyHome(Context context) {
        // Only the parameter is null-checked, and it starts the activity and the voice check.
        // Preferences and the serial list read the context field instead.
        if (context == null) return;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.xhorse.assembly", "com.xhorse.assembly.home.HomeActivity"));
        intent.putExtra("theme", config.PreferenceStore.getInstance(this.context).getInt("web_theme_color", 0));
        intent.putExtra("userId", config.PreferenceStore.getInstance(this.context).getString("user_id"));

        // getAccessToken2 is called twice. When it is empty, a fixed token string is sent instead.
        String token = !TextUtils.isEmpty(app.device2.LoginHelper.getAccessToken2()) ? app.device2.LoginHelper.getAccessToken2() : "6021";
        intent.putExtra("token", token);
        intent.putExtra("snList", com.renvenix.x431pro.utils.SerialListUtils.getSerialList(this.context));

        geo.LocationInfo location = gps.LocationManager.getInstance().getLocation(this.context);

        intent.putExtra("latitude", location.getLat());
        intent.putExtra("longitude", location.getLon());

        intent.setAction("android.intent.action.MAIN");
        context.startActivity(intent);
        // Speech is finished only after the launch request, and only when the voice assistant is
        // enabled.
        if (com.renvenix.x431pro.utils.AppUtils.isVoiceAssistantEnabled(context)) {
            app.speech.SpeechManager.getInstance().finishSpeech(true);
        }
    }


    /**
     * Each code maps to one request, and an unknown code returns null. Code 4883 is the one
     * queryServerSerial sends.
     */
    @Override
    public final Object doInBackground(int code) throws http.RequestException {
        switch (code) {
            case 4883:
                final String sn = config.PreferenceStore.getInstance(context)
                        .getString("serialNo");
                return new request.SerialInfoRequest(context).querySerialInfo(sn);

            case 4884: {
                JSONObject jsonObject = new JSONObject();

                try {


                    jsonObject.put("device_id",
                            config.PreferenceStore.getInstance(context).getString("serialNo"));

                    model.UserInfo user = (model.UserInfo) config.PreferenceStore.getInstance(context).getObject(model.UserInfo.class);

                    if (user != null) {
                        jsonObject.put("email", user.getEmail());
                    }


                } catch (JSONException e) {
                    // A JSON error is only printed, so whatever was filled in before it is still
                    // posted.
                    e.printStackTrace();
                }
                return new request.WebRequest(context).postJson("https://portal.galmerix.example/diag/view/dashboard", jsonObject.toString());

            }

            case 4885: {
                JSONObject jsonObject = new JSONObject();

                try {


                    jsonObject.put("device_id",
                            config.PreferenceStore.getInstance(context).getString("serialNo"));

                    model.UserInfo user = (model.UserInfo) config.PreferenceStore.getInstance(context).getObject(model.UserInfo.class);

                    if (user != null) {
                        jsonObject.put("email", user.getEmail());
                    }

                    // Vehicle fields are added only while a current car is set. Each field
                    // re-reads the car from the manager.
                    if (app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo() != null) {
                        jsonObject.put("vin", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getVin());
                        jsonObject.put("manufacturer", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getCar_series());
                        jsonObject.put("model", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getModel());
                        jsonObject.put("year", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getYear());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new request.WebRequest(context).postJson("https://portal.galmerix.example/diag/view/tools", jsonObject.toString());

            }
            case 4886: {
                JSONObject jsonObject = new JSONObject();

                try {


                    jsonObject.put("device_id",
                            config.PreferenceStore.getInstance(context).getString("serialNo"));

                    model.UserInfo user = (model.UserInfo) config.PreferenceStore.getInstance(context).getObject(model.UserInfo.class);

                    if (user != null) {
                        jsonObject.put("email", user.getEmail());
                    }

                    if (app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo() != null) {
                        jsonObject.put("vin", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getVin());
                        jsonObject.put("manufacturer", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getCar_series());
                        jsonObject.put("model", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getModel());
                        jsonObject.put("year", app.diag.DiagnoseFlowManager.getInstance().getCurrentCarInfo().getYear());
                    }

                    // A null currentKey leaves "term" out of the body, because JSONObject.put
                    // removes the key for a null value.
                    jsonObject.put("term", currentKey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new request.WebRequest(context).postJson("https://portal.galmerix.example/diag/view/diagnosticTroubleCode", jsonObject.toString());

            }
            case 4887: {
                JSONObject jsonObject = new JSONObject();

                try {


                    jsonObject.put("device_id",
                            config.PreferenceStore.getInstance(context).getString("serialNo"));

                    model.UserInfo user = (model.UserInfo) config.PreferenceStore.getInstance(context).getObject(model.UserInfo.class);

                    if (user != null) {
                        jsonObject.put("email", user.getEmail());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new request.WebRequest(context).postJson("https://portal.galmerix.example/diag/ping", jsonObject.toString());

            }

        }


        return null;
    }

    public final void openFunctionPage(String str, String str2, int i) {
        Intent intent = new Intent();
        intent.putExtra("activity_title", str);
        intent.putExtra("publicmenu", "publicmenu");
        intent.putExtra("functionCode", str2);
        // Zero or a negative value omits target_model entirely.
        if (i > 0) {
            intent.putExtra("target_model", i);
        }
        Activity superActivity = activity;
        // The fallback casts context, so it must be an Activity whenever activity is null.
        if (superActivity == null) {
            superActivity = (Activity) context;
        }
        app.diag.DiagnoseFlowManager.getInstance().openDiagModule(superActivity, app.diag.DiagnoseFlowManager.PUBLIC_MENU_MODE, 0, intent);
    }

    public final void connectSerial(int type) {

        // Checks run in this order: the demo or lite notice, the network, any stored serial, then
        // login. Each failing check stops the flow, and isSerialEmpty shows its own message.
        if ((com.renvenix.x431pro.utils.AppUtils.isDemoMode()) || (com.renvenix.x431pro.utils.AppUtils.isLiteEdition())) {
            ui.ToastUtils.showMessage(context, R.string.service_not_available);
        } else {

            if (!app.device2.DeviceModelUtils.isNetworkAvailable(context)) {
                Toast.makeText(context,
                        com.renvenix.x431.diag.R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }

            if (isSerialEmpty(context)) return;

            if (app.device2.LoginHelper.requireLogin(context, 1)) {


                config.PreferenceStore preferenceStore = config.PreferenceStore.getInstance(context);
                String car = preferenceStore.getString("carSerialNo");
                String heavy = preferenceStore.getString("heavydutySerialNo");
                String car_ = preferenceStore.getString("carAndHeavydutySerialNo");

                // True when car and heavy-duty serials are both set and either no combined serial
                // is stored or the two differ. For example, car "A", heavy "A" and combined ""
                // gives true; car "A", heavy "A" and combined "C" gives false and falls through to
                // the default serial.
                final boolean isCarTruck = !com.renvenix.x431pro.utils.StringUtils.isEmpty(car) &&
                        !com.renvenix.x431pro.utils.StringUtils.isEmpty(heavy) &&
                        (com.renvenix.x431pro.utils.StringUtils.isEmpty(car_) || !car.equals(heavy));


                // Both a car and a heavy-duty serial are set: let the user pick one first
                if (isCarTruck) {

                    app.diag.DiagnoseFlowManager.getInstance().startVehicleQuery(context, new callback.TokenCallback() {
                        @Override
                        public final void onResult(String token) {
                            openShopWithSn(token, type);
                        }
                    });
                } else {
                    openShopWithSn(com.renvenix.x431pro.utils.AppUtils.getDefaultSerialNo(context), type);
                }
            }
        }
    }

    public final void resetSerialState() {
        app.diag.DiagnoseFlowManager.getInstance();
        launchDiagnose(true, 20);
    }

    public final void launchMainPage() {
        openTpmsDiagnosis(activity, 0);
    }

    public final void openUpgradeScreen(Object... args) {
        // Passing any argument makes upgrade null. activity is used only for a call with no
        // arguments.
        Activity upgrade = args.length > 0 ? null : (Activity) activity;
        // Requires this activity to be hosted by MainActivity's LocalActivityManager; the cast
        // fails otherwise.
        LocalActivityManager manager = ((MainActivity) activity.getParent()).getLocalActivityManager();
        Activity childActivity = manager.getActivity("UpgradeActivity");
        if (null != childActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) childActivity;
            app.upgrade.DownloadFragment downFragment = (app.upgrade.DownloadFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(app.upgrade.DownloadFragment.class.getName());
            //如果不是下载页面则进行切换
            if (null == downFragment) {

                ((MainActivity) activity.getParent()).switchActivity(UpgradeActivity.class);
            }
        }
        openUpgradeCenter(upgrade);
    }

    public final void checkSerialAndProceed() {

        // Each guard shows its own notice and returns, so their order decides which notice wins.
        if (isTrialExpired()) return;

        if (showDiscontinuedNotice()) return;

        if (app.iot.ShareDeviceManager.checkShareDevice(context)) return;

        String car = config.PreferenceStore.getInstance(context).getString("carSerialNo");
        String heavy = config.PreferenceStore.getInstance(context).getString("heavydutySerialNo");


        // The picker opens only when both serials are set and differ. Unlike connectSerial, the
        // combined serial plays no part here.
        if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(car) && !com.renvenix.x431pro.utils.StringUtils.isEmpty(heavy) && !car.equals(heavy)) {
            app.dialog.ItemPickerDialog pickerDialog = new app.dialog.ItemPickerDialog(context, car, heavy) {

                @Override
                public final void onSerialSelected(String sn) {
                    // The chosen serial becomes both the current serial and the saved upgrade
                    // serial before the module opens.
                    config.PreferenceStore.getInstance(UpgradeActions.this.activity).putString("serialNo", sn);
                    config.PreferenceStore.getInstance(UpgradeActions.this.activity).putString("savedUpgradeSerialNo", sn);

                    if (com.renvenix.x431pro.utils.AppUtils.supportsImmo(UpgradeActions.this.activity, sn)) {
                        app.diag.DiagnoseFlowManager.getInstance().openDiagModuleSimple(UpgradeActions.this.activity, "IMMO_PROG", 0);
                    } else
                        com.renvenix.x431pro.utils.AppUtils.openSoftwareModule(UpgradeActions.this.activity, "RESETPROG", null);
                }
            };
            pickerDialog.show();

        } else {

            if (com.renvenix.x431pro.utils.AppUtils.supportsImmo(activity, com.renvenix.x431pro.utils.AppUtils.getCurrentSerialNo(context)))
                app.diag.DiagnoseFlowManager.getInstance().openDiagModuleSimple(activity, "IMMO_PROG", 0);
            else com.renvenix.x431pro.utils.AppUtils.openSoftwareModule(activity, "RESETPROG", null);
        }
    }


    public final void queryServerSerial() {
        // Local serial info skips the network. Otherwise the loading dialog stays up until a
        // callback; onFailure dismisses it.
        if (com.renvenix.x431pro.utils.AppUtils.hasLocalSerialInfo(context)) {
            openBatteryPackTest();
        } else {
            app.dialog.LoadingDialog.show(context);
            async.RequestManager.getInstance(context).request(4883, true, this);
        }
    }

    public final void openWorkOrder(String plate) {
        app.diag.DiagnoseFlowManager flowManager = app.diag.DiagnoseFlowManager.getInstance();
        // Clears the previous work order after resetState, so the new screen starts with only the
        // plate from the bundle.
        flowManager.resetState();
        flowManager.workOrderNo = "";
        flowManager.workOrderVin = "";
        flowManager.workOrderPlate = "";
        flowManager.workOrderInfo = null;
        flowManager.workOrderItems.clear();
        Bundle bundle = new Bundle();
        bundle.putString("plate", plate);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        com.renvenix.x431pro.utils.AppUtils.startActivityWithIntent(activity, WorkOrderActivity.class, intent);
    }

    /**
     * Sets bottomGrid despite the method name. The layout is cached under typeTwo when logged in
     * and under 0 otherwise, and a repeat call replaces that entry. viewCache must be set first.
     */
    public final void buildSecondGrid(List<app.net.HomeItem> items, boolean login) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(com.renvenix.x431.diag.R.layout.other_activity_for_padiii_plus, null);
        bottomGrid = (GridView) layout.findViewById(com.renvenix.x431.diag.R.id.gridView);
        GridAdapter adapter = new GridAdapter(context);
        adapter.setItems(items);
        bottomGrid.setAdapter(adapter);
        bottomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> adapterView, View view, int index, long count) {
                // The click is handled before it is recorded. A menuId of 0 records titleResId
                // instead.
                handleItemClick(adapter.items.get(index).menuId);
                if (login)
                    app.device2.DeviceModelUtils.recordMenuClick(context, adapter.items.get(index).menuId == 0 ? adapter.items.get(index).titleResId : adapter.items.get(index).menuId);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });
        viewCache.put(login ? typeTwo : 0, layout);
    }

    public final void openFeedback(BaseActivity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    /**
     * Sets secondGrid and always caches under typeOne, whatever the login value.
     */
    public final void buildFirstGrid(List<app.net.HomeItem> items, boolean login) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(com.renvenix.x431.diag.R.layout.other_activity_for_padiii_plus, null);
        secondGrid = (GridView) layout.findViewById(com.renvenix.x431.diag.R.id.gridView);
        GridAdapter adapter = new GridAdapter(context);
        adapter.setItems(items);
        secondGrid.setAdapter(adapter);
        secondGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> adapterView, View view, int index, long count) {
                handleItemClick(adapter.items.get(index).menuId);
                if (login)
                    app.device2.DeviceModelUtils.recordMenuClick(context, adapter.items.get(index).menuId == 0 ? adapter.items.get(index).titleResId : adapter.items.get(index).menuId);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });
        viewCache.put(typeOne, layout);
    }


    public final boolean showDiscontinuedNotice() {
        if (com.renvenix.x431pro.utils.AppUtils.isDiagnoseDiscontinued(context)) {
            new CustomDismissDialog(context).show(R.string.dialog_title_default, R.string.discontinue_use_diagnose);
            return true;
        }
        return false;
    }

    public final boolean isSerialEmpty(Context context) {
        String serialNo = config.PreferenceStore.getInstance(context).getString("serialNo");
        String ready_sn = config.PreferenceStore.getInstance(context).getString("carAndHeavydutySerialNo");
        String car = config.PreferenceStore.getInstance(context).getString("carSerialNo");
        String heavy = config.PreferenceStore.getInstance(context).getString("heavydutySerialNo");
        // True only when all four serial keys are empty. The message is shown here, so callers
        // just return.
        if (TextUtils.isEmpty(serialNo) && TextUtils.isEmpty(car) && TextUtils.isEmpty(ready_sn) && TextUtils.isEmpty(heavy)) {
            ui.ToastUtils.showMessage(context, R.string.sos_serial_empty);
            return true;
        }
        return false;
    }

    @Override
    public final void onFailure(int code, int action, Object error) {
        // The dialog is dismissed for every failure. Actions other than these three show no
        // message, and -200 and -999 share one.
        app.dialog.LoadingDialog.dismiss(context);
        switch (action) {
            case -400:
                if (context != null)
                    ui.ToastUtils.showError(context, R.string.common_network_unavailable);
                break;
            case -200:
                if (context != null)
                    ui.ToastUtils.showError(context, R.string.common_network_error);
                break;
            case -999:
                if (context != null)
                    ui.ToastUtils.showError(context, R.string.common_network_error);
                break;
        }
    }

}
