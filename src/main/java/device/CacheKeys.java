package device;

/** Preference keys of cached server replies. */
public final class CacheKeys {
    /** Prefix of a cached soft-update reply; the user id and auto code follow. */
    public static final String cachePrefix = "soft_update_info_";

    private CacheKeys() {
    }
}
