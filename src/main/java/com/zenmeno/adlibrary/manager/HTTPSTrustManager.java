/*
 * Supplies an X509TrustManager that forwards each certificate check to the platform's default
 * trust manager, looked up lazily and cached. allowAllSSL builds a TLS SSLContext around one
 * shared instance and installs its socket factory as the default for HttpsURLConnection.
 */
package com.zenmeno.adlibrary.manager;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*****************************************************************************
 * 证书信任管理类
 ******************************************************************************/
public class HTTPSTrustManager implements X509TrustManager {


    /**
     * Created by the first allowAllSSL call and reused by later ones.
     */
    public static TrustManager[] trustManagers;
    public static final X509Certificate[] _AcceptedIssuers = new X509Certificate[]{};

    private X509TrustManager platformTrustManager;

    /**
     * A null KeyStore selects the system default trust store. The first X509TrustManager found is
     * cached, and synchronized stops concurrent first checks from resolving it twice. Lookup
     * failures become CertificateException, so a check fails rather than passes.
     */
    private synchronized X509TrustManager platformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            if (platformTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        platformTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        platformTrustManager().checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // getAcceptedIssuers cannot throw, so a failed lookup yields the empty shared array.
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return _AcceptedIssuers;
        }
    }

    public static void allowAllSSL() {

        SSLContext context = null;
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new HTTPSTrustManager()};
        }

        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        // Sets the default for the whole process, so HTTPS connections opened later by any code
        // use this factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(context
                .getSocketFactory());

    }
}
