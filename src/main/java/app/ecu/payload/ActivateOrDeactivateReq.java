/*
 * Final Gson-mapped request that adds an operation code and an authorization code to the check
 * request. Its constructor passes vin, context, fob id and operation type up the chain. The
 * inherited user, device, token, task id and timestamp fields are therefore filled before opCode
 * and authCode are set.
 */
package app.ecu.payload;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public final  class ActivateOrDeactivateReq extends ActivateOrDeactivateCheckReq {
    @SerializedName("opCode")
    private String opCode;
    @SerializedName("authCode")
    private String authCode;

    public ActivateOrDeactivateReq(String vin, Context context,
                                   String fobId,
                                   String opType,
                                   String opCode, String authCode) {
        super(vin, context,fobId,opType);
        this.opCode = opCode;
        this.authCode = authCode;
    }

    @Override
    public String toString() {
        // Output nests three levels: this class's fields, then the check request's, then the base
        // fields.
        return "ActivateOrDeactivateReq{" +
                "opCode='" + opCode + '\'' +
                ", authCode='" + authCode + '\'' +
                "} " + super.toString();
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }
}
