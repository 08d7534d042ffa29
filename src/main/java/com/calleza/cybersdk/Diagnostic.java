package com.calleza.cybersdk;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class Diagnostic {

    private static final String NUMBERS = "0123456789";

    private static String generateRandomNumberString(int length) {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);

        for(int i = 0; i < length; ++i) {
            char c = "0123456789".charAt(random.nextInt("0123456789".length()));
            sb.append(c);
        }

        return sb.toString();
    }

    private KeyStore getKeyStore(String clientCertAlias, String keyAlgNistcurve, String sm2KeyUsage) {
        return CyberSDK.getInstance().getKeystore(clientCertAlias, keyAlgNistcurve, sm2KeyUsage);
    }

    private KeyStore getTrustStore() {
        return CyberSDK.getInstance().getTrustStore();
    }

    public SSLSocketFactory getSSLSocketFactory(String clientCertAlias, String keyAlgNistcurve) {
        String password = generateRandomNumberString(8);
        KeyStore keyStore = this.getKeyStore(clientCertAlias, keyAlgNistcurve, password);
        KeyStore trustStore = this.getTrustStore();

        try {
            return new SSLSocketFactory(keyStore, password, trustStore);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
