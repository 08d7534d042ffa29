/*
 * Shows a paged, scrolling list of DTC guide titles fetched from a server, and can post a
 * guide-history record for dtcId. doInBackground makes the synchronous HTTP call for a request
 * code and returns the parsed result, and onSuccess or onFailure handles the outcome for the same
 * code. Code 50101 fetches one page of titles for the bundle's title, using pageNo and pageSize.
 * Code 50102 posts dtcId, and onSuccess ignores its result. The fields dataList, pageNo, allLoaded
 * and hasResponse hold the paging state shared by these callbacks and the adapter.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.adapter.CircuitRetItemAdapter;
import com.renvenix.x431pro.module.mine.model.RestBaseItemResult;
import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.DeviceModelUtils;
import app.diagnose2.MycarApiClient;
import app.util2.CoreUtils;
import common.ActivityUtils;
import com.renvenix.x431pro.utils.KeyboardUtils;
import prefs.PreferenceStore;
import app.http.RequestException;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DtcGuideFragment extends BaseFragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    /**
     * Backing list for the adapter: each successful page is appended here, and the same list is
     * handed back through setNewData.
     */
    public ArrayList dataList = new ArrayList();
    public CircuitRetItemAdapter adapter;
    public boolean allLoaded = false;
    /**
     * Incremented after each 50101 response with code 0, so it names the next page to fetch and
     * stays at 1 until a page has succeeded.
     */
    public int pageNo = 1;//查询起始页码
    public int pageSize = 10;//每页展示数量
    /**
     * Set true on every non-null 50101 result and false in onFailure.
     */
    public boolean hasResponse = false;
    /**
     * Must be non-null before request 50102, because doInBackground calls length() on it while
     * encoding the form.
     */
    public String dtcId;
    /**
     * Read from the fragment bundle when the view is created and posted as the title field of each
     * 50101 request.
     */
    public String title;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CoreUtils.logDebugDefault("onActivityCreated 执行 " + pageNo);
        // The first page is fetched only while pageNo is still 1. After a successful page pageNo
        // is at least 2, so creating the view again on the same instance does not start again from
        // page 1.
        if (pageNo == 1) {
            request(50101);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreUtils.logDebugDefault("onCreate 执行 " + pageNo);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circuit_diagram_ret_item, container, false);
        recyclerView = view.findViewById(R.id.rv_search_results);
        title = getBundle().getString("title");
        KeyboardUtils.attach(getActivity(), recyclerView);
        resetTitleLeftMenu(R.string.search_from_network);

        // The adapter is built over dataList, so later appends to that list are what the adapter
        // shows.
        adapter = new CircuitRetItemAdapter(dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(dataList);

        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new RecordItemClickListener(this));
        // The load-more listener is bound to this recyclerView; loadMoreComplete, loadMoreEnd and
        // loadMoreFail in onSuccess report each page's outcome back to it.
        adapter.setOnLoadMoreListener(new ProgressTimerTask(this), recyclerView);

        //如果数据不充满屏幕，则不上拉加载
        adapter.disableLoadMoreIfNotFullPage();
        CoreUtils.logDebugDefault("onCreateFragmentView 执行 pageNo: " + pageNo + " size: " + dataList.size());
        return view;
    }

    @Override
    public void onResume() {
        CoreUtils.logDebugDefault("onResume 执行 " + pageNo);
        super.onResume();
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 50101:
                if (result != null) {
                    RestBaseItemResult restBaseItemResult = (RestBaseItemResult) result;
                    hasResponse = true;
                    if (restBaseItemResult.getCode() == 0) {
                        pageNo++;
                        // The server's total is compared with the list size before this page is
                        // appended. For example, totalSize 25 with 20 items shown appends the new
                        // page; with 25 already shown, loadMoreEnd is called and nothing is added.
                        if (restBaseItemResult.getData().getPageInfo().getTotalSize() == dataList.size()) {
                            allLoaded = true;
                        } else {
                            allLoaded = false;
                        }
                        if (allLoaded) {//已经全部加载完毕
                            adapter.loadMoreEnd();
                        } else {
                            if (hasResponse) {//成功获取更多数据
                                dataList.addAll(restBaseItemResult.getData().getDataList());
                                adapter.setNewData(dataList);
                                adapter.loadMoreComplete();
                            } else {//获取更多数据失败
                                hasResponse = true;
                                ToastUtils.show(getActivity(), getString(R.string.mine_pin_card_charge_fail));
                                adapter.loadMoreFail();
                            }
                        }

                        // A non-empty list leaves the switch here. Only an empty list falls
                        // through to the no-data view below.
                        if (!ActivityUtils.isEmptyList(dataList)) {
                            break;
                        }
                    } else {
                        // A non-zero result code only logs here and then shows the no-data view;
                        // pageNo is not advanced.
                        CoreUtils.logDebug("cycode", "获取服务器【搜索关键字】 null" + AppUtils.getDeviceInfo(getActivity()));
                    }
                    //结果为空设置友好提示
                    adapter.setEmptyView(getActivity().getLayoutInflater().inflate(
                            R.layout.no_data, null, false));
                } else {
                    // A null result marks load-more as failed and sets the empty view.
                    adapter.loadMoreFail();
                    adapter.setEmptyView(getActivity().getLayoutInflater().inflate(
                            R.layout.no_data, null, false));
                }
                break;
            // The save-history result is not used.
            case 50102:
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }


    @Override
    public final void onFailure(int requestCode, int stateCode, Object result) {
        // Shows the no-data view and clears hasResponse before handing off to the base class.
        // pageNo is left unchanged, so the next 50101 request asks for the same page again.
        CoreUtils.logDebug("cycode", "获取服务器【搜索关键字】 null onFailure" + AppUtils.getDeviceInfo(getActivity()));
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(
                R.layout.no_data, null, false));
        hasResponse = false;
        super.onFailure(requestCode, stateCode, result);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        PreferenceStore preferenceStore = PreferenceStore.get(mContext);
        preferenceStore.getString("heavydutySerialNo");
        // Runs for every request code, including codes passed on to the base class.
        DeviceModelUtils.clearCache();
        switch (requestCode) {
            // 获取故障码指引标题列表
            case 50101: {
                CoreUtils.logDebugDefault("GET_DTC_GUIDE_TITLE_LIST 请求zhong...");
                MycarApiClient client = new MycarApiClient(getActivity());
                String title = this.title;
                int pageNo = this.pageNo;
                int pageSize = this.pageSize;
                // A blank configured URL falls back to a fixed endpoint.
                String url = client.getApiUrl("getDtcGuideTitleList");
                if (StringUtils.isBlank(url)) {
                    url = "https://repair.service.example/client/dtcGuide/getDtcGuideTitleList.shtml";
                }
                // Each request builds its own client through AppContext.newClient, with 20-second
                // connect and read timeouts.
                OkHttpClient httpClient = AppContext.newClient(new OkHttpClient.Builder()
                        .connectTimeout(20L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS));
                FormBody body = new FormBody.Builder()
                        .add("title", title)
                        .add("pageNo", "" + pageNo)
                        .add("pageSize", "" + pageSize)
                        .build();
                Request request = new Request.Builder().url(url).post(body).build();
                Call call = httpClient.newCall(request);
                Response response = null;
                try {
                    // An IOException leaves response null. The method then returns null, which
                    // onSuccess reports as a failed load.
                    response = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RestBaseItemResult item = null;
                // The body is parsed only for a 2xx response that has a body; any other case
                // leaves item null.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    String json = null;
                    try {
                        // If reading the body throws, json stays null and is still passed to
                        // fromJson.
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CoreUtils.logDebug("cycode", "getDtcGuideTitleList---json=" + json);
                    item = client.fromJson(json, RestBaseItemResult.class);
                }
                // Closing the response releases its connection on every path where a response
                // exists, including non-2xx ones.
                if (response != null) {
                    response.close();
                }
                return item;
            }
            // 保存故障码指引历史
            case 50102: {
                MycarApiClient client = new MycarApiClient(getActivity());
                String dtcId = this.dtcId;
                String url = client.getApiUrl("saveGuideHistory");
                if (StringUtils.isBlank(url)) {
                    url = "https://repair.service.example/client/dtcGuide/saveGuideHistory.shtml";
                }
                OkHttpClient httpClient = AppContext.newClient(new OkHttpClient.Builder()
                        .connectTimeout(20L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS));
                final ArrayList<String> arrayList = new ArrayList();
                final ArrayList<String> arrayList2 = new ArrayList();
                String name = "dtcId";
                String value = dtcId;
                // The name and value are percent-encoded with OkHttp's canonicalize and the
                // form-encoding character set. They are then passed as parallel lists to the
                // FormBody constructor, which takes names and values already encoded.
                arrayList.add(HttpUrl.Companion.canonicalize$okhttp(name, 0, name.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
                arrayList2.add(HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
                FormBody body = new FormBody(arrayList, arrayList2);
                Request request = new Request.Builder().url(url).post(body).build();
                Call call = httpClient.newCall(request);
                Response response = null;
                try {
                    response = call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String json = null;
                // Returns the raw body text for a 2xx response with a body, and null on any
                // failure.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        CoreUtils.logDebug("cycode", "saveGuideHistory---json=" + json);
                    }
                }
                if (response != null) {
                    response.close();
                }
                return json;
            }
            default:
                // Request codes other than 50101 and 50102 go to the base class.
                return super.doInBackground(requestCode);
        }
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only iv_qc1 has a branch, and that branch only logs. Every click is then reported to
        // SensorsDataAutoTrackHelper.
        int i = view.getId();
        if (i == R.id.iv_qc1) {
            CoreUtils.logDebug("cycode", "iv_qc1");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
