/*
 * Vehicle data bean that pairs four int values with three lists of TpmsTsapYearBean entries. All
 * three lists use that same element type whatever their names. Setters store the given list as is
 * and getters return it as is, with no copying or null checks.
 */
package app.tpms4;

import app.net.BaseModel;

import java.util.List;

public final class TpmsTsapVehicleDataBean extends BaseModel {

    private int DRN;
    private int MMK;
    private int MMD;
    private int MYR;

    /**
     * Stays null until it is set, so getLSMK returns null, not an empty list, when nothing was
     * assigned.
     */
    private List<TpmsTsapYearBean> LSMK;
    private List<TpmsTsapYearBean> LSMD;
    private List<TpmsTsapYearBean> LSYR;

    public int getDRN() {
        return DRN;
    }

    public void setDRN(int DRN) {
        this.DRN = DRN;
    }

    public int getMMK() {
        return MMK;
    }

    public void setMMK(int MMK) {
        this.MMK = MMK;
    }

    public int getMMD() {
        return MMD;
    }

    public void setMMD(int MMD) {
        this.MMD = MMD;
    }

    public int getMYR() {
        return MYR;
    }

    public void setMYR(int MYR) {
        this.MYR = MYR;
    }

    public List<TpmsTsapYearBean> getLSMK() {
        return LSMK;
    }

    public void setLSMK(List<TpmsTsapYearBean> LSMK) {
        this.LSMK = LSMK;
    }

    public List<TpmsTsapYearBean> getLSMD() {
        return LSMD;
    }

    public void setLSMD(List<TpmsTsapYearBean> LSMD) {
        this.LSMD = LSMD;
    }

    public List<TpmsTsapYearBean> getLSYR() {
        return LSYR;
    }

    public void setLSYR(List<TpmsTsapYearBean> LSYR) {
        this.LSYR = LSYR;
    }

    @Override
    public String toString() {
        // Each list prints through List.toString, which calls toString on every TpmsTsapYearBean
        // it holds.
        return "TpmsTsapVehicleDataBean{" + "DRN=" + DRN + ", MMK=" + MMK + ", MMD=" + MMD +
                ", MYR=" + MYR + ", LSMK=" + LSMK + ", LSMD=" + LSMD + ", LSYR=" + LSYR + '}';
    }
}
