/*
 * Carries the same success, return code and message trio as the pzz variant, but under unprefixed
 * names; GwmConfigInfoGuard and GwmConfigInfoResponse extend it.
 */
package app.model4;

import app.net.BaseModel;

public class GwmBaseResponse extends BaseModel {

    private boolean success;
    private int returnCode;
    private String message;

    /**
     * Subclasses that don't override this, such as GwmConfigInfoResponse, print only these three
     * status fields and none of their own.
     */
    @Override
    public String toString() {


        return "GwmBaseResponse{" +
                "success=" + success +
                ", returnCode=" + returnCode +
                ", message='" + message + '\'' +
                '}';

    }


    public String getMessage() {
        return message;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
