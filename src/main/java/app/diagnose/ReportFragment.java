/*
 * Shows an inspection report, passed in the fragment arguments, as a two-section list and prints
 * it as plain text. On save, it builds a report record, can upload it, then saves a PDF and opens
 * it. onAttach must run first: it splits reportData into the basic item list and the grouped data
 * that onActivityCreated, getPrintData, buildTestReport and the upload read. Saving runs from
 * rightBottomClickEvent, through an optional upload callback, into generatePdfReport. Action 4097
 * takes a second path: doInBackground posts the report, and onSuccess or onFailure ends in
 * generatePdfReport. Both paths read the shared reportInfo field, which must be set before either
 * reaches generatePdfReport.
 */
package app.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.diagnose.report.ReportBaseAdapter;
import adapter.ReportGroupAdapter;
import callback.ResultCallback;
import config.AppConfig;
import prefs.PreferenceStore;
import app.device2.DeviceModelUtils;
import app.diag.DiagnoseFlowManager;
import app.dialog.LoadingDialog;
import io.reactivex.disposables.Disposable;
import app.dorletix.DorleTixTestReportInfo;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import json.GsonHolder;
import json.JsonParser;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.common.CarInfo;
import app.repair.ProbableRepairQuery;
import app.report2.ReportInfoUtils;
import io.reactivex.schedulers.Schedulers;
import config.ConfigStore;
import io.reactivex.Observer;
import toast.ToastUtils;
import upload.ReportUploadResponse;
import app.util2.CoreUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportDSData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportGroupData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportItemData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationTestUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public DelegateAdapter vLayoutAdapter;
    /**
     * Deserialized from the "reportData" argument in onAttach; stays null when the argument is
     * missing.
     */
    public MStationReportData reportData;
    /**
     * Second entry of grp_list; null when the report has fewer than two groups or reading it
     * failed.
     */
    public MStationReportGroupData reportGroupData;
    /**
     * Items of the first data-set of the first group (grp_list[0].ds_list[0].ds_list). The same
     * list object goes to ReportItemAdapter, which reorders it, so later printing and uploads see
     * the new order.
     */
    public List<MStationReportItemData> basicReportItemDataList;
    /**
     * Rebuilt on each save click and shared with the upload callback, onSuccess and
     * generatePdfReport.
     */
    public ElnoRelOrHistoryInfo reportInfo;
    /**
     * Replaced with a fresh object on every buildTestReport call, so it reflects the latest call.
     */
    public DorleTixTestReportInfo testReport;

    /**
     * Index used at both levels of the basic-item lookup and as the bottom button index that
     * starts saving.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final String getTitle() {
        return mContext.getString(R.string.obd_check_report);
    }


    @Override
    public final String getPrintData() {

        // Without report data, the base class supplies the text.
        if (reportData == null)
            return super.getPrintData();

        StringBuilder builder = new StringBuilder();
        List<MStationReportItemData> basicReportItemDataList = this.basicReportItemDataList;
        MStationReportGroupData reportGroupData = this.reportGroupData;
        // Both sections must be present; if either is null the result is an empty string, not
        // partial text.
        if (basicReportItemDataList != null && reportGroupData != null) {

            StringBuffer stringBuffer = new StringBuffer();
            if (basicReportItemDataList != null && !basicReportItemDataList.isEmpty()) {
                // One line per basic item, e.g. name "Voltage", value "12.6", unit "V" gives
                // "Voltage  12.6  V\n"; null entries are skipped.
                for (MStationReportItemData dsData : basicReportItemDataList) {
                    if (dsData != null) {
                        stringBuffer.append(dsData.getDs_name());
                        stringBuffer.append("  ");
                        stringBuffer.append(dsData.getDs_val());
                        stringBuffer.append("  ");
                        stringBuffer.append(dsData.getDs_unit());
                        stringBuffer.append("\n");
                    }
                }
            }

            if (reportGroupData != null) {
                List<MStationReportDSData> mStationReportDSDataList = reportGroupData.getDs_list();
                if (mStationReportDSDataList != null && !mStationReportDSDataList.isEmpty()) {
                    // Each data-set prints its system name on its own line. One line per item
                    // follows, with the reference range in the unit's place.
                    for (MStationReportDSData dsData : mStationReportDSDataList) {
                        if (dsData != null) {
                            stringBuffer.append(dsData.getSys_name());
                            stringBuffer.append("\n");
                            List<MStationReportItemData> mStationReportItemDataList = dsData.getDs_list();
                            if (mStationReportItemDataList != null && !mStationReportItemDataList.isEmpty()) {
                                for (MStationReportItemData data : mStationReportItemDataList) {
                                    if (data != null) {
                                        stringBuffer.append(data.getDs_name());
                                        stringBuffer.append("  ");
                                        stringBuffer.append(data.getDs_val());
                                        stringBuffer.append("  ");
                                        stringBuffer.append(data.getV_range());
                                        stringBuffer.append("\n");
                                    }
                                }
                            }
                        }
                    }
                }

            }

            builder.append(stringBuffer.toString());
        }
        CoreUtils.logDebug("jdoe", "getPrintData.str=" + builder.toString());

        return builder.toString();
    }


    // 上传新能源检测报告
    @Override
    public final Object doInBackground(int action) throws RequestException {
        // Only action 4097 is handled here; any other action goes to the base class.
        if (action != 4097) {
            return super.doInBackground(action);
        }
        Context mContext = this.mContext;
        ContextInitializer.init(mContext);
        HttpClient2 httpClient = HttpClient2.getInstance(mContext);
        // These checks throw NullPointerException if either JSON singleton is missing, before any
        // request is built.
        Objects.requireNonNull(GsonHolder.getInstance());
        Objects.requireNonNull(JsonParser.getInstance());
        ConfigStore configStore = ConfigStore.getInstance(mContext);
        // buildTestReport never returns null, so only a missing current report skips the upload;
        // in that case the method returns null.
        DorleTixTestReportInfo testReportInfo = buildTestReport();
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        String checkFailed = "0";
        if (testReportInfo != null && currentReport != null) {
            Exception exception;
            try {
                configStore.getUrl("uploadNevReportData");
                RequestParams params = new RequestParams(null);
                String serverAddress = AppConfig.serverAddress;
                params.put("app_id", "YOUR_APP_ID");
                // Common metadata is sent as one JSON string field, built from the current
                // session's CarInfo and the stored user id.
                JSONObject commonData = new JSONObject();
                commonData.put("user_id", PreferenceStore.getInstance(mContext).getString("user_id"));
                commonData.put("serial_number", currentReport.getSerialNo());
                commonData.put("report_type", "NEV");
                commonData.put("diagnose_start_time", currentReport.getDiag_start_time());
                commonData.put("softpackageid", currentReport.getPackageId());
                commonData.put("diagnose_soft_ver", currentReport.getSoftVersion());
                commonData.put("app_ver", currentReport.getApkVersion());
                commonData.put("downloadbin_ver", currentReport.getBin_ver());
                commonData.put("system_ver", currentReport.getSystem_ver());
                commonData.put("language", currentReport.getLanguage());
                commonData.put("net_type", currentReport.getNetInfo_type());
                commonData.put("gpstype", currentReport.getGpsType());
                commonData.put("lon", currentReport.getLon());
                commonData.put("lat", currentReport.getLat());
                commonData.put("flag_customized", "0");
                commonData.put("remark", currentReport.getReport_remark());
                params.put("common_data", commonData.toString());
                List<MStationReportItemData> basicItems = testReportInfo.getBasicReportItemDataList();
                // Basic items go as [{item_name, item_value}]; the field is left out when the list
                // is empty.
                if (basicItems != null && !basicItems.isEmpty()) {
                    JSONArray basicArray = new JSONArray();
                    for (MStationReportItemData data : basicItems) {
                        JSONObject itemObject = new JSONObject();
                        itemObject.put("item_name", data.getDs_name());
                        itemObject.put("item_value", data.getDs_val());
                        basicArray.put(itemObject);
                    }
                    params.put("basic_info", basicArray.toString());
                }
                MStationReportGroupData groupData = testReportInfo.getReportGroupData();
                if (groupData != null) {
                    List<MStationReportDSData> dsList = groupData.getDs_list();
                    if (dsList != null && !dsList.isEmpty()) {
                        JSONArray inspectionArray = new JSONArray();
                        // Each category becomes {category, items:[{item_name, detection_result,
                        // reference_valve_value}]}. A category with no items is still sent,
                        // without an items key.
                        for (MStationReportDSData dsData : dsList) {
                            JSONObject categoryObject = new JSONObject();
                            categoryObject.put("category", dsData.getSys_name());
                            if (dsData.getDs_list() != null && !dsData.getDs_list().isEmpty()) {
                                JSONArray itemArray = new JSONArray();
                                for (MStationReportItemData data : dsData.getDs_list()) {
                                    JSONObject itemObject = new JSONObject();
                                    itemObject.put("item_name", data.getDs_name());
                                    itemObject.put("detection_result", data.getDs_val());
                                    itemObject.put("reference_valve_value", data.getV_range());
                                    itemArray.put(itemObject);
                                }
                                categoryObject.put("items", itemArray);
                            }
                            inspectionArray.put(categoryObject);
                        }
                        params.put("inspection_info", inspectionArray.toString());
                    }
                }
                // Maps the report flag: report check_result "0" sets testOk true, which is sent as
                // "1"; any other value is sent as "0".
                params.put("check_result", testReportInfo.isTestOk() ? "1" : checkFailed);
                CoreUtils.logInfo("jdoe", "upLoadBmsReport.params:" + params.toString());
                String response = httpClient.post("https://upload.example//Home/MaintainStation/uploadNevReportData", params);
                Log.e("jdoe", "upLoadBmsReport\u8fd4\u56dejson:" + response);
                // An empty body yields null, which onSuccess treats as nothing to store.
                if (!TextUtils.isEmpty(response)) {
                    return GsonHolder.getInstance().fromJson(response, ReportUploadResponse.class);
                }
                return null;
            } catch (JSONException | RequestException e) {
                exception = e;
            } catch (Exception e) {
                exception = e;
            }
            CoreUtils.logThrowable(exception);
        }
        return null;
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reportshow, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_report);
        RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledPool);
        recycledPool.clear();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Sections appear in add order, so the basic-info section (header plus items) comes before
        // the grouped section.
        vLayoutAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(vLayoutAdapter);
        vLayoutAdapter.addAdapter(new ReportItemAdapter(basicReportItemDataList));
        // Reads reportData directly, so onAttach must have found a report. The flag passed is true
        // when check_result is "0".
        vLayoutAdapter.addAdapter(new ReportGroupAdapter(mContext, reportGroupData, reportData.getCheck_result().equals("0")));

        // Shows the save-report bottom button; rightBottomClickEvent starts saving for index 0.
        initBottomView(new String[]{}, R.string.obd_save_report);
    }


    @Override
    public final void onMultiWindowChange(int width, int height) {
        super.onMultiWindowChange(width, height);
        if (vLayoutAdapter != null) {
            float scale = 1f;
            // Full width (100) keeps scale 1. Other widths scale by 1.2 per 100, e.g. width 50
            // gives 0.6 and width 80 gives 0.96.
            if (width != 100)
                scale = 1.2f * width / 100f;
            for (int i = 0; i < vLayoutAdapter.getAdaptersCount(); i++) {
                DelegateAdapter.Adapter adapter = vLayoutAdapter.findAdapterByIndex(i);
                // Only ReportBaseAdapter sections are rescaled; any other section keeps its text
                // size.
                if (adapter instanceof ReportBaseAdapter) {
                    ReportBaseAdapter baseAdapter = (ReportBaseAdapter) adapter;
                    baseAdapter.setTextScale(scale);
                }
            }
        }
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            // A missing argument leaves reportData and both derived fields null.
            reportData = (MStationReportData) args.getSerializable("reportData");
            if (reportData != null) {
                // The basic list is assigned before the group lookup. A report with one group thus
                // still gets its basic items while reportGroupData stays null. Any missing level
                // throws, and the exception is only logged.
                try {
                    basicReportItemDataList = reportData.getGrp_list()
                            .get(DEFAULT_INDEX).getDs_list().get(DEFAULT_INDEX)
                            .getDs_list();
                    reportGroupData = reportData
                            .getGrp_list().get(1);
                } catch (Exception e) {
                    CoreUtils.logThrowable(e);
                }
            }
            CoreUtils.logDebug("jdoe", "reportData=" + reportData);
            CoreUtils.logDebug("jdoe", "basicReportItemDataList=" + basicReportItemDataList);
            CoreUtils.logDebug("jdoe", "reportGroupData=" + reportGroupData);


        }
    }

    @Override
    public final void onFailure(int action, int errorCode, Object msg) {
        // A failed 4097 upload still produces the PDF, without a remote URL.
        switch (action) {
            case 4097:
                generatePdfReport();
                break;
        }
    }

    @Override
    public final void onSuccess(int action, Object obj) {
        switch (action) {
            case 4097:
                // A null response or an unsuccessful one skips storing the URL and record id; the
                // PDF is generated either way.
                if (obj != null) {
                    ReportUploadResponse data = (ReportUploadResponse) obj;
                    if (data.isSuccess()) {
                        reportInfo
                                .setStrRemoteReportURL(data.getData().getUrl());
                        reportInfo
                                .setStrRemoteReportURL_id(data.getData().getDiagnose_record_id());
                    }
                }
                generatePdfReport();
                break;
        }
    }

    // 保存PDF诊断报告
    public final void generatePdfReport(){
        // Saving runs on the IO scheduler and the result is delivered on the main thread. onNext
        // dismisses the loading dialog and opens the report; onError dismisses it and shows the error.
        ReportInfoUtils.saveReportInfo(mContext, reportInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object t) {
                        Boolean result = (Boolean) t;
                        LoadingDialog.dismissLoading(mContext);
                        // Opens the report from the same reportInfo, so it carries any remote URL
                        // stored before generatePdfReport ran.
                        ReportShowActivity.showReport(mContext, reportInfo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        LoadingDialog.dismissLoading(mContext);
                        ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public final void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);
        // The base class handles the click first; only index 0 starts saving.
        if (index == DEFAULT_INDEX) {
            // This dialog is dismissed in generatePdfReport, whatever its result.
            LoadingDialog.showLoading(mContext);
            reportInfo = ReportInfoUtils.buildReportInfo(mContext, null, null,
                    22, null);
            // buildTestReport refreshes the testReport field, which the upload below passes on. It
            // must therefore run before uploadDorleTixReport.
            reportInfo.setDorleTixTestReportInfo(buildTestReport());
            // 生成PDF报告文件名
            String file_name = getReportFileName(null,
                    1, 22);
            reportInfo.setPdfFileName(file_name);

            // When uploads are disabled for this device model, the PDF is made at once with no
            // remote URL.
            if (DeviceModelUtils.isUploadEnabled(mContext)){
                CoreUtils.logDebug("ksmith", "upLoadDorleTixReport");
                new ProbableRepairQuery(mContext).uploadDorleTixReport(testReport, DiagnoseFlowManager.getInstance().getCurrentReport(), new ResultCallback(){
                    @Override
                    public final void onResult(int code, Object value) {
                        // If the result arrives after the fragment is detached, neither the URL
                        // nor the PDF is produced and the loading dialog stays up.
                        if (!isAdded()) {
                            return;
                        }
                        CoreUtils.logDebug("ksmith","code=" + code +",url=" + value);
                        // Only code 0 with a value stores the URL. The PDF is generated in every
                        // case.
                        if (0 == code && value != null) {
                            reportInfo.setStrRemoteReportURL(value.toString());
                        }
                        generatePdfReport();
                    }
                });
            } else {
                generatePdfReport();
            }
        }
    }

    /**
     * Always creates a new info object and stores it in testReport; without reportData it returns
     * that object unfilled. check_result "0" marks the test as passed, so "0" gives testOk true
     * and "1" gives false.
     */
    public final DorleTixTestReportInfo buildTestReport() {
        testReport = new DorleTixTestReportInfo();
        if (reportData == null) {
            return testReport;
        }

        testReport.setTestOk(reportData.getCheck_result().equals("0") ? true : false);
        testReport.setBasicReportItemDataList(basicReportItemDataList);
        testReport.setReportGroupData(reportGroupData);
        CoreUtils.logDebug("jdoe", "dorleTixTestReportInfo=" + testReport.toString());
        return testReport;
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key: it sends "0x9C02" with 0 through MStationTestUtil and returns
        // true, so the base class does not handle back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MStationTestUtil.getInstance().feedBackCmdToVelreVo(
                    "0x9C02", 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Basic-info section: a header row at position 0, then one row per item from the list given at
     * construction.
     */
    public final class ReportItemAdapter extends ReportBaseAdapter {
        public List<MStationReportItemData> items;

        public ReportItemAdapter(List<MStationReportItemData> items) {
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            // Adds one header row, so 3 items give 4 rows and a null list gives just the header.
            if (items == null)
                return 1;
            return items.size() + 1;
        }

        @Override
        public final int getItemViewType(int position) {
            if (position == 0)
                return 0;
            return 1;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            switch (getItemViewType(position)) {
                case 0:// "基本信息";
                    break;
                case 1:
                    ItemViewHolder viewHolder = (ItemViewHolder) holder;
                    // With a null or empty list the count is 1, so no item row is ever bound; this
                    // guard is a fallback.
                    if (items == null || items.isEmpty())
                        break;
                    MStationReportItemData data = null;

                    // 将VIN项移到首位
                    MStationReportItemData reportdata = null;
                    // Moves the first item whose ds_attr is "Vin" (any case) to index 0 on every
                    // bind, changing the shared list. [A, Vin, B] becomes [Vin, A, B], and later
                    // binds leave it unchanged.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getDs_attr().equalsIgnoreCase("Vin")) {
                            reportdata = items.get(i);
                            break;
                        }
                    }
                    if (reportdata != null) {
                        items.remove(reportdata);
                        items.add(0, reportdata);
                    }

                    // Rows are offset by the header, so position 1 shows items[0].
                    data = items.get(position - 1);
                    viewHolder.nameView.setText(data.getDs_name() + ":");
                    viewHolder.valueView.setText(data.getDs_val());
                    // Values whose v_state is "1" are drawn red; all others are black.
                    viewHolder.valueView.setTextColor(data.getV_state().equals("1") ? mContext
                            .getResources().getColor(com.renvenix.location.R.color.red) : mContext
                            .getResources().getColor(com.calleza.cybersdk.R.color.black));
                    viewHolder.unitView.setText(data.getDs_unit());

                    break;


            }
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case 0://head
                    return new BasicHeaderViewHolder(
                            LayoutInflater
                                    .from(mContext)
                                    .inflate(
                                            R.layout.mstation_report_basic_info,
                                            parent, false));
                case 1:

                    return new ItemViewHolder(
                            LayoutInflater
                                    .from(mContext)
                                    .inflate(
                                            R.layout.mstationdata_basic_node_item,
                                            parent, false));

            }
            // Only reached for view types other than 0 and 1, which getItemViewType never returns.
            return null;
        }

        public final class BasicHeaderViewHolder extends RecyclerView.ViewHolder {
            public BasicHeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds the name, value and unit TextViews of one item row.
         */
        public final class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView, valueView, unitView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView
                        .findViewById(R.id.name);
                valueView = (TextView) itemView
                        .findViewById(R.id.value);
                unitView = (TextView) itemView
                        .findViewById(R.id.unit);
            }
        }

    }
}
