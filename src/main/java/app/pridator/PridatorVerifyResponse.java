/*
 * Gson model for a Pridator reply, with outer errorCode, message and httpCode strings and a nested
 * PridatorResult. Its checks look only at the nested result and ignore the outer fields.
 */
package app.pridator;

import app.net.BaseModel;

import com.renvenix.x431pro.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public final class PridatorVerifyResponse extends BaseModel {
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("httpCode")
    private String httpCode;
    @SerializedName("data")
    private PridatorResult data;

    public PridatorVerifyResponse(PridatorResult data) {
        this.data = data;
    }

    public PridatorResult getData() {
        return data;
    }

    public void setData(PridatorResult data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * True only for code exactly "0" with a non-empty authToken; for example, code "0" with token
     * "" gives false, and so does code "00".
     */
    public boolean isVerifySuccess() {
        if (this.data != null) {
            String code = this.data.getCode();
            String authToken = this.data.getAuthToken();
            if ("0".equals(code) && !StringUtils.isEmpty(authToken)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isVerifySuccess, but it requires a non-empty expirationDate instead of a token.
     */
    public boolean isBindInfoSuccess() {
        if (this.data != null) {
            String code = this.data.getCode();
            String expirationDate = this.data.getExpirationDate();
            if ("0".equals(code) && !StringUtils.isEmpty(expirationDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no data it returns "Result is empty!:  errorCode: -3", with two spaces from the joined
     * literals; with code "5" and an empty message it returns "Input error, verification failed.:
     * errorCode: 5". A null code prints as null.
     */
    public String getErrorMsg() {
        String code = "-3";
        String msg = "Result is empty!";
        if (this.data != null) {
            code = this.data.getCode();
            msg = this.data.getMessage();
            if (StringUtils.isEmpty(msg)) {
                msg = "Input error, verification failed.";
            }
        }
        return msg + ": " + " errorCode: " + code;
    }

    @Override
    public String toString() {
        // The nested result prints through its own toString, which includes the token.
        return "PridatorVerifyResponse{" +
                "errorCode='" + errorCode + '\'' +
                ", message='" + message + '\'' +
                ", httpCode='" + httpCode + '\'' +
                ", data='" + (data != null ? data.toString() : "null") + '\'' +
                '}';
    }
}
