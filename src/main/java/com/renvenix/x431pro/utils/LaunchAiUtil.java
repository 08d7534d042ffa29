/*
 * Opens a diagnostic AI web page for the current vehicle. openLaunchAiWithEntry picks a
 * region-specific URL template on the host from getLaunchAiDomainName, fills in the entry id and a
 * compressed vehicle summary from buildVehicleInfo, and passes the result to openWebPage.
 * openWebPage first checks the installed WebView through isWebViewSupported, which shows a dialog
 * and stops the flow for an old major version. It then formats the URL and shows it either as a
 * fragment in the current BaseActivity or in NormalWebActivity titled with vehicle details. Both
 * buildVehicleInfo and the title read vehicle data from DiagnoseFlowManager's current report.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.diagnose.report.SystemStatusCodeListAdapter;
import config.ConfigStore;
import app.util2.CoreUtils;
import app.diag.DiagnoseFlowManager;
import app.http.RequestException;
import launch.ActivityLaunchHelper;
import location.LocationManager;
import app.common.CarInfo;
import com.renvenix.x431pro.utils.StringUtils;
import app.diagnose.web.NormalWebFragment;

public final class LaunchAiUtil {

    public static void openLaunchAiWithEntry(Context context, ArrayList<BasicSystemStatusBean> systemStatusBeanArrayList, String entryId) {
        String url;
        // USA builds open the diagnostics page and keep an {access_token} placeholder; other
        // regions open the root route with access_token left empty. Only {entry_id} and
        // {vehicle_info} are filled here; the remaining braces go on to UrlFormatter.formatUrl in
        // openWebPage.
        if (!DeviceUtils.isUsaVersion(context)) {
            url = getLaunchAiDomainName(context) + "/#/?app_id={app_id}&sn={sn}&token=YOUR_TOKEN&user_id={user_id}&user_name={user_name}&email={email}&mobile={mobile}&bg_color={bg_color}&timestamp={nonce}&sign={sign}&from={from}&entry_id={entry_id}&logintype=1&launld={launId}&access_token=&vehicle_info={vehicle_info}";
        } else {
            url = getLaunchAiDomainName(context) + "/#/pages/device/diagnostics?app_id={app_id}&sn={sn}&token=YOUR_TOKEN&user_id={user_id}&user_name={user_name}&email={email}&mobile={mobile}&bg_color={bg_color}&timestamp={nonce}&sign={sign}&from={from}&entry_id={entry_id}&logintype=1&launld={launId}&access_token={access_token}&vehicle_info={vehicle_info}";
        }
        // Appends the parameter instead when a template has no placeholder for it.
        if (url.contains("{entry_id}")) {
            url = url.replace("{entry_id}", entryId);
        } else {
            url += "&entry_id=" + entryId;
        }
        // buildVehicleInfo returns an empty string on failure, so the parameter is then present
        // but empty.
        url = url.replace("{vehicle_info}", buildVehicleInfo(systemStatusBeanArrayList, context));
        openWebPage(context, url, false);
    }

    /**
     * Builds JSON with deviceId, report_id (the diagnosis start time), vin, a vehicle object, a
     * location object and a faults array, then gzips it and Base64-encodes it. Returns an empty
     * string if anything throws, for example when a fault's context is null.
     */
    public static String buildVehicleInfo(ArrayList<BasicSystemStatusBean> systemStatusBeanArrayList, Context context) {
        JSONObject root = new JSONObject();
        JSONArray arrFaults = new JSONArray();
        String vehicleInfoStr = "";
        CarInfo diagCarInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
        try {
            JSONObject vehicleObj = new JSONObject();
            // Without a current report only the error is logged and vehicle stays an empty object,
            // while location and faults are still filled.
            if (diagCarInfo != null) {
                root.put("deviceId", diagCarInfo.getSerialNo());
                root.put("report_id", diagCarInfo.getDiag_start_time());
                root.put("vin", diagCarInfo.getVin());
                String year = diagCarInfo.getYear();
                if (StringUtils.isNumeric(year)) {
                    // If StringUtils.isNumeric accepts a decimal year such as "2018.7", floor
                    // makes it 2018; mileage below uses round instead, so "12345.6" becomes 12346.
                    vehicleObj.put("year", (long) Math.floor(Double.valueOf(year).doubleValue()));
                }
                vehicleObj.put("make", diagCarInfo.getCar_series());
                vehicleObj.put("model", diagCarInfo.getModel());
                // submodel repeats the model value, and make comes from the car series.
                vehicleObj.put("submodel", diagCarInfo.getModel());
                vehicleObj.put("engine_size", diagCarInfo.getDisplacement());
                String mileage = diagCarInfo.getMileage();
                if (StringUtils.isNumeric(mileage)) {
                    vehicleObj.put("odometer", Math.round(Double.valueOf(mileage).doubleValue()));
                }
            } else {
                CoreUtils.logErrorTag("LaunchAiUtil", "getVehicleInfo diagCarInfo is null");
            }
            root.put("vehicle", vehicleObj);
            JSONObject locationObj = new JSONObject();
            // getLatLng is called twice; index 0 is used as latitude and index 1 as longitude.
            String lat = LocationManager.getInstance(context).getLatLng()[0];
            String lon = LocationManager.getInstance(context).getLatLng()[1];
            // Coordinates are added only when both are numeric; otherwise location is an empty
            // object.
            if (StringUtils.isNumeric(lat) && StringUtils.isNumeric(lon)) {
                locationObj.put("lat", Double.valueOf(lat));
                locationObj.put("lon", Double.valueOf(lon));
            }
            root.put("location", locationObj);
            if (systemStatusBeanArrayList != null && !systemStatusBeanArrayList.isEmpty()) {
                int defaultState = SystemStatusCodeListAdapter.DEFAULT_STATE;
                // Only systems that filterSystems returns for the value 1 contribute faults. Each
                // fault code becomes one entry carrying its system's ID as class and its system
                // name as module.
                List<BasicSystemStatusBean> systemStatusBeanList = SystemStatusCodeListAdapter.filterSystems(systemStatusBeanArrayList, 1);
                List<BasicSystemStatusBean> exceptionStatusBeanList = SystemStatusCodeListAdapter.filterSystems(systemStatusBeanArrayList, 2);
                if (systemStatusBeanList != null && !systemStatusBeanList.isEmpty()) {
                    for (int i = 0; i < systemStatusBeanList.size(); i++) {
                        BasicSystemStatusBean basicSystemStatusBean = systemStatusBeanList.get(i);
                        ArrayList<BasicFaultCodeBean> basicFaultCodeBeanList = basicSystemStatusBean.getSystemFaultCodeBean();
                        if (basicFaultCodeBeanList != null && !basicFaultCodeBeanList.isEmpty()) {
                            for (int j = 0; j < basicFaultCodeBeanList.size(); j++) {
                                BasicFaultCodeBean basicFaultCodeBean = basicFaultCodeBeanList.get(j);
                                JSONObject faultObj = new JSONObject();
                                faultObj.put("faultCode", basicFaultCodeBean.getTitle());
                                // The literal "CONSULT HANDBOOK" text is swapped for the localized
                                // resource string; a null context makes equalsIgnoreCase throw,
                                // which empties the whole result.
                                faultObj.put("description", basicFaultCodeBean.getContext().equalsIgnoreCase("CONSULT HANDBOOK") ? context.getString(R.string.diagnose_consult_handbook) : basicFaultCodeBean.getContext());
                                faultObj.put("class", basicSystemStatusBean.getSystemID());
                                faultObj.put("module", basicSystemStatusBean.getSystemName());
                                faultObj.put("status", basicFaultCodeBean.getStatus());
                                arrFaults.put(faultObj);
                            }
                        }
                    }
                }
            }
            root.put("faults", arrFaults);
            vehicleInfoStr = root.toString();
            if (!TextUtils.isEmpty(vehicleInfoStr)) {
                ByteArrayOutputStream obj = new ByteArrayOutputStream();
                // try-with-resources closes the gzip stream before toByteArray, which writes the
                // gzip trailer; reading the buffer earlier would give incomplete data.
                try (GZIPOutputStream gzip = new GZIPOutputStream(obj)) {
                    gzip.write(vehicleInfoStr.getBytes("UTF-8"));
                }
                // Flag 2 is Base64.NO_WRAP, so the encoded text is a single line.
                vehicleInfoStr = Base64.encodeToString(obj.toByteArray(), 2);
            }
        }catch (Exception e){
            e.printStackTrace();
            CoreUtils.logErrorTag("LaunchAiUtil", "getVehicleInfo Exception:", e.getMessage());
            // Discards any partial result so callers get an empty vehicle_info rather than
            // uncompressed text.
            vehicleInfoStr = "";
        }
        return vehicleInfoStr;
    }

    /**
     * Does nothing when isWebViewSupported rejects the WebView. With useRoxie the context must be
     * a BaseActivity, since it is cast to add NormalWebFragment; otherwise NormalWebActivity is
     * started.
     */
    public static void openWebPage(Context context, String url, boolean useRoxie) {
        if (!isWebViewSupported(context)){
            return;
        }
        String urlStr = UrlFormatter.formatUrl(context, url);
        if (useRoxie) {
            Bundle launchAiBundle = new Bundle();
            launchAiBundle.putString("bundle_key_url", urlStr);
            launchAiBundle.putString("drawer_left_title", context.getString(R.string.launch_ai_ask_roxie));
            launchAiBundle.putInt("drawer_left_icon", com.zenmeno.core.R.drawable.fix_roxie_icon);
            ((BaseActivity) context).addFragment(NormalWebFragment.class.getName(), launchAiBundle, true);
            return;
        }
        String title = "";
        CarInfo report = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (report != null) {
            String carBrandName = report.getCar_series();
            String carModel = report.getModel();
            String excursion = report.getEngine();
            String freeReservation = report.getDisplacement();
            String vin = report.getVin();
            String mileage = DeviceUtils.formatMileage(context, report.getMileage(), true);
            long currentYear;
            // The title joins the non-empty parts in order: brand, model, floored year, engine,
            // displacement, VIN and formatted mileage, each after a space. Brand "B", model "M",
            // year "2018" and displacement "1.6L" give "B M 2018 1.6L"; with no brand the title
            // starts with a space.
            StringBuilder buffer = new StringBuilder(32);
            if (!TextUtils.isEmpty(carBrandName)) {
                buffer.append(carBrandName);
            }
            if (!TextUtils.isEmpty(carModel)) {
                buffer.append(" ");
                buffer.append(carModel);
            }
            String year = report.getYear();
            if (StringUtils.isNumeric(year)) {
                currentYear = (long) Math.floor(Double.valueOf(year).doubleValue());
                buffer.append(" ");
                buffer.append(currentYear);
            }
            if (!TextUtils.isEmpty(excursion)) {
                buffer.append(" ");
                buffer.append(excursion);
            }
            if (!TextUtils.isEmpty(freeReservation)) {
                buffer.append(" ");
                buffer.append(freeReservation);
            }
            if (!TextUtils.isEmpty(vin)) {
                buffer.append(" ");
                buffer.append(vin);
            }
            if (!TextUtils.isEmpty(mileage)) {
                buffer.append(" ");
                buffer.append(mileage);
            }
            title = buffer.toString();
        }
        int webMode = NormalWebActivity.DEFAULT_FLAG;
        // Without a report the title is empty; the activity starts only with a non-null context
        // and a non-empty formatted URL.
        if (context != null && !TextUtils.isEmpty(urlStr)) {
            Intent intent = new Intent(context, NormalWebActivity.class);
            intent.putExtra("url", urlStr);
            intent.putExtra("title", title);
            intent.putExtra("is_exit_tip_append_title", false);
            // ActivityLaunchHelper takes over the launch when it is enabled; otherwise the context
            // starts the activity directly.
            if (ActivityLaunchHelper.isEnabled()) {
                ActivityLaunchHelper.launch(context, intent);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns false and shows a dialog only when the parsed major version is below 60 and is
     * neither -1 nor 0. No WebView package, a missing or unparsable version, or a major of 0 all
     * return true.
     */
    public static boolean isWebViewSupported(Context context) {
        String version = "";
        try {
            String packageName = null;
            // The Google WebView package is checked before the AOSP one, and the first installed
            // one wins.
            String[] webViewPackages = {"com.google.android.webview", "com.android.webview"};
            for (String pkg : webViewPackages) {
                if (isPackageInstalled(context, pkg)) {
                    packageName = pkg;
                    break;
                }
            }
            CoreUtils.logDebug("LaunchAiUtil", "getWebViewVersion packageName:" + packageName);
            if (packageName != null) {
                version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CoreUtils.logErrorTag("LaunchAiUtil", "getWebViewVersion Failed to get WebView version", e.getMessage());
        }
        CoreUtils.logDebug("LaunchAiUtil", "getWebViewVersion version:", version);
        int prefixVer = -1;
        if (!TextUtils.isEmpty(version)) {
            try {
                if (version.contains(".")) {
                    // The major version is the text before the first dot: "58.0.3029.125" gives
                    // 58, which is below 60 and fails, while "120.0" passes.
                    String[] suffixVers = version.split("\\.");
                    if (suffixVers != null && suffixVers.length > 0) {
                        prefixVer = Integer.parseInt(suffixVers[0]);
                    }
                } else {
                    prefixVer = Integer.parseInt(version);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CoreUtils.logErrorTag("LaunchAiUtil", "getWebViewPrefixVer Exception:", e.getMessage());
            }
        }
        CoreUtils.logDebug("LaunchAiUtil", "isCurrentWebViewCanOpen prefixVer:", prefixVer);
        if (prefixVer != -1 && prefixVer != 0 && prefixVer < 60) {
            String tips = context.getString(R.string.webview_ver_too_old_load_web_fail_tip) + "(version:" + prefixVer + ")";
            DialogManager.getInstance().showSingleButtonDialog(context, tips, R.string.dialog_title_default, R.string.button_ok, true, null);
            return false;
        }
        return true;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is logged and
     * reported as false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            CoreUtils.logErrorTag("LaunchAiUtil", "isPackageInstalled exception:", e.getMessage());
            return false;
        }
    }

    /**
     * Region checks run USA first, then Europe, then the rest, each reading its own ConfigStore
     * key. A RequestException or empty value falls back to a built-in host for that region. The
     * rest split further between China and other builds.
     */
    public static String getLaunchAiDomainName(Context context) {
        String url = "";
        if (DeviceUtils.isUsaVersion(context)) {
            try {
                url = ConfigStore.getInstance(context).getConfigValue("launch_ai_domain_name_usa");
            } catch (RequestException e) {
                CoreUtils.logErrorTag("LaunchAiUtil", "getLaunchAiDomainName HttpException:", e.getMessage());
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(url)) {
                url = "https://aius.diag-vendor.example";
            }
        } else if (DeviceUtils.isEuroVersion(context)) {
            try {
                url = ConfigStore.getInstance(context).getConfigValue("launch_ai_domain_name_euro");
            } catch (RequestException e) {
                CoreUtils.logErrorTag("LaunchAiUtil", "getLaunchAiDomainName HttpException1:", e.getMessage());
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(url)) {
                url = "https://aieu.diag-vendor.example";
            }
        } else {
            try {
                url = ConfigStore.getInstance(context).getConfigValue("launch_ai_domain_name");
            } catch (RequestException e) {
                CoreUtils.logErrorTag("LaunchAiUtil", "getLaunchAiDomainName HttpException2:", e.getMessage());
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(url)) {
                if (DeviceUtils.isChinaVersion(context)) {
                    url = "https://ai.diag-vendor.example";
                } else {
                    url = "https://aios.diag-vendor.example";
                }
            }
        }
        return url;
    }
}
