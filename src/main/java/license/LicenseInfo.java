package license;

// Stand-in for the Matco licence reply: the licence text the server grants a serial number.
public class LicenseInfo {
    private String license;

    public String getLicense() {
        return license;
    }
}
