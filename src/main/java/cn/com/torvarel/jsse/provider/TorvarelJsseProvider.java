/*
 * A Provider subclass that registers no services itself; it exposes a PROVIDER_NAME string
 * constant for callers to use.
 */
package cn.com.torvarel.jsse.provider;

import java.security.Provider;

/**
 * Torvarel Jsse security provider.
 *
 */

public class TorvarelJsseProvider extends Provider {
    public static final String PROVIDER_NAME = "ESJSSE";
    public TorvarelJsseProvider() {
        super("", 0.0, "");
    }
}
