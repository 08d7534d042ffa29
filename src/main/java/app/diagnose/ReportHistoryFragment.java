/*
 * Shows a vehicle's repair report history in a pull-to-refresh list that is the single page of a
 * ViewPager, loading records from AitApi six per page. refreshView rebuilds the page on every
 * resume, orientation change or multi-window state 100. It reads the vehicle from the fragment's
 * bundle or from the current diagnose report. When no records are held yet, it loads a locally
 * cached response (12551), whose success handler then requests page one from the server (12550).
 * Pulling from the end fetches the next page (12548) and mergeReports appends it. A successful
 * cloud upload broadcast triggers another page-one fetch, and speech commands can open a report by
 * position.
 */
package app.diagnose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.core.content.ContextCompat;

import app.api.AitApi;
import app.common.CarInfo;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.diag.DiagnoseFlowManager;
import app.diagnose.report.BaseRecordAdapter;
import app.diagnose.report.ListReportAdapter;
import app.diagnose.report.RepairRecordAdapter;
import app.diagnose.report.ViewPagerAdapter;
import app.diagnose.ui.ObveViaElnoRelFragment;
import app.meltetia.RepairRecord;
import app.meltetia.RepairRecordResponse;
import app.meltetia.SystemItem;
import app.speech.AiuiUtil;
import app.speech.SpeechManager;
import app.util2.CoreUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import diag.menu.DiagSpeechCmdResult;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import json.GsonHolder;
import json.JsonParser;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import config.ConfigStore;
import com.renvenix.x431pro.utils.StringUtils;
import session.SessionManager;
import format.StringFormatter;

/**
 * Serves as its own pull-to-refresh listener and as the adapter's listener; reports is the one
 * list backing the adapter and is replaced or extended by the request handlers below.
 */
public class ReportHistoryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Vehicle fields filled by refreshView; vin and plate also choose the server query and the
     * cache file name.
     */
    public String vin = "";
    public String plate = "";
    public String brand = "";
    public String model = "";
    public String year = "";
    public String packageId = "";
    public PullToRefreshListView listView;
    public BaseRecordAdapter adapter;
    /**
     * Given to adapter.setItems after every change; when it is empty, mergeReports adopts the
     * caller's list object itself.
     */
    public List<RepairRecord> reports = new ArrayList<>();
    /**
     * Holds the system_list of the latest response that carried one; responses without it leave
     * the previous value in place.
     */
    public List<SystemItem> systemList = new ArrayList<>();
    /**
     * One-based number of the next page that request 12548 fetches; pages hold 6 records, and the
     * value is recomputed as size / 6 + 1 after each successful load.
     */
    public int pageIndex = 1;
    public View rootView;
    public LinearLayout emptyView;
    public MessageDialog progressDialog;
    /**
     * Set in onCreateFragmentView and dereferenced by refreshView, so refreshView must not run
     * before the view exists.
     */
    public ViewPager viewPager = null;
    /**
     * Last orientation seen by onConfigurationChanged; it starts at 0, so the first non-zero
     * orientation reported causes a rebuild.
     */
    public int screen_switch;

    public ReportHistoryFragment() {
        // Handler for the soft download tips (8704: downloading, 8705: download finished)
        new Handler() {
            @Override
            public final void handleMessage(Message message) {
                if (!ReportHistoryFragment.this.isAdded()) {
                    return;
                }
                String tips;
                if (message.what == 8704) {
                    tips = getString(R.string.soft_download_tip, packageId);
                } else if (message.what == 8705) {
                    tips = getString(R.string.soft_download_ok_tip, packageId);
                } else {
                    return;
                }
                showDownloadDialog(ReportHistoryFragment.this, tips);
            }
        };
    }

    /**
     * 合并报告列表
     */
    public final void mergeReports(List<RepairRecord> arrayList) {
        // A null page is ignored and the held records stay unchanged.
        if (arrayList == null) {
            return;
        }
        // Because the list object is adopted rather than copied, later appends also change the
        // list the response holds.
        if (reports.size() == 0) {
            reports = arrayList;
        } else {
            // Only the tail of arrayList is appended: nothing is added until an item whose recordId
            // value is below that of `last`; from that item on, every remaining item is appended
            // without further checks. If no item qualifies, nothing is added.
            RepairRecord last = (RepairRecord) android.os.TextFormatHelper.elementFromEnd(reports, 1);
            // Example: if the last held record gives 100 and the page gives 120, 100, 90, 80, then
            // 120 and 100 are skipped, while 90 and 80 are appended.
            int beforeLastTime = android.support.v4.media.MediaHelper.recordId(last);
            boolean isAdded = false;
            for (int i = 0; i < arrayList.size(); i++) {
                if (isAdded) {
                    reports.add(arrayList.get(i));
                    continue;
                }
                if (android.support.v4.media.MediaHelper.recordId(arrayList.get(i)) < beforeLastTime) {
                    reports.add(arrayList.get(i));
                    isAdded = true;
                }

            }
        }
    }

    public static void showDownloadDialog(final ReportHistoryFragment fragment, String tips) {
        // At most one tip dialog is kept: any earlier one is dismissed and dropped before the new
        // one is built, and the fragment must be attached for getActivity and getString.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        fragment.progressDialog = new MessageDialog(fragment.getActivity(),
                fragment.getString(R.string.dialog_title_default), tips, true);
        fragment.progressDialog.setPositiveButton(R.string.btn_confirm, false, new DownloadTipConfirmListener(fragment));
        fragment.progressDialog.show();
    }

    /**
     * Rebuilds the whole page on each call: a fresh layout and adapter, the vehicle fields, the
     * bottom summary and, if needed, the first load; held records survive because the new adapter
     * gets the same list.
     */
    public final void refreshView() {
        rootView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_repair_record, null);
        emptyView = (LinearLayout) rootView.findViewById(R.id.view_no_record_tip);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_diagnose_history);

        // The cyber theme uses RepairRecordAdapter on a white background with 30-pixel list
        // margins; other themes use ListReportAdapter.
        if (GDApplication.isCyberTheme) {
            adapter = new RepairRecordAdapter(getActivity());
            rootView.setBackgroundResource(com.calleza.cybersdk.R.color.white);
            LinearLayout.LayoutParams layoutParams = new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(30, 30, 30, 30);
            listView.setLayoutParams(layoutParams);
            TextView no_record = (TextView) rootView.findViewById(R.id.tv_no_record);
            android.os.TokenNameMapper.setTextColorRes(mContext, com.calleza.cybersdk.R.color.white, no_record);

        } else {
            adapter = new ListReportAdapter(getActivity());
        }
        adapter.selectable = isMultiWindow;
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Only pulling from the end is enabled, so onRefresh always means loading more, never
        // reloading from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        ArrayList viewList = new ArrayList<>();
        ViewPagerAdapter viewPagerAdapter = android.os.TokenNameMapper.addViewToList(viewList, rootView, viewList);
        viewPager.setAdapter(viewPagerAdapter);


        adapter.listener = this;
        adapter.setItems(reports);

        Bundle bundle = null;
        bundle = getBundle();
        // Bundle values win: getBundle first, then the arguments; a key missing from the bundle
        // yields null, not an empty string.
        if (bundle == null) bundle = this.getArguments();
        if (bundle != null) {
            vin = bundle.getString("vin");
            plate = bundle.getString("plate");
            brand = bundle.getString("brand");
            model = bundle.getString("model");
            year = bundle.getString("year");
            packageId = bundle.getString("package_id");
        } else {
            // Without any bundle, the current diagnose report supplies the fields, with empty
            // values turned into ""; if that report is null too, the fields keep their earlier
            // values.
            CarInfo carInfo = DiagnoseFlowManager.getInstance().getCurrentReport();
            if (carInfo != null) {
                vin = StringUtils.isEmpty(carInfo.getVin()) ? "" : carInfo.getVin();
                plate = StringUtils.isEmpty(carInfo.getPlate()) ? "" : carInfo.getPlate();
                model = StringUtils.isEmpty(carInfo.getModel()) ? "" : carInfo.getModel();
                year = StringUtils.isEmpty(carInfo.getYear()) ? "" : carInfo.getYear();
                brand = StringUtils.isEmpty(carInfo.getCar_series()) ? "" : carInfo.getCar_series();
                packageId = carInfo.getPackageId();
            }
        }
        // Brand is blanked for ECUAID in any letter case, or for one other fixed brand string, so
        // it drops out of the bottom summary.
        if ("ECUAID".equalsIgnoreCase(brand) || "\u7535\u63a7\u52a9\u624b".equals(brand)) {
            brand = "";
        }
        if (!AppUtils.isPlateEnabled()) {
            plate = "";
        }
        // Plate and VIN are published in DiagnoseConstants static fields only after the plate rule
        // above has been applied.
        DiagnoseConstants.LICENSEPLATE = plate;
        DiagnoseConstants.VIN_CODE = vin;
        String vinText = "";
        // Simple mode shows plate, brand and VIN line; full mode also publishes model and year and
        // joins brand, model and year with spaces, e.g. brand B, model M, year 2015 give "B M
        // 2015"; vinText stays empty when there is no VIN.
        if (AppUtils.isSimpleCarInfoMode(mContext)) {
            if (!TextUtils.isEmpty(vin)) {
                StringBuilder builder = new StringBuilder();
                android.os.InstallerSourceResolver.appendResourceString(mContext, R.string.vin_code, builder, " ");
                vinText = builder.append(vin).toString();
            }
            initBottomView(new String[]{plate, brand, vinText});
        } else {
            DiagnoseConstants.MARKET_CAR_MODEL = model;
            DiagnoseConstants.RECORD_YEAR = year;

            if (!TextUtils.isEmpty(vin)) {
                StringBuilder builder = new StringBuilder();
                android.os.InstallerSourceResolver.appendResourceString(mContext, R.string.vin_code, builder, " ");
                vinText = builder.append(vin).toString();
            }
            initBottomView(new String[]{plate, brand + " " + model + " " + year, vinText});
        }
        // With no records yet, the cached response is loaded first under a loading message; held
        // records instead just hide the empty tip.
        if (reports.size() == 0) {
            request(12551, false);
            LoadingDialog.showLoadingMessage(mContext, mContext.getString(R.string.refresh_txt));
        } else {
            emptyView.setVisibility(View.GONE);
        }
        DiagnoseFlowManager.getInstance().currentFragment = ReportHistoryFragment.class.getName();
    }

    /**
     * position is a zero-based index into reports and is not checked here; the speech callers
     * below check bounds before calling.
     */
    public final void openReport(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("urlkey", reports.get(position).getReport_url());
        deleteAndAddFragment(ObveViaElnoRelFragment.class.getName(), bundle, true);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            // Fetches page pageIndex, 6 records per page, for the current VIN and plate.
            case 12548:
                return new AitApi(mContext).getReportList(vin, plate, "", "", pageIndex, 6);
            case 12550:
                // Resets pageIndex and fetches page one; its handler replaces the list rather than
                // merging.
                pageIndex = 1;
                return new AitApi(mContext).getReportList(vin, plate, "", "", 1, 6);
            case 12551:
                Context context = mContext;
                // The HTTP, JSON and config singletons are set up before the cache is read and
                // parsed.
                ContextInitializer.init(context);
                HttpClient2.init(context);
                Objects.requireNonNull(JsonParser.getInstance());
                Objects.requireNonNull(GsonHolder.getInstance());
                ConfigStore.init(context);
                try {
                    // the cached history is stored in a file named after the VIN
                    String filename = "";
                    if (!TextUtils.isEmpty(vin)) {
                        filename = vin;
                    }
                    if (!TextUtils.isEmpty(plate) && TextUtils.isEmpty(vin)) {
                        filename = vin;
                    }
                    Serializable cached = null;
                    ObjectInputStream objectIn = null;
                    FileInputStream fileIn = null;
                    // A missing file is the plain no-cache case; other read errors are printed,
                    // and in both cases cached stays null.
                    try {
                        fileIn = context.openFileInput(filename);
                        objectIn = new ObjectInputStream(fileIn);
                        cached = (Serializable) objectIn.readObject();
                    } catch (FileNotFoundException e) {
                        // no cached history yet
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Each close is guarded on its own, so a stream left null when opening
                        // failed does not stop the other close.
                        try {
                            objectIn.close();
                        } catch (Exception e) {
                        }
                        try {
                            fileIn.close();
                        } catch (Exception e) {
                        }
                    }
                    // The cache holds the raw JSON text; a missing or empty string makes this
                    // request return null.
                    String result = (String) cached;
                    RepairRecordResponse result2 = null;
                    if (!TextUtils.isEmpty(result)) {
                        result2 = JsonParser.getInstance().parse(result, RepairRecordResponse.class);
                    }
                    return result2;
                } catch (RequestException e) {
                    Log.e("XEE", "--->查询历史记录缓存失败:" + e.toString());
                    e.printStackTrace();
                }
                return null;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The diagnose background attribute is applied only when the app-wide
        // useDiagnoseBackground flag is set.
        if (GDApplication.useDiagnoseBackground) {
            setBackGround(R.attr.diagnoseMainBackground);
        }
        SessionManager.getInstance().attach(getActivity());
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // Only the pager container is inflated here; its page comes from refreshView, which
        // onResume runs.
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listens for cloud report upload results; RECEIVER_NOT_EXPORTED keeps out broadcasts from
        // other apps.
        IntentFilter iFilter = StringFormatter.newIntentFilter("com.renvenix.cloudreport.action.result");
        ContextCompat.registerReceiver(mContext, historyReceiver, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        setTitle(R.string.repari_record);
        DiagnoseFlowManager.getInstance();
    }

    public final BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            // Only an upload marked successful counts; a missing upload_result extra reads as
            // false.
            if (intent.getAction().equalsIgnoreCase("com.renvenix.cloudreport.action.result")
                    && intent.getBooleanExtra("upload_result", false)) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // The 3-second wait runs on a new thread so onReceive returns at once;
                            // after it, page one is requested again.
                            Thread.sleep(3000);
                            ReportHistoryFragment.this.request(12550, true);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    };

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            // Any unregistration error, such as a receiver that was never registered, is swallowed
            // so view teardown goes on.
            getActivity().unregisterReceiver(historyReceiver);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public final void onMultiWindowChange(int state, int userPanel) {
        // Only state 100 rebuilds the page; every other state is ignored.
        if (state == 100) {
            refreshView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the page, which re-reads the vehicle and starts a load when no
        // records are held.
        refreshView();
    }

    @Override
    public final void onFailure(int requestCode, int code, Object msg) {
        // A response that arrives after the fragment is detached is dropped, since its views and
        // resources may be gone.
        if (!isAdded()) {
            return;
        }
        // The cases have no break: 12548 stops the pull spinner and falls into the 12550 steps,
        // which dismiss the loading message and show the empty tip if no records are held; every
        // code, 12551 included, ends in the base handler.
        switch (requestCode) {
            case 12548:
                listView.onRefreshComplete();
            case 12550:
                LoadingDialog.dismissLoading(mContext);
                if (reports.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            default:
                super.onFailure(requestCode, code, msg);
        }
    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String text) {
        // Handled here only when records exist: text similar to the review_record string opens the
        // record at index 0, sets result 3 and sends a spoken tip; anything else goes to the base
        // class.
        if (reports != null && reports.size() > 0) {
            DiagSpeechCmdResult result = new DiagSpeechCmdResult();
            if (AiuiUtil.isSimilar(mContext.getString(R.string.review_record), text)) {
                result.setResult(3);
                openReport(0);
                SpeechManager.getInstance().sendCommand(mContext.getString(R.string.speech_message_tip_00001));
                return result;
            }
        }
        return super.speechCMD(text);
    }

    @Override
    public final void speechGotoAiDiagnose() {
        // Hands off to the base class's right-bottom click handling with argument 1.
        rightBottomClickEvent(1, null);
    }

    @Override
    public final boolean speechViewPageByNum(int positionNum) {
        // positionNum is zero-based: with 4 records, 0 to 3 open a report, while 4 or more return
        // false.
        if (positionNum < 0) {
            return false;
        }
        if (reports != null && reports.size() > positionNum) {
            openReport(positionNum);
            return true;
        }
        return false;
    }

    @Override
    public final void onSuccess(int requestCode, Object obj) {
        if (!isAdded()) {
            return;
        }
        RepairRecordResponse temp = null;
        switch (requestCode) {
            case 12548:
                // Next-page load: it clears the loading message and spinner, appends through
                // mergeReports and recomputes pageIndex, e.g. 13 records give 13 / 6 + 1 = 3.
                LoadingDialog.dismissLoading(mContext);
                listView.onRefreshComplete();
                temp = (RepairRecordResponse) obj;
                //有数据返回
                if (temp != null && temp.getData() != null && temp.getData().size() > 0) {
                    mergeReports(temp.getData());
                    pageIndex = reports.size() / 6 + 1;
                    adapter.setItems(reports);
                    // Returning here only skips the systemList update; the records were already
                    // merged and shown.
                    if (temp.getSystem_list() == null) {
                        return;
                    }
                    systemList = temp.getSystem_list();
                } else {//当前数据全部加载完了
                    // An empty page keeps the held records and shows the empty tip only when none
                    // are held.
                    if (reports.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Cache load: the same merge as a page load, but the loading message is dismissed only
            // when cached records were found; otherwise it stays up until the server reply.
            case 12551:
                temp = (RepairRecordResponse) obj;
                if (temp != null && temp.getData() != null && temp.getData().size() > 0) {
                    mergeReports(temp.getData());
                    pageIndex = reports.size() / 6 + 1;
                    adapter.setItems(reports);
                    if (temp.getSystem_list() != null) {
                        systemList = temp.getSystem_list();
                    }
                    LoadingDialog.dismissLoading(mContext);
                }
                // Whether or not the cache had records, page one is then requested from the
                // server.
                request(12550, true);
                break;
            // Page-one load replaces the list outright instead of merging; an empty reply keeps
            // the held records.
            case 12550:
                LoadingDialog.dismissLoading(mContext);
                temp = (RepairRecordResponse) obj;
                //有数据返回
                if (temp != null && temp.getData() != null && temp.getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // The old list object is emptied before reports is pointed at the reply's
                    // list, so a list adopted earlier by mergeReports is emptied too.
                    reports.clear();
                    reports = temp.getData();
                    pageIndex = reports.size() / 6 + 1;
                    adapter.setItems(reports);
                    if (temp.getSystem_list() == null) {
                        return;
                    }
                    systemList.clear();
                    systemList = temp.getSystem_list();
                } else {//当前数据全部加载完了
                    if (reports.size() == 0) {
                        CoreUtils.logInfo("XEE", "\u67e5\u8be2\u4e0d\u5230\u5386\u53f2\u8bb0\u5f55");
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 下拉刷新和加载更多模块
     *
     * @param refreshView
     */
    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //加载更多
        if (pageIndex == reports.size() / 6) {
            // When pageIndex equals reports.size() / 6, no request is made and the spinner just
            // closes after a second; e.g. 12 records with pageIndex 2 skip the fetch, while
            // pageIndex 3 requests page 3.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        Thread.sleep(1000);
                        // The spinner's scroll back is an animation, which runs on the UI thread.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Otherwise page pageIndex is fetched with 12548, whose success and failure handlers
            // both close the spinner.
            request(12548, true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only an orientation change rebuilds the page, e.g. portrait (1) to landscape (2); other
        // configuration changes leave it as is.
        if (screen_switch != newConfig.orientation) {
            screen_switch = newConfig.orientation;
            refreshView();
        }

    }
}
