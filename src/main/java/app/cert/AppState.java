package app.cert;

import app.zalreren.ZalreRenData;

/** Online-certificate state of this device: its key pair and the stored certificate. */
public final class AppState {
    /** Serial the current request is issued for; empty until one is chosen. */
    public static String certSn = "";

    private AppState() {
    }

    /** The device public key, created on first use. */
    public static String getCeppk() {
        return CertDataUtils.getOrCreateDevicePublicKey();
    }

    public static ZalreRenData getCertData() {
        return CertDataUtils.loadCertInfo();
    }
}
