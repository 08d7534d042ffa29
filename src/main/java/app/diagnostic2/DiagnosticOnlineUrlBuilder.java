/*
 * Assembles diagnostic service urls from a base address, a path and identifying parameters, and
 * signs them. getTraditionalUrl and buildSignedUrl build the query string, then hand the finished
 * url to parseUrl. parseUrl breaks the url back into a map of named components, taken either from
 * restful path segments or from query pairs. The inherited generateSign turns that map and the
 * sign key into the value appended as the final sign parameter. The static builders reach parseUrl
 * and generateSign through the shared instance, and isIgnored lets getTraditionalUrl callers drop
 * single parameters, the sign included, by name.
 */
package app.diagnostic2;

import android.os.TextFormatHelper;
import android.os.ResourceHelper;
import android.os.TokenNameMapper;

import app.dos.BaseUrlInfo;
import app.dos.url.SignParams;
import logging.LoggerFactory;
import logging.Logger2;
import app.model.KeyValuePair;
import app.device.message.MessageUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Instance methods keep no fields of their own; the static builders call them through instance.
 */
public final class DiagnosticOnlineUrlBuilder extends SignatureBuilder implements DiagnosticOnlineParser {

    public static Logger2 logger = LoggerFactory.getLogger(DiagnosticOnlineUrlBuilder.class.getName());
    /**
     * Shared object through which the static builders call parseUrl and the inherited
     * generateSign; it is created eagerly when the class loads.
     */
    public static volatile DiagnosticOnlineUrlBuilder instance = new DiagnosticOnlineUrlBuilder();

    /**
     * Builds base, path and query in a fixed parameter order and signs the result unless "sign" is
     * in ignoreItems. Each fixed parameter is left out when blank, when ignored, or when it equals
     * its own placeholder: its name, or V0.00.000 and V00.00 for the two versions. The timestamp
     * is left out when zero. Keys of path and extra parameters are written as given; only their
     * values are url-encoded.
     */
    public static String getTraditionalUrl(
            String signKey,
            String protocolDomainPort,
            String serviceCode,
            String bizCode,
            String serviceVersion,
            String path,
            String vciSn,
            String accessId,
            String apkCode,
            String apkVersion,
            String diagnosticSoftCodes,
            String diagnosticSoftVersions,
            String vin,
            long timestamp,
            List<KeyValuePair<String, String>> urlParameters,
            String ignoreItems) {
        // The sign key passes through SignParams.mask before it is logged; every other argument is
        // logged as given.
        if (logger.isDebugEnabled()) {
            StringBuilder message = new StringBuilder("getTraditionalUrl: signKey=");
            message.append(SignParams.mask(signKey, 1));
            message.append(" protocolDomainPort=");
            message.append(protocolDomainPort);
            message.append(" serviceCode=");
            message.append(serviceCode);
            MessageUtils.appendFourStrings(message, " bizCode=", bizCode, " serviceVersion=", serviceVersion);
            MessageUtils.appendFourStrings(message, " diagnosticOnlineUrlPath=", path, " vciSn=", vciSn);
            MessageUtils.appendFourStrings(message, " accessId=", accessId, " apkCode=", apkCode);
            MessageUtils.appendFourStrings(message, " apkVersion=", apkVersion, " diagnosticSoftCodes=", diagnosticSoftCodes);
            MessageUtils.appendFourStrings(message, " diagnosticSoftVersions=", diagnosticSoftVersions, " vin=", vin);
            logger.debug(message.append(" timestamp=").append(timestamp).append(" urlParameters=").append(urlParameters)
                    .append(" xdosHttpTraditionalUrlIgnoreItems=").append(ignoreItems).toString());
        }
        StringBuilder urlBuilder = new StringBuilder(200);
        // A path carrying its own scheme is used as the complete url
        boolean absolutePath = path != null && path.indexOf("://") >= 0;
        // An absolute path already carries its host, so protocolDomainPort is used only for
        // relative paths. Trailing slashes are trimmed from it repeatedly so that the path's own
        // leading slash is not doubled.
        if (!absolutePath && !SignParams.isBlank(protocolDomainPort)) {
            String base;
            for (base = protocolDomainPort; base.endsWith("/"); base = TextFormatHelper.trimEnd(base, -1, 0)) {
            }
            urlBuilder.append(base);
        }
        String pathPart = SignParams.nullToEmpty(path);
        // 63 is the '?' character. Everything after it is split into pairs, which are re-emitted
        // first in the query, ahead of the fixed parameters.
        int queryIndex = pathPart.indexOf(63);
        List<KeyValuePair<String, String>> pathParameters = new ArrayList<>(50);
        if (queryIndex >= 0) {
            String[] pairs = pathPart.substring(queryIndex + 1).split("&");
            pathPart = pathPart.substring(0, queryIndex);
            for (String pair : pairs) {
                if (!SignParams.isEmpty(pair)) {
                    // Splitting at the first '=' only keeps any further '=' inside the value, and
                    // a pair without '=' gets an empty value, e.g. "a=b=c&d" gives a -> "b=c" and
                    // d -> "".
                    String[] keyValue = pair.split("=", 2);
                    String value = keyValue.length <= 1 ? "" : keyValue[1].trim();
                    pathParameters.add(new KeyValuePair<>(keyValue[0], value));
                }
            }
        }
        // The service prefix is added only when all three codes are present and the path is
        // relative without a leading slash, and a path that already begins with the prefix is not
        // prefixed twice. For example, codes A, B, V0001 and path "data/list" give
        // "/DiagnosticOnline/A/B/V0001" joined with "/data/list" through normalizePath.
        if (!absolutePath && !SignParams.isBlank(serviceCode) && !SignParams.isBlank(bizCode)
                && !SignParams.isBlank(serviceVersion) && !pathPart.startsWith("/")) {
            String prefix = SignParams.normalizePath("/DiagnosticOnline/" + serviceCode + "/" + bizCode + "/" + serviceVersion);
            pathPart = SignParams.normalizePath("/" + pathPart);
            if (!pathPart.startsWith(prefix)) {
                pathPart = SignParams.normalizePath(new StringBuilder(prefix).append("/").append(pathPart).toString());
            }
        }
        // Relative paths always leave here with a leading slash, while absolute urls pass through
        // unchanged.
        urlBuilder.append(!absolutePath && !pathPart.startsWith("/") ? ResourceHelper.concatStrings("/", pathPart) : pathPart);
        StringBuilder query = new StringBuilder(500);
        int pathParameterCount = pathParameters.size();
        if (pathParameterCount > 0) {
            for (int index = 0; index < pathParameterCount; index++) {
                KeyValuePair<String, String> pair = pathParameters.get(index);
                String encoded = SignParams.urlEncode(pair.getValue());
                query.append("&");
                query.append(pair.getKey());
                query.append("=");
                query.append(encoded);
            }
        }
        if (!SignParams.isBlank(vciSn) && !"vciSn".equalsIgnoreCase(vciSn) && !isIgnored("vciSn", ignoreItems)) {
            String encoded = SignParams.urlEncode(vciSn);
            query.append("&vciSn=");
            query.append(encoded);
        }
        if (!SignParams.isBlank(accessId) && !"accessId".equalsIgnoreCase(accessId) && !isIgnored("accessId", ignoreItems)) {
            String encoded = SignParams.urlEncode(accessId);
            query.append("&accessId=");
            query.append(encoded);
        }
        if (!SignParams.isBlank(apkCode) && !"apkCode".equalsIgnoreCase(apkCode) && !isIgnored("apkCode", ignoreItems)) {
            String encoded = SignParams.urlEncode(apkCode);
            query.append("&apkCode=");
            query.append(encoded);
        }
        if (!SignParams.isBlank(apkVersion) && !"V0.00.000".equalsIgnoreCase(apkVersion) && !isIgnored("apkVersion", ignoreItems)) {
            String encoded = SignParams.urlEncode(apkVersion);
            query.append("&apkVersion=");
            query.append(encoded);
        }
        if (!SignParams.isBlank(diagnosticSoftCodes) && !"diagnosticSoftCodes".equalsIgnoreCase(diagnosticSoftCodes) && !isIgnored("diagnosticSoftCodes", ignoreItems)) {
            String encoded = SignParams.urlEncode(diagnosticSoftCodes);
            query.append("&diagnosticSoftCodes=");
            query.append(encoded);
        }
        if (!SignParams.isBlank(diagnosticSoftVersions) && !"V00.00".equalsIgnoreCase(diagnosticSoftVersions) && !isIgnored("diagnosticSoftVersions", ignoreItems)) {
            String encoded = SignParams.urlEncode(diagnosticSoftVersions);
            query.append("&diagnosticSoftVersions=");
            query.append(encoded);
        }
        if (!SignParams.isBlank(vin) && !"vin".equalsIgnoreCase(vin) && !isIgnored("vin", ignoreItems)) {
            String encoded = SignParams.urlEncode(vin);
            query.append("&vin=");
            query.append(encoded);
        }
        if (timestamp != 0L && !isIgnored("timestamp", ignoreItems)) {
            query.append("&timestamp=");
            query.append(timestamp);
        }
        // A null list counts as -1, so the loop is skipped; extra parameters always come after all
        // the fixed ones.
        int parameterCount = urlParameters != null ? urlParameters.size() : -1;
        if (parameterCount > 0) {
            for (int index = 0; index < parameterCount; index++) {
                KeyValuePair<String, String> keyValuePair = urlParameters.get(index);
                String encoded = SignParams.urlEncode(keyValuePair.getValue());
                query.append("&");
                query.append(keyValuePair.getKey());
                query.append("=");
                query.append(encoded);
            }
        }
        // Drop the leading '&'
        if (query.length() > 0) {
            // Every piece of the query was written with a leading '&', so removing one character
            // is enough.
            query.delete(0, 1);
        }
        if (query.length() > 0) {
            urlBuilder.append('?');
            urlBuilder.append(query.toString());
        }
        String fullUrl = urlBuilder.toString();
        if (!isIgnored("sign", ignoreItems)) {
            Map<String, Object> map = instance.parseUrl(fullUrl, "DiagnosticOnline");
            String sign = instance.generateSign(signKey, map);
            if (!SignParams.isEmpty(sign)) {
                // The separator depends on whether a query was written: '?' after a bare path and
                // '&' otherwise, so the sign is always the last parameter.
                fullUrl = TokenNameMapper.appendThree(new StringBuilder(fullUrl), query.length() <= 0 ? "?" : "&", "sign=", sign);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("getTraditionalUrl: fullUrl=" + fullUrl);
        }
        return fullUrl;
    }

    /**
     * baseUrl with queryString and the client parameters (accessId, appId, appVersion, clientType,
     * clientVersion, language, signVersion, timestamp, then urlParameters), signed as
     * getTraditionalUrl signs: the sign over the parsed parameters, appended last.
     */
    public static String buildSignedUrl(String signKey, String baseUrl, String queryString, String signVersion,
                                        String accessId, String appId, String appVersion, String clientType,
                                        String clientVersion, String language, long timestamp,
                                        List<KeyValuePair<String, String>> urlParameters) {
        // queryString is taken without a leading '?'. The client parameters are appended after it
        // in the order of values, each only when it is non-blank.
        StringBuilder query = new StringBuilder(SignParams.nullToEmpty(queryString));
        String[][] values = {{"accessId", accessId}, {"appId", appId}, {"appVersion", appVersion},
                {"clientType", clientType}, {"clientVersion", clientVersion}, {"language", language},
                {"signVersion", signVersion}};
        for (String[] value : values) {
            if (!SignParams.isBlank(value[1])) {
                query.append('&').append(value[0]).append('=').append(SignParams.urlEncode(value[1]));
            }
        }
        if (timestamp != 0L) {
            query.append("&timestamp=").append(timestamp);
        }
        if (urlParameters != null) {
            for (KeyValuePair<String, String> pair : urlParameters) {
                query.append('&').append(pair.getKey()).append('=').append(SignParams.urlEncode(pair.getValue()));
            }
        }
        // Every leading '&' is stripped, not just one, so an empty queryString or one that starts
        // with '&' still yields a query beginning with a key.
        while (query.length() > 0 && query.charAt(0) == '&') {
            query.deleteCharAt(0);
        }
        String fullUrl = SignParams.nullToEmpty(baseUrl) + (query.length() > 0 ? "?" + query : "");
        // No ignore list applies here, so the sign is always computed. baseUrl must be an http or
        // https url, or parseUrl throws.
        String sign = instance.generateSign(signKey, instance.parseUrl(fullUrl, "DiagnosticOnline"));
        if (!SignParams.isEmpty(sign)) {
            fullUrl = fullUrl + (query.length() > 0 ? "&" : "?") + "sign=" + sign;
        }
        return fullUrl;
    }

    /**
     * Plain variant of getTraditionalUrl. With no service codes the DiagnosticOnline prefix is
     * never added, and with no ignore list every non-placeholder parameter and the sign are
     * written.
     */
    public static String buildTraditionalUrl(
            String signKey,
            String protocolDomainPort,
            String path,
            String vciSn,
            String accessId,
            String apkCode,
            String apkVersion,
            String diagnosticSoftCodes,
            String diagnosticSoftVersions,
            String vin,
            long timestamp,
            List urlParameters) {
        return getTraditionalUrl(signKey, protocolDomainPort, null, null, null, path, vciSn, accessId, apkCode, apkVersion, diagnosticSoftCodes, diagnosticSoftVersions, vin, timestamp, urlParameters, null);
    }

    /**
     * Returns the url components plus either the restful path fields or the query pairs.
     * diagnosticOnlineRestfulUrl is set to "true" or "false" to tell which form was found.
     */
    @Override
    public final Map<String, Object> parseUrl(String url, String tag) {
        if (url == null || (!url.toLowerCase(Locale.US).startsWith("http://") && !url.toLowerCase(Locale.US).startsWith("https://"))) {
            throw new IllegalArgumentException(ResourceHelper.concatStrings("[http || https] url=", url));
        }
        SignParams.isBlank("DiagnosticOnline");
        BaseUrlInfo baseUrlInfo = new BaseUrlInfo(url);
        URL url2 = baseUrlInfo.url;
        String protocol = url2 == null ? null : url2.getProtocol();
        url2 = baseUrlInfo.url;
        String host = url2 == null ? null : url2.getHost();
        url2 = baseUrlInfo.url;
        String path = url2 == null ? null : url2.getPath();
        int resolvePort = baseUrlInfo.resolvePort();
        url2 = baseUrlInfo.url;
        String query = url2 == null ? null : url2.getQuery();
        // ConcurrentHashMap rejects null values, which is why each component is put only when
        // present; the port is always stored, as a string.
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        if (protocol != null) {
            map.put("diagnosticOnlineUrlProtocol", protocol);
        }
        if (host != null) {
            map.put("diagnosticOnlineUrlHost", host);
        }
        map.put("diagnosticOnlineUrlPort", String.valueOf(resolvePort));
        if (path != null) {
            map.put("diagnosticOnlineUrlPath", path);
        }
        if (query != null) {
            map.put("diagnosticOnlineUrlQuery", query);
        }
        // Restful form: /DiagnosticOnline/{serviceCode}/{bizCode}/{serviceVersion}/{vciSn}/.../{timestamp}/{options...}/{sign}/
        boolean restful = false;
        // The restful form must end with '/' and carry no '?'. String.split drops the trailing
        // empty piece, so split[0] is empty, split[1] is the feature name and the last element is
        // the sign.
        if (path.startsWith(new StringBuilder("/").append("DiagnosticOnline").append("/").toString()) &&
                path.endsWith("/") && path.indexOf("?") <= -1) {
            String[] split = path.split("\\/");
            int length = split != null ? split.length : -1;
            // Fourteen elements cover the empty head, the feature, eleven fixed segments and the
            // sign; any beyond that are options.
            // "/DiagnosticOnline/S/B/V0001/vciSn/acc/apk/V1/codes/vers/vin/123/opt/SIG/" splits
            // into 15 elements, giving p000 = "opt", an option size of 1 and sign "SIG".
            if (length >= 14) {
                String serviceCode = split[2].trim();
                String bizCode = split[3].trim();
                String serviceVersion = split[4].trim();
                String vciSn = split[5].trim();
                String vin = split[11].trim();
                String timestamp = split[12].trim();
                // Only five segments are validated: the two codes (letters, digits, '-' or '_'), a
                // version like V0001, a vciSn that is the literal placeholder or exactly 12
                // letters and digits, and an all-digit timestamp. If any of these fails, the url
                // is parsed as non-restful below.
                if (SignParams.matches("^[0-9A-Za-z\\-\\_]+$", serviceCode) &&
                        SignParams.matches("^[0-9A-Za-z\\-\\_]+$", bizCode) &&
                        SignParams.matches("^V[0-9]{4}$", serviceVersion) &&
                        ("vciSn".equalsIgnoreCase(vciSn) ||
                                (vciSn != null && vciSn.matches("^[0-9A-Za-z]{12}$"))) &&
                        SignParams.matches("^[0-9]+$", timestamp)) {
                    map.put("diagnosticOnlineUrlFeature", split[1]);
                    map.put("serviceCode", serviceCode);
                    map.put("bizCode", bizCode);
                    map.put("serviceVersion", serviceVersion);
                    map.put("vciSn", vciSn);
                    map.put("accessId", split[6].trim());
                    map.put("apkCode", split[7].trim());
                    map.put("apkVersion", split[8].trim());
                    map.put("diagnosticSoftCodes", split[9].trim());
                    map.put("diagnosticSoftVersions", split[10].trim());
                    map.put("vin", vin);
                    map.put("timestamp", timestamp);
                    for (int index = 13; index < length - 1; index++) {
                        int optionIndex = index - 13;
                        StringBuilder optionKey = new StringBuilder("p");
                        // Option keys are zero-padded to three digits: index 0 gives p000, 12
                        // gives p012 and 100 gives p100.
                        optionKey.append(optionIndex < 10 ? "00" : optionIndex < 100 ? "0" : "");
                        optionKey.append(String.valueOf(optionIndex));
                        map.put(optionKey.toString(), split[index]);
                    }
                    map.put("diagnosticOnlineUrlOptionParametersSize", String.valueOf(length - 14));
                    map.put("sign", split[length - 1].trim());
                    restful = true;
                }
            }
        }
        if (!restful) {
            // A non-restful url may still carry the service codes in its path. They are recorded
            // only if all three pass the same checks as in the restful branch.
            if (path.startsWith(new StringBuilder("/").append("DiagnosticOnline").append("/").toString())) {
                String[] split = path.split("\\/");
                if ((split == null ? -1 : split.length) >= 5) {
                    String serviceCode = split[2].trim();
                    String bizCode = split[3].trim();
                    String serviceVersion = split[4].trim();
                    if (SignParams.matches("^[0-9A-Za-z\\-\\_]+$", serviceCode) &&
                            SignParams.matches("^[0-9A-Za-z\\-\\_]+$", bizCode) &&
                            SignParams.matches("^V[0-9]{4}$", serviceVersion)) {
                        map.put("diagnosticOnlineUrlFeature", split[1]);
                        map.put("serviceCode", serviceCode);
                        map.put("bizCode", bizCode);
                        map.put("serviceVersion", serviceVersion);
                    }
                }
            }
            String[] pairs = query == null ? null : query.split("\\&");
            int pairCount = pairs == null ? -1 : pairs.length;
            for (int index = 0; index < pairCount; index++) {
                String[] keyValue = pairs[index].split("=", 2);
                int keyValueLength = keyValue.length;
                String key = keyValue[0];
                // Keys are kept as written while values are trimmed, and a pair without '=' maps
                // to an empty string.
                String value = keyValueLength >= 2 ? keyValue[1].trim() : "";
                // Values taken from the path win: a query value for any of these four keys is
                // dropped rather than collected into a list.
                if (((("diagnosticOnlineUrlFeature".equals(key) && map.containsKey("diagnosticOnlineUrlFeature")) ||
                        ("serviceCode".equals(key) && map.containsKey("serviceCode"))) ||
                        ("bizCode".equals(key) && map.containsKey("bizCode"))) ||
                        ("serviceVersion".equals(key) && map.containsKey("serviceVersion"))) {
                    continue;
                } else if (map.containsKey(key)) {
                    // Repeated keys collect their values in a list
                    Object existing = map.get(key);
                    // The first repeat replaces the stored String with an ArrayList of both
                    // values, and later repeats append to it in order, e.g. "x=1&x=2&x=3" gives
                    // [1, 2, 3]. This applies to any key already in the map, the url component
                    // keys included.
                    if (existing instanceof String) {
                        ArrayList<String> values = new ArrayList<>();
                        values.add((String) existing);
                        values.add(value);
                        map.put(key, values);
                    } else {
                        ((List) existing).add(value);
                    }
                } else {
                    map.put(key, value);
                }
            }
        }
        map.put("diagnosticOnlineRestfulUrl", String.valueOf(restful));
        return map;
    }

    /**
     * Matches whole comma-separated names, case-sensitively, after all whitespace is removed. With
     * ignoreItems "vin, timestamp", "timestamp" is ignored but "time" is not, because every name
     * is bounded by commas. An empty list ignores nothing, while an empty item counts as ignored
     * whenever the list is non-empty.
     */
    public static boolean isIgnored(String item, String ignoreItems) {
        if (SignParams.isEmpty(ignoreItems)) {
            return false;
        }
        if ("".equals(item)) {
            return true;
        }
        return ("," + ignoreItems.replaceAll("\\s+", "") + ",").indexOf("," + item + ",") >= 0;
    }
}
