/*
 * Runs the fault-fix lookup flow. It authenticates the device serial, sends single-fault or
 * grouped lookups for the current diagnostic report, turns the JSON reply into DtcItem rows for an
 * expandable list, and saves those rows as a PDF. The shared instance carries state between steps:
 * tokenReady after a successful check, faultBundle and faultJson from a reply to showFaultList,
 * faultCodes and the json* fields from showFaultList to generatePdfReport, and pdfPath from there
 * to onReportResult. When the report has no VIN, a DialogShower prompt collects one and
 * finishVinSelection passes it to pendingCallback, which retries the lookup.
 */
package diagnose.predictafix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.module.CarTechIQ.PredictaFixActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import callback.ResultCallback;
import com.renvenix.x431pro.utils.StringUtils;
import app.device2.DrawerPanelController;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.dialog.LoadingDialog;
import dtc.DtcAdapter;
import dtc.DtcItem;
import dtc.DtcSolution;
import fault.FaultCodeItem;
import http.HeaderUtils;
import app.net.HttpRequester;
import prefs.PreferenceStore;
import okhttp3.Headers;
import okhttp3.Request;
import app.report2.ReportInfoUtils;
import app.rentebex.SoftDatabase;
import toast.ToastUtils;
import app.util2.CoreUtils;
import app.common.CarInfo;
import app.meltetia.DialogShower;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PredictaFixHelper {
    /**
     * Ends with a separator so generatePdfReport can append the file name directly.
     */
    public static String reportDirectory = StorageUtils.getRootPath() + "/PredictaReports" + File.separator;

    /**
     * Created on the first getInstance call; the context given then is the one used to read
     * serialNo and build apiClient.
     */
    public static PredictaFixHelper instance;

    /**
     * Fault codes collected by showFaultList, used only to build the PDF file name; cleared at the
     * start of each showFaultList call.
     */
    public ArrayList<String> faultCodes;
    /**
     * Rows built by showFaultList; they are shown in the list and attached to the saved report.
     */
    public ArrayList<DtcItem> faultItems;
    /**
     * jsonModel, jsonMake and jsonYear come from the reply JSON and fill empty vehicle details in
     * generatePdfReport.
     */
    public String jsonModel;
    public String jsonMake;
    public String serialNo;
    /**
     * Set true only after a check reply of type 1 with no error prefix; while true, lookups skip
     * authenticate.
     */
    public boolean tokenReady = false;
    /**
     * Built once in the constructor with the serial read at that moment.
     */
    public PredictaFixClient apiClient;

    /**
     * vin, make, model and year are read from faultBundle by showFaultList; generatePdfReport may
     * replace empty ones with json* values before naming the file.
     */
    public String vin;
    public String make;
    public String model;
    public String year;
    /**
     * Once true, prefetchFaultsIfNeeded sends no more background lookups.
     */
    public boolean groupLookupDone = false;
    /**
     * Raw reply body, stored by openFixResult or lookupFaultFix and parsed later by showFaultList.
     */
    public String faultJson;
    /**
     * Full path of the last PDF named by generatePdfReport; onReportResult hands it to the viewer.
     */
    public String pdfPath;
    public String jsonYear;
    public DialogManager dialogHelper;
    /**
     * Vehicle details for showFaultList; whether it holds is_fault_look_up decides which JSON
     * layout is parsed.
     */
    public Bundle faultBundle;
    /**
     * The retry to run once the user enters a VIN; finishVinSelection uses it once and clears it.
     */
    public DialogShower.Callback pendingCallback;
    public DialogShower sessionHelper;
    public PredictaFixHelper(Context context) {
        faultCodes = new ArrayList<>();
        serialNo = PreferenceStore.getInstance(context).getString("serialNo");
        apiClient = new PredictaFixClient(context, serialNo);
    }

    public static PredictaFixHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PredictaFixHelper(context);
        }
        return instance;
    }

    /**
     * Shows loading and asks the client whether the server accepts this serial. The callback runs
     * only on a type 1 reply without the error prefix, and then with type 0. Every other outcome
     * shows a dialog and never calls the callback, so a lookup waiting on it is dropped.
     */
    public final void authenticate(final Context context, final String serial, final ResultCallback callback) {
        LoadingDialog.showLoading(context);
        apiClient.checkServerAvailable(context, serial, new ResultCallback() {
            @Override
            public final void onResult(int type, Object message) {
                LoadingDialog.dismissLoading(context);
                String msg = (String) message;
                // For error-prefixed replies, type -1 is reported as a network error. Four known
                // codes map to string resources, and all others show the server text with the
                // prefix removed. The type is appended as ErrorCode in each case except -1.
                if (msg.startsWith("-ERROR_FLAG-")) {
                    dialogHelper = new DialogManager();
                    msg = msg.replace("-ERROR_FLAG-", "");
                    if (type == -1) {
                        dialogHelper.showOkDialog(context, context.getString(R.string.common_network_error), null);
                    } else {
                        if (type == 3018) {
                            dialogHelper.showOkDialog(context, context.getString(R.string.cy_error_code_tips_token_invalid) + " ErrorCode:" + type, null);
                        } else if (type == 3019) {
                            dialogHelper.showOkDialog(context, context.getString(R.string.cy_error_code_tips_662) + " ErrorCode:" + type, null);
                        } else if (type == 3020) {
                            dialogHelper.showOkDialog(context, context.getString(R.string.sn_not_support_autosearch) + " SN:" + serial + " ErrorCode:" + type, null);
                        } else if (type == 3021) {
                            dialogHelper.showOkDialog(context, context.getString(R.string.onlineprogramming_token_invalid) + " ErrorCode:" + type, null);
                        } else if (type == 1001) {
                            dialogHelper.showOkDialog(context, msg + " ErrorCode:" + type, null);
                        } else if (type == 3010) {
                            dialogHelper.showOkDialog(context, msg + " ErrorCode:" + type, null);
                        } else {
                            dialogHelper.showOkDialog(context, msg + " ErrorCode:" + type, null);
                        }
                    }
                } else if (type == 1) {
                    tokenReady = true;
                    callback.onResult(0, message);
                } else if (type == 0) {
                    dialogHelper = new DialogManager();
                    dialogHelper.showOkDialog(context, context.getString(R.string.no_permission), null);
                } else if (type == 2) {
                    dialogHelper = new DialogManager();
                    // Confirming this dialog opens subscription management. The context is cast to
                    // Activity, so this path needs an Activity context.
                    dialogHelper.showOkDialog(context, context.getString(R.string.code_assist_need_renew), new DialogManager.DialogCallback() {
                        @Override
                        public final void onCancel() {
                        }

                        @Override
                        public final void onConfirm() {
                            HomePagePresenter.instance.openSubscriptionManage((Activity) context);
                        }
                    });
                } else {
                    dialogHelper = new DialogManager();
                    dialogHelper.showOkDialog(context, msg + " ErrorCode:" + type, null);
                }
            }
        });
    }

    /**
     * Entry point for a single-fault lookup. It returns early if canRunDiagnosis fails, runs
     * lookupDtcFix at once when a token is ready, and otherwise runs it only after a successful
     * authenticate.
     */
    public final void lookupWhenReady(final Context context, final int index, final String systemName,
                                 final String dtcCode, final String status, final String freezeFrame) {
        if (!canRunDiagnosis(context)) {
            return;
        }
        if (tokenReady) {
            lookupDtcFix(context, index, systemName, dtcCode, status, freezeFrame);
        } else {
            authenticate(context, serialNo, new ResultCallback() {
                @Override
                public final void onResult(int type, Object message) {
                    lookupDtcFix(context, index, systemName, dtcCode, status, freezeFrame);
                }
            });
        }
    }

    /**
     * Grouped counterpart of lookupWhenReady. It passes isRetry true so that a 3021 reply may
     * refresh the token once; GroupRetryRunnable also re-enters here after a VIN is entered.
     */
    public final void groupLookupWhenReady(final Context context, final int index, final ArrayList<BasicSystemStatusBean> statusList) {
        if (!canRunDiagnosis(context)) {
            return;
        }
        if (tokenReady) {
            queryFaults(context, index, statusList, true);
        } else {
            authenticate(context, serialNo, new ResultCallback() {
                @Override
                public final void onResult(int type, Object message) {
                    queryFaults(context, index, statusList, true);
                }
            });
        }
    }

    /**
     * Returns false, with no message of its own, when StringUtils.isFastClick reports a repeat
     * within its 1500 ms window, when there is no network, or when the login requirement is not
     * met.
     */
    public final boolean canRunDiagnosis(Context context) {
        if (StringUtils.isFastClick(1500L, 4897)) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }
        if (!LoginHelper.requireLogin(context, 1)) {
            return false;
        }
        return true;
    }

    /**
     * Sends a GET for system metadata of the current report's software package, handled through
     * ClassListCallback.
     */
    public final void fetchSystemMetadata() {
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        // With no current report or an empty package id, no request is sent.
        if (currentReport != null && !TextUtils.isEmpty(currentReport.getPackageId())) {
            PredictaFixClient client = apiClient;
            String packageId = currentReport.getPackageId();
            ResultCallback parser = new ResultCallback() {
                @Override
                public void onResult(int code, Object result) {
                }
            };
            // The base URL comes from the server settings key, with a built-in default, and
            // software_id is appended; for a package id ABC the URL contains software_id=ABC and
            // ends with &page_size=900&page=1.
            String url = NetworkUtils.getServerUrl(client.context, "system_metadata_ulr",
                    "https://api.vendor.example/v1/diagnose/getSystemMetadata?") + "software_id=" + packageId;
            String pagedUrl = (!TextUtils.isEmpty("") ? url + "&system_id=" + "" : url) + "&page_size=900" + "&page=1";
            CoreUtils.logInfo("devlog", "***getSystemMetadata url:" + pagedUrl);
            client.requestGet(pagedUrl, HeaderUtils.getCommonHeaders(), new ClassListCallback(client, parser));
        }
    }

    /**
     * Starts a grouped lookup for the current report, which must be non-null since getVin is
     * called on it directly. Prompting for a VIN casts the context to Activity. isRetry is handed
     * to FixResponseCallback to allow or stop a token refresh.
     */
    public final void queryFaults(final Context context, final int index, final ArrayList<BasicSystemStatusBean> statusList, final boolean isRetry) {
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (TextUtils.isEmpty(currentReport.getVin())) {
            // No VIN yet: ask the user for one and retry afterwards
            pendingCallback = new GroupVinCallback(this, currentReport, context, index, statusList);
            sessionHelper = new DialogShower();
            sessionHelper.show((Activity) context, index, true, pendingCallback);
        } else {
            // The loading dialog stays up until FixResponseCallback dismisses it or the result
            // screen's showFaultList does.
            LoadingDialog.showLoadingInternal(context, context.getString(R.string.wait_a_few_minutes), false);
            apiClient.requestGroupLookup(currentReport.getVin(), statusList, new FixResponseCallback(this, context, isRetry, index, statusList, currentReport));
        }
    }

    /**
     * Needs faultBundle and faultJson, set by openFixResult or lookupFaultFix. It reads the
     * vehicle details, clears faultCodes and parses one of two JSON layouts into DtcItem rows. It
     * then binds them to the list, expands each group and dismisses the loading dialog. If parsing
     * throws, the rows built before the exception are still shown.
     */
    public final void showFaultList(Context context, ExpandableListView expandableListView, TextView textView) {
        textView.setText(context.getString(R.string.predicta_fix) + "   " + DiagnoseFlowManager.getInstance().vehicleName);
        // Only the key's presence matters, not its boolean value.
        boolean isFaultLookup = faultBundle.containsKey("is_fault_look_up");
        vin = faultBundle.getString("vin", "");
        make = faultBundle.getString("make", "");
        model = faultBundle.getString("model", "");
        year = faultBundle.getString("year", "");
        faultCodes.clear();
        int i = 0;
        ArrayList arrayList;
        if (isFaultLookup) {
            arrayList = new ArrayList();
            try {
                // Single-fault layout, e.g.
                // {"vehicle":{...},"fault":{"faultCode":"P0300",...},"solutions":[{"potential_solution":...,"probability_score":...,"description":...}]},
                // yields one row with codes "P0300".
                JSONObject jSONObject = new JSONObject(faultJson);
                JSONObject jSONObject2 = jSONObject.optJSONObject("vehicle");
                // Without a vehicle object, the json* fields keep the values from an earlier
                // reply.
                if (jSONObject2 != null) {
                    jsonYear = jSONObject2.optString("year");
                    jsonMake = jSONObject2.optString("make");
                    jsonModel = jSONObject2.optString("model");
                    jSONObject2.optString("submodel");
                }
                // The row is added even when the fault object is missing, so a parsable reply
                // always gives one row here.
                DtcItem dtcItem = new DtcItem();
                JSONObject jSONObject3 = jSONObject.optJSONObject("fault");
                if (jSONObject3 != null) {
                    String optString = jSONObject3.optString("faultCode", "");
                    dtcItem.setCodes(optString);
                    // faultCodes is cleared for each result, so the PDF file name lists only the
                    // codes of this result.
                    faultCodes.add(optString);
                    dtcItem.setIssueName(jSONObject3.optString("faultDescription", ""));
                    dtcItem.setFaultId(jSONObject3.optString("faultId", ""));
                }
                JSONArray optJSONArray = jSONObject.optJSONArray("solutions");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                        DtcSolution dtcSolution = new DtcSolution();
                        dtcSolution.setRepair(optJSONObject.optString("potential_solution"));
                        dtcSolution.setProbability(optJSONObject.optInt("probability_score"));
                        dtcSolution.setExplanation(optJSONObject.optString("description", ""));
                        dtcItem.getGroupDTCSolutionBeanArrayList().add(dtcSolution);
                    }
                }
                arrayList.add(dtcItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            arrayList = new ArrayList();
            try {
                // Grouped layout: year, make and model sit at the top level, and each entry of
                // issues becomes one row.
                JSONObject jSONObject4 = new JSONObject(faultJson);
                jsonYear = jSONObject4.optString("year");
                jsonMake = jSONObject4.optString("make");
                jsonModel = jSONObject4.optString("model");
                jSONObject4.optString("submodel");
                JSONArray optJSONArray = jSONObject4.optJSONArray("issues");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    for (int i3 = 0; i3 < optJSONArray.length(); i3++) {
                        DtcItem dtcItem = new DtcItem();
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i3);
                        JSONArray optJSONArray2 = optJSONObject.optJSONArray("codes");
                        // Codes ["P0300","P0301"] become the row text "P0300,P0301", and both
                        // codes are added to faultCodes.
                        StringBuilder sb = new StringBuilder();
                        if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                            for (int i4 = 0; i4 < optJSONArray2.length(); i4++) {
                                String obj = optJSONArray2.get(i4).toString();
                                faultCodes.add(obj);
                                sb.append(obj);
                                if (i4 != optJSONArray2.length() - 1) {
                                    sb.append(",");
                                }
                            }
                        }
                        dtcItem.setIssueName(optJSONObject.optString("issueName", ""));
                        dtcItem.setCodes(sb.toString());
                        // The solution keys here (repair, probability, explanation) differ from
                        // the single-fault layout's.
                        JSONArray optJSONArray3 = optJSONObject.optJSONArray("probableSolutions");
                        if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                            for (int i5 = 0; i5 < optJSONArray3.length(); i5++) {
                                JSONObject optJSONObject2 = optJSONArray3.optJSONObject(i5);
                                DtcSolution dtcSolution2 = new DtcSolution();
                                dtcSolution2.setRepair(optJSONObject2.optString("repair"));
                                dtcSolution2.setProbability(optJSONObject2.optInt("probability"));
                                dtcSolution2.setExplanation(optJSONObject2.optString("explanation", ""));
                                dtcItem.getGroupDTCSolutionBeanArrayList().add(dtcSolution2);
                            }
                        }
                        arrayList.add(dtcItem);
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        // Replaces the previous list, so the report saved next holds only this reply's rows.
        faultItems = arrayList;
        expandableListView.setAdapter(new DtcAdapter(context, faultItems));

        while (i < faultItems.size()) {
            expandableListView.expandGroup(i);
            i++;
        }
        LoadingDialog.dismissLoading(context);
    }

    /**
     * Runs one fault lookup for the current report, which must be non-null. With no VIN, it opens
     * the VIN prompt and stores a VinRetrieveCallback to rerun lookupWhenReady later. Otherwise it
     * sends the fault with the report's year, series, model, rounded mileage and displacement.
     */
    public final void lookupDtcFix(final Context context, final int index, final String systemName,
                              final String dtcCode, final String status, final String freezeFrame) {
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (TextUtils.isEmpty(currentReport.getVin())) {
            pendingCallback = new VinRetrieveCallback(this, currentReport, context, index, systemName, dtcCode, status, freezeFrame);
            sessionHelper = new DialogShower();
            sessionHelper.show((Activity) context, index, true, pendingCallback);
            return;
        }
        double mileage = 0.0;
        // If StringUtils.isNumeric accepts the trimmed text, a value that parses to 12345.6 is
        // sent as 12346.0; any other text sends 0.0.
        if (StringUtils.isNumeric(currentReport.getMileage().trim())) {
            double doubleValue = Double.valueOf(currentReport.getMileage().trim()).doubleValue();
            mileage = (double) Math.round(doubleValue);
        }
        LoadingDialog.showLoadingInternal(context, context.getString(R.string.wait_a_few_minutes), false);
        apiClient.requestFaultLookup(currentReport.getVin(), systemName, dtcCode, status, freezeFrame,
                currentReport.getYear(), currentReport.getCar_series(), currentReport.getModel(),
                mileage, currentReport.getDisplacement(), new ResultCallback() {
                    @Override
                    public final void onResult(int type, Object message) {
                        String msg = (String) message;
                        // An error-prefixed reply has the prefix stripped before showError,
                        // whatever its type.
                        if (msg.startsWith("-ERROR_FLAG-")) {
                            LoadingDialog.dismissLoading(context);
                            msg = msg.replace("-ERROR_FLAG-", "");
                            PredictaFixHelper.showError(PredictaFixHelper.this, context, msg, type);
                            return;
                        }

                        if (type == 200) {
                            // true marks the single-fault layout for showFaultList; the loading
                            // dialog is dismissed by that screen.
                            openFixResult(PredictaFixHelper.this, context, true, currentReport, msg);
                        } else {
                            LoadingDialog.dismissLoading(context);
                            PredictaFixHelper.showError(PredictaFixHelper.this, context, msg, type);
                        }
                    }
                });
    }

    /**
     * Looks up a fault from a stored fault item and vehicle record, with no throttle, network,
     * login, token or VIN checks. A 200 reply fills faultBundle and faultJson itself and always
     * opens PredictaFixActivity. Other replies go to showError unchanged.
     */
    public final void lookupFaultFix(final Context context, final FaultCodeItem faultCodeItem, final VehicleInfo vehicleInfo) {
        LoadingDialog.showLoadingInternal(context, context.getString(R.string.wait_a_few_minutes), false);
        apiClient.requestFaultLookup(vehicleInfo.getVIN(), faultCodeItem.getSystemName(), faultCodeItem.getDTC(), faultCodeItem.getDescription(), faultCodeItem.getStatus(),
                vehicleInfo.getYear(), vehicleInfo.getMark(), vehicleInfo.getModel(), vehicleInfo.getMileage(), vehicleInfo.getEngine(),
                new ResultCallback() {
                    @Override
                    public final void onResult(int type, Object message) {
                        if (type == 200) {
                            faultBundle = new Bundle();
                            faultBundle.putBoolean("is_fault_look_up", true);
                            faultBundle.putString("vin", vehicleInfo.getVIN());
                            faultBundle.putString("make", vehicleInfo.getMark());
                            faultBundle.putString("model", vehicleInfo.getModel());
                            faultBundle.putString("year", vehicleInfo.getYear());
                            faultJson = (String) message;
                            Intent intent = new Intent(context, PredictaFixActivity.class);
                            // NEW_TASK allows starting from a non-Activity context; SINGLE_TOP
                            // reuses the screen if it is already on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            LoadingDialog.dismissLoading(context);
                            PredictaFixHelper.showError(PredictaFixHelper.this, context, (String) message, type);
                        }
                    }
                });
    }

    /**
     * Text without "statusCode" is shown as is: type 500 with "timeout" gives "Error
     * Code:500\ntimeout". Other text is parsed as JSON: {"statusCode":401,"message":"x"} gives
     * "x\nstatusCode:401". If that parse or the statusCode read throws, only the trace is printed
     * and no dialog appears.
     */
    public static void showError(PredictaFixHelper predictaFixHelper, Context context, String str, int i) {
        if (!str.contains("statusCode")) {
            new DialogManager().showSingleButtonDialog(context, "Error Code:" + i + "\n" + str, R.string.failed, R.string.btn_confirm, false, null);
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            int statusCode = jSONObject.getInt("statusCode");
            String message = jSONObject.optString("message");
            new DialogManager().showOkDialog(context, message + "\nstatusCode:" + statusCode, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the grouped fix detail for the given ctiqid with version v2 and the client's
     * is_test value, as an asynchronous OkHttp GET. FaultRequestCallback receives the response and
     * hands it to RetryCallback, which carries retryCount, the report and the ctiqid.
     */
    public static void fetchGroupFixDetail(PredictaFixHelper predictaFixHelper, Context context, CarInfo carInfo, String ctiqid, int retryCount) {
        PredictaFixClient client = predictaFixHelper.apiClient;
        RetryCallback detailCallback = new RetryCallback(predictaFixHelper, context, retryCount, carInfo, ctiqid);
        String url = NetworkUtils.getServerUrl(client.context, "fix_ctiqid_url",
                "https://api.vendor.example/v1/predictafix/fixGroupDetail") + "?ctiqid=" + ctiqid + "&version=v2&is_test=" + client.isTest;
        CoreUtils.logInfo("devlog", "---Get GroupCtiqid ---url:" + url);
        Map<String, String> headers = HeaderUtils.getCommonHeaders();
        Headers.Builder headersBuilder = new Headers.Builder();
        // The cast requires getCommonHeaders to return a HashMap, and requireNonNull throws if any
        // header value is null.
        HashMap<String, String> headerMap = (HashMap<String, String>) headers;
        for (String name : headerMap.keySet()) {
            String value = headerMap.get(name);
            Objects.requireNonNull(value);
            headersBuilder.add(name, value);
        }
        Headers requestHeaders = headersBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.headers(requestHeaders);
        requestBuilder.get();
        Request request = requestBuilder.build();
        okhttp3.Call call = HttpRequester.buildClient().newCall(request);
        FaultRequestCallback responseCallback = new FaultRequestCallback(client, detailCallback);
        call.enqueue(responseCallback);
    }

    /**
     * Sends a grouped lookup in the background with no dialogs. Only a reply that is neither type
     * -1 nor error-prefixed marks groupLookupDone.
     */
    public final void prefetchGroupFaults(final ArrayList<BasicSystemStatusBean> moduleList) {
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (currentReport == null || TextUtils.isEmpty(currentReport.getVin())) {
            return;
        }
        apiClient.requestGroupLookup(currentReport.getVin(), moduleList, new ResultCallback() {
            @Override
            public final void onResult(int type, Object response) {
                String msg = (String) response;
                if (type == -1 || msg.startsWith("-ERROR_FLAG-")) {
                    return;
                }
                groupLookupDone = true;
                CoreUtils.logInfo("devlog", "--\u63d0\u524d\u67e5\u8be2 group Look up \u5b8c\u6210-");
            }
        });
    }

    /**
     * Synchronized on the shared instance and throttled through StringUtils.isFastClick with a
     * 5000 ms window. It skips unsupported vehicles and runs only while groupLookupDone is false.
     * With no token it checks the server silently: type 1 sets the token and prefetches, another
     * type marks the prefetch done, and an error-prefixed reply leaves the flag false so a later
     * call can try again.
     */
    public final synchronized void prefetchFaultsIfNeeded(Context context, final ArrayList<BasicSystemStatusBean> moduleList) {
        if (StringUtils.isFastClick(5000L, 29585)) {
            return;
        }
        if (!isSupportedVehicle()) {
            return;
        }
        if (!groupLookupDone && moduleList != null) {
            if (tokenReady) {
                prefetchGroupFaults(moduleList);
            } else {
                apiClient.checkServerAvailable(context, serialNo, new ResultCallback() {
                    @Override
                    public final void onResult(int type, Object message) {
                        String msg = (String) message;
                        if (msg.startsWith("-ERROR_FLAG-")) {
                            return;
                        }
                        if (type == 1) {
                            tokenReady = true;
                            prefetchGroupFaults(moduleList);
                        } else {
                            CoreUtils.logInfo("devlog", "--\u5df2\u63d0\u524d\u67e5\u8be2 group Look up ,\u4f46\u662f\u6ca1\u6709\u6743\u9650-");
                            groupLookupDone = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true only when the feature is enabled and the current report is not heavy-duty. A
     * non-empty areaID decides alone: "heavyduty" in any case gives false, and areaID "EU" with
     * packageId "HD_X" is supported. With no report, only the enabled flag counts.
     */
    public final boolean isSupportedVehicle() {
        boolean z = false;
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        boolean isHD = false;
        if (currentReport != null) {
            String packageId = currentReport.getPackageId();
            String areaID = currentReport.getAreaID();
            // Heavy-duty software is recognised by its area or by the HD_ package prefix
            if (!TextUtils.isEmpty(areaID)) {
                ReentrantLock reentrantLock = SoftDatabase.lock;
                isHD = "HEAVYDUTY".equalsIgnoreCase(areaID);
            } else if (packageId.startsWith("HD_")) {
                isHD = true;
            }
        }
        if (GDApplication.isPredictaFixEnabled() && !isHD) {
            z = true;
        }
        return z;
    }

    /**
     * Handles the report service's result intent. It ignores a null intent, any other action, and
     * types other than txt or pdf. It re-enables bottom button 1, which needs a BaseActivity, and
     * on success opens the viewer on pdfPath; otherwise it shows a failure toast.
     */
    public final void onReportResult(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
            String stringExtra = intent.getStringExtra("reprot_type");
            if (!"txt".equals(stringExtra) && !"pdf".equals(stringExtra)) {
                return;
            }
            LoadingDialog.dismissLoading(activity);
            boolean booleanExtra = intent.getBooleanExtra("save_result", false);
            ((BaseActivity) activity).setBottomButtonEnabled(1, true);
            if (booleanExtra) {
                ToastUtils.showShort(activity, R.string.diagnose_report_saved_success);
                Intent intent2 = new Intent(activity, PdfSearchActivity.class);
                intent2.putExtra("file_path", pdfPath);
                intent2.putExtra("docType", 3);
                intent2.putExtra("title", activity.getString(R.string.predicta_fix));
                intent2.putExtra("isShowBtn", true);
                intent2.putExtra("is_hide_home", true);
                intent2.putExtra("is_hide_qr_btn", true);
                activity.startActivity(intent2);
            } else {
                ToastUtils.showShort(activity, R.string.diagnose_report_create_pdf_file_err);
            }
            DialogManager.getInstance().dismiss();
        }
    }

    /**
     * With a pending retry, it records the VIN in the input history, runs the retry once and
     * clears it; with none, nothing is saved.
     */
    public final void finishVinSelection(Context context, final String vin) {
        if (pendingCallback != null) {
            AppUtils.saveInputRecord(context, vin, "vin_list");
            pendingCallback.onVinInput(vin);
            pendingCallback = null;
        }
    }

    /**
     * z is true from lookupDtcFix, which marks the single-fault layout, and false from
     * FixResponseCallback. A fragment is added only when DrawerPanelController.vinEnabled and z
     * are both true, which needs a BaseActivity context; otherwise PredictaFixActivity is started.
     */
    public static void openFixResult(PredictaFixHelper predictaFixHelper, Context context, boolean z, CarInfo carInfo, String str) {
        predictaFixHelper.faultBundle = new Bundle();
        if (z) {
            predictaFixHelper.faultBundle.putBoolean("is_fault_look_up", true);
        }
        predictaFixHelper.faultBundle.putString("vin", carInfo.getVin());
        predictaFixHelper.faultBundle.putString("make", carInfo.getCar_series());
        predictaFixHelper.faultBundle.putString("model", carInfo.getModel());
        predictaFixHelper.faultBundle.putString("year", carInfo.getYear());
        // The opened screen reads this through showFaultList, so it is set before navigating.
        predictaFixHelper.faultJson = str;
        if (DrawerPanelController.vinEnabled && z) {
            ((BaseActivity) context).addFragment(PredictaFixFragment.class.getName(), null, true);
            return;
        }
        Intent intent = new Intent(context, PredictaFixActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fills empty vehicle details from the last parsed reply, names the file and saves the report
     * off the main thread. PdfReportObserver then starts the service that writes it.
     */
    public final void generatePdfReport(final Context context) {
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        if (currentReport != null) {
            // Blank fields of the current report are filled from the reply JSON and mirrored into
            // make, model and year, which name the file.
            if (TextUtils.isEmpty(currentReport.getCar_series())) {
                currentReport.setCar_series(jsonMake);
                make = jsonMake;
            }
            if (TextUtils.isEmpty(currentReport.getModel())) {
                currentReport.setModel(jsonModel);
                model = jsonModel;
            }
            if (TextUtils.isEmpty(currentReport.getYear())) {
                currentReport.setYear(jsonYear);
                year = jsonYear;
            }
        } else {
            if (TextUtils.isEmpty(make)) {
                make = jsonMake;
            }
            if (TextUtils.isEmpty(model)) {
                model = jsonModel;
            }
            if (TextUtils.isEmpty(year)) {
                year = jsonYear;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        String formatDate = AppUtils.formatTime(currentTimeMillis, "yyyyMMddHHmmss");
        ElnoRelOrHistoryInfo buildMergedReportInfo = ReportInfoUtils.buildMergedReportInfo(context, formatDate, null, 23, null);
        buildMergedReportInfo.setTitle(context.getString(R.string.predicta_fix) + "  " + context.getString(R.string.carproblem_report_title_view));
        String vin2 = vin;
        String make2 = make;
        String model2 = model;
        String year2 = year;
        String codesStr = "";
        // At most 21 codes are used (indices 0 to 20). If toSafeName leaves plain text unchanged,
        // vin V1, make M, model X and codes P0300, P0301 give V1_M_X_P0300_P0301_ followed by the
        // timestamp and .pdf.
        for (int i = 0; i < faultCodes.size() && i <= 20; i++) {
            codesStr = codesStr + (faultCodes.get(i) + "_");
        }
        String str11 = StringUtils.toSafeName(vin2);
        String str12 = StringUtils.toSafeName(model2);
        String str13 = StringUtils.toSafeName(make2);
        String str14 = StringUtils.toSafeName(year2);
        String str15 = StringUtils.toSafeName(formatDate);

        String filePath = str11 + "_" + str13 + "_" + str12
                            + "_" + codesStr
                            + str15 + ".pdf";

        // The report folder is created if it is absent, before the path is handed to the save.
        File file = new File(reportDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Kept so onReportResult can open the file once the service reports success.
        pdfPath = reportDirectory + filePath;
        CoreUtils.logInfo("devlog", "predictafix filePath:" + pdfPath);
        buildMergedReportInfo.setPdfFileName(pdfPath);
        buildMergedReportInfo.setObject(faultItems);
        // Building the report runs on the computation scheduler, and PdfReportObserver receives
        // the result on the main thread.
        ReportInfoUtils.saveReportInfo(context, buildMergedReportInfo).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PdfReportObserver(context));
    }


}
