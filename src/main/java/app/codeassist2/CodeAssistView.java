/*
 * Drives the code-assist feature for a trouble code: it checks that the device may use the
 * service, obtains a VIN, requests data and renders the results as rows in a panel.
 * checkAvailability gates both entry points, startWithVin and startDirectHit. Each entry point
 * then takes the VIN from the current diagnose report or prompts for it, leaving a pending
 * callback that applyVin fires once. startWithVin leads to loadCarData, whose reply
 * CodeAssistListener parses into diagnoseReport before calling buildResultViews, while
 * startDirectHit leads to a signed JSON POST. The subscribed flag, requestHelper and
 * pendingVinCallback are state shared across these calls, and one shared instance is offered
 * through getInstance.
 */
package app.codeassist2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.DialogManager;
import com.renvenix.x431pro.utils.NetworkUtils;

import account.AccountManager;
import app.common.CarInfo;
import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import app.diag.DiagnoseFlowManager;
import app.diag.VehicleTypeChecker;
import app.http.ContextInitializer;
import app.http.RequestParams;
import app.net.BaseCallbackManager;
import app.orderpay.Analytics;
import app.meltetia.DialogShower;
import prefs.PreferenceStore;
import callback.ResultCallback;
import com.renvenix.x431pro.utils.StringUtils;
import app.util2.CoreUtils;
import common.SignUtil;
import toast.ToastUtils;

import analytics.AnalyticsReporter;

import fca.auth.FcaAuthManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.connection.RealCall;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeAssistView extends BaseCallbackManager {
    /**
     * Shared instance created by getInstance with the first context passed in; contexts given on
     * later calls are ignored.
     */
    public static CodeAssistView instance;
    /**
     * Match-parent width and wrap-content height, shared by every row built by createFixRow and
     * createHeaderRow.
     */
    public LinearLayout.LayoutParams rowLayoutParams;

    /**
     * Set once the server grants access or a report is parsed; while true, checkAvailability calls
     * back at once without another request.
     */
    public boolean subscribed;
    public boolean codeAssistEnabled;   // 是否开启 CodeAssist

    public Context appContext;
    /**
     * Created lazily by checkAvailability or fetchDirectHitData; loadCarData uses it without a
     * null check, so it relies on checkAvailability having run first.
     */
    public DataLoader requestHelper;
    public DialogManager dialogHelper;
    /**
     * The normalized code from loadCarData, used as the prefix of each definition row.
     */
    public String shortCode;
    public String packageName;
    public String vin;
    public String brandName;
    public String modelName;
    public String yearValue;
    public String typeName;
    public List<FixItem> confirmedFixList;
    public List<String> codeDefinitions;
    public List<String> potentialCauses;
    /**
     * Fix groups built by buildResultViews from fix levels: levels 1 to 2, levels 3 to 4, and
     * every other value.
     */
    public ArrayList urgentFixes;
    public ArrayList mediumFixes;
    public ArrayList otherFixes;
    public DialogShower dialogShower;
    public DiagnoseReport diagnoseReport;
    /**
     * Colours, backgrounds and padding are chosen in buildResultViews and read by the row
     * builders, so rows must be built only after they are set.
     */
    public int padding;
    public int itemTextColor;
    public int headerTextColor;
    public int itemBackground;
    public int headerBackground;
    /**
     * Set when a VIN prompt is shown and consumed by applyVin; the callback it holds decides
     * whether the entered VIN loads code data or starts a direct-hit query.
     */
    public DialogShower.Callback pendingVinCallback;

    /**
     * Calls callback with the serial number only when access is confirmed; each early return below
     * ends without calling it and without any message.
     */
    public final void checkAvailability(final Activity activity, final ResultCallback callback) {
        // Dropped when StringUtils.isFastClick reports a repeat, so no dialog or request is
        // started.
        if (StringUtils.isFastClick(1000L, 29521)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }
        // Login is required only when the GDApplication flag is off; the same flag later chooses
        // between the two request paths.
        if (!GDApplication.isMatcoEnabled() && !LoginHelper.requireLogin(activity, 1)) {
            return;
        }
        // The serial number of the current diagnose report takes precedence over the device's own.
        final String serialNo = DiagnoseFlowManager.getInstance().getCurrentReport() != null
                ? DiagnoseFlowManager.getInstance().getCurrentReport().getSerialNo()
                : AppUtils.getDeviceSerial(activity);
        if (this.requestHelper == null) {
            this.requestHelper = new DataLoader(activity);
        }
        // An instance already marked subscribed skips the server check and reports success
        // directly at the end.
        if (!this.subscribed) {
            DataLoader dataLoader = this.requestHelper;
            DataLoader.ResultListener listener = new DataLoader.ResultListener() {
                // When z2 is true access counts as granted and the caller continues; otherwise z
                // chooses between an error-code dialog (false) and a notice dialog (true).
                public final void onLoaded(boolean z, boolean z2, int i) {
                    if (z2) {
                        CodeAssistView.this.subscribed = true;
                        callback.onResult(0, serialNo);
                    } else if (!z) {
                        CodeAssistView owner = CodeAssistView.this;
                        if (owner.dialogHelper == null) {
                            owner.dialogHelper = new DialogManager();
                        }
                        // -1 shows the network error; 658, 653 and 1338 each show their own
                        // resource message; -100 and -102 offer renewal; any other code shows the
                        // loader's message.
                        if (i == -1) {
                            owner.dialogHelper.showOkDialog(activity, activity.getString(R.string.common_network_error), null);
                        } else if (i == 658) {
                            owner.dialogHelper.showOkDialog(activity, activity.getString(R.string.cy_error_code_tips_658), null);
                        } else if (i == 653) {
                            owner.dialogHelper.showOkDialog(activity, activity.getString(R.string.cy_error_code_tips_662), null);
                        } else if (i == 1338) {
                            owner.dialogHelper.showOkDialog(activity, activity.getString(R.string.no_permission), null);
                        } else if (i == -100 || i == -102) {
                            owner.dialogHelper.showYesNoDialog(activity, R.string.code_assist_need_renew, new DialogManager.DialogCallback() {

                                @Override
                                public final void onConfirm() {
                                    // Renewal opens only when it is not disabled, and it uses the
                                    // serial number stored in preferences rather than the one
                                    // checked above.
                                    if (!GDApplication.isRenewalDisabled) {
                                        HomePagePresenter.instance.openRenewal(PreferenceStore.getInstance(activity).getString("serialNo"));
                                    }
                                }

                                @Override
                                public final void onCancel() {

                                }
                            });
                        } else {
                            owner.dialogHelper.showOkDialog(activity, owner.requestHelper.message, null);
                        }
                    } else {
                        CodeAssistView owner = CodeAssistView.this;
                        if (owner.dialogHelper == null) {
                            owner.dialogHelper = new DialogManager();
                        }
                        // Here -1 shows a load failure and any other code shows the rights tip
                        // naming the checked serial number.
                        String message = i == -1 ? activity.getString(R.string.get_data_fail)
                                : activity.getString(R.string.code_assist_rights_tip, serialNo);
                        owner.dialogHelper.showOkDialog(activity, message, new DialogManager.DialogCallback() {
                            @Override
                            public final void onCancel() {

                            }

                            @Override
                            public final void onConfirm() {

                            }
                        });
                    }
                }
            };
            DataLoader.LoaderContext loaderContext = dataLoader.loaderContext;
            // This branch sends a GET whose path has the literal SerialNumber replaced by the
            // serial, and its reply reaches the same listener through BaseReportAdapter.
            if (GDApplication.isMatcoEnabled()) {
                LoadingDialog.showLoading(loaderContext.context);
                String url = loaderContext.owner.getUrl("isMatcoCodeAssistAvailable_url",
                        "https://tools.example/ws/tools-ws-root/Diagnostic/Vendors/Vendor/Subscription/Status/SerialNumber/CodeAssist")
                        .replace("SerialNumber", serialNo);
                CoreUtils.logInfo("haizhi", android.os.StringConcatHelper.concat("isCodeAssistAvailable url:", url));
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                ((RealCall) ContextInitializer.getClient(loaderContext.context).newCall(builder.build())).enqueue(new BaseReportAdapter(loaderContext, listener));
                return;
            }
            Context context = loaderContext.context;
            // The other branch delivers its reply through the loader's handler to
            // SerialCheckCallback, which wraps the same listener.
            Handler handler = loaderContext.owner.msgHandler;
            SerialCheckCallback serialCheckCallback = new SerialCheckCallback(loaderContext, listener);
            LoadingDialog.showLoading(context);
            String urlOrDefault = NetworkUtils.getUrlOrDefault(context, "code_assist_serial", "https://mycar.example/rest/sysProduct/codeAssist");
            String userId = PreferenceStore.getInstance(context).getString("user_id");
            String signWord = LoginHelper.getSignWord2();
            // Without a stored user id or sign word the signature cannot be built, so the loading
            // dialog is closed and a login tip is shown instead.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(signWord)) {
                LoadingDialog.dismissLoading(context);
                ToastUtils.showToast(context, R.string.login_tip);
                return;
            }
            RequestParams params = android.os.LogTextHelper.createRequestParams(null, "serialNo", serialNo);
            params.put("accountType", AccountManager.getInstance().getAccountType());
            params.put("type", String.valueOf(1));
            // Only serialNo, accountType and type are covered by the signature; cc and sign are
            // added after it is computed.
            String sign = SignUtil.sign(signWord, params.paramMap);
            params.put("cc", userId);
            params.put("sign", sign);
            StringBuilder sb = new StringBuilder(urlOrDefault);
            // A question mark is added only when the base URL has none, and the query string
            // follows it directly.
            if (!urlOrDefault.contains("?")) {
                sb.append("?");
            }
            sb.append(params.toQueryString());
            String url = sb.toString();
            CoreUtils.logInfo("msp", android.os.StringConcatHelper.concat("url:", url));
            Request.Builder builder2 = new Request.Builder();
            builder2.url(url);
            builder2.get();
            ((RealCall) ContextInitializer.getClient(context).newCall(builder2.build())).enqueue(new AdasCache(context, handler, serialCheckCallback));
            return;
        }
        // Reached only when this instance is already subscribed.
        callback.onResult(0, serialNo);
    }

    /**
     * Takes packageName from the current report when one exists; code assist is enabled only if
     * the preference is on and the package is not a heavy-duty vehicle.
     */
    public CodeAssistView(Context context) {
        super(context);
        this.subscribed = false;
        this.rowLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.appContext = context;
        if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
            this.packageName = StringUtils.normalizeBrand(DiagnoseFlowManager.getInstance().getCurrentReport().getPackageId());
        }
        this.codeAssistEnabled = PreferenceStore.getInstance(context).getBoolean("is_open_code_assist", false) && !VehicleTypeChecker.isHeavyDutyVehicle(context, this.packageName);
    }

    /**
     * Same enablement rule, with the vehicle fields supplied by the caller instead of read from
     * the report.
     */
    public CodeAssistView(Context context, String packageName, String vin, String brandName, String modelName, String yearValue, String typeName) {
        super(context);
        this.subscribed = false;
        this.rowLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.appContext = context;
        this.packageName = packageName;
        this.vin = vin;
        this.brandName = brandName;
        this.modelName = modelName;
        this.yearValue = yearValue;
        this.typeName = typeName;
        this.codeAssistEnabled = PreferenceStore.getInstance(context).getBoolean("is_open_code_assist", false) && !VehicleTypeChecker.isHeavyDutyVehicle(context, packageName);
    }

    public static CodeAssistView getInstance(Context context) {
        if (instance == null) {
            instance = new CodeAssistView(context);
        }
        return instance;
    }

    /**
     * Shortens a code to at most five characters, and for the two brand names checked, keeps only
     * the text inside the parentheses. With such a brand, X(P0420) becomes P0420; for any brand,
     * P0420-1A becomes P0420. Null and codes of five or fewer characters are returned unchanged.
     */
    public final String normalizeCode(String str) {
        if (str != null && str.contains("(")) {
            // packageName is filled lazily from the current report the first time a parenthesised
            // code arrives without one.
            if (TextUtils.isEmpty(this.packageName)) {
                this.packageName = StringUtils.normalizeBrand(DiagnoseFlowManager.getInstance().getCurrentReport().getPackageId());
            }
            String str2 = this.packageName;
            if ("HONDA".equalsIgnoreCase(str2) || "EV_HONDA".equalsIgnoreCase(str2)) {
                str = str.substring(str.indexOf("(") + 1).replace(")", "");
            }
        }
        return (str == null || str.length() <= 5) ? str : str.substring(0, 5);
    }

    /**
     * Builds one left-aligned row with a single text view; unit 0 in setTextSize is pixels, so the
     * dimension is applied as already converted.
     */
    public final LinearLayout createFixRow(String str) {
        LinearLayout linearLayout = new LinearLayout(this.appContext);
        linearLayout.setOrientation(0);
        linearLayout.setLayoutParams(this.rowLayoutParams);
        linearLayout.setGravity(3);
        linearLayout.setBackgroundResource(this.itemBackground);
        TextView textView = new TextView(this.appContext);
        textView.setText(str);
        textView.setTextColor(this.itemTextColor);
        textView.setGravity(17);
        textView.setPadding(this.padding, this.padding, this.padding, this.padding);
        textView.setTextSize(0, (float) this.appContext.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_20));
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Like createFixRow but centred, bold and in the header colour and background.
     */
    public final LinearLayout createHeaderRow(String str) {
        LinearLayout linearLayout = new LinearLayout(this.appContext);
        linearLayout.setOrientation(0);
        linearLayout.setLayoutParams(this.rowLayoutParams);
        linearLayout.setGravity(17);
        linearLayout.setBackgroundResource(this.headerBackground);
        TextView textView = new TextView(this.appContext);
        textView.setText(str);
        textView.setTextColor(this.headerTextColor);
        textView.setGravity(17);
        textView.setPadding(this.padding, this.padding, this.padding, this.padding);
        textView.setTextSize(0, (float) this.appContext.getResources().getDimensionPixelSize(com.renvenix.location.R.dimen.sp_20));
        textView.setTypeface(Typeface.defaultFromStyle(1));
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * i is passed through to the VIN prompt and str is the code to look up; loading waits until
     * checkAvailability succeeds.
     */
    public final void startWithVin(final Activity activity, final int i, final String str, final String str2) {
        checkAvailability(activity, new ResultCallback() {

            @Override
            public final void onResult(int resultCode, Object obj) {
                String serialNo = (String) obj;
                // A VIN from the current report replaces any earlier one; with no report the last
                // VIN held on this instance is reused.
                if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
                    CodeAssistView.this.vin = DiagnoseFlowManager.getInstance().getCurrentReport().getVin();
                }
                if (CodeAssistView.this.dialogShower == null) {
                    CodeAssistView.this.dialogShower = new DialogShower();
                }
                // With no VIN the prompt is shown, and loading resumes in VinRequestCallback once
                // applyVin supplies one.
                if (TextUtils.isEmpty(CodeAssistView.this.vin)) {
                    CodeAssistView.this.pendingVinCallback = new VinRequestCallback(CodeAssistView.this, activity, str, str2, serialNo);
                    CodeAssistView.this.dialogShower.showVinInput(activity, i, true, CodeAssistView.this.pendingVinCallback);
                    return;
                }
                CodeAssistView.this.loadCarData(activity, str, CodeAssistView.this.vin, serialNo);
            }
        });
    }

    /**
     * Acts only while a VIN prompt is pending. The callback is cleared after one use, so repeat
     * calls are ignored. The current diagnose report, when one exists, also receives the VIN.
     */
    public final void applyVin(String str) {
        if (this.pendingVinCallback != null) {
            // The VIN is stored under vin_list, published as the global VIN code and passed to the
            // flow manager before the pending callback runs.
            this.vin = str;
            AppUtils.saveString(this.appContext, str, "vin_list");
            DiagnoseConstants.VIN_CODE = this.vin;
            DiagnoseFlowManager.getInstance().onVinReceived(this.vin);
            CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
            if (currentReport != null) {
                currentReport.setVin(this.vin);
            }
            this.pendingVinCallback.onVinInput(this.vin);
            this.pendingVinCallback = null;
        }
    }

    /**
     * str is the raw code, str2 the VIN and str3 the fallback serial number; the reply is handled
     * by a new CodeAssistListener bound to this instance.
     */
    public final void loadCarData(Context context, String str, String str2, String str3) {
        this.shortCode = normalizeCode(str);
        DataLoader dataLoader = this.requestHelper;
        String normalizedCode = this.shortCode;
        CodeAssistListener listener = new CodeAssistListener(this, context);
        dataLoader.code = normalizedCode;
        dataLoader.vin = str2;
        String carSerialNo = PreferenceStore.getInstance(dataLoader.context).getString("carSerialNo");
        String heavyDutySerialNo = PreferenceStore.getInstance(dataLoader.context).getString("carAndHeavydutySerialNo");
        // A stored carSerialNo overrides the serial from the availability check; only when it is
        // empty is str3 used.
        if (!TextUtils.isEmpty(carSerialNo)) {
            dataLoader.serialNo = carSerialNo;
        } else {
            TextUtils.isEmpty(heavyDutySerialNo);
            dataLoader.serialNo = str3;
        }
        CoreUtils.logInfo("haizhi", android.os.JsonHelper.concatFour("carSerialNo:", carSerialNo, "carAndHeavydutySerialNo:", heavyDutySerialNo));
        dataLoader.loadCallback = listener;
        // The loader's item lists are cleared and its failure message reset, so data from an
        // earlier code does not carry over into this load.
        dataLoader.mainList.clear();
        dataLoader.errorItems.clear();
        dataLoader.warnItems.clear();
        dataLoader.failMessage = dataLoader.context.getString(R.string.get_data_fail);
        LoadingDialog.showLoading(dataLoader.context);
        // The loading dialog is already showing here; CodeAssistListener dismisses it on both
        // success and error.
        dataLoader.load(12546, true);
    }

    /**
     * The use is recorded in analytics before the availability check, so it is logged even when
     * access is then refused or the request is never sent.
     */
    public final void startDirectHit(final Activity activity, final int i, final String str) {
        String string = PreferenceStore.getInstance(activity).getString("serialNo");
        Analytics.AnalyticsHolder.instance.insertAnalyticsDB(string, "DirectHit");
        AnalyticsReporter.trackFuncClick("DirectHit", "", 2);
        checkAvailability(activity, new ResultCallback() {

            @Override
            public final void onResult(int resultCode, Object obj) {
                if (DiagnoseFlowManager.getInstance().getCurrentReport() != null) {
                    CodeAssistView.this.vin = DiagnoseFlowManager.getInstance().getCurrentReport().getVin();
                }
                if (CodeAssistView.this.dialogShower == null) {
                    CodeAssistView.this.dialogShower = new DialogShower();
                }
                if (TextUtils.isEmpty(CodeAssistView.this.vin)) {
                    // This pending callback sends the entered VIN to fetchDirectHitData instead of
                    // loadCarData, so applyVin serves both flows.
                    CodeAssistView.this.pendingVinCallback = new DialogShower.Callback() {
                        @Override
                        public final void onVinInput(String selectedVin) {
                            CoreUtils.logInfo("haizhi", android.os.StringConcatHelper.concat("gotoDirectHit vin:", selectedVin));
                            DiagnoseFlowManager.getInstance().onVinReceived(selectedVin);
                            CodeAssistView.this.fetchDirectHitData(activity, selectedVin, str);
                        }
                    };
                    CodeAssistView.this.dialogShower.showVinInput(activity, i, true, CodeAssistView.this.pendingVinCallback);
                    return;
                }
                CodeAssistView.this.fetchDirectHitData(activity, CodeAssistView.this.vin, str);
            }
        });
    }

    /**
     * str is the VIN and str2 the keyword; the POST reply reaches a DirectHitListener through
     * AsyncCallback.
     */
    public final void fetchDirectHitData(Context context, String str, String str2) {
        if (this.requestHelper == null) {
            this.requestHelper = new DataLoader(context);
        }
        LoadingDialog.showLoading(context);
        DataLoader dataLoader = this.requestHelper;
        DirectHitListener listener = new DirectHitListener(this, context);
        String urlOrDefault = NetworkUtils.getUrlOrDefault(context, "direct_hit_url", "https://usapi.example/v1/transfer/direct-hit");
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        // A non-empty VIN is copied onto the current report so later steps of the diagnosis see
        // it.
        if (!TextUtils.isEmpty(str) && currentReport != null) {
            currentReport.setVin(str);
        }
        CoreUtils.logInfo("haizhi", android.os.StringConcatHelper.concat("getDirectHitWebURL vin:", str));
        JSONObject requestBody = new JSONObject();

        // A JSONException leaves the body partly filled, and the request is still sent with it.
        try {
            requestBody.put("vin", str);
            requestBody.put("username", "");
            requestBody.put("password", "");
            // Without a current report the stored serial number is sent instead of the year
            String key = "serialNo";
            String value;
            if (currentReport != null) {
                requestBody.put("serialNo", currentReport.getSerialNo());
                requestBody.put("brand", currentReport.getCar_series());
                requestBody.put("model", currentReport.getModel());
                key = "year";
                value = currentReport.getYear();
            } else {
                value = PreferenceStore.getInstance(context).getString("serialNo");
            }
            requestBody.put(key, value);
            requestBody.put("keyword", str2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // set rather than add is used, so each signed header replaces any header of the same name.
        Map<String, String> okHttpHeaders = FcaAuthManager.buildSignedHeaders();
        Headers.Builder builder = new Headers.Builder();
        for (String next : okHttpHeaders.keySet()) {
            String headerValue = okHttpHeaders.get(next);
            builder.set(next, headerValue);
        }
        Headers headers = builder.build();
        CoreUtils.logInfo("haizhi", "--request body---:" + requestBody);
        RequestBody create = RequestBody.create(MediaType.Companion.parse("application/json; charset=utf-8"), requestBody.toString());
        Request.Builder builder2 = new Request.Builder();
        builder2.url(urlOrDefault);
        builder2.headers(headers);
        builder2.post(create);
        Request request = builder2.build();
        ((RealCall) ContextInitializer.getClient(context).newCall(request)).enqueue(new AsyncCallback(dataLoader, listener, context));
    }

    /**
     * Renders sections in this order: code definitions under the first tab title, urgent fixes,
     * potential causes, medium fixes and other fixes. The fix and cause sections appear only when
     * non-empty.
     */
    public final void buildResultViews(Context context, LinearLayout linearLayout) {
        this.padding = (int) context.getResources().getDimension(com.chad.library.R.dimen.dp_10);
        // The lists are reread from diagnoseReport, so the report must be set before this runs.
        this.confirmedFixList = this.diagnoseReport.getConfirmedFixWithPCDBPartVSList();
        this.potentialCauses = this.diagnoseReport.getPotentialCauseV1DescriptionList();
        this.codeDefinitions = this.diagnoseReport.getCodeDefinitionV1DescriptionList();
        List<FixItem> list = this.confirmedFixList;
        if (list != null) {

            // Sorts by numeric fix level, so 2 comes before 10; if either level is not a number,
            // that pair is compared as strings instead.
            Collections.sort(list, new Comparator<FixItem>() {

                @Override
                public final int compare(FixItem fixItem, FixItem fixItem2) {
                    try {
                        return Integer.compare(Integer.valueOf(fixItem.getFixLevel()).intValue(), Integer.valueOf(fixItem2.getFixLevel()).intValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return fixItem.getFixLevel().compareTo(fixItem2.getFixLevel());
                    }
                }
            });
            this.urgentFixes = new ArrayList();
            this.mediumFixes = new ArrayList();
            this.otherFixes = new ArrayList();
            for (FixItem next : this.confirmedFixList) {
                // Levels 1 and 2 are urgent and 3 and 4 medium; any other value, including
                // non-numbers, goes to the other group, and the sort keeps each group in level
                // order.
                if ("1".equals(next.getFixLevel()) || "2".equals(next.getFixLevel())) {
                    this.urgentFixes.add(next);
                } else if ("3".equals(next.getFixLevel()) || "4".equals(next.getFixLevel())) {
                    this.mediumFixes.add(next);
                } else {
                    this.otherFixes.add(next);
                }
            }
        }
        // With the GDApplication flag on, colours come from theme attributes; otherwise the stored
        // theme_type (26 when unset) gives black text, and a value of 15 gives white.
        if (GDApplication.isMatcoEnabled()) {
            this.headerTextColor = GDApplication.isMatcoThemeOn ? AppUtils.getThemeColor(this.appContext, R.attr.matco_theme_shade_font_color) : AppUtils.getThemeColor(this.appContext, R.attr.diagnoseMainTextColor);
            this.itemTextColor = AppUtils.getThemeColor(this.appContext, R.attr.diagnoseMainTextColor);
            this.headerBackground = AppUtils.getThemeResource(this.appContext, R.attr.commonButtonBackground);
            this.itemBackground = AppUtils.getThemeResource(this.appContext, R.attr.diagnoseItemBackground);
        } else if (PreferenceStore.getInstance(this.appContext).getInt("theme_type", 26) != 15) {
            this.headerTextColor = context.getResources().getColor(com.calleza.cybersdk.R.color.black);
            this.itemTextColor = context.getResources().getColor(com.calleza.cybersdk.R.color.black);
            this.headerBackground = R.drawable.rectangle_bk_0;
            this.itemBackground = R.drawable.rectangle_bk_1;
        } else {
            this.headerTextColor = context.getResources().getColor(com.calleza.cybersdk.R.color.white);
            this.itemTextColor = context.getResources().getColor(com.calleza.cybersdk.R.color.white);
            this.headerBackground = AppUtils.getThemeResource(this.appContext, R.attr.replay_button_bg);
            this.itemBackground = AppUtils.getThemeResource(this.appContext, R.attr.diagnoseItemBackground);
        }
        // This larger padding is the value the row builders use.
        this.padding = (int) context.getResources().getDimension(com.renvenix.location.R.dimen.dp_15);
        linearLayout.addView(createHeaderRow(context.getString(R.string.code_assist_tab1)));
        List<String> list2 = this.codeDefinitions;
        // With no definitions, a single row shows the code alone.
        if (list2 == null || list2.size() <= 0) {
            linearLayout.addView(createFixRow(this.shortCode));
        } else {
            for (String next2 : this.codeDefinitions) {
                LinearLayout row = createFixRow(this.shortCode + " " + next2);
                linearLayout.addView(row);
            }
        }
        ArrayList arrayList = this.urgentFixes;
        if (arrayList != null && arrayList.size() > 0) {
            linearLayout.addView(createHeaderRow(context.getString(R.string.code_assist_title1)));
            for (FixItem fixItem : (ArrayList<FixItem>) this.urgentFixes) {
                LinearLayout row2 = createFixRow(fixItem.getAction() + " " + fixItem.getNgramElement());
                linearLayout.addView(row2);
            }
        }
        List<String> list3 = this.potentialCauses;
        if (list3 != null && list3.size() > 0) {
            linearLayout.addView(createHeaderRow(context.getString(R.string.code_assist_title4)));
            for (String next3 : this.potentialCauses) {
                LinearLayout row3 = createFixRow(next3);
                linearLayout.addView(row3);
            }
        }
        ArrayList arrayList2 = this.mediumFixes;
        if (arrayList2 != null && arrayList2.size() > 0) {
            linearLayout.addView(createHeaderRow(context.getString(R.string.code_assist_title2)));
            for (FixItem fixItem2 : (ArrayList<FixItem>) this.mediumFixes) {
                LinearLayout row4 = createFixRow(fixItem2.getAction() + " " + fixItem2.getNgramElement());
                linearLayout.addView(row4);
            }
        }
        ArrayList arrayList3 = this.otherFixes;
        if (arrayList3 != null && arrayList3.size() > 0) {
            linearLayout.addView(createHeaderRow(context.getString(R.string.code_assist_title3)));
            for (FixItem fixItem3 : (ArrayList<FixItem>) this.otherFixes) {
                LinearLayout row5 = createFixRow(fixItem3.getAction() + " " + fixItem3.getNgramElement());
                linearLayout.addView(row5);
            }
        }
        LoadingDialog.dismissLoading(context);
    }

    public final boolean isSupportedCode(String str) {
        // Refused when the feature is off, the code is null, or a diagnosis or remote session is
        // running.
        if (!this.codeAssistEnabled || str == null || MainActivity.isDiagnoseRunning || MainActivity.isRemoteRunning) {
            return false;
        }
        // Only codes whose normalized form begins with P, C, B or U are accepted; an empty code
        // normalizes to empty and is refused.
        String normalizeCode = normalizeCode(str);
        if (normalizeCode.startsWith("P") || normalizeCode.startsWith("C") || normalizeCode.startsWith("B") || normalizeCode.startsWith("U")) {
            return true;
        }
        return false;
    }

}
