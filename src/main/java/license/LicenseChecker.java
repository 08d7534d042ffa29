package license;

// Stand-in for the app's licence state holder: valid stays false until a licence server grants one (the stand-in server never does).
public final class LicenseChecker {
    private static final LicenseChecker INSTANCE = new LicenseChecker();

    public volatile boolean valid;

    public static LicenseChecker getInstance() {
        return INSTANCE;
    }
}
