/*
 * Holds one activation exchange: the UTM text, a CMD number, a STAT value, the tire position, a
 * nested result bean and an error message. Every field is set and read through plain accessors.
 */
package app.tpms4;

import app.net.BaseModel;

public final class TpmsTsapActivationBean extends BaseModel {

    private String UTM;
    private int    CMD;
    /**
     * Starts at -1 rather than the int default of 0, and keeps that value until setSTAT runs.
     */
    private int    STAT = -1;

    /**
     * Starts at 1, not 0, when no position has been set.
     */
    private int    tirePosition = 1;    // 轮胎位置

    public void setTirePosition(int tirePosition) {
        this.tirePosition = tirePosition;
    }

    public int getTirePosition() {
        return tirePosition;
    }

    /**
     * Stays null until setRES is called, and toString prints null for it until then.
     */
    private TpmsTsapActivationResultBean RES;

    private String errMessage;


    public int getCMD() {
        return CMD;
    }

    public void setCMD(int CMD) {
        this.CMD = CMD;
    }

    public void setSTAT(int STAT) {
        this.STAT = STAT;
    }

    public int getSTAT() {
        return STAT;
    }

    public TpmsTsapActivationResultBean getRES() {
        return RES;
    }

    public void setRES(TpmsTsapActivationResultBean RES) {
        this.RES = RES;
    }

    public String getUTM() {
        return UTM;
    }

    public void setUTM(String UTM) {
        this.UTM = UTM;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    @Override
    public String toString() {
        return "TpmsTsapActivationBean{" + "UTM='" + UTM + '\'' + ", CMD=" + CMD + ", STAT=" +
                STAT + ", RES=" + RES + ", tirePosition=" + tirePosition + ", errMessage='" +
                errMessage + '\'' + '}';
    }
}
