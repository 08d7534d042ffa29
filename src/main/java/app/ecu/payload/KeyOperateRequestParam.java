/*
 * Extends EcuInfo with key-operation data for Gson: an operation type, a fob id, an integer result
 * and Bluetooth identifiers.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;
import ecu.EcuInfo;

public final class KeyOperateRequestParam extends EcuInfo {
    private String bleMac;
    private String sleMac;
    private String bleSeid;
    @SerializedName("bluetoothThirdPartId") private String bluetoothThirdPartId;
    @SerializedName("fobId") private String fobId;
    @SerializedName("opType") private String opType;
    /**
     * As a primitive int, result is 0 until setResult is called, while the String fields stay null
     * until set.
     */
    @SerializedName("result") private int result;

    public String getBleMac() { return bleMac; }
    public String getBleSeid() { return bleSeid; }
    public String getBluetoothThirdPartId() { return bluetoothThirdPartId; }
    public String getFobId() { return fobId; }
    public String getOpType() { return opType; }
    public int getResult() { return result; }
    public String getSleMac() { return sleMac; }

    public void setBleMac(String bleMac) { this.bleMac = bleMac; }
    public void setBleSeid(String bleSeid) { this.bleSeid = bleSeid; }
    public void setBluetoothThirdPartId(String bluetoothThirdPartId) { this.bluetoothThirdPartId = bluetoothThirdPartId; }
    public void setFobId(String fobId) { this.fobId = fobId; }
    public void setOpType(String opType) { this.opType = opType; }
    public void setResult(int result) { this.result = result; }
    public void setSleMac(String sleMac) { this.sleMac = sleMac; }

    @Override
    public String toString() {
        // Lists only opType, fobId, result and bluetoothThirdPartId, then appends the parent's
        // toString after a closing brace and a space, so bleMac, sleMac and bleSeid do not appear
        // in the output.
        return "KeyOperateReqParam{" +
                "opType='" + opType + '\'' +
                ", fobId='" + fobId + '\'' +
                ", result=" + result +
                ", bluetoothThirdPartId='" + bluetoothThirdPartId + '\'' +
                "} " + super.toString();
    }
}
