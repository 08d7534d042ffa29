/*
 * Sensor bean made of four string fields and three int fields, each with a plain getter and setter
 * and no validation. The ints default to 0 and the strings to null.
 */
package app.tpms4;

import app.net.BaseModel;

public final class TpmsTsapProgramSensor extends BaseModel {

    private String PUID;
    private int    POR;
    private String PNM;
    private int    PGOR;
    private String PGNM;
    private String PSNM;
    /**
     * PSSI has no range check, so setPSSI stores any int it is given.
     */
    private int    PSSI;

    public String getPUID() {
        return PUID;
    }

    public void setPUID(String PUID) {
        this.PUID = PUID;
    }

    public int getPOR() {
        return POR;
    }

    public void setPOR(int POR) {
        this.POR = POR;
    }

    public String getPNM() {
        return PNM;
    }

    public void setPNM(String PNM) {
        this.PNM = PNM;
    }

    public int getPGOR() {
        return PGOR;
    }

    public void setPGOR(int PGOR) {
        this.PGOR = PGOR;
    }

    public String getPGNM() {
        return PGNM;
    }

    public void setPGNM(String PGNM) {
        this.PGNM = PGNM;
    }

    public int getPSSI() {
        return PSSI;
    }

    public void setPSSI(int PSSI) {
        this.PSSI = PSSI;
    }

    public String getPSNM() {
        return PSNM;
    }

    public void setPSNM(String PSNM) {
        this.PSNM = PSNM;
    }

    @Override
    public String toString() {
        // Prints PUID, POR, PNM, PGOR and PGNM, with the string values in single quotes.
        return "TpmsTsapProgramSensor{" + "PUID='" + PUID + '\'' + ", POR=" + POR + ", PNM='" +
                PNM + '\'' + ", PGOR=" + PGOR + ", PGNM='" + PGNM + '\'' + '}';
    }
}
