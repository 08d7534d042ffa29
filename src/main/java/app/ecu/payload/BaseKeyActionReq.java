/*
 * Gson-mapped base for key-action requests; its constructor fills identity and timing fields from
 * local preferences and the clock. It reads the stored UserInfo, the serialNo preference and a
 * token keyed by that serial from PreferenceStore, generates a task id with DiagnoseCertUtil, and
 * stamps a formatted time. Subclasses only call super(vin, context) and add their own fields, so
 * every request built through them carries these values.
 */
package app.ecu.payload;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import app.cert2.DiagnoseCertUtil;
import app.net.BaseModel;
import prefs.PreferenceStore;
import user.UserInfo;

import java.text.SimpleDateFormat;

public class BaseKeyActionReq extends BaseModel {

    @SerializedName("dptokens")
    private String dptokens;
    @SerializedName("reqTime")
    private String reqTime;
    @SerializedName("TASK_TIME")
    private String TASK_TIME;
    @SerializedName("TASK_ID")
    private String TASK_ID;
    @SerializedName("userId")
    private String userId;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("vin")
    private String vin;



    public BaseKeyActionReq(String vin, Context context) {
        this.vin = vin;
        UserInfo userInfo = PreferenceStore.getInstance(context).getObject(UserInfo.class);
        // When no UserInfo object is stored, this falls back to the login_username string
        // preference.
        userId = userInfo != null ? userInfo.getUser_name() : PreferenceStore.getInstance(context).getString("login_username");
        this.deviceId = PreferenceStore.getInstance(context).getString("serialNo", "");
        // This must follow the deviceId assignment because the preference key is built from it: a
        // serial of A1 reads mas_flash_token_A1.
        this.dptokens = PreferenceStore.getInstance(context).getString("mas_flash_token_" + deviceId, "");
        this.TASK_ID = DiagnoseCertUtil.generateUuid();
        // The time uses the default locale and time zone as year/month/day plus 24-hour time.
        // reqTime reuses the same string, so the two fields match when the object is built.
        this.TASK_TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(System.currentTimeMillis());
        this.reqTime = TASK_TIME;
    }

    @Override
    public String toString() {
        return "BaseKeyActionReq{" +
                "dptokens='" + dptokens + '\'' +
                ", reqTime='" + reqTime + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", vin='" + vin + '\'' +
                ", TASK_ID='" + TASK_ID + '\'' +
                ", TASK_TIME='" + TASK_TIME + '\'' +
                '}';
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDptokens() {
        return dptokens;
    }

    public String getFactoryType() {
        return factoryType;
    }

    public String getReqTime() {
        return reqTime;
    }

    public String getTASK_ID() {
        return TASK_ID;
    }

    public String getTASK_TIME() {
        return TASK_TIME;
    }

    public String getUserId() {
        return userId;
    }

    public String getVin() {
        return vin;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDptokens(String dptokens) {
        this.dptokens = dptokens;
    }

    public void setFactoryType(String factoryType) {
        this.factoryType = factoryType;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public void setTASK_ID(String TASK_ID) {
        this.TASK_ID = TASK_ID;
    }

    public void setTASK_TIME(String TASK_TIME) {
        this.TASK_TIME = TASK_TIME;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private String factoryType;

}
