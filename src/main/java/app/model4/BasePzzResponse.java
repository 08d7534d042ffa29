package app.model4;

import app.net.BaseResponse;

/**
 * An answer of the anti-theft platform: return code, message and success flag.
 */
public class BasePzzResponse extends BaseResponse {

    private int pzzreturnCode;
    private String pzzmessage;
    private boolean pzzsuccess;

    public void setPzzreturnCode(int pzzreturnCode) {
        this.pzzreturnCode = pzzreturnCode;
    }

    public void setPzzmessage(String pzzmessage) {
        this.pzzmessage = pzzmessage;
    }

    public void setPzzsuccess(boolean pzzsuccess) {
        this.pzzsuccess = pzzsuccess;
    }
}
