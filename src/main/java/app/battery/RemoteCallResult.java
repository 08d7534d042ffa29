/*
 * Reply model for the battery-pack and vehicle detection calls, filled by parseJson; UploadTask
 * treats code 1 as success and passes message on to the callback.
 */
package app.battery;

public final class RemoteCallResult extends app.net.BaseModel {
    private int code;
    private boolean data;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
