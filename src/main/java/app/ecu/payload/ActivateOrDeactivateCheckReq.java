/*
 * Gson-mapped request that adds a fob id and an operation type to the shared key-action fields
 * that the parent constructor fills. Two more request classes extend it and pass these two values
 * up through super before adding their own fields.
 */
package app.ecu.payload;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class ActivateOrDeactivateCheckReq  extends BaseKeyActionReq {

    @SerializedName("fobId")
    private String fobId;

    @SerializedName("opType")
    private String opType;


    public ActivateOrDeactivateCheckReq(String vin, Context context,
                                        String fobId,
                                        String opType) {
        super(vin, context);
        this.fobId = fobId;
        this.opType = opType;
    }

    @Override
    public String toString() {
        // This class's two fields print first and the parent's text is appended at the end.
        return "ActivateOrDeactivateCheckReq{" +
                "fobId='" + fobId + '\'' +
                ", opType='" + opType + '\'' +
                "} " + super.toString();
    }

    public String getFobId() {
        return fobId;
    }

    public void setFobId(String fobId) {
        this.fobId = fobId;
    }


    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

}
