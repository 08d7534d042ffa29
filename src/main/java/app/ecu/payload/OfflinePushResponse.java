package app.ecu.payload;

import app.net.BaseModel;
import com.google.gson.annotations.SerializedName;

/** Reply to the key's Bluetooth data sync (offline push): code, msg and the pushed record's id. */
public final class OfflinePushResponse extends BaseModel {
    @SerializedName("code") private int code;
    @SerializedName("msg") private String msg;
    @SerializedName("id") private String id;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getId() { return id; }

    /** Only code 200 is success, as for the other key replies. */
    public boolean isSuccess() {
        return 200 == code;
    }
}
