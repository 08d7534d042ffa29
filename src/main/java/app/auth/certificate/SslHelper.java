package app.auth.certificate;

import android.content.Context;

import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** TLS socket factories: the system default, or one trusting the configured trust store asset. */
public final class SslHelper {
    public static String trustStoreName;

    public static SSLSocketFactory createSocketFactory(Context context) throws Exception {
        if (context == null) {
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        trustStoreName = NetworkUtils.getConfigValue(context, "IS_USE_TRUST_STORE_FILE_NAME", "");
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = context.getAssets().open(trustStoreName)) {
            store.load(in, null);
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, factory.getTrustManagers(), null);
        return ssl.getSocketFactory();
    }
}
