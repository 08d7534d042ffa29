/*
 * Gson model for the inner result of a Pridator call, with code, message, authToken and
 * expirationDate all kept as strings.
 */
package app.pridator;

import app.net.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of PridatorVerifyResponse. A code of exactly "0" plus a non-empty authToken or
 * expirationDate is what that class counts as success.
 */
public final class PridatorResult extends BaseModel {
    @SerializedName("expirationDate")
    private String expirationDate;
    @SerializedName("code")
    private String code;

    @SerializedName("authToken")
    private String authToken;

    @SerializedName("message")
    private String message;

    /**
     * Sets only code and message, so authToken and expirationDate stay null until a setter or Gson
     * fills them.
     */
    public PridatorResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The output includes the full authToken value.
        return "PridatorResult{" +
                "expirationDate='" + expirationDate + '\'' +
                ", code='" + code + '\'' +
                ", authToken='" + authToken + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
