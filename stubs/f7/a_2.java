// Stand-in for the Auth0 Android SDK's (shrunk) BaseCredentialsManager: the API client, the storage and the expiry checks.
package f7;

public class a_2 {
    public d7.b_2 a;
    public Object b;

    /** Current time in ms. */
    public long a() {
        return System.currentTimeMillis();
    }

    /** True when the expiry (ms) falls within minTtl seconds from now. */
    public boolean b(Long expiresAt, long minTtl) {
        return expiresAt == null || expiresAt.longValue() <= a() + minTtl * 1000;
    }
}
