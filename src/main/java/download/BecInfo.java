package download;

/** The vehicle's BEC data the programming service hands back for the connector. */
public class BecInfo {
    private String becinfo;

    public String getBecinfo() {
        return becinfo;
    }

    public void setBecinfo(String becinfo) {
        this.becinfo = becinfo;
    }
}
