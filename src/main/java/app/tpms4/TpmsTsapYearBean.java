/*
 * Entry bean held in the vehicle data lists. It carries id and title text, three more string
 * fields and an int MUID, all set and read directly.
 */
package app.tpms4;

import app.net.BaseModel;

public final class TpmsTsapYearBean extends BaseModel {

    /**
     * id is stored as a String, not as a number.
     */
    private String id;
    private String title;
    private String TOEPN;
    private String YOYR;
    private String YOYS;
    /**
     * MUID is an int, so it reads 0 when it has never been set.
     */
    private int    MUID;

    public int getMUID() {
        return MUID;
    }

    public String getTOEPN() {
        return TOEPN;
    }

    public void setTOEPN(String TOEPN) {
        this.TOEPN = TOEPN;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYOYS() {
        return YOYS;
    }

    public void setYOYS(String YOYS) {
        this.YOYS = YOYS;
    }

    public String getYOYR() {
        return YOYR;
    }

    public void setYOYR(String YOYR) {
        this.YOYR = YOYR;
    }

    public void setMUID(int MUID) {
        this.MUID = MUID;
    }

    @Override
    public String toString() {
        // Prints YOYS before YOYR, which is the reverse of their declaration order.
        return "TpmsTsapYearBean{" + "id='" + id + '\'' + ", title='" + title + '\'' + ", TOEPN='" + TOEPN + '\'' + ", YOYS='" + YOYS + '\'' + ", YOYR='" + YOYR + '\'' + ", MUID=" + MUID + '}';
    }
}
