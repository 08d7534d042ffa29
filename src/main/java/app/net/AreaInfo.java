package app.net;

/**
 * Regions whose software a serial number has bought.
 */
public class AreaInfo extends BaseModel {

    private boolean china;
    private boolean asia;
    private boolean america;
    private boolean euro;

    public boolean isChina() {
        return china;
    }

    public void setChina(boolean china) {
        this.china = china;
    }

    public boolean isAsia() {
        return asia;
    }

    public void setAsia(boolean asia) {
        this.asia = asia;
    }

    public boolean isAmerica() {
        return america;
    }

    public void setAmerica(boolean america) {
        this.america = america;
    }

    public boolean isEuro() {
        return euro;
    }

    public void setEuro(boolean euro) {
        this.euro = euro;
    }

    /** True once any region is on record as bought. */
    public boolean isRecord() {
        return china || asia || america || euro;
    }
}
