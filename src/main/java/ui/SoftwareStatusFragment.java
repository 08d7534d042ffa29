/*
 * Shows the business and software-configuration status of one selected device serial number.
 * loadSerialNos collects the active serials and picks a selection, and updateSerialView displays
 * it and starts request code 2204291. doInBackground then builds BusinessItem rows from the
 * license service, and onSuccess fills the shared items list and saves the earliest expiration. A
 * swipe refresh, the serial-change broadcast and a choice in the serial popup all lead back into
 * this path.
 */
package ui;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.SoftwareStatusAdapter;
import app.bean.SerialInfo;
import app.dialog.SpinnerPopup;
import diag.db.DatabaseManager;
import dto.BusinessInfo;
import dto.BusinessListResponse;
import dto.ConfigResponse;
import app.http.RequestException;
import license.LicenseManager;
import app.util2.CoreUtils;
import model.BusinessItem;
import prefs.PreferenceStore;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.BusinessExpirationUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/** @noinspection ALL*/
public class SoftwareStatusFragment extends BaseFragment implements View.OnClickListener {
    public TextView serialSpinner;
    /**
     * The serial number currently shown and queried; it stays empty until loadSerialNos or a
     * broadcast sets it.
     */
    public String selectedSerialNo;
    /**
     * Active serial numbers held as Strings; loadSerialNos rebuilds the list, and the popup's
     * click positions index into it directly.
     */
    public ArrayList serialNos;
    public RecyclerView recyclerView;
    /**
     * Rows for the adapter; the fragment clears and fills this list and then calls
     * notifyDataSetChanged.
     */
    public ArrayList items = new ArrayList();
    public SoftwareStatusAdapter adapter;
    public LicenseManager licenseManager;
    /**
     * Index of the serial chosen when neither the field nor the preferences supply one.
     */
    public static final int defaultValue = 0;
    public LinearLayout subtitleBackground;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Earliest positive expiration among the shown rows, in milliseconds, with 0 meaning none
     * found yet; expirationName holds the show name of that row.
     */
    public long expirationTime;
    public String expirationName;
    /**
     * Kept so onDestroyView can unregister the receiver.
     */
    public SoftwareSerialReceiver serialReceiver;

    /**
     * Rebuilds serialNos from every stored SerialInfo, keeping only active ones, then settles
     * selectedSerialNo and refreshes the view.
     */
    public final void loadSerialNos() {
        if (serialNos == null) {
            serialNos = new ArrayList();
        }
        serialNos.clear();
        List<SerialInfo> allSerialNos = DatabaseManager.getInstance(mContext).daoSession.serialInfoDao.loadAll();
        for (SerialInfo serialInfo : allSerialNos) {
            if (serialInfo.active) {
                serialNos.add(serialInfo.serialNo);
            }
        }

        // Selection order: a non-empty current selection is kept, otherwise the "serialNo"
        // preference is used, otherwise the first active serial. For example, active [S1, S2] with
        // no selection and no stored value gives S1; with no active serials and nothing stored,
        // the selection stays empty and updateSerialView returns early.
        if (TextUtils.isEmpty(selectedSerialNo))
            selectedSerialNo = PreferenceStore.getInstance(mContext).getString("serialNo");

        if (TextUtils.isEmpty(selectedSerialNo) && !serialNos.isEmpty())
            selectedSerialNo = (String) serialNos.get(defaultValue);
        // Called even when the selection did not change, so every call with a selection sends a
        // fresh request.
        updateSerialView();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        licenseManager = new LicenseManager(mContext);
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        IntentFilter filter = new IntentFilter("login_change_serialno");
        serialReceiver = new SoftwareSerialReceiver(this);
        mContext.registerReceiver(serialReceiver, filter);
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);
        serialSpinner = (TextView) mContentView.findViewById(R.id.tv_spinner_serialNo);
        subtitleBackground = (LinearLayout) mContentView.findViewById(R.id.ll_subtitle_background);
        // The grey table theme swaps in its own subtitle background.
        if(AppUtils.isGreyTableTheme(mContext)){
            subtitleBackground.setBackground(getResources().getDrawable(R.drawable.bg_table_grey));
        }
        serialSpinner.setOnClickListener(this);
        // The adapter is built over the items list, which the request callbacks fill later.
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //实例化adapter
        adapter = new SoftwareStatusAdapter(getActivity(), items);
        //设置适配器
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.refush_layput);
        refreshLayout.setOnRefreshListener(new SoftwareRefreshListener(this));

        // Must run last, because updateSerialView uses serialSpinner, items and refreshLayout,
        // which are all assigned above.
        loadSerialNos();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_spinner_serialNo) {
            // With no serials no popup opens; the popup is given the spinner text view's width.
            if (serialNos.size() >= 1) {
                SpinnerPopup smp = new SpinnerPopup(mContext);
                int width = serialSpinner.getWidth();
                smp.width = width;
                smp.itemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The popup position indexes serialNos. Picking the serial already
                        // selected does nothing, while any other serial runs updateSerialView and
                        // a new request. Failures in the lookup or cast are printed and skipped.
                        if (position >= 0) {
                            try {
                                String content = (String) serialNos.get(position);
                                if (!content.equals(selectedSerialNo)) {
                                    selectedSerialNo = content;
                                    updateSerialView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                };
                smp.showAtDefault(serialSpinner, serialNos);
            }
        }
        // Every click is tracked, including clicks on other views.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Results that arrive after the fragment is detached are dropped before super runs.
        if (!isAdded()) {
            return;
        }
        super.onSuccess(requestCode, result);
        switch (requestCode) {
            case 2204291:
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Because the list is cleared first, a null or empty result leaves an empty list
                // on screen.
                items.clear();
                if (result != null) {
                    List<BusinessItem> list = (List<BusinessItem>) result;
                    if (!list.isEmpty()) {
                        for (BusinessItem item : list) {
                            // Rows without a show name are neither displayed nor considered for
                            // expiration.
                            if (TextUtils.isEmpty(item.getShowName())) {
                                continue;
                            }
                            items.add(item);
                            // Keeps the smallest positive date. For example, dates 500, 0, 300
                            // leave expirationTime at 300 with that row's name, and a 0 never
                            // replaces anything. expirationTime is reset to 0 in updateSerialView,
                            // not here.
                            if (item.getExpirationDate() > 0
                                    && ((expirationTime == 0 || item.getExpirationDate() < expirationTime))) {
                                expirationTime = item.getExpirationDate();
                                expirationName = item.getShowName();
                            }
                        }
                        CoreUtils.log("BusinessTimeWork", "isExpirationTime:" + expirationTime + "  name" + expirationName);
                        // The expiration is saved under the selected serial only when a positive
                        // date and a name were found.
                        if (expirationTime > 0 && !TextUtils.isEmpty(expirationName)) {
                            BusinessExpirationUtils.saveBusinessExpiration(selectedSerialNo, expirationTime, expirationName);
                        }
                    }

                }
                // Runs on every success, so a cleared list is redrawn as well.
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * display the current serialno
     */
    public final void updateSerialView() {
        // Without a selection, nothing is shown or requested.
        if (TextUtils.isEmpty(selectedSerialNo)) {
            return;
        }
        serialSpinner.setText(selectedSerialNo);
        // With more than one serial, the text view gets the drop-down style, an arrow and a click
        // listener; with a single serial it shows plain text and clicks are removed, since there
        // is nothing to choose.
        if (serialNos.size() > 1) {
            serialSpinner.setTextAppearance(mContext, AppUtils.getAttrResId(mContext, R.attr.feedback_spinner));
            Drawable drawable = getResources().getDrawable(AppUtils.getAttrResId(mContext, R.attr.feedback_spinner_drop_down_arrow));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            serialSpinner.setCompoundDrawables(null, null, drawable, null);
            serialSpinner.setOnClickListener(this);
        } else {
            serialSpinner.setCompoundDrawables(null, null, null, null);
            serialSpinner.setOnClickListener(null);
        }
        //serialno update ，refresh data
        items.clear();
        //初始化网络请求
        request(2204291);
        // The refresh spinner stays on until onSuccess or onFailure turns it off.
        refreshLayout.setRefreshing(true);
        // Cleared so the next onSuccess looks for the earliest date of the new serial from
        // scratch.
        expirationTime = 0;
        expirationName = "";
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == 2204291) {
            List<BusinessItem> list = new ArrayList<>();
            long expiredDate = 0;
            // Except for one app type, a configuration row comes first, and its end time,
            // expiredDate, can cap the dates of the business rows.
            if (!AppUtils.isAppType("X431PAD9_EUROLINK_APP")) {
                ConfigResponse config = licenseManager.getSoftwareConfig(selectedSerialNo);
                if (config != null && config.isSuccess()) {
                    BusinessItem item = new BusinessItem();
                    item.setMainBusiness(getString(R.string.software_configuration));
                    item.setExpirationDate(config.getConfEndTime());
                    item.setSerialNo(selectedSerialNo);
                    item.setConfigBusiness(true);
                    list.add(item);
                    expiredDate = config.getConfEndTime();
                }
            }

            // Businesses with an empty name are skipped; each remaining one becomes a row for the
            // selected serial.
            BusinessListResponse response = licenseManager.getBusinessList(selectedSerialNo);
            if (response != null && response.getData() != null) {
                List<BusinessInfo> result = response.getData();
                if (result != null) {
                    for (BusinessInfo business : result) {
                        if (TextUtils.isEmpty(business.getBusiness())) {
                            continue;
                        }

                        BusinessItem item = new BusinessItem();
                        item.setMainBusiness(business.getBusiness());

                        // Business times arrive in seconds and are multiplied by 1000. When the
                        // app is limited by configuration and the configuration ends earlier, its
                        // end replaces the business date: a configuration end of 5000 ms and a
                        // business expiry of 10 s (10000 ms) give 5000. One show name, compared
                        // ignoring case, keeps its own date.
                        if (AppUtils.isLimitedByConfig(mContext) && expiredDate != 0 && expiredDate < business.getFinal_expire_time() * 1000L) {
                            if (!"Launch Education access".equalsIgnoreCase(item.getShowName())) {
                                item.setExpirationDate(expiredDate);
                            } else {
                                item.setExpirationDate(business.getFinal_expire_time() * 1000L);
                            }
                        } else {
                            item.setExpirationDate(business.getFinal_expire_time() * 1000L);
                        }


                        // Activation time is also converted from seconds to milliseconds.
                        item.setActivationDate(business.getActivate_time() * 1000L);
                        item.setRemainingTimes(business.getFinal_remaining_times());
                        item.setSerialNo(selectedSerialNo);
                        list.add(item);
                    }
                }
            }
            return list;
        }
        // Other request codes go to the base class.
        return super.doInBackground(requestCode);
    }

    /**
     * On failure, stops the refresh spinner and redraws whatever items holds; a request started by
     * updateSerialView has already cleared that list.
     */
    @Override
    public void onFailure(int requestCode, int errorCode, Object msg) {
        super.onFailure(requestCode, errorCode, msg);
        switch (requestCode) {
            case 2204291:
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Set to null after unregistering, so a second onDestroyView does not unregister again,
        // which would throw.
        if (serialReceiver != null) {
            mContext.unregisterReceiver(serialReceiver);
            serialReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.software_status);
    }

    @Override
    public int getSelectItem() {
        return 69;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_software_status, container, false);
    }
}
