/*
 * Parses a Dos client URL into its query parameters and exposes selected parameters as normalized
 * strings. The parser is one of three, chosen by the shape of the URL path. The constructor picks
 * the converter and fills queryParams once, and every getter then reads that read-only map. Each
 * getter returns "" for missing or blank values, and most also do so for a value equal to its own
 * key name. A parse failure is logged and leaves queryParams empty, so every getter then returns
 * "".
 */
package app.dos;

import app.diagnostic2.DiagnosticOnlineParser;
import app.diagnostic2.DiagnosticOnlineUrlBuilder;
import app.diagnostic2.LongFormSigner;
import app.diagnostic2.ShortFormSigner;
import app.diagnostic2.SignatureBuilder;
import app.dos.url.SignParams;

import logging.Logger2;
import logging.LoggerFactory;

import java.util.Collections;
import java.util.Map;

/**
 * Dos客户端url地址因为特殊的功能, 所以添加的特殊的处理
 */
public final class DosClientUrlInfo extends BaseUrlInfo {

    /**
     * 日志
     */
    public static Logger2 LOGGER2 = LoggerFactory.getLogger(DosClientUrlInfo.class.getName());

    /** 按url路径格式选出的url转换器 */
    public SignatureBuilder dosUrlConverter;
    /** 从url中解析出的参数 */
    public Map<String, Object> queryParams = Collections.emptyMap();

    /**
     * The super constructor runs first and parses the same string as a java.net.URL on its own.
     * Because of this, url can be null while queryParams is filled, or the other way round.
     */
    public DosClientUrlInfo(String fullUrl) {
        super(fullUrl);
        try {
            DiagnosticOnlineParser dosUrlConverter;
            // The normalized path must start with /online/kiswb/zipResponse/ and have at least one
            // more character. It must then end with a segment of 32 to 64 hex digits or the
            // literal sign, followed by a slash. For example, /online/kiswb/zipResponse/x/sign/
            // selects ShortFormSigner.
            if (SignParams.normalizePath(SignParams.extractPath(fullUrl)).matches("^/online/kiswb/zipResponse/.+/([0-9a-fA-F]{32,64}|sign)/$")) {
                //  zipResponse格式
                dosUrlConverter = ShortFormSigner.INSTANCE;
                this.dosUrlConverter = ShortFormSigner.INSTANCE;
            }
            else if (SignParams.normalizePath(SignParams.extractPath(fullUrl)).matches("^/online/kiswb/xmlRequest/.+/([0-9a-fA-F]{32,64}|sign)/$")) {
                //  xmlRequest格式
                dosUrlConverter = LongFormSigner.INSTANCE;
                this.dosUrlConverter = LongFormSigner.INSTANCE;
            }
            else {
                //  其他格式
                dosUrlConverter = DiagnosticOnlineUrlBuilder.instance;
                this.dosUrlConverter = DiagnosticOnlineUrlBuilder.instance;
            }
            // Any exception from path extraction, matching or parseUrl is caught below, including
            // a null map that unmodifiableMap rejects. In that case queryParams keeps its empty
            // default, and dosUrlConverter may be null or already assigned.
            this.queryParams = Collections.unmodifiableMap(dosUrlConverter.parseUrl(fullUrl, null));

        }
        catch (Exception e) {
            LOGGER2.error("<init>: fullUrl=" + fullUrl, e);
        }
    }

    /**
     * @return the serviceCode
     */
    public final String getServiceCode() {
        String value = SignParams.getString(queryParams, "serviceCode");
        // A value equal to the key name ignoring case, such as serviceCode=SERVICECODE, is treated
        // like a missing one and gives "".
        if (SignParams.isBlank(value) || "serviceCode".equalsIgnoreCase(value)) {
            return "";
        }
        return SignParams.normalizeValue(value);
    }

    /**
     * @return the diagnosticSoftCodes
     */
    public final String getDiagnosticSoftCodes() {
        String value = SignParams.getString(queryParams, "diagnosticSoftCodes");
        // Unlike getServiceCode, the first check uses SignParams.isEmpty rather than isBlank.
        if (SignParams.isEmpty(value) || "diagnosticSoftCodes".equalsIgnoreCase(value)) {
            return "";
        }
        return SignParams.normalizeValue(value);
    }

    /**
     * @return the diagnosticSoftVersions
     */
    public final String getDiagnosticSoftVersions() {
        String value = SignParams.getString(queryParams, "diagnosticSoftVersions");
        // Returns "" when SignParams.isEmpty holds for the value, and the normalized value
        // otherwise.
        if (SignParams.isEmpty(value) || "".equalsIgnoreCase(value)) {
            return "";
        }
        return SignParams.normalizeValue(value);
    }

    /**
     * @return 空key参数
     */
    public final String getEmptyKeyParam() {
        // Reads the entry stored under the empty-string key. getUnnamedParam reads the same entry
        // and differs only in using isEmpty instead of isBlank.
        String value = SignParams.getString(queryParams, "");
        if (SignParams.isBlank(value) || "".equalsIgnoreCase(value)) {
            return "";
        }
        return SignParams.normalizeValue(value);
    }

    /**
     * @return 没有名称的参数
     */
    public final String getUnnamedParam() {
        String value = SignParams.getString(queryParams, "");
        if (SignParams.isEmpty(value) || "".equalsIgnoreCase(value)) {
            return "";
        }
        return SignParams.normalizeValue(value);
    }

    /**
     * This getter and the four below delegate to param, so a blank value, or one equal to its own
     * key name ignoring case, becomes "".
     */
    public final String getServiceName() {
        return param("serviceName");
    }

    public final String getMethodName() {
        return param("methodName");
    }

    public final String getClientType() {
        return param("clientType");
    }

    public final String getClientVersion() {
        return param("clientVersion");
    }

    public final String getLanguage() {
        return param("language");
    }

    /** The query parameter key of the URL, "" when absent or left as its own name. */
    private String param(String key) {
        String value = SignParams.getString(queryParams, key);
        if (SignParams.isBlank(value) || key.equalsIgnoreCase(value)) {
            return "";
        }
        return SignParams.normalizeValue(value);
    }

    @Override
    public final String toString() {
        // Prints only fullUrl and the chosen converter; queryParams and the parsed url are left
        // out.
        return new StringBuilder(128)
            .append("DosClientUrlInfo [")
            .append("fullUrl=").append(this.fullUrl).append(", ")
            .append("dosUrlConverter=").append(this.dosUrlConverter)
            .append("]")
            .toString();
    }
}
