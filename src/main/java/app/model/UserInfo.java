package app.model;

import java.io.Serializable;

/**
 * A sub-account of the signed-in main account, as the user-type query returns it.
 */
public class UserInfo implements Serializable {

    private String mainCc;
    private String subCc;
    private long endTime;
    private int type;
    private boolean valid;

    public String getMainCc() {
        return mainCc;
    }

    public String getSubCc() {
        return subCc;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
