/*
 * Status holder with a success flag, an integer return code and a message, all named with a pzz
 * prefix; GwmConfigInfoPzzResponse extends it to add its list payload.
 */
package app.model4;

import app.net.BaseModel;

public class GwmBasePzzResponse extends BaseModel {

    /**
     * Before any setter runs these read false, 0 and null, so an unset response looks unsuccessful
     * with code 0.
     */
    private boolean pzzsuccess;
    private int pzzreturnCode;
    private String pzzmessage;

    @Override
    public String toString() {



        return "GwmBasePzzResponse{" +
                "pzzsuccess=" + pzzsuccess +
                ", pzzreturnCode=" + pzzreturnCode +
                ", pzzmessage='" + pzzmessage + '\'' +
                '}';


    }

    public String getPzzmessage() {
        return pzzmessage;
    }

    public int getPzzreturnCode() {
        return pzzreturnCode;
    }

    public boolean isPzzsuccess() {
        return pzzsuccess;
    }

    public void setPzzmessage(String pzzmessage) {
        this.pzzmessage = pzzmessage;
    }

    public void setPzzreturnCode(int pzzreturnCode) {
        this.pzzreturnCode = pzzreturnCode;
    }

    public void setPzzsuccess(boolean pzzsuccess) {
        this.pzzsuccess = pzzsuccess;
    }
}
