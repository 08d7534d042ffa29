/*
 * Plain result bean for an activation, holding text and integer fields that are read and written
 * through getters and setters with no checks. String fields stay null and int fields stay 0 until
 * they are set. The two report fields sit beside the coded fields, and toString prints every field
 * in declaration order.
 */
package app.tpms4;

import app.net.BaseModel;

/**
 * 激活结果
 */
public final class TpmsTsapActivationResultBean extends BaseModel {

    private String SID;
    private String SPRS;
    private String STMP;
    private String SFRQ;
    private String SBAT;
    /**
     * SBTU is an int while the fields next to it are strings, so it reads 0 until it is set.
     */
    private int SBTU;
    /**
     * As a plain int, an unset ECOD reads 0, the same as an explicit 0.
     */
    private int ECOD;
    private String EMSG;

    /**
     * There is no range check here, so setPRGS stores whatever value it is given.
     */
    private int    PRGS;     // 激活进度

    private String TXTMAN;

    /**
     * These two fields are set separately from the coded fields and stay null until setReportNote
     * or setReportImgPath runs.
     */
    private String reportNote;
    private String reportImgPath;

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getSPRS() {
        return SPRS;
    }

    public void setSPRS(String SPRS) {
        this.SPRS = SPRS;
    }

    public String getSTMP() {
        return STMP;
    }

    public void setSTMP(String STMP) {
        this.STMP = STMP;
    }

    public String getSFRQ() {
        return SFRQ;
    }

    public void setSFRQ(String SFRQ) {
        this.SFRQ = SFRQ;
    }

    public String getSBAT() {
        return SBAT;
    }

    public void setSBAT(String SBAT) {
        this.SBAT = SBAT;
    }

    public int getSBTU() {
        return SBTU;
    }

    public void setSBTU(int SBTU) {
        this.SBTU = SBTU;
    }

    public int getECOD() {
        return ECOD;
    }

    public void setECOD(int ECOD) {
        this.ECOD = ECOD;
    }

    public String getEMSG() {
        return EMSG;
    }

    public void setEMSG(String EMSG) {
        this.EMSG = EMSG;
    }

    public int getPRGS() {
        return PRGS;
    }

    public void setPRGS(int PRGS) {
        this.PRGS = PRGS;
    }

    public String getTXTMAN() {
        return TXTMAN;
    }

    public void setTXTMAN(String TXTMAN) {
        this.TXTMAN = TXTMAN;
    }

    public String getReportNote() {
        return reportNote;
    }

    public void setReportNote(String reportNote) {
        this.reportNote = reportNote;
    }

    public String getReportImgPath() {
        return reportImgPath;
    }

    public void setReportImgPath(String reportImgPath) {
        this.reportImgPath = reportImgPath;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are left bare, so an unset
        // string prints as 'null' with the quotes.
        return "TpmsTsapActivationResultBean{" + "SID='" + SID + '\'' + ", SPRS='" + SPRS + '\'' +
                ", STMP='" + STMP + '\'' + ", SFRQ='" + SFRQ + '\'' + ", SBAT='" + SBAT + '\'' +
                ", SBTU=" + SBTU + ", ECOD=" + ECOD + ", EMSG='" + EMSG + '\'' + ", PRGS=" +
                PRGS + ", TXTMAN='" + TXTMAN + '\'' + ", reportNote='" + reportNote + '\'' +
                ", reportImgPath='" + reportImgPath + '\'' + '}';
    }
}
