/*
 * Provides diagnostic code with a log-file switch, a sink for error text, the device location, the
 * access token and a key taken from that token. Location and token come from shared-preferences
 * stores looked up by name. Location is built once from the raw location store, then cached as a
 * short string in the diagnostic store, so later calls parse that cache instead. Each public
 * method catches its own failures, logs them, and returns false, an empty string or null rather
 * than throwing.
 */
package app.diagnostic;

import com.mibevik.expedition.cto.CToJava;

import java.lang.reflect.Constructor;

import ad.DiagnosticSettings;
import logging.Logger2;
import logging.LoggerFactory;
import k6.Base64Util;
import util.NumberUtil;
import util.StringUtil2;
import app.dos.DosLocationInfo;
import app.diagnostic.online.DiagnosticConfig;
import prefs.SharedPreferencesProviderUtil;
import app.dos.url.UrlUtil;

public class DiagnosticDosProvider extends DosComponent implements DiagnosticConfig {

    /**
     * Each message below starts with the literal prefix "b" followed by the method name.
     */
    public static final Logger2 logger;

    static {
        Constructor<?> loggerConstructor = LoggerFactory.loggerConstructor;
        logger = LoggerFactory.getLogger(DiagnosticDosProvider.class.getName());
    }

    /**
     * 是否启用记录日志到日志文件
     */
    public final boolean isCollectLogEnable() {
        // Defaults to false, which is also the answer when reading the settings singleton throws.
        boolean result = false;
        try {
            result = DiagnosticSettings.getInstance().collectLogEnable;
        } catch (Throwable t) {
            logger.error("b" + ".isCollectLogEnable", t);
        }
        return result;
    }

    @Override
    public final void recordError(final String logContent) {
        // Returns without doing anything for empty text, or when the
        // logWriteToDiagnosticLogFileEnable property is not enabled, so that property acts as the
        // on/off switch.
        if (UrlUtil.isEmpty(logContent) || !UrlUtil.isEnabled(
                properties.getProperty(
                        "logWriteToDiagnosticLogFileEnable"))) {
            return;
        }
        try {
            // The text is encoded with UrlUtil.CHARSET and passed as the whole array, from offset
            // 0 to its full length; any failure is logged together with the text and swallowed.
            byte[] logContentByte = logContent.getBytes(UrlUtil.CHARSET);
            CToJava.diagnoseLogRecordForDiagnosticOnline(logContentByte, 0, logContentByte.length);
        } catch (Throwable t) {
            logger.error("b" + ".diagnoseLogRecordForDiagnosticOnline: logContent=" + logContent, t);
        }
    }

    @Override
    public final DosLocationInfo getLocation() {
        String diagnosticOnlineSharedPreferencesName = getDiagnosticOnlineSharedPreferencesName();
        DosLocationInfo dosLocationInfo = null;
        // The cached short form is checked first; when it is present, only the else branch runs
        // and the raw location store is never read.
        String dosLocationInfoShortString = SharedPreferencesProviderUtil.getString(
                diagnosticOnlineSharedPreferencesName,
                "dosLocationInfoShortString", null);
        String locationSharedPreferencesName = "LOCATION_DATA";
        if (StringUtil2.isEmpty(dosLocationInfoShortString)) {
            try {
                String coordinateSystem = SharedPreferencesProviderUtil.getString(locationSharedPreferencesName,
                        "location_type", null);
                long locationTime = SharedPreferencesProviderUtil.getLong(locationSharedPreferencesName,
                        "location_time");
                String longitudeString = SharedPreferencesProviderUtil.getString(locationSharedPreferencesName,
                        "my_longitude", null);
                // A missing or unparseable coordinate gets 360 as the fallback, which is outside
                // both the longitude and the latitude range.
                double longitude = NumberUtil.toDouble(longitudeString, 360d);
                String latitudeString = SharedPreferencesProviderUtil.getString(locationSharedPreferencesName,
                        "my_latitude", null);
                double latitude = NumberUtil.toDouble(latitudeString, 360d);
                // Only a stored type of BD, in any letter case, maps to bd09; any other value,
                // null included, maps to wgs84.
                coordinateSystem = "BD".equalsIgnoreCase(coordinateSystem) ? "bd09" : "wgs84";
                dosLocationInfo = new DosLocationInfo(coordinateSystem, locationTime, longitude, latitude);
                // Caching the result makes the next call take the short-string path; nothing in
                // this class clears that cache.
                SharedPreferencesProviderUtil.putString(diagnosticOnlineSharedPreferencesName,
                        "dosLocationInfoShortString", dosLocationInfo.toShortString());
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "b" + ".getDosLocationInfo:"
                                    + " locationSharedPreferencesName=" + locationSharedPreferencesName
                                    + " dosLocationInfo=" + dosLocationInfo);
                }
            } catch (Exception e) {
                // If reading or building fails before the object exists, null is returned; a
                // failure while caching still returns the built info.
                logger.error("b" + ".getDosLocationInfo:"
                        + " exception locationSharedPreferencesName=" + locationSharedPreferencesName, e);
            }
        } else {
            dosLocationInfo = new DosLocationInfo(dosLocationInfoShortString);
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "b" + ".getDosLocationInfo:"
                                + " diagnosticOnlineSharedPreferencesName="
                                + diagnosticOnlineSharedPreferencesName
                                + " dosLocationInfo=" + dosLocationInfo
                                + " dosLocationInfoShortString=" + dosLocationInfoShortString);
            }
        }
        return dosLocationInfo;
    }

    /**
     * DOS的Token
     */
    @Override
    public final String getUserId() {
        // The result is never null, because both lookups pass through nullToEmpty and an exception
        // leaves the initial empty string.
        String result = "";
        try {
            result = StringUtil2.nullToEmpty(
                    SharedPreferencesProviderUtil.getString(getMainSharedPreferencesName(), "access_token", null));
            // When access_token is empty, the token entry in the same main store is used instead,
            // and a masked warning is logged.
            if (StringUtil2.isEmpty(result)) {
                result = StringUtil2.nullToEmpty(
                        SharedPreferencesProviderUtil.getString(getMainSharedPreferencesName(), "token", null));
                logger.warn("b" + ".getDosToken: ACCESS_TOKEN is Blank. Use ccToken:" + " dosToken="
                        + StringUtil2.mask(result, 2, 2));
            }
            if (StringUtil2.isNotEmpty(result)) {
                logger.info("b" + ".getDosToken: dosToken=" + StringUtil2.mask(result, 2, 2));
            }
        } catch (Throwable t) {
            logger.error("b" + ".getDosToken", t);
        }
        return result;
    }

    /**
     * Token中的jwi字段(jsonWebTokenIdentification)
     */
    @Override
    public final String getSignKey(String dosToken) {
        String result = "";
        final String startFlag = "\"jwi\"";
        final String endFlag = "\"";
        try {
            // Blank input returns the empty string before any parsing.
            if (UrlUtil.isBlank(dosToken)) {
                return result;
            }
            // Everything up to and including the first space is dropped, so "Bearer abc.def.ghi"
            // becomes "abc.def.ghi".
            int index = dosToken.indexOf(" ");
            if (index >= 0) {
                dosToken = dosToken.substring(index + 1).trim();
            }
            String[] dosTokenArr = dosToken.split("\\.");
            int dosTokenArrLength = dosTokenArr.length;
            // A token with at most two dot-separated parts is returned whole as the key; only
            // three or more parts are decoded.
            if (dosTokenArrLength <= 2) {
                result = dosToken;
            } else {
                if (logger.isDebugEnabled()) {
                    logger.logDebug("b" + ".getDosSignKey: dosTokenArrLength=" + dosTokenArrLength);
                }
                if (dosTokenArrLength <= 1) {
                    return result;
                }
                // The second segment is Base64-decoded and read as JSON text, which is then
                // searched by plain string matching, not parsed.
                String dosJson = new String(Base64Util.decode(dosTokenArr[1]), StringUtil2.CHARSET);
                int startIndex = dosJson.indexOf(startFlag);
                if (startIndex <= -1) {
                    logger.logWarn("b" + ".getDosSignKey:"
                            + "jwi not found 1 startIndex=" + startIndex
                            + " dosToken=" + StringUtil2.mask(dosToken, 2, 2));
                    return result;
                }
                // This skips past the quoted jwi key and finds the value's opening quote. For
                // example, in {"jwi":"abc"} the key starts at 1, the search resumes at 6, and it
                // finds the quote at 7.
                startIndex = startIndex + startFlag.length();
                startIndex = dosJson.indexOf(endFlag, startIndex);
                if (startIndex <= -1) {
                    logger.logWarn("b" + ".getDosSignKey:"
                            + "jwi not found 2 startIndex=" + startIndex
                            + " dosToken=" + StringUtil2.mask(dosToken, 2, 2));
                    return result;
                }
                // the value starts after the opening quote; the check below compares the quote's own index
                int valueStartIndex = startIndex + endFlag.length();
                int endIndex = dosJson.indexOf(endFlag, valueStartIndex);
                // A missing closing quote makes endIndex -1, so this check fails and the method
                // returns empty.
                if (startIndex >= endIndex) {
                    logger.logWarn("b" + ".getDosSignKey:"
                            + "jwi not found startIndex=" + startIndex
                            + " endIndex=" + endIndex
                            + " dosToken=" + StringUtil2.mask(dosToken, 2, 2));
                    return result;
                }
                // In the example, the value runs from 8 up to the closing quote at 11, which gives
                // abc.
                result = dosJson.substring(valueStartIndex, endIndex);
            }
            if (logger.isDebugEnabled()) {
                logger.logDebug("b" + ".getDosSignKey:"
                        + " dosTokenArrLength=" + dosTokenArrLength
                        + " dosSignKey=" + StringUtil2.mask(result, 2, 2));
            }
        } catch (Throwable t) {
            // Base64 or charset failures are logged with the masked token, and the method returns
            // the empty string.
            logger.error("b" + ".getDosSignKey: dosToken=" + StringUtil2.mask(dosToken, 2, 2), t);
        }
        return result;
    }
}
