/*
 * Splits an http or https diagnostic URL into a parameter map that the signers and
 * SignatureBuilder read. It records the protocol, host, port, path and query from BaseUrlInfo,
 * plus protocol, hostname and port parsed from the raw text. When the URL has the short or long
 * path shape, it also stores the path segments by position, including the trailing sign.
 */
package app.diagnostic2;

import android.os.ResourceHelper;

import app.dos.BaseUrlInfo;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class UrlParser extends SignatureBuilder implements DiagnosticOnlineParser {

    @Override
    public final Map<String, Object> parseUrl(String url, String flowKey) {
        // The scheme test ignores case. A null or non-http(s) URL throws, while an http(s) URL
        // without the marker path gives an empty map.
        if (url != null &&
            (url.toLowerCase(Locale.US).startsWith("http://")
                || url.toLowerCase(Locale.US).startsWith("https://"))) {
            if (url.indexOf("/online/kiswb/") > -1) {
                BaseUrlInfo urlInfo = new BaseUrlInfo(url);
                String protocol = urlInfo.url == null ? null : urlInfo.url.getProtocol();
                String host = urlInfo.url == null ? null : urlInfo.url.getHost();
                String path = urlInfo.url == null ? null : urlInfo.url.getPath();
                int port = urlInfo.resolvePort();
                String query = urlInfo.url == null ? null : urlInfo.url.getQuery();
                // ConcurrentHashMap rejects null values, so each optional component is stored only
                // when present. The port is always stored as a string.
                ConcurrentHashMap<String, Object> urlParams = new ConcurrentHashMap<>();
                if (protocol != null) {
                    urlParams.put("diagnosticOnlineUrlProtocol", protocol);
                }
                if (host != null) {
                    urlParams.put("diagnosticOnlineUrlHost", host);
                }
                urlParams.put("diagnosticOnlineUrlPort", String.valueOf(port));
                if (path != null) {
                    urlParams.put("diagnosticOnlineUrlPath", path);
                }
                if (query != null) {
                    urlParams.put("diagnosticOnlineUrlQuery", query);
                }

                String options[] = url.split("\\/");
                int optionsLen = options.length;
                String tmp[] = options[2].split("\\:");
                urlParams.put("protocol", options[0].substring(0, options[0].length() - 1));
                urlParams.put("hostname", tmp[0]);
                if (tmp.length == 2) {
                    urlParams.put("port", tmp[1]);
                }
                if (tmp.length == 2) {
                    urlParams.put("port", tmp[1]);
                }
                // 根据option长度，来区分请求链接的长短形式
                if (optionsLen == 11 || optionsLen == 15) {
                    urlParams.put("reqOrResp", options[5]);
                    if (optionsLen == 11) {//短形式
                        urlParams.put("vciSn", options[6]);
                        urlParams.put("reqKey", options[7]);
                        urlParams.put("type", options[8]);
                        urlParams.put("accessId", options[9]);
                    } else {  //长形式
                        urlParams.put("param1", options[6]);
                        urlParams.put("param2", options[7]);
                        urlParams.put("vciSn", options[8]);
                        urlParams.put("reqKey", options[9]);
                        urlParams.put("carBrand", options[10]);
                        urlParams.put("system", options[11]);
                        urlParams.put("subSystem", options[12]);
                        urlParams.put("accessId", options[13]);
                    }
                    urlParams.put("sign", options[optionsLen - 1]);
                }
                return urlParams;
            }
            return Collections.emptyMap();
        } else {
            throw new IllegalArgumentException(ResourceHelper.concatStrings("[http || https] url=", url));
        }
    }
}
