/*
 * Loads certificate records, keyed by UUID, through a DOS HTTP service and keeps them on the
 * singleton. reloadFcaSgwCertificateCore runs under a class-wide lock: it prefers a copy saved in
 * SharedPreferences when that copy's timestamp is newer than the in-memory one, and otherwise
 * calls getFcaSgwCertificates, which retries fetchFcaSgwCertificates. The chosen string is parsed,
 * decrypted with a key derived from the device id, and on an ok code sets termOfValidity and
 * refills certificates. Static flags record whether a reload is running, when the last ran and
 * whether it succeeded.
 */
package app.fca;

import logging.Logger2;
import logging.LoggerFactory;

import java.security.Key;
import java.util.concurrent.ConcurrentHashMap;

import util.NumberUtil;
import util.StringUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dos.DosHttpRequest;
import app.dos.DosServiceCode;
import app.dos.url.ReturnCodes;
import app.dos.url.ApplicationInitUtil;
import app.diagnostic.online.DiagnosticConfig;
import app.diagnostic.DosComponent;
import app.dos.url.SharedPreferencesUtil;
import json.JsonUtil;
import app.model.KeyValuePair;
import security.ClientLock;
import logutil.StackTraceUtil;

public final class FcaSgwCertificateManager {
    public static final Logger2 LOG = LoggerFactory.getLogger(FcaSgwCertificateManager.class.getSimpleName());
    /**
     * Shared instance; the reload flags are static, so every caller sees the same state.
     */
    public static final FcaSgwCertificateManager INSTANCE = new FcaSgwCertificateManager();
    public static int defaultSize = 32;
    /**
     * Three attempts with a 3000 ms pause after each failed one, so a full failure sleeps 9
     * seconds besides request time.
     */
    private static final int tryTimesMax = 3;
    private static final long interval = 3000;
    /**
     * Null until the first ok reload; afterwards maps certificateUuid to that certificate's JSON
     * object.
     */
    public ConcurrentHashMap certificates = null;
    /**
     * Default 28 days: 28 * 24 * 3,600,000 = 2,419,200,000 ms, replaced on each ok reload.
     */
    public static long termOfValidity = 28L * 24 * 3600000;
    /**
     * Floor of 900,000 ms, i.e. 15 minutes, for a server-supplied validity.
     */
    private static final long FCA_SGW_CERTIFICATE_TERM_OF_VALIDITY_MIN = 900000L;

    public static final Object lock = new Object();
    public static volatile boolean reloading = false;

    /**
     * -1 means no reload in this process yet, which is below the stored default of 0.
     */
    public static volatile long lastReloadTime = -1;

    /**
     * Set true only when a reload sees the ok code; cleared at the start of each reload and on any
     * throwable.
     */
    public static volatile boolean reloadSuccess = false;

    public final String getFcaSgwCertificates() {
        if (LOG.isInfoEnabled()) {
            LOG.info("a.getFcaSgwCertificates: tryTimesMax=" + tryTimesMax + " interval=" + interval);
        }
        int tryTimes = 1;
        String fcaSgwCertificatesJsonStr = "";
        while (true) {
            if (tryTimes > tryTimesMax) {
                break;
            }
            try {
                if (LOG.isInfoEnabled()) {
                    LOG.info("a.getFcaSgwCertificates: [" + tryTimes + "/" + tryTimesMax  + "] start");
                }
                // fetch returns "" when its request fails; the text is decoded before the brace
                // check.
                fcaSgwCertificatesJsonStr = fetchFcaSgwCertificates();
                fcaSgwCertificatesJsonStr = StringUtil2.decode(fcaSgwCertificatesJsonStr);

                JSONObject fcaSgwCertificatesJsonResult = null;
                // Only text that looks like a JSON object is parsed; anything else leaves the
                // result null, which getInt maps to the internal-server-error code.
                if (fcaSgwCertificatesJsonStr.startsWith("{") && fcaSgwCertificatesJsonStr.endsWith("}")) {
                    fcaSgwCertificatesJsonResult = JsonUtil.parseJson(fcaSgwCertificatesJsonStr);
                }

                int code = JsonUtil.getInt(fcaSgwCertificatesJsonResult, "code", ReturnCodes.internalServerError.getCodeIndex());
                // Any other code, including a missing one, counts as a failed attempt.
                if (code == ReturnCodes.ok.getCodeIndex()) {
                    if (LOG.isInfoEnabled()) {
                        LOG.info("a.getFcaSgwCertificates: [" + tryTimes + "/" + tryTimesMax + "] success");
                    }
                    return fcaSgwCertificatesJsonStr;

                }
            } catch (Exception e) {
                LOG.warn("a.getFcaSgwCertificates: [" + tryTimes + "/" + tryTimesMax + "] exception", e);
            }
            tryTimes++;
            try {
                // The pause follows the third failure too, before the loop check ends the loop.
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                LOG.error("a.getFcaSgwCertificates: [" + tryTimes + "/" + tryTimesMax + " Thread.sleep exception", e);
                // Restores the interrupt flag and stops retrying at once.
                Thread.currentThread().interrupt();
                break;
            }
        }
        LOG.warn("a.getFcaSgwCertificates: [" + tryTimes + "/" + tryTimesMax + "] fail. fcaSgwCertificatesJsonStr=" + fcaSgwCertificatesJsonStr);
        // Returns the last fetched text even on failure, so callers must check the code
        // themselves; it may be "" or a non-ok response.
        return fcaSgwCertificatesJsonStr;
    }

    public final String fetchFcaSgwCertificates() {
        String fcaSgwCertificatesJsonStr = "";
        if (LOG.isInfoEnabled()) {
            // Diagnostic context only: process name, thread id and current stack, each part
            // guarded so a logging failure cannot stop the fetch.
            StringBuilder inputLog = new StringBuilder(800);
            inputLog.append("a").append(".getFcaSgwCertificates: processName=");
            try {
                inputLog.append(ApplicationInitUtil.getProcessName());
            } catch (Exception e) {
                LOG.error("a.getFcaSgwCertificates: exception getProcessName", e);
            }
            try {
                inputLog.append(" currentThreadId=").append(Thread.currentThread().getId()).append(" ").append(StackTraceUtil.getCurrentStackTrace());
            } catch (Exception e) {
                LOG.error("a.getFcaSgwCertificates: exception Thread.currentThread().getId", e);
            }
            LOG.info(inputLog.toString());
        }

        try {
            DiagnosticConfig onlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
            if (onlineConfig == null) {
                LOG.warn("a.getFcaSgwCertificates: diagnosticOnlineConfig=null");
            }
            DosHttpRequest dosHttpRequest = new DosHttpRequest();
            // The service code, name and version all come from one enum constant.
            DosServiceCode dosServiceCode = DosServiceCode.FCA_SGW_EUROPLE_DIAGNOSTIC_CERTIFICATES;
            dosHttpRequest.setServiceCode(dosServiceCode.getServiceCode());
            dosHttpRequest.setServiceName(dosServiceCode.getBizCode());
            dosHttpRequest.setServiceVersion(dosServiceCode.getServiceVersion());

            // Connect waits up to 45 s and read up to 90 s, so one attempt can block for over two
            // minutes.
            dosHttpRequest.setConnectTimeout(45000);
            dosHttpRequest.setReadTimeout(90000);

            fcaSgwCertificatesJsonStr = ((DosComponent) onlineConfig).executeDosHttpRequest(dosHttpRequest);

            if (LOG.isDebugEnabled()) {
                LOG.debug("a.getFcaSgwCertificates: fcaSgwCertificatesJsonStr=" + fcaSgwCertificatesJsonStr);
            }
        } catch (Exception e) {
            // Any failure is logged and "" is returned, which the caller treats as a failed
            // attempt.
            LOG.error("a.getFcaSgwCertificates", e);
        }
        return fcaSgwCertificatesJsonStr;
    }

    public final void reloadFcaSgwCertificateCore() {
        // Holding the lock for the whole reload makes a second caller wait and then run its own
        // full reload.
        synchronized (lock) {
            DiagnosticConfig onlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
            // Without the config nothing is read, fetched or stamped.
            if (onlineConfig == null) {
                LOG.warn("a.reloadFcaSgwCertificateCore: diagnosticOnlineConfig=null");
                return;
            }

            boolean reloadFromSharedPreferences = false;
            try {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("a.reloadFcaSgwCertificateCore: start...");
                }
                if (reloading) {
                    LOG.info("a.reloadFcaSgwCertificateCore: reloading");
                    return;
                }
                reloading = true;
                reloadSuccess = false;
                String fcaSgwCertificatesJsonStr = null;
                try {
                    String sharedPreferencesName = ((DosComponent) onlineConfig).getDiagnosticOnlineSharedPreferencesName();
                    String lastReloadFcaSgwCertificateTimeStr =
                            SharedPreferencesUtil.getString(sharedPreferencesName, "lastReloadFcaSgwCertificateTime", "0");
                    long tmpLastReloadTime = NumberUtil.parseLong(lastReloadFcaSgwCertificateTimeStr);
                    LOG.info("a.reloadFcaSgwCertificateCore: lastReloadFcaSgwCertificateTime=" + lastReloadTime
                            + " tmpLastReloadFcaSgwCertificateTime=" + tmpLastReloadTime);
                    // Uses the saved copy only when its timestamp is newer. In a fresh process
                    // lastReloadTime is -1, so even the default "0" passes and the saved copy is
                    // tried.
                    if (lastReloadTime < tmpLastReloadTime) {
                        String fcaSgwCertificateJsonStrTmp = SharedPreferencesUtil.getString(sharedPreferencesName, "fcaSgwCertificatesJsonStr", null);
                        fcaSgwCertificateJsonStrTmp = StringUtil2.decode(fcaSgwCertificateJsonStrTmp);
                        // A decoded copy that does not look like a JSON object is ignored and the
                        // server is asked instead.
                        if (fcaSgwCertificateJsonStrTmp.startsWith("{") && fcaSgwCertificateJsonStrTmp.endsWith("}")) {
                            fcaSgwCertificatesJsonStr = fcaSgwCertificateJsonStrTmp;
                        }
                    }
                } catch (Throwable e) {
                    // Any failure while reading the saved copy falls through to the server path.
                    LOG.error("a.reloadFcaSgwCertificateCore: try to reload from SharedPreferences fail", e);
                }
                if (!StringUtil2.isEmpty(fcaSgwCertificatesJsonStr) && fcaSgwCertificatesJsonStr.startsWith("{") && fcaSgwCertificatesJsonStr.endsWith("}")) {
                    LOG.info("a.reloadFcaSgwCertificateCore: reload from SharedPreferences: fcaSgwCertificatesJsonStr=" + fcaSgwCertificatesJsonStr);
                    reloadFromSharedPreferences = true;
                } else {
                    // Decoded a second time, after the decode inside getFcaSgwCertificates.
                    fcaSgwCertificatesJsonStr = getFcaSgwCertificates();
                    fcaSgwCertificatesJsonStr = StringUtil2.decode(fcaSgwCertificatesJsonStr);
                    LOG.info("a.reloadFcaSgwCertificateCore: reload from server: fcaSgwCertificatesJsonStr=" + fcaSgwCertificatesJsonStr);
                }
                JSONObject fcaSgwCertificatesJsonResult = null;
                // Decryption uses a key pair derived from the device id; the saved copy is stored
                // before this step, so it goes through the same decryption when reloaded.
                if (fcaSgwCertificatesJsonStr.startsWith("{") && fcaSgwCertificatesJsonStr.endsWith("}")) {
                    JSONObject fcaSgwCertificatesData = JsonUtil.parseJson(fcaSgwCertificatesJsonStr);
                    KeyValuePair aesKeyInfo = ClientLock.deriveKeyPair(((DosComponent) onlineConfig).getDeviceId());
                    fcaSgwCertificatesJsonResult = JsonUtil.decryptJson(fcaSgwCertificatesData, (Key) aesKeyInfo.getKey(), (byte[]) aesKeyInfo.getValue());
                }
                // A null result yields the internal-server-error code, so the ok branch below is
                // skipped.
                int code = JsonUtil.getInt(fcaSgwCertificatesJsonResult, "code", ReturnCodes.internalServerError.getCodeIndex());
                JSONArray fcaSgwCertificatesArr = null;
                if ((fcaSgwCertificatesJsonResult != null) && (fcaSgwCertificatesJsonResult.has("data"))) {
                    try {
                        Object tmpO = fcaSgwCertificatesJsonResult.opt("data");
                        // Only a JSONArray is accepted; JSON null or any other type leaves the
                        // array null.
                        if ((tmpO != null) && !JSONObject.NULL.equals(tmpO) && (tmpO instanceof JSONArray)) {
                            fcaSgwCertificatesArr = (JSONArray)tmpO;
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
                // -1 marks a missing array and 0 an empty one; both clear the map below.
                int len = (fcaSgwCertificatesArr == null) ? -1 : fcaSgwCertificatesArr.length();

                // On any other code the existing certificates and termOfValidity stay as they
                // were.
                if (code == ReturnCodes.ok.getCodeIndex()) {
                    reloadSuccess = true;
                    // Server value in ms, defaulting to 86,400,000 (one day); e.g. 60,000 is
                    // raised to the 900,000 floor.
                    termOfValidity = JsonUtil.getLong(fcaSgwCertificatesJsonResult, "fcaSgwCertificatesTermOfValidity", 24 * 3600000);
                    if (termOfValidity < FCA_SGW_CERTIFICATE_TERM_OF_VALIDITY_MIN) {
                        termOfValidity = FCA_SGW_CERTIFICATE_TERM_OF_VALIDITY_MIN;
                        LOG.info("a.reloadFcaSgwCertificateCore: Ignore server config fcaSgwCertificatesTermOfValidity. use FCA_SGW_CERTIFICATE_TERM_OF_VALIDITY_MIN="
                                + FCA_SGW_CERTIFICATE_TERM_OF_VALIDITY_MIN);
                    }
                    // Only a server response is saved, so a reload from the saved copy does not
                    // rewrite it.
                    if (!reloadFromSharedPreferences) {
                        SharedPreferencesUtil.put(((DosComponent) onlineConfig).getDiagnosticOnlineSharedPreferencesName(), "fcaSgwCertificatesJsonStr", fcaSgwCertificatesJsonStr);
                    }
                    if (certificates == null) {
                        certificates = new ConcurrentHashMap();
                    }
                    if (len >= 1) {
                        // Cleared before refilling, so certificates absent from the new list are
                        // dropped.
                        certificates.clear();
                        for (int i=0; i<len; i++) {
                            Object tmpO = null;
                            try {
                                tmpO = fcaSgwCertificatesArr.opt(i);
                                // JSON null entries become null here and are skipped below.
                                if ((tmpO == null) || JSONObject.NULL.equals(tmpO)) {
                                    tmpO = null;
                                }
                            } catch (Exception e) {
                                //ignore
                            }
                            JSONObject certJsonObj = (JSONObject)tmpO;
                            if (certJsonObj != null) {
                                String fcaSgwCertificateUuid = JsonUtil.getString(certJsonObj, "certificateUuid");
                                String fcaSgwCertificateSn = JsonUtil.getString(certJsonObj, "certificateSn");
                                String notBeforeStr = JsonUtil.getString(certJsonObj, "notBeforeStr");
                                String notAfterStr = JsonUtil.getString(certJsonObj, "notAfterStr");
                                if (LOG.isDebugEnabled()) {
                                    LOG.debug("a.reloadFcaSgwCertificateCore: fcaSgwCertificateUuid=" + fcaSgwCertificateUuid
                                            + " fcaSgwCertificateSn=" + fcaSgwCertificateSn + " notBeforeStr=" + notBeforeStr + " notAfterStr=" + notAfterStr);
                                }
                                // Entries sharing a certificateUuid overwrite each other, the last
                                // one winning.
                                certificates.put(fcaSgwCertificateUuid, certJsonObj);
                            }
                        }
                    } else {
                        // An ok response with no data array or an empty one leaves no
                        // certificates.
                        certificates.clear();
                    }
                }
            } catch (Throwable e) {
                // Any throwable, including an Error, marks the reload as failed without leaving
                // the method.
                reloadSuccess = false;
                LOG.error("a.reloadFcaSgwCertificateCore", e);
            } finally {
                // Runs on every exit from the try, including the early return for a reload in
                // progress.
                reloading = false;
            }
            // Stamped whether or not the reload succeeded.
            lastReloadTime = System.currentTimeMillis();

            // After a load from the saved copy, the stored time stays older than this new
            // lastReloadTime, so the next reload in this process goes to the server.
            if (!reloadFromSharedPreferences) {
                try {
                    SharedPreferencesUtil.put(((DosComponent) onlineConfig).getDiagnosticOnlineSharedPreferencesName(), "lastReloadFcaSgwCertificateTime", String.valueOf(lastReloadTime));
                } catch (Throwable e) {
                    LOG.error("a.reloadFcaSgwCertificateCore", e);
                }
            }

            if (LOG.isInfoEnabled()) {
                LOG.info("a.reloadFcaSgwCertificateCore: reloadFromSharedPreferences=" + reloadFromSharedPreferences
                        + " reloadFcaSgwCertificateSuccess=" + reloadSuccess
                        + " lastReloadFcaSgwCertificateTime=" + lastReloadTime
                        + " end");
            }
        }
    }

    /**
     * Same as the core reload but logs any escaping exception instead of passing it on.
     */
    public final void reloadFcaSgwCertificate() {
        try {
            reloadFcaSgwCertificateCore();
        } catch (Exception e) {
            LOG.error("a.reloadFcaSgwCertificate", e);
        }
    }
}
