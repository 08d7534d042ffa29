/*
 * Shows a readiness screen: a header with vehicle identity and DTC, MIL, voltage and agreement
 * rows, plus a list of readiness items, both rebuilt from one raw list of BasicAITHDIMData. Data
 * comes from the fragment arguments at attach time and later through onDataUpdated.
 * DiagnoseStatusHelper splits it into detail items for the header and summary items for the list,
 * and each delivery requests the next one while isActive. Vehicle info comes from a local VIN
 * cache and then an async VIN query. refreshInfo mirrors it into DiagnoseInfo and, once the query
 * succeeds, uploads the data. The report button opens MergeReportInfo; the chosen format saves and
 * shows a report.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.module.diagnose.model.ImDataModel;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.diagnose.BaseFragment;
import app.diagnose.report.ImDataListAdapter;
import app.diagnose.report.ViewPagerAdapter;
import app.meltetia.VinInfo;
import app.diag.DiagnoseFlowManager;
import app.cert.DiagnoseStatusHelper;
import app.report2.ReportInfoUtils;
import app.vincache.VinInfoDao;
import callback.ResultCallback;
import result.ActivityResultHandler;
import result.FragmentHost;
import paths.PathBuilder;
import broadcast.LocalBroadcast;
import format.StringFormatter;
import datetime.DateFormatter;
import prefs.PreferenceStore;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import toast.ToastUtils;
import text.TextHelper;
import drawer.DrawerHelper;
import drawer.ReadinessDrawerFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMReadinessDetailFragment extends BaseFragment implements ActivityResultHandler, MergeReportInfo.ReportFormatListener {

    /**
     * Timestamp taken once in onActivityCreated and shown in the header date field; refreshInfo
     * never changes it, so it keeps the time the screen opened.
     */
    public String currentDate = "";
    public TextView vinText, brandText, modeText, yearText, dateText, dtcText, milText, voltageText, agreementText;
    public String vin = "";
    public String licensePlate = "";
    public String carBrand = "";
    public String carModel = "";
    public String carYear = "";
    public String autoCode = "";
    public MergeReportInfo reportDialogManager;
    public String reportDate;
    /**
     * Data type tag stored in the report model; arguments or each onDataUpdated call replace it,
     * while the back key always passes "134" to the grid screen.
     */
    public String dataType = "133";
    /**
     * Serves both as the index of the single report button in rightBottomClickEvent and as the
     * value getTimeout returns.
     */
    public static final int ZERO = 0;
    /**
     * Raw list as received; it is the source for the split lists, the report model, the uploaded
     * JSON and the bundle handed back on the back key.
     */
    public ArrayList<BasicAITHDIMData> inputData = new ArrayList<BasicAITHDIMData>();
    /**
     * Items for the header rows, filled by splitDataLists; buildRightItems shows rows only for
     * currNo "1", "2", "18" and "19".
     */
    public ArrayList<BasicAITHDIMData> detailItems = new ArrayList<BasicAITHDIMData>();
    /**
     * Items for the list view, turned into display items by buildLeftItems.
     */
    public ArrayList<BasicAITHDIMData> summaryItems = new ArrayList<BasicAITHDIMData>();
    public ListView imDataList;
    public ArrayList<BasicAITHDIMData> displayList = new ArrayList<BasicAITHDIMData>();
    public ViewPager viewPager = null;
    public View detailView;
    public ImDataListAdapter listAdapter = null;
    public FragmentHost fragmentHost = null;
    /**
     * Set only after a successful VIN query and cleared after a report is shown; while it is true,
     * every refreshInfo call also uploads the data.
     */
    public boolean isInfoReady = false;
    public DrawerLayout drawerLayout;
    public ImageView showDrawerButton;
    public LinearLayout dtcLayout, milLayout, voltageLayout, agreementLayout;
    /**
     * Cleared when the report button is pressed, so onDataUpdated ignores incoming data while the
     * dialog is up; onResume sets it again.
     */
    public boolean isActive = true;
    /**
     * Registered in onActivityCreated and unregistered in onDestroyView.
     */
    public BroadcastReceiver dismissReceiver;

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final long getTimeout() {
        return ZERO;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pan mode keeps the window from resizing when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // One bottom button, labelled with btn_report; its click reaches rightBottomClickEvent
        // with index 0.
        initBottomView(new String[0], R.string.btn_report);
        // 右侧抽屉
        Fragment fragment = new ReadinessDrawerFragment();
        Bundle bundle = new Bundle();
        // The flag tells the drawer fragment that this screen hosts it.
        bundle.putBoolean("isIMReadinessDetailFragment", true);
        fragment.setArguments(bundle);
        FragmentManager fm = IMReadinessDetailFragment.this.getActivity().getSupportFragmentManager();
        FragmentTransaction fmTransaction = fm.beginTransaction();
        fmTransaction.replace(R.id.drawer_fragment_contanier_right, fragment, ReadinessDrawerFragment.class.getName());
        // commitAllowingStateLoss avoids an exception if the activity has already saved its state,
        // at the cost of possibly losing this transaction on restore.
        fmTransaction.commitAllowingStateLoss();
        currentDate = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
        // A stored plate wins and is copied to the shared constant; with none stored, the shared
        // constant supplies the value.
        licensePlate = PreferenceStore.getInstance(mContext).getString("licensePlateNumberDiagnew");
        if (!TextUtils.isEmpty(licensePlate)) {
            DiagnoseConstants.LICENSEPLATE = licensePlate;
        } else {
            licensePlate = DiagnoseConstants.LICENSEPLATE;
        }
        // Attaches this fragment to commandSender, whose sendCommand later carries the data
        // requests from onResume and onDataUpdated.
        commandSender.attach(this);
        // Must run here, after onCreateFragmentView has set viewPager, because it sets the pager
        // adapter and refreshInfo writes to the text views it binds.
        initViews();
        if (!TextHelper.isEmpty(vin)) {
            // The local cache fills what it can at once: market model first, diagnose model only
            // when no model was found, then year and brand. Empty cache values leave the values
            // from the arguments in place.
            VinInfo info = VinInfoDao.getInstance(mContext).query(vin, false, false);
            if (info != null) {
                if (!TextHelper.isEmpty(info.getModel())) {
                    carModel = info.getModel();
                }
                if (!TextHelper.isEmpty(info.getDiagnose_model()) && StringUtils.isEmpty(carModel)) {
                    carModel = info.getDiagnose_model();
                }
                if (!TextHelper.isEmpty(info.getYear())) {
                    carYear = info.getYear();
                }
                if (!TextHelper.isEmpty(info.getVender())) {
                }
                if (!TextHelper.isEmpty(info.getDisplacement())) {
                }
                if (!TextHelper.isEmpty(info.getTrans())) {
                }
                if (!TextHelper.isEmpty(info.getCar_brand())) {
                    carBrand = info.getCar_brand();
                }
                if (!TextHelper.isEmpty(info.getEngine())) {
                }
            }
            // Shows the cached values before the asynchronous query below answers.
            refreshInfo();
            DiagnoseFlowManager.getInstance().queryCarByVin(this.getActivity(), vin, new ResultCallback() {
                @Override
                public void onSuccess(Bundle data) {
                    // The answer can arrive after the fragment is detached; returning early keeps
                    // refreshInfo from touching the views and context of a fragment that is gone.
                    if (!isAdded()) {
                        return;
                    }
                    // autoCode is taken even when empty and is later passed to the upload in
                    // refreshInfo.
                    autoCode = data.getString("autoCode");
                    // Only non-empty answers overwrite the values from the arguments or the cache.
                    if (!TextHelper.isEmpty(data.getString("carBrand"))) {
                        carBrand = data.getString("carBrand");
                    }
                    if (!TextHelper.isEmpty(data.getString("market_car_model"))) {
                        carModel = data.getString("market_car_model");
                    }
                    if (!TextHelper.isEmpty(data.getString("year"))) {
                        carYear = data.getString("year");
                    }
                    if (!TextHelper.isEmpty(data.getString("plate"))) {
                        licensePlate = data.getString("plate");
                    }
                    if (TextHelper.isEmpty(licensePlate)) {
                        DiagnoseConstants.LICENSEPLATE = licensePlate;
                    }
                    // Marking the info ready makes the following refreshInfo call upload the data
                    // with the new autoCode and brand.
                    isInfoReady = true;
                    refreshInfo();
                    if (TextUtils.isEmpty(vin) || TextUtils.isEmpty(carBrand)
                            || TextUtils.isEmpty(carModel) || TextUtils.isEmpty(carYear)) {
                    }
                }

                @Override
                public void onFailed() {
                    if (!isAdded()) {
                        return;
                    }
                    if (StringUtils.isEmpty(vin) || TextUtils.isEmpty(carBrand)
                            || TextUtils.isEmpty(carModel) || TextUtils.isEmpty(carYear)) {
                    }
                }
            });
        }
        try {
            // The cast throws ClassCastException when the host activity is not a FragmentHost; it
            // is caught, so the screen still works without result forwarding.
            fragmentHost = (FragmentHost) getActivity();
            if (fragmentHost != null) {
                fragmentHost.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 注册弹框消失的广播,
        LocalBroadcast.getInstance(getActivity()).registerReceiver(dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // On a dialog-dismiss broadcast all report dialogs close and the manager is
                // dropped, so the next report click builds a fresh MergeReportInfo.
                MergeReportInfo manager = reportDialogManager;
                if (manager != null) {
                    manager.dismissAllDialogs();
                    reportDialogManager = null;
                }
            }
        }, StringFormatter.newIntentFilter("android.intent.action.DIALOG_DISMISS"));
    }

    /**
     * Inflates the detail layout, binds its views, fills the header rows and list from the current
     * split lists and puts the detail view into the pager. It runs again on every configuration
     * change, so the adapter and views are rebuilt each time.
     */
    public final void initViews() {
        setTitle(R.string.im_readiness_main_title);
        // Print stays disabled on this screen.
        resetRightEnable(PRINT_BUTTON, false);
        // 获取View
        detailView = getActivity().getLayoutInflater().inflate(R.layout.fragment_readiness_info_detail, null);
        vinText = (TextView) detailView.findViewById(R.id.tv_im_readiness_vin);
        brandText = (TextView) detailView.findViewById(R.id.tv_im_readiness_brand);
        modeText = (TextView) detailView.findViewById(R.id.tv_im_readiness_mode);
        yearText = (TextView) detailView.findViewById(R.id.tv_im_readiness_year);
        dateText = (TextView) detailView.findViewById(R.id.tv_im_readiness_date);
        dtcText = (TextView) detailView.findViewById(R.id.tv_im_dtc_value);
        voltageText = (TextView) detailView.findViewById(R.id.tv_im_voltage_value);
        agreementText = (TextView) detailView.findViewById(R.id.tv_im_agreement_value);
        milText = (TextView) detailView.findViewById(R.id.iv_im_mil_value);
        imDataList = (ListView) detailView.findViewById(R.id.lv_im_data);
        dtcLayout = (LinearLayout) detailView.findViewById(R.id.ll_im_dtc);
        milLayout = (LinearLayout) detailView.findViewById(R.id.ll_im_mil);
        voltageLayout = (LinearLayout) detailView.findViewById(R.id.ll_im_voltage);
        agreementLayout = (LinearLayout) detailView.findViewById(R.id.ll_im_agreement);
        // 获取数据
        buildRightItems();
        displayList = buildLeftItems();
        listAdapter = new ImDataListAdapter(displayList, mContext);
        imDataList.setAdapter(listAdapter);
        // 填充VIewPager
        ArrayList<View> viewList = new ArrayList<View>();
        ViewPagerAdapter pagerAdapter = android.os.TokenNameMapper.addViewToList(viewList, detailView, viewList);
        viewPager.setAdapter(pagerAdapter);
        refreshInfo();
    }

    @Override
    public final void rightBottomClickEvent(int index, View currentSelectIcon) {
        // Index 0 is the report button. Clearing isActive first keeps onDataUpdated from replacing
        // inputData and dataType while the report is being made.
        super.rightBottomClickEvent(index, currentSelectIcon);
        switch (index) {
            case ZERO:
                isActive = false;
                if (reportDialogManager == null) {
                    // The manager is reused across clicks until the dismiss broadcast clears it;
                    // the same 3 is passed to ReportInfoUtils.buildMergedReportInfo.
                    reportDialogManager = new MergeReportInfo(getActivity(), this, 3);
                }
                // Stored so onSelectReportFormatBack builds the report with the same timestamp
                // that was passed to the dialog.
                reportDate = DateFormatter.format("YYYY-MM-DD hh:mm:ss");
                reportDialogManager.showDialog(0, reportDate, vin, carBrand, carModel, carYear);
                break;
        }
    }

    @Override
    public final void onDataUpdated(String dataType_, ArrayList<BasicAITHDIMData> data) {
        // Ignored while isActive is false. Otherwise it replaces the raw data, re-splits it,
        // requests the next data set, then rebuilds the header rows and list.
        if (isActive) {
            dataType = dataType_;
            inputData = data;
            splitDataLists();
            // GridAdapter.fromSo picks the request path: command "82" with an empty payload
            // through commandSender, or a message to DiagnoseActivity. onResume makes the same
            // choice.
            if (!GridAdapter.fromSo) {
                commandSender.sendCommand("82", new byte[]{});
            } else {
                sendImDataRequest();
            }
            buildRightItems();
            displayList = buildLeftItems();
            ImDataListAdapter adapter = listAdapter;
            // Both halves are cleared before refilling because the adapter keeps its own lists.
            adapter.mImDataListLeft.clear();
            adapter.mImDataListRight.clear();
            // 将list切分成左右两个
            if (AppUtils.isSingleColumnLayout(adapter.context)) {
                adapter.mImDataListLeft = displayList;
            } else {
                for (int i = 0; i < displayList.size(); i++) {
                    if (i % 2 == 0) {
                        adapter.mImDataListLeft.add(displayList.get(i));
                    } else {
                        adapter.mImDataListRight.add(displayList.get(i));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps each summary item to a new display item. The source value moves to useValue, the source
     * title becomes the value, and DiagnoseStatusHelper derives the shown title from the new item.
     * For example, currNo "3", title "T", value "V" becomes useValue "V", value "T", and a helper
     * title.
     */
    public final ArrayList<BasicAITHDIMData> buildLeftItems() {
        ArrayList<BasicAITHDIMData> result = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i < summaryItems.size(); i++) {
            BasicAITHDIMData dim = summaryItems.get(i);
            BasicAITHDIMData item = new BasicAITHDIMData();
            item.setCurrNo(dim.getCurrNo());
            item.setUseValue(dim.getValue());
            item.setValue(dim.getTitle());
            item.setTitle(DiagnoseStatusHelper.getItemTitle(mContext, item));
            result.add(item);
        }
        return result;
    }

    /**
     * Builds items the same way as buildLeftItems and also fills the header rows: currNo "1" fills
     * DTC, "2" MIL, "18" voltage and "19" agreement. Items with other currNo values get no title
     * set here. Only the MIL row is ever hidden, so the other rows stay visible once shown.
     */
    public final ArrayList<BasicAITHDIMData> buildRightItems() {
        ArrayList<BasicAITHDIMData> rightItems = new ArrayList<BasicAITHDIMData>();
        for (int i = 0; i < detailItems.size(); i++) {
            BasicAITHDIMData dim = detailItems.get(i);
            BasicAITHDIMData item = new BasicAITHDIMData();
            String currNo = dim.getCurrNo();
            item.setCurrNo(currNo);
            item.setUseValue(dim.getValue());
            String value = dim.getTitle();
            item.setValue(value);
            if (currNo.equals("1")) {
                item.setTitle(DiagnoseStatusHelper.getItemTitle(mContext, item));
                dtcLayout.setVisibility(View.VISIBLE);
                dtcText.setText(value);
            } else if (currNo.equals("2")) {
                milLayout.setVisibility(View.VISIBLE);
                item.setTitle(DiagnoseStatusHelper.getItemTitle(mContext, item));
                // "16" shows the on text and "17" the off text. Any other value, such as "5",
                // hides the MIL row, though the item is still returned.
                if (value.equals("16")) {
                    milText.setText(R.string.im_mil_value_on);
                } else if (value.equals("17")) {
                    milText.setText(R.string.im_mil_value_off);
                } else {
                    milLayout.setVisibility(View.GONE);
                }
            } else if (currNo.equals("18")) {
                voltageLayout.setVisibility(View.VISIBLE);
                item.setTitle(DiagnoseStatusHelper.getItemTitle(mContext, item));
                voltageText.setText(value);
            } else if (currNo.equals("19")) {
                agreementLayout.setVisibility(View.VISIBLE);
                item.setTitle(DiagnoseStatusHelper.getItemTitle(mContext, item));
                agreementText.setText(value);
            }
            rightItems.add(item);
        }
        return rightItems;
    }

    public final void splitDataLists() {
        // Must run after inputData changes; every caller sets inputData first.
        detailItems.clear();
        summaryItems.clear();
        detailItems = DiagnoseStatusHelper.getDetailItems(inputData);
        summaryItems = DiagnoseStatusHelper.getSummaryItems(inputData);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The global VIN is read first, so it is set even when no arguments exist.
        vin = DiagnoseConstants.VIN_CODE;
        Bundle bundle = getArguments();
        // Falls back to getBundle() when no arguments were set; with neither, the fields keep
        // their defaults, dataType "133" and empty lists.
        if (bundle == null) {
            bundle = getBundle();
            if (bundle == null) {
                return;
            }
        }
        restoreArguments(bundle);
    }

    /**
     * Bundle.getString returns null for a missing key, so an absent brand, model, year or plate
     * becomes null here.
     */
    public final void restoreArguments(Bundle bundle) {
        inputData = (ArrayList<BasicAITHDIMData>) bundle.getSerializable("InputData");
        dataType = bundle.getString("DataType");
        splitDataLists();
        carBrand = bundle.getString("m_Brand");
        carModel = bundle.getString("m_Model");
        carYear = bundle.getString("m_Year");
        licensePlate = bundle.getString("m_Plate");
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the views for the new configuration; the list adapter is recreated from the
        // current summary items.
        super.onConfigurationChanged(newConfig);
        initViews();
    }

    @Override
    public final void onSelectReportFormatBack() {
        ElnoRelOrHistoryInfo reportInfo = ReportInfoUtils.buildMergedReportInfo(mContext, reportDate, null,
                3, reportDialogManager);
        ImDataModel model = new ImDataModel(dataType, inputData);
        reportInfo.setImDataModel(model);
        ReportInfoUtils.saveReportInfo(mContext, reportInfo)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // Shows the report for either Boolean result.
                        ReportShowActivity.showReport(getActivity(), reportInfo);
                        // Clearing the flag stops later refreshInfo calls from uploading again.
                        isInfoReady = false;
                        // Each field takes the shared DiagnoseInfo value when that value is
                        // non-empty and otherwise keeps its own.
                        vin = !StringUtils.isEmpty(DiagnoseInfo.getInstance().getVin()) ? DiagnoseInfo.getInstance().getVin() : vin;
                        carBrand = !StringUtils.isEmpty(DiagnoseInfo.getInstance().getMake()) ? DiagnoseInfo.getInstance().getMake() : carBrand;
                        carModel = !StringUtils.isEmpty(DiagnoseInfo.getInstance().getModel()) ? DiagnoseInfo.getInstance().getModel() : carModel;
                        carYear = !StringUtils.isEmpty(DiagnoseInfo.getInstance().getYear()) ? DiagnoseInfo.getInstance().getYear() : carYear;
                        refreshInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A save failure only shows a toast; no report is shown.
                        ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onResume() {
        // Re-enables updates after the report dialog and asks for fresh data, with the same fromSo
        // choice as onDataUpdated.
        super.onResume();
        isActive = true;
        if (!GridAdapter.fromSo) {
            commandSender.sendCommand("82", new byte[]{});
        } else {
            sendImDataRequest();
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager_with_table, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_Layout);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.drawer_fragment_contanier_right);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Sets the right drawer container to a fixed 460; layout params widths are in pixels, not
        // dp.
        layoutParams.width = 460;
        showDrawerButton = (ImageView) view.findViewById(R.id.btn_show_drawer);
        DrawerHelper.bindDrawer(getActivity(), drawerLayout, showDrawerButton);
        return view;
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in onActivityCreated, so dismiss broadcasts no
        // longer reach this fragment.
        LocalBroadcast.getInstance(getActivity()).unregisterReceiver(dismissReceiver);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = PathBuilder.bundleOf("DataType", "134");
            bundle.putSerializable("InputData", inputData);
            if (GridAdapter.fromSo) {
                bundle.putBoolean("fromSo", true);
            }
            deleteAndAddFragment(GridAdapter.class.getName(), bundle);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the vehicle fields to the header and to the shared DiagnoseInfo, uploads the data
     * when isInfoReady, and sets the three bottom-left lines. It writes to the text views, so
     * initViews must have run first.
     */
    public final void refreshInfo() {
        vinText.setText(vin);
        brandText.setText(carBrand);
        modeText.setText(carModel);
        yearText.setText(carYear);
        dateText.setText(currentDate);
        DiagnoseInfo.getInstance().setVin(vin);
        DiagnoseInfo.getInstance().setMake(carBrand);
        DiagnoseInfo.getInstance().setModel(carModel);
        DiagnoseInfo.getInstance().setYear(carYear);
        if (isInfoReady) {
            DiagnoseFlowManager flowManager = DiagnoseFlowManager.getInstance();
            String jsonData = "";
            // 将数据流转为 {"data":[{"title","currNo","value"}...]} 格式
            if (inputData != null && inputData.size() > 0) {
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                try {
                    for (int i = 0; i < inputData.size(); i++) {
                        BasicAITHDIMData item = inputData.get(i);
                        JSONObject itemObject = new JSONObject();
                        itemObject.put("title", item.getTitle());
                        itemObject.put("currNo", item.getCurrNo());
                        itemObject.put("value", item.getValue());
                        array.put(itemObject);
                    }
                    object.put("data", array);
                    jsonData = object.toString();
                } catch (JSONException e) {
                    // A JSON error also leaves jsonData empty, because the toString assignment is
                    // skipped.
                    e.printStackTrace();
                }
            }
            flowManager.uploadOfflineReport(autoCode, carBrand, jsonData);
        }
        // Stays empty when vin is empty. Otherwise it is built from the vin_code string resource
        // and a space, with the VIN appended.
        String vinLine = "";
        if (!TextUtils.isEmpty(vin)) {
            StringBuilder builder = new StringBuilder();
            android.os.InstallerSourceResolver.appendResourceString(mContext, R.string.vin_code, builder, " ");
            vinLine = builder.append(vin).toString();
        }
        // Three lines: the plate; brand, model and year joined by spaces; then the VIN line.
        updataBottomLeftText(new String[]{licensePlate,
                carBrand + " " + carModel + " " + carYear,
                vinLine});
    }

    /**
     * Asks DiagnoseActivity for readiness data with message 110, carrying DIAG_IMDATASetArgs under
     * "cmdArg". The host activity must be a DiagnoseActivity, or the cast throws.
     */
    public final void sendImDataRequest() {
        Log.e("", "IMReadinessDetailFragment refImForso !");
        Message msg = Message.obtain(null, 110);
        Bundle data = new Bundle();
        data.putString("cmdArg", DiagnoseConstants.DIAG_IMDATASetArgs);
        msg.setData(data);
        ((DiagnoseActivity) getActivity()).sendMessage(msg);
    }
}
