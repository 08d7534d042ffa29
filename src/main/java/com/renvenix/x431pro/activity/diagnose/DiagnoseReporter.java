package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.renvenix.diagnosemodule.bean.BasicOemReqSWBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.view.SysListTopoView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.diagnose.ui2.OemRequestCallback;
import app.diagnose.ui2.WorkerThread;
import chery.report.ErpRegisterTask;

/**
 * The page of the vehicle software's requests that the app answers itself: the maker's (OEM) authorization of the
 * vehicle ("oem"), run as the dealer authentication of the device (ErpRegisterTask, checked and started off the main
 * thread) and answered 0 authorized or 8 refused; and the topology of the vehicle's network (type 0x9B), whose
 * systems (its 9B/10 data) the page asks for and shows by system type around the vehicle.
 */
public class DiagnoseReporter extends app.diagnose.BaseFragment {
    /** The request of the 9B/10 data, as the host's response names it. */
    public static final int REQUEST_TOPOLOGY = 600052;

    public DiagnoseActivity diagnoseHost;
    /** The authentication of the OEM request; WorkerThread checks the network and starts it. */
    public ErpRegisterTask params;
    /** The OEM request not yet answered. */
    public BasicOemReqSWBean pendingRequest;
    public TextView titleView;
    public TextView textView;
    public SysListTopoView topoView;
    public final BasicSysListTopSystemInfoBean vehicle = new BasicSysListTopSystemInfoBean();
    public final LinkedHashMap<String, ArrayList<BasicSysListTopSystemInfoBean>> systemsByType = new LinkedHashMap<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnose_reporter, container, false);
        titleView = view.findViewById(R.id.tv_reporter_title);
        textView = view.findViewById(R.id.tv_reporter_text);
        LinkedHashMap<Integer, Integer> colors = new LinkedHashMap<>();
        colors.put(BasicSysListTopSystemInfoBean.STATUS_NOT_SCAN, ContextCompat.getColor(mContext, R.color.diag_topo_not_scan));
        colors.put(BasicSysListTopSystemInfoBean.STATUS_FINISH_NORMAL, ContextCompat.getColor(mContext, R.color.diag_topo_normal));
        colors.put(BasicSysListTopSystemInfoBean.STATUS_FINISH_ABNORMAL, ContextCompat.getColor(mContext, R.color.diag_topo_abnormal));
        colors.put(BasicSysListTopSystemInfoBean.STATUS_NOT_EQUIP, ContextCompat.getColor(mContext, R.color.diag_topo_not_equip));
        colors.put(BasicSysListTopSystemInfoBean.STATUS_SCANNED_NO_CHECK_DTC, ContextCompat.getColor(mContext, R.color.diag_topo_no_dtc_check));
        topoView = new SysListTopoView(mContext, vehicle, systemsByType, colors);
        ((FrameLayout) view.findViewById(R.id.layout_reporter_topology)).addView(topoView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        diagnoseHost = commandSender;
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        titleView.setText(args.getString("title", ""));
        if (args.getSerializable("request") instanceof BasicOemReqSWBean) {
            topoView.setVisibility(View.GONE);
            startOemRequest((BasicOemReqSWBean) args.getSerializable("request"), args.getString("content", ""));
        } else {
            handleText(args.getString("content", ""));
            topoView.startRefresh();
            if (diagnoseHost != null) {
                DiagnoseCommandCallback callback = new DiagnoseCommandCallback(this);
                diagnoseHost.jsonDataCallback = callback;
                callback.requestData();
            }
        }
    }

    /** Shows the software's text, tells it the app takes the authorization on, and authenticates the device. */
    private void startOemRequest(BasicOemReqSWBean request, String text) {
        pendingRequest = request;
        DiagnoseActionHandler action = new DiagnoseActionHandler(this, text + "\n" + getString(R.string.diag_oem_authorizing));
        action.applyText();
        action.sendInitCommand();
        params = new ErpRegisterTask(mContext);
        params.carSerialNo = diagnoseHost == null ? null : diagnoseHost.getDiagnoseInfo().getSerialNum();
        params.callback = new OemRequestCallback(this, request);
        new WorkerThread(this).start();
    }

    public void handleText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void sendCommand(String type, byte[] data) {
        if (diagnoseHost != null) {
            diagnoseHost.sendCommand(type, data);
        }
    }

    /** The authorization's end (0 authorized, 8 refused), told to the software once for the request still open. */
    public void onOemRequestResult(byte result, BasicOemReqSWBean request) {
        if (request != pendingRequest || !active) {
            return;
        }
        pendingRequest = null;
        handleText(getString(result == 0 ? R.string.diag_oem_authorized : R.string.diag_oem_refused));
        sendCommand("82", new byte[] {0, 0, 1, result});
    }

    /** The 9B/10 data the page asked for: its systems by type around the vehicle. */
    public void onResponse(Bundle response) {
        if (response.getInt("RequestCode") != REQUEST_TOPOLOGY || topoView == null) {
            return;
        }
        topoView.stopRefresh();
        systemsByType.clear();
        Object data = response.getSerializable("data");
        try {
            JSONObject topology = new JSONObject(data == null ? "{}" : data.toString());
            vehicle.setSystemName(topology.optString("vehicle"));
            JSONArray systems = topology.optJSONArray("sys_list");
            Gson gson = new Gson();
            for (int i = 0; systems != null && i < systems.length(); i++) {
                BasicSysListTopSystemInfoBean system = gson.fromJson(systems.getJSONObject(i).toString(), BasicSysListTopSystemInfoBean.class);
                if (!systemsByType.containsKey(system.getSystemType())) {
                    systemsByType.put(system.getSystemType(), new ArrayList<>());
                }
                systemsByType.get(system.getSystemType()).add(system);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        topoView.setUpdateData(systemsByType);
    }

    /** Back on the topology goes back in the software (0x9B10, code 0); the authorization's page waits for its answer. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (params == null) {
            SysListTopViewUtils.getInstance().retDiagKeyBack();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        if (diagnoseHost != null && diagnoseHost.jsonDataCallback instanceof DiagnoseCommandCallback
                && ((DiagnoseCommandCallback) diagnoseHost.jsonDataCallback).diagnoseReporterActivity == this) {
            diagnoseHost.jsonDataCallback = null;
        }
        super.onDestroyView();
    }
}
