/*
 * Maps a JSON reply carrying a numeric status, a message, an ownership flag, a phone value and an
 * operation code, and offers isSuccess to test the status.
 */
package app.ecu.payload;

import app.net.BaseModel;
import com.google.gson.annotations.SerializedName;

public final class KeyCheckResponse extends BaseModel {
    @SerializedName("code") private int code;
    @SerializedName("msg") private String msg;
    @SerializedName("hasOwner") private boolean hasOwner;
    @SerializedName("phone") private String phone;
    @SerializedName("opCode") private String opCode;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getOpCode() { return opCode; }
    public String getPhone() { return phone; }
    public boolean isHasOwner() { return hasOwner; }
    /**
     * Success means exactly 200. Because code is a primitive int, it is 0 when the reply has no
     * code key, so such a reply reads as failure, and so does 201.
     */
    public boolean isSuccess() {
        return 200 == code;
    }

    public void setCode(int code) { this.code = code; }
    public void setMsg(String msg) { this.msg = msg; }
    public void setOpCode(String opCode) { this.opCode = opCode; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setHasOwner(boolean hasOwner) { this.hasOwner = hasOwner; }

    @Override
    public String toString() {
        return "KeyCheckResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", hasOwner=" + hasOwner +
                ", phone='" + phone + '\'' +
                ", opCode='" + opCode + '\'' +
                '}';
    }
}
