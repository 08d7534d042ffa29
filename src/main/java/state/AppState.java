package state;

/**
 * Stand-in for the ERP sign-in state the Chery report dialogs share: 5 once the user chose to go on
 * without signing in; also the dealer-authentication results of the selected car.
 */
public final class AppState {

    public static int loginState;
    /** The dealer ERP code given at registration (new-energy service tools). */
    public static String erpCode = "";
    /** Why the last dealer authentication stopped: 1 not signed in, 7 no network. */
    public static int authResultCode;
    /** 2 once the user left the Chery authentication without being authenticated. */
    public static int authStatus;
    /** 2 after a VDS server error, 4 after a refused certificate. */
    public static int vdsState;
    /** Class of the selected car: 1 passenger car, 2 commercial vehicle, 3 new-energy vehicle. */
    public static int carType;

    /** A new car was chosen: the results of the last sign-in and authentication no longer apply. */
    public static void resetAuthentication(String softId, android.content.Context context) {
        loginState = 0;
        authResultCode = 0;
        authStatus = 0;
        vdsState = 0;
        carType = softId != null && softId.toUpperCase(java.util.Locale.ENGLISH).startsWith("EV_") ? 3 : 1;
    }

    /** The region the user chose for dealer sign-in. */
    public static void saveRegion(String regionCode, android.content.Context context) {
        try {
            prefs.PreferenceStore.getInstance(context).putInt("CHERY_REGION_LOGIN", Integer.parseInt(regionCode.trim()));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private AppState() {
    }
}
