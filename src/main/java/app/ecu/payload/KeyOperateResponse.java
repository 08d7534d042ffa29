/*
 * Maps a JSON reply to a key operation: a status code and message plus key id, fob id, mac, fob
 * key, random and command strings, all bound to JSON keys of the same names.
 */
package app.ecu.payload;

import app.net.BaseModel;
import com.google.gson.annotations.SerializedName;

public final class KeyOperateResponse extends BaseModel {
    @SerializedName("code") private int code;
    @SerializedName("msg") private String msg;
    /**
     * These String fields are null whenever the reply omits their keys, so callers reading them
     * after a failed status should expect null.
     */
    @SerializedName("keyId") private String keyId;
    @SerializedName("fobId") private String fobId;
    @SerializedName("mac") private String mac;
    @SerializedName("fobKey") private String fobKey;
    @SerializedName("random") private String random;
    @SerializedName("command") private String command;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getKeyId() { return keyId; }
    public String getFobId() { return fobId; }
    public String getMac() { return mac; }
    public String getFobKey() { return fobKey; }
    public String getRandom() { return random; }
    public String getCommand() { return command; }
    /**
     * Only a code of exactly 200 counts as success; a reply without a code key leaves the int at 0
     * and reports failure.
     */
    public boolean isSuccess() {
        return 200 == code;
    }

    public void setCode(int code) { this.code = code; }
    public void setMsg(String msg) { this.msg = msg; }
    public void setKeyId(String keyId) { this.keyId = keyId; }
    public void setFobId(String fobId) { this.fobId = fobId; }
    public void setMac(String mac) { this.mac = mac; }
    public void setFobKey(String fobKey) { this.fobKey = fobKey; }
    public void setRandom(String random) { this.random = random; }
    public void setCommand(String command) { this.command = command; }

    @Override
    public String toString() {
        // Prints the payload fields first and code and msg last, with fobKey and random included
        // in full.
        return "KeyOperateResponse{" +
                "keyId='" + keyId + '\'' +
                ", fobId='" + fobId + '\'' +
                ", mac='" + mac + '\'' +
                ", fobKey='" + fobKey + '\'' +
                ", random='" + random + '\'' +
                ", command='" + command + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
