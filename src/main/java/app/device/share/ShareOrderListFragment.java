/*
 * Lists the share orders of one device page by page and shows its remaining share time.
 * onActivityCreated reads "sn" from the bundle, wires the list, the paging and renewal buttons,
 * loads the current page, and registers this fragment as ShareDeviceManager's time callback until
 * onDetach clears it. Each load shows the spinner and runs request tag 2601131. doInBackground
 * fetches and parses the page off the main thread, and onSuccess updates the page label, the
 * button states and the list. The renewal button opens SharePriceFragment for the same serial
 * number.
 */
package app.device.share;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.shareMaintenance.adapter.ShareOrderAdapter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ShareTimeSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.billing.OrderPage;
import app.billing.PageInfo;
import app.net.ResultCallback;
import common.SignUtil;
import toast.ToastUtils;
import app.http.RequestException;
import app.http.RequestParams;
import share.ShareDeviceClient;
import app.iot.ShareDeviceManager;

public class ShareOrderListFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    public TextView tvTime;

    public TextView btnPrePage;
    public TextView btnNextPage;

    public TextView tvPage;
    /**
     * 1-based page number sent with each request; onSuccess overwrites it with the page number the
     * server reports.
     */
    public int pageNum = 1;
    /**
     * Used both as the request's pageSize and as the divisor for totalPages.
     */
    public int pageSize = 10;
    /**
     * Page count, rounded up from the reported total size; stays 0 until a response with paging
     * info arrives.
     */
    public int totalPages;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;

    public String sn;

    public ShareDeviceClient api;
    public ShareOrderAdapter adapter;
    /**
     * Paging info of the last successful response; next-page taps do nothing while it is null.
     */
    public PageInfo pageInfo;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout_expenses_reward, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        api = new ShareDeviceClient(mContext);
        bundle = getBundle();
        if (bundle != null) {
            sn = bundle.getString("sn", "");
        }
        setTitle(R.string.share_product_select);
        setTopRightMenuVisibility(false);
        tvTime = mContentView.findViewById(R.id.tv_time);
        TextView btnRenewal = mContentView.findViewById(R.id.btn_renewal);
        btnRenewal.setOnClickListener(this);
        btnPrePage = mContentView.findViewById(R.id.btn_pre_page);
        btnPrePage.setOnClickListener(this);
        btnNextPage = mContentView.findViewById(R.id.btn_next_page);
        btnNextPage.setOnClickListener(this);
        tvPage = mContentView.findViewById(R.id.tv_page);
        refreshLayout = mContentView.findViewById(R.id.refush_layput);
        // Pull-to-refresh is turned off, so the layout works only as a loading spinner that
        // loadOrders starts and onSuccess or onFailure stops.
        refreshLayout.setEnabled(false);
        recyclerView = mContentView.findViewById(R.id.recycler_view);
        emptyView = mContentView.findViewById(R.id.empty_view);
        // 布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShareOrderAdapter();
        recyclerView.setAdapter(adapter);
        // The observer switches between the list and the empty view whenever setNewData replaces
        // the rows.
        adapter.registerAdapterDataObserver(new OrderEmptyObserver(this));
        loadOrders();
        // From here on onResult receives remaining-time updates from ShareDeviceManager. onDetach
        // clears this static field so it stops pointing at this fragment.
        ShareDeviceManager.timeCallback = this;
    }

    public final void loadOrders() {
        refreshLayout.setRefreshing(true);
        // 2601131 is the tag by which doInBackground, onSuccess and onFailure recognise this
        // request.
        request(2601131);
    }

    @Override
    public final Object doInBackground(int tag) throws RequestException {
        if (tag != 2601131) {
            return super.doInBackground(tag);
        }
        ShareDeviceClient api = this.api;
        String url = api.getBaseUrl() + "/repair/launch/sdOrder/getOrderList";
        // A fresh RequestParams replaces the shared client's earlier parameters before this
        // request's fields are added.
        api.params = new RequestParams(null);
        api.params.put("deviceNo", sn);
        api.params.put("pageSize", String.valueOf(pageSize));
        api.params.put("pageNum", String.valueOf(pageNum));
        RequestParams params = api.params;
        // The signature is computed over deviceNo, pageSize and pageNum, so it has to come after
        // they are put and before the request is sent.
        params.put("sign", SignUtil.sign(api.signKey, params.urlParams));
        String json = api.requestText(url, api.params);
        // An empty body yields null, which onSuccess reports with the generic failed toast.
        return !TextUtils.isEmpty(json) ? (OrderPage) android.os.JsonHelper.fromJson(json, OrderPage.class) : null;
    }

    @Override
    public final void onSuccess(int tag, Object result) {
        // Results can arrive after the fragment is detached; the views are then left untouched.
        if (!isAdded()) {
            return;
        }
        if (tag == 2601131) {
            refreshLayout.setRefreshing(false);
            if (result == null) {
                ToastUtils.showRes(mContext, R.string.failed);
                return;
            }
            OrderPage page = (OrderPage) result;
            if (!page.isSuccess() || page.getData() == null) {
                ToastUtils.showMessage(mContext, page.getMsg());
                return;
            }
            this.pageInfo = page.getData().getPageInfo();
            if (pageInfo != null) {
                // Rounded-up division: a total of 25 with a page size of 10 gives 2, then 3 pages;
                // a total of 20 gives exactly 2.
                totalPages = pageInfo.getTotalSize() / pageSize;
                if (pageInfo.getTotalSize() % pageSize != 0) {
                    totalPages += 1;
                }
                pageNum = pageInfo.getPageNo();
                tvPage.setText(pageNum + "/" + totalPages);
                if (pageNum == 1) {
                    btnPrePage.setEnabled(false);
                } else {
                    btnPrePage.setEnabled(true);
                }
                // With a total of 0, totalPages is 0, so this leaves the next button enabled.
                // onClick's pageNum < totalPages check still prevents any load.
                if (pageNum == totalPages) {
                    btnNextPage.setEnabled(false);
                } else {
                    btnNextPage.setEnabled(true);
                }
            }
            // The list is replaced even without paging info, and the page label and buttons then
            // keep their previous state.
            adapter.setNewData(page.getData().getDataList());
        }
    }

    @Override
    public final void onFailure(int tag, int state, Object error) {
        if (!isAdded()) {
            return;
        }
        if (tag == 2601131) {
            // Only this request's spinner is stopped here; the superclass handles the error for
            // every tag.
            refreshLayout.setRefreshing(false);
        }
        super.onFailure(tag, state, error);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Repeated taps on the same view within 1000 ms are dropped, but they are still tracked.
        if (AppUtils.isFastClick(1000L, view.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_next_page) {
            if (pageInfo != null && pageNum < totalPages) {
                // pageNum is changed before loadOrders because doInBackground reads it when
                // building the request.
                pageNum = pageNum + 1;
                loadOrders();
            }
        } else if (id == R.id.btn_pre_page) {
            if (pageNum > 1) {
                pageNum = pageNum - 1;
                loadOrders();
            }
        } else if (id == R.id.btn_renewal) {
            Bundle bundle = new Bundle();
            bundle.putString("sn", sn);
            replaceFragment(SharePriceFragment.class.getName(), bundle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onResult(Object object) {
        // The value must be a Long and is split as seconds. For example, 90061 gives 1 day, and
        // the remaining 3661 gives 1 hour, 1 minute and 1 second, shown as the days line followed
        // by "01:01:01".
        long millisUntilFinished = (Long) object;
        StringBuilder sb = new StringBuilder();
        long days = millisUntilFinished / 24 / 3600;
        if (days > 0) {
            sb.append(GDApplication.appContext.getResources().getString(R.string.days_format, String.valueOf(days))).append("\n");
        }
        long surplusTime = millisUntilFinished % (24 * 3600);
        long hours = surplusTime / 3600;
        surplusTime = surplusTime % 3600;
        // Hours appear only when nonzero, so 125 seconds shows as "02:05".
        if (hours > 0) {
            sb.append(String.format("%02d:", hours));
        }
        sb.append(String.format("%02d:", surplusTime / 60))
                .append(String.format("%02d", surplusTime % 60));
        String time = sb.toString();
        SpannableStringBuilder spanTime = new SpannableStringBuilder(time);
        // Every digit, including those in the days line, gets its own black ShareTimeSpan; other
        // characters keep the view's styling.
        for (int i = 0; i < time.length(); i++) {
            if (Character.isDigit(time.charAt(i))) {
                ShareTimeSpan span = new ShareTimeSpan(getResources().getColor(com.calleza.cybersdk.R.color.black));
                spanTime.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tvTime.setText(spanTime);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // After this, ShareDeviceManager no longer calls onResult on a detached fragment.
        ShareDeviceManager.timeCallback = null;
    }
}
