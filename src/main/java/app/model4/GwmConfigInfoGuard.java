/*
 * Extends the base response with seventeen string fields, each a plain getter/setter pair with no
 * validation or derived values, so a fresh instance holds null in every one until set. By name,
 * the fields fall into groups: four ksd values not tied to a suffix, then five ksd Pin and five
 * ksd Sk values with one per suffix, then an hl pair and a lone ldPin.
 */
package app.model4;

public final class GwmConfigInfoGuard extends GwmBaseResponse {
    /**
     * These first four ksd fields carry no suffix, unlike the Pin and Sk fields that follow.
     */
    private String ksdKSk;
    private String ksdCarkey;
    private String ksdBSk;
    private String ksdCarId;
    private String ksdPinEscl;
    /**
     * Pin fields for the five suffixes Escl, Ecm, Tcu, TBox and Vcu; each matches the Sk field
     * below that has the same suffix.
     */
    private String ksdPinEcm;
    private String ksdPinTcu;
    private String ksdPinTBox;
    private String ksdPinVcu;
    private String ksdSkEscl;
    private String ksdSkEcm;
    private String ksdSkTcu;
    private String ksdSkTBox;
    private String ksdSkVcu;
    /**
     * hl has both a Pin and an Sk, while ld has only a Pin.
     */
    private String hlPin;
    private String hlSk;
    private String ldPin;

    /**
     * Prints the seventeen fields in declaration order with each value quoted, so an unset one
     * shows as 'null'. The inherited success, returnCode and message are left out and have to be
     * read through their getters.
     */
    @Override
    public String toString() {

        return "GwmConfigInfoGuard{" +
                "ksdKSk='" + ksdKSk + '\'' +
                ", ksdCarkey='" + ksdCarkey + '\'' +
                ", ksdBSk='" + ksdBSk + '\'' +
                ", ksdCarId='" + ksdCarId + '\'' +
                ", ksdPinEscl='" + ksdPinEscl + '\'' +
                ", ksdPinEcm='" + ksdPinEcm + '\'' +
                ", ksdPinTcu='" + ksdPinTcu + '\'' +
                ", ksdPinTBox='" + ksdPinTBox + '\'' +
                ", ksdPinVcu='" + ksdPinVcu + '\'' +
                ", ksdSkEscl='" + ksdSkEscl + '\'' +
                ", ksdSkEcm='" + ksdSkEcm + '\'' +
                ", ksdSkTcu='" + ksdSkTcu + '\'' +
                ", ksdSkTBox='" + ksdSkTBox + '\'' +
                ", ksdSkVcu='" + ksdSkVcu + '\'' +
                ", hlPin='" + hlPin + '\'' +
                ", hlSk='" + hlSk + '\'' +
                ", ldPin='" + ldPin + '\'' +
                '}';

    }

    /**
     * The getters and setters below are sorted alphabetically rather than in field order, and each
     * only reads or writes its own field.
     */
    public String getHlPin() {
        return hlPin;
    }

    public String getHlSk() {
        return hlSk;
    }

    public String getKsdBSk() {
        return ksdBSk;
    }

    public String getKsdCarId() {
        return ksdCarId;
    }

    public String getKsdCarkey() {
        return ksdCarkey;
    }

    public String getKsdKSk() {
        return ksdKSk;
    }

    public String getKsdPinEcm() {
        return ksdPinEcm;
    }

    public String getKsdPinEscl() {
        return ksdPinEscl;
    }

    public String getKsdPinTBox() {
        return ksdPinTBox;
    }

    public String getKsdPinTcu() {
        return ksdPinTcu;
    }

    public String getKsdPinVcu() {
        return ksdPinVcu;
    }

    public String getKsdSkEcm() {
        return ksdSkEcm;
    }

    public String getKsdSkEscl() {
        return ksdSkEscl;
    }

    public String getKsdSkTBox() {
        return ksdSkTBox;
    }

    public String getKsdSkTcu() {
        return ksdSkTcu;
    }

    public String getKsdSkVcu() {
        return ksdSkVcu;
    }

    public String getLdPin() {
        return ldPin;
    }

    /**
     * Setters store whatever reference is passed, null included, with no trimming or format check.
     */
    public void setHlPin(String hlPin) {
        this.hlPin = hlPin;
    }

    public void setHlSk(String hlSk) {
        this.hlSk = hlSk;
    }

    public void setKsdBSk(String ksdBSk) {
        this.ksdBSk = ksdBSk;
    }

    public void setKsdCarId(String ksdCarId) {
        this.ksdCarId = ksdCarId;
    }

    public void setKsdCarkey(String ksdCarkey) {
        this.ksdCarkey = ksdCarkey;
    }

    public void setKsdKSk(String ksdKSk) {
        this.ksdKSk = ksdKSk;
    }

    public void setKsdPinEcm(String ksdPinEcm) {
        this.ksdPinEcm = ksdPinEcm;
    }

    public void setKsdPinEscl(String ksdPinEscl) {
        this.ksdPinEscl = ksdPinEscl;
    }

    public void setKsdPinTBox(String ksdPinTBox) {
        this.ksdPinTBox = ksdPinTBox;
    }

    public void setKsdPinTcu(String ksdPinTcu) {
        this.ksdPinTcu = ksdPinTcu;
    }

    public void setKsdPinVcu(String ksdPinVcu) {
        this.ksdPinVcu = ksdPinVcu;
    }

    public void setKsdSkEcm(String ksdSkEcm) {
        this.ksdSkEcm = ksdSkEcm;
    }

    public void setKsdSkEscl(String ksdSkEscl) {
        this.ksdSkEscl = ksdSkEscl;
    }

    public void setKsdSkTBox(String ksdSkTBox) {
        this.ksdSkTBox = ksdSkTBox;
    }

    public void setKsdSkTcu(String ksdSkTcu) {
        this.ksdSkTcu = ksdSkTcu;
    }

    public void setKsdSkVcu(String ksdSkVcu) {
        this.ksdSkVcu = ksdSkVcu;
    }

    public void setLdPin(String ldPin) {
        this.ldPin = ldPin;
    }
}
