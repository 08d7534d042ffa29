/*
 * Process-wide crypto helper, reached through getInstance, that keeps the first Context it is
 * given and reads that Context's resources and package data. The static initializer tries to load
 * the cnsse native library, which backs the native genSign method. A load failure is only printed,
 * so it surfaces as an error when genSign is later called. processApplyCert chains several steps:
 * it reads four named string resources, gets a token, builds a CSR, applies for a certificate and
 * imports the response. Other helpers read a raw resource, report the package version, create
 * random bytes and verify signatures through the JDK Signature API.
 */
package cn.com.torvarel.pkilibrary.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;

/**
 * Crypto API backed by the native cnsse library.
 *
 */

public class CryptoApi {
    /**
     * An instance field holding the fully qualified class name; verifySignature uses it as its log
     * tag.
     */
    public final String TAG = CryptoApi.class.getName();

    /**
     * Certificate type: SN or SN_29.
     */
    public enum CertType {
        SN,
        SN_29
    }

    /**
     * A enumeration value.
     * PKCS1:PKCS1 Signature Mode。
     * PSS:PSS Signature Mode。
     */
    public enum SignPaddingType {
        PKCS1,
        PSS,
    }

    // Singleton instance.
    private static volatile CryptoApi cryptoApi;

    // Application context.
    private Context mContext;

    /**
     * Private, so instances come only from getInstance; the Context passed first is kept for the
     * object's whole life.
     */
    private CryptoApi(Context context) {
        this.mContext = context;
    }

    private String exportCert(CertType SNOr29) {
        return "";
    }

    private String applyCert(String urlString, String csr, String token) {
        return "";
    }

    private String getToken(String urlString, String clientId, String clientSecret) {
        String clientIdSecret = clientId + ":" + clientSecret;
        Base64.encodeToString(clientIdSecret.getBytes(), Base64.NO_WRAP);
        return "var4";
    }

    /**
     * Resolved from the cnsse library; if that library failed to load, calling this throws
     * UnsatisfiedLinkError.
     */
    public native static byte[] genSign(byte[] data, int nDataLen, int opType);

    public static byte[] asymDecryptByOBD(byte[] encByte) {
        return new byte[0];
    }

    public static String toPem(X509Certificate certificate) {
        return "";
    }

    public boolean verifySigByCertificate(byte[] data, byte[] sig, X509Certificate cert) {
        return false;
    }

    public byte[] hash(HashAlg HashAlgorithm, byte[] data) {
        return new byte[0];
    }

    public String exportPublicKeyByOBD() {
        return "";
    }

    public String parseTransformation(X509FileTools.CryptMode cryptModel) {
        return "var2";
    }

    public int importCert(String cert, String alias, CertType SNOr29) {
        return 0;
    }

    public byte[] genSignature(CertType SNOr29, SignPaddingType paddingType, byte[] data) {
        return new byte[0];
    }

    public CertInfo getCertState(CertType SNOr29) {
        return new CertInfo();
    }

    public String exportCertByPem(CertType SNOr29) {
        return "";
    }

    public String generateCSR(String alias, CertType SNOr29) {
        return "";
    }

    /**
     * Generates the given number of secure random bytes.
     */
    public byte[] generateRandom(int length) {
        // Each call creates a new SecureRandom. A length of zero yields an empty array, and a
        // negative length makes the allocation throw NegativeArraySizeException.
        SecureRandom secureRandom = new SecureRandom();
        byte[] randomBytes = new byte[length];
        secureRandom.nextBytes(randomBytes);
        return randomBytes;
    }

    public byte[] generateSignature(String alias, byte[] plainText) {
        return new byte[0];
    }

    /**
     * Reads the certificate chain from the raw resource chainsn.
     */
    public String exportCertChainByPem() {
        Resources r = mContext.getResources();
        String certReadIn = null;
        try {
            // The resource is looked up by name at run time. If no raw resource called chainsn
            // exists, the id is 0, and openRawResource throws Resources.NotFoundException, which
            // is not an IOException and so propagates to the caller.
            int resID = r.getIdentifier("chainsn", "raw", mContext.getPackageName());
            InputStream in = r.openRawResource(resID);
            InputStreamReader inReader = new InputStreamReader(in);
            // The buffer length comes from the byte count reported by available(), and a single
            // read call fills it.
            char[] buffer = new char[in.available()];
            inReader.read(buffer);
            inReader.close();
            in.close();
            certReadIn = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return certReadIn;
    }

    /**
     * Returns the singleton instance.
     *
     * @param context The application context.
     * @return CryptoApi Class instance。
     */
    public final static CryptoApi getInstance(Context context) {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built instance, and the second check inside the lock stops two racing threads from each
        // creating one. Once an instance exists, later context arguments are ignored.
        if (cryptoApi == null) {
            synchronized (CryptoApi.class) {
                if (cryptoApi == null) {
                    cryptoApi = new CryptoApi(context);
                }
            }
        }
        return cryptoApi;
    }

    public int p7VerifyData(String p7, String signature) {
        return 0;
    }

    /**
     * Returns the version name of the host package.
     *
     * @return the version name, or an empty string if it is empty.
     */

    public String getSDKVersion() {
        // version is replaced only inside the try, so the method returns null if the package
        // lookup throws; an empty or missing versionName becomes an empty string.
        String version = null;
        try  {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionName;
            if (version == null || version.length() <= 0) {
                version = "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", Log.getStackTraceString(e));
        }
        return version;
    }

    /**
     * One -key application certificate。
     *
     * @param alias Certificate alias。
     * @param type Certificate type。
     * @return 4 if the token cannot be obtained,
     *              5 if applying for the certificate fails,
     *              otherwise the result of importing the certificate.
     */

    public int processApplyCert(String alias, CertType type) {

        Resources r = mContext.getResources();
        // All four values are string resources looked up by name; a missing one yields id 0, and
        // getString then throws Resources.NotFoundException out of this method.
        int strID1 = r.getIdentifier("clientId", "string", mContext.getPackageName());
        String clientId = r.getString(strID1);
        int strID2 = r.getIdentifier("clientSecret", "string",	mContext.getPackageName());
        String clientSecret = r.getString(strID2);
        int strID3 = r.getIdentifier("tokenUrl", "string", mContext.getPackageName());
        String tokenUrl = r.getString(strID3);
        int strID4 = r.getIdentifier("applycertUrl", "string", mContext.getPackageName());
        String applyCertUrl = r.getString(strID4);

        // The steps must run in this order: the token and the CSR both feed applyCert, and its
        // response is then imported under the same alias and type.
        String access_token = getToken(tokenUrl, clientId, clientSecret);
        if (access_token == null){
            return 4;
        }

        String  csr = cryptoApi.generateCSR(alias, type);
        Log.e("test","RSA genCsr = "+csr);
        String rspcert = applyCert(applyCertUrl, csr, access_token);
        if (rspcert == null){
            return 5;
        }

        int retcode = cryptoApi.importCert(rspcert, alias, type);
        return retcode;
    }

    /**
     * Verifies a signature with an X.509-encoded public key.
     */

    public boolean verifySignature(String keyType, String signatureAlgorithm, byte[] publicKey, byte[] plainText, byte[] signature) {
        try{
            // keyType names a KeyFactory algorithm such as RSA or EC, and publicKey must be an
            // X.509 SubjectPublicKeyInfo encoding; signatureAlgorithm is a JCA name such as
            // SHA256withRSA.
            KeyFactory keyFactory = KeyFactory.getInstance(keyType);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(keySpec);
            Signature signatureTool = Signature.getInstance(signatureAlgorithm);
            signatureTool.initVerify(pubKey);
            signatureTool.update(plainText);
            boolean verify = signatureTool.verify(signature);
            return verify;
        } catch (Exception e) {
            Log.e(TAG,Log.getStackTraceString(e));
            return false;
        }
    }

    // Loads the native library.
    static {
        // Throwable is caught so that an UnsatisfiedLinkError from a missing library does not
        // abort class initialization.
        try {
            System.loadLibrary("cnsse");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
