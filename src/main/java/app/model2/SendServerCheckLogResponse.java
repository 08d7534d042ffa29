/*
 * Response type whose data is an untyped Object and which keeps its own message string.
 */
package app.model2;

import android.os.StringBuilderHelper;
import app.net.BaseResponse;

public final class SendServerCheckLogResponse extends BaseResponse {

    private static final long serialVersionUID = -6811013980069644970L;

    private Object data;

    private String message;

    @Override
    public String toString() {
        final StringBuilder sb = StringBuilderHelper.newBuilder("SendServerCheckLogResponse [data=");
        sb.append(data).append(", message=").append(message).append("]");
        return sb.toString();
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Object getData() {
        return data;
    }

    /**
     * Both message accessors are overridden to use the field declared in this class, so calls made
     * through a BaseResponse reference read and write this field.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }
}
