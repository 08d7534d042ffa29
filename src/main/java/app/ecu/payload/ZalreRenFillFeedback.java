/*
 * Gson-mapped wrapper that sends a list of ZalreRenFeedbackBody entries with token, request time
 * and user fields. Unlike EcuCertFillFeedback, it has no vin or deviceId at this level; each entry
 * carries its own deviceId. The constructor takes only the list, so the other three fields stay
 * null until set.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;

import app.net.BaseModel;

import java.util.Arrays;
import java.util.List;

public final class ZalreRenFillFeedback extends BaseModel  {

    public ZalreRenFillFeedback(List<ZalreRenFeedbackBody> body) {
        setBody(body);
    }

    @Override
    public String toString() {
        // The null check lets a missing list print as null instead of throwing.
        return "ZalreRenFillFeedback{" +
                "dptokens='" + dptokens + '\'' +
                ", reqTime='" + reqTime + '\'' +
                ", userId='" + userId + '\'' +
                ", body=" + (body != null ? Arrays.toString(body.toArray()) : "null") +
                '}';
    }

    @SerializedName("dptokens")
    private String dptokens;
    @SerializedName("reqTime")
    private String reqTime;
    @SerializedName("userId")
    private String userId;
    @SerializedName("body")
    private List<ZalreRenFeedbackBody> body;

    public List<ZalreRenFeedbackBody> getBody() {
        return body;
    }

    public String getDptokens() {
        return dptokens;
    }

    public String getReqTime() {
        return reqTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setBody(List<ZalreRenFeedbackBody> body) {
        this.body = body;
    }

    public void setDptokens(String dptokens) {
        this.dptokens = dptokens;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
