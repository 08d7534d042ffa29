/*
 * Groups the enums that describe certificate handling: symmetric, signature and asymmetric
 * algorithms, certificate kinds and cipher modes. The class also tries to load the filetools
 * native library when it is initialized. Each enum has a static lookup that maps an integer to a
 * constant by its position in declaration order. That lookup returns null for any index outside
 * the range.
 */
package cn.com.torvarel.pkilibrary.api;

/**
 * A class to operate certificate file.
 *
 */

public class X509FileTools {
    // Loads the native library.
    static {
        // A load failure is only printed, so the enums stay usable without the native library.
        try {
            System.loadLibrary("filetools");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Symmetric algorithms.
     */
    public enum X509SymAlg {
        SYMALG_AES128,
        SYMALG_AES256,
        SYMALG_SM4;

        /**
         * For example, 0 gives SYMALG_AES128, 2 gives SYMALG_SM4, and 3 or -1 give null.
         * Reordering or inserting constants changes which integer maps to which value.
         */
        public static X509SymAlg getAlg(int index) {
            X509SymAlg[] values = X509SymAlg.values();
            if (index < values.length && index >= 0) {
                return values[index];
            } else {
                return null;
            }
        }
    }

    /**
     * Signature algorithms.
     */
    public enum X509SignAlg {
        X509_RSA2048_SHA256,
        X509_RSA4096_SHA256,
        X509_SM2_SM3;

        /**
         * Callers must check for null, because an out-of-range index is answered with null rather
         * than an exception.
         */
        public static X509SignAlg getAlg(int index) {
            X509SignAlg[] values = X509SignAlg.values();
            if (index < values.length && index >= 0) {
                return values[index];
            } else {
                return null;
            }
        }
    }

    /**
     * Asymmetric key algorithms.
     */
    public enum X509AsymAlg {
        X509_RSA2048,
        X509_RSA4096,
        X509_ED25519,
        X509_SM2,
        X509_ECC_P256;

        /**
         * Index 4 maps to X509_ECC_P256, and any index of 5 or more returns null.
         */
        public static X509AsymAlg getAlg(int index) {
            X509AsymAlg[] values = X509AsymAlg.values();
            if (index < values.length && index >= 0) {
                return values[index];
            } else {
                return null;
            }
        }
    }

    /**
     * Certificate types.
     */
    public enum CertType {
        X509_CERT_TYPE_ChainCert,
        X509_CERT_TYPE_IdentityCert,
        X509_CERT_TYPE_Other;

        /**
         * The index follows declaration order, so 0 is the chain kind and 2 is the other kind.
         */
        public static CertType getType(int index) {
            CertType[] values = CertType.values();
            if (index < values.length && index >= 0) {
                return values[index];
            } else {
                return null;
            }
        }
    }

    /**
     * Cipher modes.
     */
    public enum CryptMode {
        CRYPTMODE_ECB,
        CRYPTMODE_CBC;

        /**
         * Only 0 and 1 are valid: 0 gives CRYPTMODE_ECB and 1 gives CRYPTMODE_CBC.
         */
        public static CryptMode getMode(int index) {
            CryptMode[] values = CryptMode.values();
            if (index < values.length && index >= 0) {
                return values[index];
            } else {
                return null;
            }
        }
    }

}
