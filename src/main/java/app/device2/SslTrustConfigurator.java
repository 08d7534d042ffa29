/*
 * Sets process-wide defaults for HttpsURLConnection. Host names are checked by OkHttp's
 * OkHostnameVerifier, and the default socket factory comes from a TLS context built on the
 * platform trust store.
 */
package app.device2;

import android.util.Log;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class SslTrustConfigurator {

    public static TrustManager[] trustManagers;

    public static void configureTls() {
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return okhttp3.internal.tls.OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        });

        // Built on the first call only and reused on every later call.
        if (trustManagers == null) {
            // Trust managers backed by the platform's trust store; left null (platform default) on failure
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                trustManagers = factory.getTrustManagers();
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                Log.e("tlsconfig", e.toString());
            }
        }

        // A new context is created on every call, seeded by a new SecureRandom, and each call
        // replaces the default socket factory.
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Log.e("tlsconfig", e.toString());
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }
}
