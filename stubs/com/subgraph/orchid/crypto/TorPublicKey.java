// Stand-in for Orchid's (the Java Tor client's) TorPublicKey, which no registry here serves: an RSA public key as
// remote.RemoteMessenger's hybrid encryption uses it.
package com.subgraph.orchid.crypto;

import java.security.interfaces.RSAPublicKey;

public class TorPublicKey {
    private final RSAPublicKey key;

    public TorPublicKey(RSAPublicKey key) {
        this.key = key;
    }

    public RSAPublicKey getRSAPublicKey() {
        return key;
    }
}
