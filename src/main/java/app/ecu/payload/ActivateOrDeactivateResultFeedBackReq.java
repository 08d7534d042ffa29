/*
 * Final Gson-mapped request that adds an integer result to the check request's fob id and
 * operation type and to the key-action fields the base constructor fills.
 */
package app.ecu.payload;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public final class ActivateOrDeactivateResultFeedBackReq extends ActivateOrDeactivateCheckReq {

    /**
     * This is a primitive int, so it can never be null in the JSON and the constructor's value is
     * written exactly as given.
     */
    @SerializedName("result")
    private int result;

    public ActivateOrDeactivateResultFeedBackReq(String vin, Context context,
                                                 String fobId,
                                                 String opType,
                                                 int result) {
        super(vin, context,fobId,opType);
        this.result = result;
    }

    @Override
    public String toString() {
        return "ActivateOrDeactivateResultFeedBackReq{" +
                "result=" + result +
                "} " + super.toString();
    }
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
