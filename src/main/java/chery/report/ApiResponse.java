/*
 * Holds one service reply: a numeric code, a message, a success flag and a VehicleModel payload,
 * each set and read on its own with no check tying success to code.
 */
package chery.report;

import app.net.BaseModel;

public final class ApiResponse extends BaseModel {

    private int code;

    private String msg;

    private boolean success;

    /**
     * Stays null until setData runs; nothing here fills it from code or success.
     */
    private VehicleModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public VehicleModel getData() {
        return data;
    }

    public void setData(VehicleModel data) {
        this.data = data;
    }
}
