package app.http;

/**
 * Whether a host is one of a list of trusted hosts ("a.com,*.b.com;.c.com": exact names, or a
 * domain with all its subdomains).
 */
public final class HostMatcher {

    private HostMatcher() {
    }

    public static boolean matchesHost(String host, String trustedHosts) {
        if (host == null || trustedHosts == null) {
            return false;
        }
        for (String entry : trustedHosts.trim().split("[,;\\s]+")) {
            String domain = entry.startsWith("*.") ? entry.substring(1) : entry;
            if (domain.isEmpty()) {
                continue;
            }
            if (domain.startsWith(".")) {
                if (host.regionMatches(true, host.length() - domain.length(), domain, 0, domain.length())
                        || host.equalsIgnoreCase(domain.substring(1))) {
                    return true;
                }
            } else if (host.equalsIgnoreCase(domain)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matches(String host, String trustedHosts) {
        return matchesHost(host, trustedHosts);
    }
}
