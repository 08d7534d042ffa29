// Stand-in for the Auth0 Android SDK's (shrunk) SharedPreferencesStorage; sign-in is not rebuilt, so it holds no credentials.
package f7;

public class i_2 {
    /** Stored text of the key: none. */
    public String c(String key) {
        return null;
    }

    /** Stored number of the key: none. */
    public Long b(String key) {
        return null;
    }

    /** Removes the key. */
    public void a(String key) {
    }
}
