/*
 * A Provider subclass built through the name, version and info constructor; it registers no
 * services itself.
 */
package cn.com.torvarel.jce.provider;

import java.security.Provider;

/**
 * Torvarel security provider.
 *
 */
public class TorvarelProvider extends Provider {
    public TorvarelProvider() {
        super("", 0.0, "");
    }
}
