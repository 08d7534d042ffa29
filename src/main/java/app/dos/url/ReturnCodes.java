/*
 * Holds a fixed table of ReturnCodeInfo constants and indexes them once, at class load, into a
 * shared map keyed by both code text and name. It also renders error responses as JSON strings.
 * The static block scans the class's own fields by reflection, so the index is filled before any
 * static lookup method runs; fromCode and fromCodeOrDefault read that index. buildErrorJson turns
 * a ReturnCodeInfo plus optional detail into a JSON object, escaping text through escapeJson and
 * caching the strings that carry no detail in a concurrent map.
 */
package app.dos.url;

import android.os.StringBuilderHelper;

import app.response.ReturnCodeInfo;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/** Return-code definitions with lookup by code or name and JSON error rendering. */
public final class ReturnCodes {
    /** Lookup index of return-code metadata keyed by return-code text and name. */
    public static final ConcurrentHashMap<String,ReturnCodeInfo> codeIndex = new ConcurrentHashMap<>(1000);

    /**
     * Standard entries use 1000000 plus the HTTP status, e.g. 1000304 sits beside Not Modified and
     * 1000404 beside Not Found. Every name and every code in this class must be unique, because
     * the static block refuses duplicates.
     */
    public static final ReturnCodeInfo ok = new ReturnCodeInfo(1000200,"OK","OK");
    public static final ReturnCodeInfo notModified = new ReturnCodeInfo(1000304,"NOT_MODIFIED","Not Modified");

    public static final ReturnCodeInfo badRequest = new ReturnCodeInfo(1000400,"BAD_REQUEST","Bad Request");
    public static final ReturnCodeInfo notFound = new ReturnCodeInfo(1000404,"NOT_FOUND","Not Found");
    public static final ReturnCodeInfo methodNotAllowed = new ReturnCodeInfo(1000405,"METHOD_NOT_ALLOWED","Method Not Allowed");
    public static final ReturnCodeInfo requestTimeout = new ReturnCodeInfo(1000408,"REQUEST_TIMEOUT","Request Timeout");
    public static final ReturnCodeInfo lengthRequired = new ReturnCodeInfo(1000411,"LENGTH_REQUIRED","Length Required");
    public static final ReturnCodeInfo preconditionFailed = new ReturnCodeInfo(1000412,"PRECONDITION_FAILED","Precondition Failed");
    public static final ReturnCodeInfo unsupportedMediaType = new ReturnCodeInfo(1000415,"UNSUPPORTED_MEDIA_TYPE","Unsupported Media Type");
    public static final ReturnCodeInfo requestedRangeNotSatisfiable = new ReturnCodeInfo(1000416,"REQUESTED_RANGE_NOT_SATISFIABLE","Requested range not satisfiable");
    public static final ReturnCodeInfo expectationFailed = new ReturnCodeInfo(1000417,"EXPECTATION_FAILED","Expectation Failed");
    public static final ReturnCodeInfo unprocessableEntity = new ReturnCodeInfo(1000422,"UNPROCESSABLE_ENTITY","Unprocessable Entity");
    public static final ReturnCodeInfo upgradeRequired = new ReturnCodeInfo(1000426,"UPGRADE_REQUIRED","Upgrade Required");

    public static final ReturnCodeInfo internalServerError = new ReturnCodeInfo(1000500,"INTERNAL_SERVER_ERROR","Internal Server Error");
    public static final ReturnCodeInfo notImplemented = new ReturnCodeInfo(1000501,"NOT_IMPLEMENTED","Not Implemented");
    public static final ReturnCodeInfo badGateway = new ReturnCodeInfo(1000502,"BAD_GATEWAY","Bad Gateway");
    public static final ReturnCodeInfo gatewayTimeout = new ReturnCodeInfo(1000504,"GATEWAY_TIMEOUT","Gateway Timeout");
    public static final ReturnCodeInfo bandwidthLimitExceeded = new ReturnCodeInfo(1000509,"BANDWIDTH_LIMIT_EXCEEDED","Bandwidth Limit Exceeded");

    /**
     * From here the last three digits run from 601 upward, beyond the 100 to 599 HTTP status
     * range, so the digits no longer match an HTTP status.
     */
    public static final ReturnCodeInfo unknownError = new ReturnCodeInfo(1000601,"UNKNOWN_ERROR","Unknown Error");
    public static final ReturnCodeInfo protocolUnsupportedError = new ReturnCodeInfo(1000602,"PROTOCOL_UNSUPPORTED_ERROR","Protocol Unsupported Error");
    public static final ReturnCodeInfo urlContainsIllegalCharactersError = new ReturnCodeInfo(1000604,"URL_CONTAINS_ILLEGAL_CHARACTERS_ERROR","Url Contains Illegal Characters Error");
    public static final ReturnCodeInfo urlFormatError = new ReturnCodeInfo(1000605,"URL_FORMAT_ERROR","Url Format Error");
    public static final ReturnCodeInfo urlProtocolError = new ReturnCodeInfo(1000606,"URL_PROTOCOL_ERROR","Url Protocol Error");
    public static final ReturnCodeInfo urlHostNameError = new ReturnCodeInfo(1000607,"URL_HOST_NAME_ERROR","Url Host Name Error");
    public static final ReturnCodeInfo urlPortError = new ReturnCodeInfo(1000608,"URL_PORT_ERROR","Url Port Error");
    public static final ReturnCodeInfo networkTimeoutError = new ReturnCodeInfo(1000610,"NETWORK_TIMEOUT_ERROR","Network Timeout Error");
    public static final ReturnCodeInfo networkError = new ReturnCodeInfo(1000611,"NETWORK_ERROR","Network Error");
    public static final ReturnCodeInfo parameterFormatError = new ReturnCodeInfo(1000612,"PARAMETER_FORMAT_ERROR","Parameter Format Error");
    public static final ReturnCodeInfo parameterError = new ReturnCodeInfo(1000613,"PARAMETER_ERROR","Parameter Error");
    public static final ReturnCodeInfo missingRequiredParameterError = new ReturnCodeInfo(1000614,"MISSING_REQUIRED_PARAMETER_ERROR","Missing Required Parameter Error");
    public static final ReturnCodeInfo missingRequiredConfigurationError = new ReturnCodeInfo(1000615,"MISSING_REQUIRED_CONFIGURATION_ERROR","Missing Required Configuration Error");
    public static final ReturnCodeInfo certificateInvalidError = new ReturnCodeInfo(1000618,"CERTIFICATE_INVALID_ERROR","Certificate Invalid Error");

    public static final ReturnCodeInfo signInvalidError = new ReturnCodeInfo(1000622,"SIGN_INVALID_ERROR","Sign Invalid Error");
    public static final ReturnCodeInfo needToLoginError = new ReturnCodeInfo(1000623,"NEED_TO_LOGIN_ERROR","Need To Login Error");
    public static final ReturnCodeInfo bizCodeError = new ReturnCodeInfo(1000625,"BIZ_CODE_ERROR","Biz Code Error");
    public static final ReturnCodeInfo userIdError = new ReturnCodeInfo(1000628,"USER_ID_ERROR","User Id Error");

    public static final ReturnCodeInfo userTokenCiphertextNotFoundError = new ReturnCodeInfo(1000668,"USER_TOKEN_CIPHERTEXT_NOT_FOUND_ERROR","User Token Ciphertext Not Found Error");
    public static final ReturnCodeInfo userTokenCiphertextExpiredError = new ReturnCodeInfo(1000669,"USER_TOKEN_CIPHERTEXT_EXPIRED_ERROR","User Token Ciphertext Expired Error");
    public static final ReturnCodeInfo userTokenCiphertextVersionError = new ReturnCodeInfo(1000670,"USER_TOKEN_CIPHERTEXT_VERSION_ERROR","User Token Ciphertext Version Error");
    public static final ReturnCodeInfo dosValueAddedPurchaseCiphertextVersionError = new ReturnCodeInfo(1000673,"DOS_VALUE_ADDED_PURCHASE_CIPHERTEXT_VERSION_ERROR","Dos Value Added Purchase Ciphertext Version Error");
    public static final ReturnCodeInfo accessIdError = new ReturnCodeInfo(1000688,"ACCESS_ID_ERROR","Access Id Error");
    public static final ReturnCodeInfo proxyForbiddenError = new ReturnCodeInfo(1000691,"PROXY_FORBIDDEN_ERROR","Proxy Forbidden Error");
    public static final ReturnCodeInfo notTheNewestLoginDeviceError = new ReturnCodeInfo(1000692,"NOT_THE_NEWEST_LOGIN_DEVICE_ERROR","Not The Newest Login Device Error");

    public static final ReturnCodeInfo deviceFilePathError = new ReturnCodeInfo(1000697,"DEVICE_FILE_PATH_ERROR","Device File Path Error");
    public static final ReturnCodeInfo configDisableError = new ReturnCodeInfo(1000725,"CONFIG_DISABLE_ERROR","Config Disable Error");
    public static final ReturnCodeInfo noLongerSupportedError = new ReturnCodeInfo(1000729,"NO_LONGER_SUPPORTED_ERROR","No Longer Supported Error");
    public static final ReturnCodeInfo versionNoLongerSupportedError = new ReturnCodeInfo(1000730,"VERSION_NO_LONGER_SUPPORTED_ERROR","Version No Longer Supported Error");
    public static final ReturnCodeInfo functionNoLongerSupportedError = new ReturnCodeInfo(1000731,"FUNCTION_NO_LONGER_SUPPORTED_ERROR","Function No Longer Supported Error");
    public static final ReturnCodeInfo fileLengthTooBigError = new ReturnCodeInfo(1000746,"FILE_LENGTH_TOO_BIG_ERROR","File Length Too Big Error");
    public static final ReturnCodeInfo certificateNotReachedEffectiveDateError = new ReturnCodeInfo(1000755,"CERTIFICATE_NOT_REACHED_EFFECTIVE_DATE_ERROR","Certificate Not Reached Effective Date Error");
    public static final ReturnCodeInfo certificateExpiredError = new ReturnCodeInfo(1000756,"CERTIFICATE_EXPIRED_ERROR","Certificate Expired Error");
    public static final ReturnCodeInfo upgradeRequiredError = new ReturnCodeInfo(1000768,"UPGRADE_REQUIRED_ERROR","Upgrade Required Error");
    public static final ReturnCodeInfo apkUpgradeRequiredError = new ReturnCodeInfo(1000769,"APK_UPGRADE_REQUIRED_ERROR","Apk Upgrade Required Error");
    public static final ReturnCodeInfo diagnositcSoftUpgradeRequiredError = new ReturnCodeInfo(1000770,"DIAGNOSITC_SOFT_UPGRADE_REQUIRED_ERROR","Diagnositc Soft Upgrade Required Error");
    public static final ReturnCodeInfo stdSoftUpgradeRequiredError = new ReturnCodeInfo(1000771,"STD_SOFT_UPGRADE_REQUIRED_ERROR","Std Soft Upgrade Required Error");
    public static final ReturnCodeInfo lowerComputerSoftUpgradeRequiredError = new ReturnCodeInfo(1000772,"LOWER_COMPUTER_SOFT_UPGRADE_REQUIRED_ERROR","Lower Computer Soft Upgrade Required Error");
    public static final ReturnCodeInfo clientTimeDeviationTooLargeError = new ReturnCodeInfo(1000840,"CLIENT_TIME_DEVIATION_TOO_LARGE_ERROR","Client Time Deviation Too Large Error");
    public static final ReturnCodeInfo certificateNotFoundError = new ReturnCodeInfo(1000853,"CERTIFICATE_NOT_FOUND_ERROR","Certificate Not Found Error");
    public static final ReturnCodeInfo certificatePrivateKeyNotFoundError = new ReturnCodeInfo(1000854,"CERTIFICATE_PRIVATE_KEY_NOT_FOUND_ERROR","Certificate Private Key Not Found Error");

    static {
        // Static initializers run in textual order, so only constants declared above this block
        // are assigned when it reads them; a constant declared below it would read as null here.
        try {
            // Index every ReturnCodeInfo constant of this class by code text and name
            Class cls = app.dos.url.ReturnCodes.class;
            // getDeclaredFields returns fields in no guaranteed order, so with two clashing
            // constants it is not fixed which one is indexed first. It also returns codeIndex and
            // jsonCache, which the type check below skips.
            Field[] rcsArr = cls.getDeclaredFields();
            // The -1 for a null array simply keeps the loop from running.
            int n = rcsArr == null ? -1 : rcsArr.length;
            String httpReturnCodeInfoClsName = ReturnCodeInfo.class.getName();
            for (int i = 0;i < n;i++) {
                Field rc = rcsArr[i];
                String name = rc.getName();
                rc.setAccessible(true);
                Class type = rc.getType();
                String fieldClassName = type.getName();
                // Types are compared by class name, so only fields declared exactly as
                // ReturnCodeInfo are indexed.
                if (httpReturnCodeInfoClsName.equals(fieldClassName)) {
                    // For a static field Field.get ignores its argument, so passing the field name
                    // still reads the constant.
                    Object value = rc.get(name);
                    ReturnCodeInfo httpReturnCodeInfo = (ReturnCodeInfo)value;
                    int returnCode = httpReturnCodeInfo.returnCode;
                    String code = httpReturnCodeInfo.getReturnCodeText();
                    // Code texts and names share one key space, so a code text equal to an
                    // existing name is refused as well. The thrown exception is absorbed by the
                    // catch below, which ends the scan: the clashing constant and every field
                    // after it stay out of the index.
                    if (codeIndex.containsKey(code)) {
                        throw new IllegalStateException("returnCode exists: " + returnCode);
                    }
                    if (codeIndex.containsKey(httpReturnCodeInfo.name)) {
                        throw new IllegalStateException("httpReturnCodeInfo.getName() exists: " + httpReturnCodeInfo.name);
                    }
                    // Each constant occupies two keys, e.g. the not-found entry is reachable by
                    // its code text and by NOT_FOUND.
                    codeIndex.put(code,httpReturnCodeInfo);
                    codeIndex.put(httpReturnCodeInfo.name,httpReturnCodeInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it escapes the quote, the
     * backslash and the five named control characters, and copies every character from 32 upward
     * unchanged, including non-ASCII.
     */
    public static final String escapeJson(String s) {
        if ((s == null) || "".equals(s)) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                StringBuffer temp = new StringBuffer();
                switch (ch) {
                    case '"':
                        temp.append("\\\"");
                        break;
                    case '\\':
                        temp.append("\\\\");
                        break;
                    case '\b':
                        temp.append("\\b");
                        break;
                    case '\f':
                        temp.append("\\f");
                        break;
                    case '\n':
                        temp.append("\\n");
                        break;
                    case '\r':
                        temp.append("\\r");
                        break;
                    case '\t':
                        temp.append("\\t");
                        break;
                    default:
                        // Other control characters become \\uXXXX escapes
                        if (ch < 32) {
                            String ss;
                            if (ch > 0xFFFF) {
                                ss = StringBuilderHelper.newBuilder("\\u").append(Integer.toHexString(ch).toUpperCase(Locale.US)).toString();
                            } else {
                                // Prefixes three zeros and keeps the last four characters, so the
                                // escape always has four hex digits: 0x1 gives 0001, and 0x1F
                                // gives 0001F and then 001F.
                                String padded = StringBuilderHelper.newBuilder("000").append(Integer.toHexString(ch).toUpperCase(Locale.US)).toString();
                                ss = StringBuilderHelper.newBuilder("\\u").append(padded.substring(padded.length() - 4)).toString();
                            }
                            temp.append(ss);
                        } else {
                            temp.append(ch);
                        }
                        break;
                }
                sb.append(temp.toString());
            }
            return sb.toString();
        }
    }

    /**
     * Caches detail-free error JSON under keys of the form status-returnCode. Nothing here evicts
     * entries, so its size grows with the distinct pairs callers pass.
     */
    public final static ConcurrentHashMap<String, String> jsonCache = new ConcurrentHashMap();

    /**
     * Builds {"code":"returnCode","message":"reasonPhrase"} with optional detail and
     * httpStatusCode members; the code is written as a JSON string and the status as a number.
     * Example: notFound with no detail and 404 gives {"code":"1000404","message":"Not
     * Found","httpStatusCode":404}.
     */
    public static final String buildErrorJson(ReturnCodeInfo info, String detail, int httpStatusCode) {
        int returnCode = info.returnCode;
        String message = info.reasonPhrase;
        // Key example: status 404 with notFound gives 404-1000404, so the same code with another
        // status gets its own cache entry.
        String key = httpStatusCode + "-" + returnCode;
        String info_s = "";
        // Only detail-free output is cached, because the detail text differs from call to call.
        if ((detail == null) || "".equals(detail)) {
            info_s = jsonCache.get(key);
            if (info_s == null) {
                StringBuilder errorSb = new StringBuilder(100);
                errorSb.append("{\"code\":\"");
                errorSb.append(returnCode);
                errorSb.append("\"");
                errorSb.append(",\"message\":\"");
                errorSb.append(escapeJson(message));
                errorSb.append("\"");
                // A status below 100, such as 0 or -1, leaves out the httpStatusCode member
                // entirely.
                if (httpStatusCode >= 100) {
                    errorSb.append(",\"httpStatusCode\":");
                    errorSb.append(httpStatusCode);
                }
                errorSb.append("}");
                info_s = errorSb.toString();
                jsonCache.put(key, info_s);
            }
        } else {
            StringBuilder errorSb = new StringBuilder(100);
            errorSb.append("{\"code\":\"");
            errorSb.append(returnCode);
            errorSb.append("\"");
            errorSb.append(",\"message\":\"");
            errorSb.append(escapeJson(message));
            errorSb.append("\"");
            errorSb.append(",\"detail\":\"");
            errorSb.append(escapeJson(detail));
            errorSb.append("\"");
            if (httpStatusCode >= 100) {
                errorSb.append(",\"httpStatusCode\":");
                errorSb.append(httpStatusCode);
            }
            errorSb.append("}");
            info_s = errorSb.toString();
        }
        return info_s;
    }

    /**
     * Looks up by String.valueOf(returnCode), so it finds entries whose code text is the plain
     * decimal form. It returns null when nothing is indexed, e.g. for 1000999, which no constant
     * above defines.
     */
    public static final ReturnCodeInfo fromCode(int returnCode) {
        String code = String.valueOf(returnCode);
        ReturnCodeInfo info = codeIndex.get(code);
        return info;
    }

    /**
     * Returns the given default, which may itself be null, when the code is absent; e.g. 1000999
     * with unknownError yields unknownError.
     */
    public static final ReturnCodeInfo fromCodeOrDefault(int returnCode,ReturnCodeInfo defaultReturnCodeInfo) {
        String code = String.valueOf(returnCode);
        ReturnCodeInfo info = codeIndex.containsKey(code) ? codeIndex.get(code) : defaultReturnCodeInfo;
        return info;
    }

}
