package lc;

/**
 * Stand-in for the connector's system/app version query: the query command is not in the tree,
 * so every query answers "not available" (null).
 */
public final class VersionQuery {
    public static final class VersionResult {
        public String systemVersion;
        public String appVersion;
    }

    private VersionQuery() {
    }

    public static VersionResult query(int retries, int timeoutMs) {
        return null;
    }
}
