/*
 * Holds one lazily created instance whose methods ignore their arguments and return fixed results:
 * false, an empty string, zero, empty byte arrays or the current time, while bindPNXClientContext
 * does nothing.
 */
package com.renvenix.x431pro.activity.diagnose.onlineprogramming_wd;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class WdBerSDK {
    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once even under concurrent first calls.
     */
    public static final class SingletonHolder {
        public static final WdBerSDK INSTANCE = new WdBerSDK();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private WdBerSDK() {}

    public static WdBerSDK getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void bindPNXClientContext(Context context, String clientId) {
    }

    public boolean clearAllCert(String certPwd) {
        return false;
    }

    public String requestP10WitchCredential(String rand, String seed) {
        return "";
    }

    public boolean importCertWithP7b(String cert, String extCert, String certPwd, String credentialId, String alias, String keyusage) {
        return false;
    }

    public boolean exportCert(String certPin, String extCert, String keyAlias) {
        return false;
    }

    public int getCertListSize() {
        return 0;
    }

    public String getBase64Cert() {
        return "";
    }

    public boolean verifySign(byte[] signedData, byte[] src, String certPin) {
        return false;
    }

    public byte[] decryptEnvelope(byte[] encryptData, String certPin, String keyAlias) {
        return new byte[0];
    }

    public String getAlias() {
        return "";
    }

    /**
     * Each call returns a new Date set to the moment of the call, as getNotAfter does too.
     */
    public Date getNotBefore() {
        return new Date();
    }

    public Date getNotAfter() {
        return new Date();
    }

    public long flowDecrypt(InputStream is, byte[] cntData, byte[] certPwd, OutputStream os) {
        return 0L;
    }

    public byte[] decrypt(byte[] encryptedData, byte[] certPwd, byte[] alias) {
        return new byte[0];
    }
}
