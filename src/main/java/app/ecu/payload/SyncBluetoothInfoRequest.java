/*
 * Builds a Bluetooth info sync request on top of BaseKeyActionReq, passing the API key and Android
 * Context to the parent constructor. It keeps a third-party Bluetooth id plus optional MAC and
 * SEID values.
 */
package app.ecu.payload;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public final class SyncBluetoothInfoRequest extends BaseKeyActionReq {
    private String bleMac;
    private String sleMac;
    private String bleSeid;
    @SerializedName("bluetoothThirdPartId") private String bluetoothThirdPartId;

    /**
     * Only bluetoothThirdPartId is set here; bleMac, sleMac and bleSeid stay null until their
     * setters run.
     */
    public SyncBluetoothInfoRequest(String apiKey, Context context, String bluetoothThirdPartId) {
        super(apiKey, context);
        this.bluetoothThirdPartId = bluetoothThirdPartId;
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getBleSeid() {
        return bleSeid;
    }

    public String getBluetoothThirdPartId() {
        return bluetoothThirdPartId;
    }

    public String getSleMac() {
        return sleMac;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setBleSeid(String bleSeid) {
        this.bleSeid = bleSeid;
    }

    public void setBluetoothThirdPartId(String bluetoothThirdPartId) {
        this.bluetoothThirdPartId = bluetoothThirdPartId;
    }

    public void setSleMac(String sleMac) {
        this.sleMac = sleMac;
    }

    @Override
    public String toString() {
        // Shows only bluetoothThirdPartId before appending the parent's toString, so the MAC and
        // SEID values are not printed.
        return "SyncBluetoothInfoReq{" +
                "bluetoothThirdPartId='" + bluetoothThirdPartId + '\'' +
                "} " + super.toString();
    }
}
