package app.model.diag;

/**
 * The licence file text of a package, as the server issues it.
 */
public class LicenseResponse extends ResultResponse {

    private String license;

    public String getLicense() {
        return license;
    }
}
