package com.renvenix.x431pro.activity.diagnose;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicECUFlashShowBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicFlowChartBean;
import com.renvenix.diagnosemodule.bean.BasicInputDataBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicOemReqSWBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSelectPINBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.BasicVWCodeWindowBean;
import com.renvenix.diagnosemodule.bean.BasicCertBean;
import com.renvenix.diagnosemodule.bean.GraphDSUtl;
import com.renvenix.diagnosemodule.bean.MStationData.MStationAttrData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationValueItemData;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.diagnosemodule.utils.MessagerInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import app.socket.StationDataRelay;

/**
 * Turns the requests of the vehicle software (SERVICE_DiagnoseData messages of the diagnose service:
 * a UI type and its JSON) into the diagnose pages, with the arguments each page reads. The pages
 * answer through DiagnoseActivity's sendCommand, which hands the answer back to the software.
 */
public final class DiagnosePageRouter {
    private final DiagnoseActivity host;
    private final Gson gson = new Gson();

    public DiagnosePageRouter(DiagnoseActivity host) {
        this.host = host;
    }

    /**
     * GraphDSUtl's screen side: its graph data shows here, the online certificate request (type 0x99) goes to the
     * certificate service; the M-station check report opens the report page; the station's other data is not routed
     * to this session's pages.
     */
    public final OnDiagnoseDataListener graphListener = new OnDiagnoseDataListener() {
        @Override
        public void authorizeCertificate(String subMode, BasicCertBean cert) {
            app.cert.OnlineCertManager.getInstance().authorizeCertificate(host, subMode, cert);
        }

        @Override
        public void onDownloadDiagFile2(String json) {
        }

        @Override
        public void ShowGrapDsData() {
            showGraphData();
        }

        @Override
        public void setMStationAttrData(ArrayList<MStationAttrData> attrs) {
        }

        @Override
        public void setMStationValueData(ArrayList<MStationValueItemData> values) {
        }

        @Override
        public void setMStationReportData(MStationReportData report) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("reportData", report);
            host.showDiagnosePage("app.diagnose.ReportFragment", bundle);
        }
    };

    /** False for messages that are no page request. */
    public boolean handle(Message message) {
        if (message.what != MessagerInfo.SERVICE_DiagnoseData) {
            return false;
        }
        Bundle data = message.getData();
        try {
            show(data.getString(JsonConstText.Const_Text_Type), new JSONObject(data.getString("data", "{}")));
        } catch (JSONException e) {
            throw new IllegalArgumentException("request of the vehicle software is not JSON", e);
        }
        return true;
    }

    private <T> ArrayList<T> list(JSONArray items, Class<T> type) throws JSONException {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            list.add(gson.fromJson(items.getJSONObject(i).toString(), type));
        }
        return list;
    }

    private void show(String type, JSONObject request) throws JSONException {
        String title = request.optString("title");
        JSONArray items = request.optJSONArray("items");
        if (items == null) {
            items = new JSONArray();
        }
        Bundle bundle = new Bundle();
        StationDataRelay.onEngineData(type, request);
        switch (String.valueOf(type)) {
            case "menu":
                ArrayList<BasicMenuBean> menu = list(items, BasicMenuBean.class);
                for (int i = 0; i < menu.size(); i++) {
                    menu.get(i).setPos(i);
                }
                bundle.putSerializable("MenuList", menu);
                bundle.putString("MenuType", FeedbackUtil.getMenuListType());
                bundle.putString("MenuTitle", title);
                host.showDiagnosePage("app.diagnose.MenuGridListFragment", bundle);
                break;
            case "choice":
                bundle.putString("title", title);
                bundle.putSerializable("items", list(items, BasicButtonBean.class));
                host.showDiagnosePage("app.diagnose.ItemMenuFragment", bundle);
                break;
            case "codes":
                bundle.putString("title", title);
                bundle.putSerializable("FaultCode", list(items, BasicFaultCodeBean.class));
                host.showDiagnosePage("diagnose.FaultCodeFragment", bundle);
                break;
            case "stream_select":
                BasicSelectDSWithClsBean group = new BasicSelectDSWithClsBean();
                group.setClsName(title);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    BasicSelectMenuBean choice = new BasicSelectMenuBean();
                    choice.setTitle(item.getString("title"));
                    choice.setUnit(item.optString("unit"));
                    choice.setDiagSn(item.getInt("diagSn"));
                    group.getArrayListSelect().add(choice);
                }
                ArrayList<BasicSelectDSWithClsBean> groups = new ArrayList<>();
                groups.add(group);
                bundle.putSerializable("DataStreamSelect", groups);
                host.showDiagnosePage("app.diagnose.DataStreamSelectFragment", bundle);
                break;
            case "stream":
                ArrayList<BasicDataStreamBean> values = new ArrayList<>();
                ArrayList<double[]> samples = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONArray series = item.optJSONArray("samples");
                    double[] points = new double[series == null ? 0 : series.length()];
                    for (int j = 0; j < points.length; j++) {
                        points[j] = series.getDouble(j);
                    }
                    BasicDataStreamBean value = new BasicDataStreamBean();
                    value.setTitle(item.getString("title"));
                    value.setUnit(item.optString("unit"));
                    value.setSn(item.optInt("diagSn"));
                    value.setValue(points.length == 0 ? "" : format(points[points.length - 1]));
                    values.add(value);
                    samples.add(points);
                }
                bundle.putString("title", title);
                bundle.putSerializable("DataStream", values);
                bundle.putSerializable("Samples", samples);
                host.showDiagnosePage("diagnose.DataStreamFragment", bundle);
                break;
            case "input":
                bundle.putString("title", title);
                bundle.putString("content", request.optString("content"));
                bundle.putSerializable("data", new ArrayList<BasicBean>(list(items, BasicInputDataBean.class)));
                host.showDiagnosePage("app.diagnose.InputWindowFragment", bundle);
                break;
            case "status":
                bundle.putBoolean("enable", true);
                bundle.putInt("index", -1);
                bundle.putSerializable("data", new ArrayList<BasicBean>(list(items, BasicSystemStatusBean.class)));
                host.showStatusPanel("app.diagnose.SystemStatusFragment", bundle);
                break;
            case "coding":
                bundle.putString("title", title);
                bundle.putSerializable("data", gson.fromJson(request.toString(), BasicVWCodeWindowBean.class));
                host.showDiagnosePage("app.diagnose.VmEncodeFragment", bundle);
                break;
            case "pin":
                bundle.putSerializable("data", gson.fromJson(request.toString(), BasicSelectPINBean.class));
                host.showDiagnosePage("app.diagnose.ui2.ObdPinSelectHostFragment", bundle);
                break;
            case "readiness":
                ArrayList<BasicAITHDIMData> readiness = list(items, BasicAITHDIMData.class);
                if (host.dataPage != null && host.dataPage == host.getSupportFragmentManager()
                        .findFragmentById(com.renvenix.x431.diag.R.id.layout_fragment_contanier)) {
                    host.dataPage.onDataUpdated("133", readiness);
                } else {
                    bundle.putString("DataType", "133");
                    bundle.putSerializable("InputData", readiness);
                    host.showDiagnosePage("com.renvenix.x431pro.activity.diagnose.IMReadinessDetailFragment", bundle);
                }
                break;
            case "info":
                // The vehicle the software read, in the session's report (its package and serial number kept).
                CarInfo vehicle = gson.fromJson(request.toString(), CarInfo.class);
                CarInfo session = DiagnoseFlowManager.getInstance().elnoRel;
                if (session != null) {
                    vehicle.setPackageId(session.getPackageId());
                    vehicle.setSerialNo(session.getSerialNo());
                }
                DiagnoseFlowManager.getInstance().elnoRel = vehicle;
                host.showDiagnosePage("app.diagnose.VehicleInfoFragment", bundle);
                break;
            case "message":
                new AlertDialog.Builder(host)
                        .setTitle(title)
                        .setMessage(request.optString("content"))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> host.sendCommand("82", new byte[] {0, 0, 1, 0}))
                        .show();
                break;
            case GraphDSUtl.TYPE_MENU_GraphDS:
                // The graph data (battery SOH): GraphDSUtl keeps it and answers; showGraphData shows it.
                GraphDSUtl.getInstance().parseJsonData(request.toString());
                break;
            case GraphDSUtl.TYPE_MENU_ONLINECERT:
                GraphDSUtl.getInstance().parseOnlineJsonData(request.toString());
                break;
            case "ecu_refresh":
                // The ECU refresh: the vehicle's VIN and the ECUs the software can flash (name, software version).
                new app.download.EcuRefreshLoader(host).load(request.optString("vin"),
                        list(items, BasicECUFlashShowBean.ECUFlashInfo.class));
                break;
            case "ecu_refresh_progress":
                androidx.fragment.app.Fragment shown = host.getSupportFragmentManager()
                        .findFragmentById(com.renvenix.x431.diag.R.id.layout_fragment_contanier);
                if (shown instanceof app.diagnose.BaseFragment && shown.isAdded()) {
                    ((app.diagnose.BaseFragment) shown).onFlashProgress(list(items, BasicECUFlashShowBean.class));
                }
                break;
            case "cycle":
                // The EP data stream of an emission check's driving cycle: the monitors still to complete.
                bundle.putString("title", title);
                bundle.putSerializable("InputData", list(items, BasicAITHDIMData.class));
                host.showDiagnosePage("app.diagnose.ui2.CyclePlanActivity", bundle);
                break;
            case "flow":
                // The steps of an automatic flow, for the page shown that draws them (the write-VIN flow).
                androidx.fragment.app.Fragment flowPage = host.getSupportFragmentManager()
                        .findFragmentById(com.renvenix.x431.diag.R.id.layout_fragment_contanier);
                if (flowPage instanceof app.diagnose.BaseFragment && flowPage.isAdded()) {
                    ((app.diagnose.BaseFragment) flowPage).onFlowChartReceived(gson.fromJson(request.toString(), BasicFlowChartBean.class));
                }
                break;
            case "oem":
                // The maker's authorization of the vehicle: the reporter page authenticates and answers.
                bundle.putString("title", title);
                bundle.putString("content", request.optString("content"));
                bundle.putSerializable("request", gson.fromJson(request.toString(), BasicOemReqSWBean.class));
                host.showDiagnosePage("com.renvenix.x431pro.activity.diagnose.DiagnoseReporter", bundle);
                break;
            case "0x9B":
                // The topology: its page (sub-mode 0x01) asks for the systems, which come as the 9B/10 data (0x10).
                if ("0x10".equalsIgnoreCase(request.optString("sub_mode"))) {
                    SysListTopViewUtils.getInstance().setJsondata9B10(request.toString());
                    if (host.jsonDataCallback != null) {
                        host.jsonDataCallback.sendResult();
                    }
                } else {
                    bundle.putString("title", title);
                    bundle.putString("content", request.optString("content"));
                    host.showDiagnosePage("com.renvenix.x431pro.activity.diagnose.DiagnoseReporter", bundle);
                }
                break;
            case "0x04":
                showBatteryData(request);
                break;
            case "exit":
                host.exitDiagnose(0);
                break;
            default:
                break;
        }
    }

    /**
     * The graph data of GraphDSUtl (ShowGrapDsData): the battery SOH page opens on the software's first
     * request of it and redraws on the next ones; a report in them is shown once.
     */
    public void showGraphData() {
        GraphDSUtl graph = GraphDSUtl.getInstance();
        androidx.fragment.app.Fragment page = host.getSupportFragmentManager()
                .findFragmentById(com.renvenix.x431.diag.R.id.layout_fragment_contanier);
        if (graph.isShowingGraphDSSOHUI() && page instanceof diag.chart.GraphDsSohFragment) {
            ((diag.chart.GraphDsSohFragment) page).refreshData();
            graph.setSOHReportData(false);
        } else if (GraphDSUtl.TYPE_FUN_ID_UI_SOH.equalsIgnoreCase(graph.getGraph_ds_Type())) {
            host.showDiagnosePage("diag.chart.GraphDsSohFragment", new Bundle());
        }
    }

    /**
     * The battery group data (UI type 0x04): sub-mode 0x00 opens the battery page on the software's items, 0x21 brings
     * the values of the items the page asked for.
     */
    private void showBatteryData(JSONObject request) {
        if ("0x21".equalsIgnoreCase(request.optString("sub_mode"))) {
            androidx.fragment.app.Fragment page = host.getSupportFragmentManager()
                    .findFragmentById(com.renvenix.x431.diag.R.id.layout_fragment_contanier);
            if (page instanceof app.diagnose.AppSettings && page.isAdded()) {
                ((app.diagnose.AppSettings) page).onBatteryValues(request);
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", request.toString());
        host.showDiagnosePage("app.diagnose.AppSettings", bundle);
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
