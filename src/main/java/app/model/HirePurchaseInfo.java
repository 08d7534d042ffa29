package app.model;

import java.io.Serializable;

/**
 * The state of a hire-purchase contract (pState 1 paying, 4 settled) and the server clock.
 */
public class HirePurchaseInfo implements Serializable {

    private int code;
    private long currMillis;
    private int pState;
    private String startDate;
    private String endDate;

    public int getCode() {
        return code;
    }

    public long getCurrMillis() {
        return currMillis;
    }

    public int getpState() {
        return pState;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
