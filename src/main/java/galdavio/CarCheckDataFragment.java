/*
 * Shows the check history for the device serial number kept in preferences. It fills the list from
 * the local database first, and asks the remote report list only when there are no local rows.
 * onActivityCreated wires the pull-to-refresh list and its adapter. It then shows a dialog if the
 * serial is empty, or shows a loading dialog and runs request 4097. Each request id is handled
 * twice: doInBackground does the work and returns a result, and onSuccess casts that result by the
 * same id and updates the screen. Request 4098 saves the decoded remote records to the database
 * and reloads checkList before onSuccess calls updateListView.
 */
package galdavio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;

import adapter.CheckHistoryAdapter;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.diagnose.ui.PageTracker;
import app.util2.CoreUtils;
import checkinfo.CarCheckInfo;
import checkinfo.SystemCheckInfo;
import config.ConfigStore;
import diag.db.DatabaseManager;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import app.http.RequestParams;
import json.GsonHolder;
import json.JsonParser;
import listener.ClearTextListener;
import prefs.PreferenceStore;
import toast.ToastUtils;

import java.util.List;

public class CarCheckDataFragment extends BaseFragment {

    public static final int DEFAULT_ID = 0;
    public PullToRefreshListView listView;
    public TextView emptyView;

    public CheckHistoryAdapter adapter;
    /**
     * Rows for serialNo. onSuccess sets this for 4097; for 4098 it is reloaded inside
     * doInBackground after the remote records are saved, so updateListView shows the database as
     * it stands after the save.
     */
    public List<CarCheckInfo> checkList;
    public String serialNo;


    /**
     * When checkList has rows, shows the list, hides emptyView, hands the same list object to the
     * adapter and scrolls to the top. A null or empty list hides the list and shows emptyView.
     * Both paths end a running pull-to-refresh. emptyView has no null check, so this must run
     * after onActivityCreated has looked it up.
     */
    public final void updateListView() {
        if (checkList != null && checkList.size() > 0) {
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            adapter.dataList = checkList;
            adapter.notifyDataSetChanged();
            if (listView != null) {
                listView.setSelection(0);
            }
        } else {
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The stored serial number is the key for both the local query (4097) and the remote
        // request (4098).
        serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        listView = mContentView.findViewById(R.id.lv_carcheckdata);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new ClearTextListener(this));
        listView.setOnItemClickListener(new AndroidCanvas(this));
        emptyView = mContentView.findViewById(R.id.tv_carcheckdata_nodata);
        adapter = new CheckHistoryAdapter(mContext);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        // Without a serial, neither request runs; the confirm button's listener only reports the
        // click to analytics.
        if (TextUtils.isEmpty(serialNo)) {
            BaseDialog baseDialog = new MessageDialog(mContext,
                    R.string.common_title_tips, R.string.sos_serial_empty);

            baseDialog.setPositiveButton(com.renvenix.location.R.string.confirm, true, new ClickTrackListener());
            baseDialog.show();
        } else {
            // onSuccess dismisses this dialog when local rows are found, when there is no network,
            // or after the remote request.
            LoadingDialog.showLoadingRes(mContext,
                    R.string.common_loading_tips);
            request(4097, false);
        }
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        Object data = null;
        switch (id) {
            case 4097:
                data = DatabaseManager.getInstance(mContext).daoSession.carCheckInfoDao.
                        queryBySerialNo(serialNo);
                break;
            case 4098:
                Context context = mContext;
                ContextInitializer.init(context);
                HttpClient2 hc =
                        HttpClient2.getInstance(context);
                JsonParser jp = JsonParser.getInstance();
                GsonHolder.getInstance();
                ConfigStore.getInstance(context);
                String str = serialNo;
                CoreUtils.logDebug("jdoe", "queryCheckResult.serialNo=" + str);

                RequestParams params = new RequestParams(null);
                params.put("serial_number", str);

                // The serial is sent as serial_number. An empty or null reply leaves response
                // null, which onSuccess reports as a network error.
                String json = hc.request("https://api.example/Home/Cloud/getPoliceReportList", params);
                CoreUtils.logDebug("jdoe", "queryCheckResult.json=" + json);

                GaldaVioResponse response = null;
                if (!TextUtils.isEmpty(json)) {
                    response = jp.fromJson(json, GaldaVioResponse.class);
                    CoreUtils.logDebug("jdoe", "queryCheckResult.response=" + response);
                }

                if (response != null) {
                    List<GaldaVioInfo> infoList = response.
                            getData();
                    Gson gsn = new Gson();
                    // Each record is decoded on its own: a parse failure in check_json or
                    // system_json is printed and drops only that part of that record.
                    for (GaldaVioInfo info : infoList) {
                        if (info != null) {
                            CarCheckInfo carCheckInfo = null;
                            java.util.ArrayList<SystemCheckInfo> systemCheckInfoList = null;

                            String checkJson = info.getCheck_json();
                            if (!TextUtils.isEmpty(checkJson)) {
                                try {
                                    // Before URL-decoding, a % not followed by two hex digits
                                    // becomes %25 and each + becomes %2B, so URLDecoder neither
                                    // rejects a bare % nor turns + into a space. For example,
                                    // 50%+a becomes 50%25%2Ba and decodes back to 50%+a, while %41
                                    // is left alone and decodes to A.
                                    String _checkJson = checkJson.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                                    _checkJson = _checkJson.replaceAll("\\+", "%2B");
                                    checkJson = java.net.URLDecoder.decode(_checkJson, "utf-8");
                                    carCheckInfo = gsn.fromJson(checkJson, CarCheckInfo.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            String systemJson = info.getSystem_json();
                            if (!TextUtils.isEmpty(systemJson)) {
                                try {
                                    // system_json must be a JSON array; each element is read as a
                                    // string and parsed as one SystemCheckInfo. The list is
                                    // created before the loop, so if parsing stops part way, the
                                    // elements already added are still inserted below.
                                    systemCheckInfoList = new java.util.ArrayList<SystemCheckInfo>();
                                    org.json.JSONArray da = new org.json.JSONArray(systemJson);
                                    int len = da.length();
                                    for (int i = 0; i < len; ++i) {
                                        String str1 = da.getString(i);
                                        systemCheckInfoList.add(JsonParser.getInstance().fromJson(str1, SystemCheckInfo.class));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (systemCheckInfoList != null && !systemCheckInfoList.isEmpty()) {
                                    for (SystemCheckInfo dumpInfo : systemCheckInfoList) {
                                        if (dumpInfo != null) {
                                            // The id parsed from the payload is cleared before the
                                            // insert, so the row does not keep the id that came in
                                            // the JSON.
                                            dumpInfo.setId(null);
                                            DatabaseManager.getInstance(mContext).daoSession.systemCheckInfoDao.insert(dumpInfo);
                                        }
                                    }
                                }
                            }
                            if (carCheckInfo != null) {
                                // A saved check is marked uploaded and loses its payload id, like
                                // the system rows.
                                carCheckInfo.setId(null);
                                carCheckInfo.setUploaded(true);
                                if (systemCheckInfoList != null) {
                                    // vinList is rebuilt from the system entries only when
                                    // system_json was present and vinList is empty or the literal
                                    // text null.
                                    if (TextUtils.isEmpty(carCheckInfo.getVinList()) ||
                                            "null".equals(carCheckInfo.getVinList())) {
                                        carCheckInfo.setVinList(AppUtils.buildVinList(systemCheckInfoList,
                                                carCheckInfo.getCarVin()));
                                    }
                                }
                                if (TextUtils.isEmpty(carCheckInfo.getCarVin())) {
                                    // Falls back to a VIN taken from the system entries; the list
                                    // passed is null when system_json was empty.
                                    carCheckInfo.setCarVin(AppUtils.findCarVin(systemCheckInfoList));
                                }
                                DatabaseManager.getInstance(mContext).daoSession.carCheckInfoDao.save(carCheckInfo);
                            }
                        }
                    }

                    // The reload happens only when a response was parsed, so a failed request
                    // leaves checkList as it was.
                    checkList = DatabaseManager.getInstance(mContext).daoSession.carCheckInfoDao.
                            queryBySerialNo(serialNo);
                }
                data = response;
                break;
            default:
                data = super.doInBackground(id);
                break;
        }
        return data;
    }

    @Override
    public final int getSelectItem() {
        // Page identifier passed to PageTracker in onResume.
        return 101;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.evin_check_history);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.carcheckdata_fragment_new, container,
                false);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onFailure(int responseCode, int arg1, Object arg2) {
        super.onFailure(responseCode, arg1, arg2);
        // A failed request only ends the pull-to-refresh; the list and the empty view stay as they
        // were.
        if (listView != null && listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().setState(getSelectItem());
    }

    @Override
    public final void onSuccess(int responseCode, Object result) {
        switch (responseCode) {
            case 4097:
                checkList = (List<CarCheckInfo>) result;
                // Local rows take precedence: they are shown without contacting the server.
                if (checkList != null && checkList.size() > 0) {
                    LoadingDialog.dismissLoading(mContext);
                    updateListView();
                } else {
                    // With no local rows, fetch from the server when a network is available;
                    // otherwise show the empty view and a network toast.
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        request(4098);
                    } else {
                        LoadingDialog.dismissLoading(mContext);
                        emptyView.setVisibility(View.VISIBLE);
                        ToastUtils.show(mContext, R.string.common_network_unavailable);
                    }
                }
                break;
            case 4098:
                GaldaVioResponse response = (GaldaVioResponse) result;
                // checkList was already reloaded in doInBackground, so only the views need
                // updating; a null response just stops the refresh.
                if (response != null) {
                    updateListView();
                } else {
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }
                }
                // The toast says either that the data is current or that there was a network
                // error, depending only on whether a response was parsed.
                ToastUtils.show(mContext, response != null ? R.string.is_the_latest_data : R.string.common_network_error);
                LoadingDialog.dismissLoading(mContext);
                break;
            default:
                break;
        }
        super.onSuccess(responseCode, result);
    }

}
