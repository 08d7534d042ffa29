/*
 * Shows the current vehicle's repair records as a pull-to-load list placed as the single page of a
 * ViewPager. onCreateFragmentView must run first because initRecordList installs its page into
 * pager. onActivityCreated reads the VIN and fires request 772 when nothing is loaded yet.
 * doInBackground fetches page pageIndex of 10 records, and onSuccess merges that page into
 * records, recomputes pageIndex and fills the vehicle summary. The fields vin, plate, brand and
 * modelYear start empty and are filled from the first record by refreshVehicleInfo.
 */
package app.diagnose;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.api.AitApi;
import app.dialog.LoadingDialog;
import app.diag.DiagnoseFlowManager;
import app.diagnose.report.ListReportAdapter;
import app.diagnose.report.ViewPagerAdapter;
import app.http.RequestException;
import app.meltetia.RepairRecord;
import app.meltetia.RepairRecordResponse;
import app.util2.CoreUtils;

public class RepairRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    public View rootView;
    public LinearLayout emptyTipView;
    public PullToRefreshListView recordList;
    public ListReportAdapter recordAdapter;
    public String vin = "";
    public String plate = "";
    public String brand = "";
    public String model = "";
    public String modelYear = "";
    /**
     * Bound to recordAdapter by reference. onSuccess may replace it with the server list, so it is
     * handed to the adapter again after each merge.
     */
    public List<RepairRecord> records = new ArrayList<RepairRecord>();
    /**
     * One-based page number sent with the next request; it is recomputed from records.size() after
     * each successful load.
     */
    public int pageIndex = 1;
    private static final int REQUEST_REPORTLIST = 772;
    public ViewPager pager = null;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                           ViewGroup container,
                                           Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.layout_viewpager, container, false);
        pager = (ViewPager) v.findViewById(R.id.pager);

        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.repari_record);
        initRecordList();
        // The VIN is the first element of the APK info array and is read before the first request,
        // which sends it as a filter.
        vin = DiagnoseFlowManager.getInstance().getApkInfoArray()[0];
        // Loads only when nothing has been loaded yet, so a fragment that still holds records does
        // not refetch.
        if (records.size() == 0) {
            LoadingDialog.showLoadingMessage(mContext,
                    mContext.getString(R.string.refresh_txt));
            request(REQUEST_REPORTLIST, true);
        }
        setBottomMenuVisibility(true);
    }

    public final void initRecordList() {
        // Inflated with no parent because the view becomes a ViewPager page. A configuration
        // change reruns this, which builds a fresh adapter and rebinds the current records.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_repair_record, null);

        emptyTipView = (LinearLayout) rootView.findViewById(R.id.view_no_record_tip);
        recordList = (PullToRefreshListView) rootView.findViewById(R.id.lv_diagnose_history);
        recordAdapter = new ListReportAdapter(getActivity());
        recordList.setAdapter(recordAdapter);
        recordList.setOnRefreshListener(this);
        // Pulling from the bottom of the list calls onRefresh to load the next page.
        recordList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        ArrayList<View> viewList = viewList = new ArrayList<View>();
        viewList.add(rootView);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(viewList);
        pager.setAdapter(pagerAdapter);

        recordAdapter.secondaryListener = this;
        recordAdapter.setItems(records);
    }

    @SuppressWarnings({"unchecked", "hiding"})
    @Override
    public final void onSuccess(int reqId, Object result) {
        switch (reqId) {
            case REQUEST_REPORTLIST:
                // The loading dialog is dismissed before the isAdded check, so it closes even when
                // the fragment has been detached.
                LoadingDialog.dismissLoading(mContext);
                if (!isAdded()) {
                    return;
                }
                recordList.onRefreshComplete();
                RepairRecordResponse response = (RepairRecordResponse) result;

                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    List<RepairRecord> temp = response.getData();
                    if (temp != null) {
                        // The first page replaces the list outright; later pages are merged below
                        // it.
                        if (records.size() == 0) {
                            records = temp;
                        } else {
                            // Despite its name this is the last record held; its id is the
                            // boundary for the merge.
                            RepairRecord firstRecord = records.get(records.size() - 1);
                            int maxId = (int) firstRecord.getId();
                            boolean addFlag = false;
                            // Leading items whose id is not below the boundary are skipped. The
                            // first smaller item and every item after it are then appended without
                            // further checks. Example: held ids end at 21 and the page returns 22,
                            // 21, 20, 19, so 20 and 19 are appended.
                            for (int i = 0; i < temp.size(); i++) {
                                if (addFlag) {
                                    records.add(temp.get(i));
                                } else {
                                    int tempId = (int) temp.get(i).getId();
                                    if (tempId < maxId) {
                                        records.add(temp.get(i));
                                        addFlag = true;
                                    }
                                }
                            }
                        }
                    }
                    refreshVehicleInfo();
                    // Integer division: 10 records give page 2, and 15 records also give page 2. A
                    // partly filled last page is therefore requested again, and the id merge above
                    // drops the repeats.
                    int pageTemp = (records.size() / 10);
                    pageIndex = pageTemp + 1;
                    recordAdapter.setItems(records);
                } else {
                    // The empty-state view is shown only when nothing at all is held; an empty
                    // later page keeps the existing list.
                    if (records.size() == 0) {
                        emptyTipView.setVisibility(View.VISIBLE);
                        // In the empty state, bottom-right button 0 is shown and button 1 is
                        // hidden.
                        resetBottomRightVisibility(0, true);
                        resetBottomRightVisibility(1, false);
                    }
                }

                break;
            default:
                break;
        }

    }

    @Override
    public final Object doInBackground(int reqID) throws RequestException {
        switch (reqID) {
            // Sends the VIN and plate with two empty filters; pageIndex starts at 1.
            case REQUEST_REPORTLIST:
                // The page size 10 must match the /10 arithmetic in onSuccess and onRefresh.
                return new AitApi(mContext).getReportList(vin, plate, "", "", pageIndex, 10);
            default:
                return super.doInBackground(reqID);
        }
    }

    @Override
    public final void onFailure(int reqId, int httpStatusCode, Object error) {
        switch (reqId) {
            case REQUEST_REPORTLIST:
                // Ends the pull animation, then falls through into case 774 to dismiss the loading
                // dialog and show the empty state when no records are held.
                recordList.onRefreshComplete();
            case 774:
                LoadingDialog.dismissLoading(mContext);
                if (records.size() == 0) {
                    emptyTipView.setVisibility(View.VISIBLE);
                    resetBottomRightVisibility(0, true);
                    resetBottomRightVisibility(1, false);
                }
                super.onFailure(reqId, httpStatusCode, error);
                break;
            default:
                super.onFailure(reqId, httpStatusCode, error);
                break;
        }

    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Compares pageIndex with the number of complete pages held. When they are equal, no
        // request is made and the method returns.
        int recordSize = records.size();
        int pageTemp = (recordSize / 10);
        if (pageIndex == pageTemp) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                        recordList.onRefreshComplete();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            });

            return;
        }
        // Otherwise the request reuses pageIndex as set by the last successful load.
        request(REQUEST_REPORTLIST, true);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initRecordList();
    }

    public final void refreshVehicleInfo() {
        // Does nothing until at least one record exists, which leaves the empty tip as it is.
        if (records.size() > 0) {
            RepairRecord firstRecord = records.get(0);
            CoreUtils.logInfo("XEE", "m_Vin:" + vin + " 列表查询到的:" + firstRecord.getVin() + " m_Plate:" + plate + "  列表查询到的:" + firstRecord.getPlate_number()
                    + " m_Brand:" + brand + " 列表查询到的:" + firstRecord.getVehicle_series() + " m_Year:" + modelYear + " 列表查询到的:" + firstRecord.getModel_years());
            // Each of plate, brand, modelYear and vin is copied from the first record only while
            // still empty, so known values are never overwritten. Plate and VIN are also written
            // to the global DiagnoseConstants.
            if (TextUtils.isEmpty(plate) && !TextUtils.isEmpty(firstRecord.getPlate_number())) {
                plate = firstRecord.getPlate_number();
                DiagnoseConstants.LICENSEPLATE = plate;
            }
            if (TextUtils.isEmpty(brand) && !TextUtils.isEmpty(firstRecord.getVehicle_series())) {
                brand = firstRecord.getVehicle_series();
            }
            if (TextUtils.isEmpty(modelYear) && !TextUtils.isEmpty(firstRecord.getModel_years())) {
                modelYear = firstRecord.getModel_years();
            }

            if (TextUtils.isEmpty(vin) && !TextUtils.isEmpty(firstRecord.getVin())) {
                vin = firstRecord.getVin();
                DiagnoseConstants.VIN_CODE = vin;
            }
            emptyTipView.setVisibility(View.GONE);
            String text1 = plate;
            // model is never assigned here and stays empty, so brand "A" and year "2015" give "A
            // 2015" with two spaces.
            String text2 = brand + " " + model + " " + modelYear;
            String text3 = "";
            // The third line stays empty when no VIN is known.
            if (!TextUtils.isEmpty(vin)) {
                text3 = mContext.getResources().getString(R.string.vin_code) + " " + vin;
            }
            updataBottomLeftText(new String[]{text1, text2, text3});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the bottom-left summary on every resume. Before any records load it does
        // nothing, because the method checks for an empty list.
        refreshVehicleInfo();
    }
}
