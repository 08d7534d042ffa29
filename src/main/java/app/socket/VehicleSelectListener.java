/*
 * Handles a tap in the vehicle selection dialog that SocketVehicleDataParser opens when the server
 * lists several vehicles. The tapped position indexes the server's JSONArray directly, so the list
 * must show entries in array order. The chosen plate, VIN and fuel type are written onto the
 * parser before success is reported. The dialog is dismissed and the click tracked whether or not
 * reading the entry succeeded.
 */
package app.socket;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

/**
 * 请求登录服务端时，发示具车辆信息数组响应监听
 *
 */
public final class VehicleSelectListener implements AdapterView.OnItemClickListener {

    /**
     * 服务端发示具车辆信息数组
     */
    public final JSONArray vehicles;

    /**
     * The parser whose result fields and callback are updated; its vehicleDialog is set before the
     * dialog is shown, so the dismiss call below finds it.
     */
    public final SocketVehicleDataParser client;

    public VehicleSelectListener(SocketVehicleDataParser client, JSONArray vehicles) {
        this.client = client;
        this.vehicles = vehicles;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // A missing key throws after earlier fields may already be overwritten; success is
            // then not reported, yet the dialog still closes.
            JSONObject currentVehicles = vehicles.getJSONObject(position);
            client.licensePlateNumber = currentVehicles.getString("LicensePlateNumber");
            client.vin = currentVehicles.getString("VIN");
            client.fuelType = currentVehicles.getString("FuelType");
            client.notifyResult(true, 0);
            CoreUtils.logDebug(SocketVehicleDataParser.TAG, "服务端下发待检车辆数据 选择车牌:" + client.licensePlateNumber + " vin:"
                    + client.vin + " fuelType:" + client.fuelType + " position:" + position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.vehicleDialog.dismiss();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
