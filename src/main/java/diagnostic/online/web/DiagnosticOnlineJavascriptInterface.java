/*
 * Bridges page JavaScript to the app through a WebView interface. Its main method takes a link and
 * the URL of the page it appears on, resolves the link against that page, and normalises its path.
 * When the result is an absolute URL on the configured domain and has no sign parameter, it
 * rebuilds it with signing data taken from the page's access id and sign key. The other two
 * methods only log: one a message, the other page content, which it also returns unchanged. All
 * three fields are set once in the constructor, and the request object is only ever logged.
 */
package diagnostic.online.web;

import android.webkit.JavascriptInterface;

import app.dos.AccessIdAndSignKeyInfo;
import app.dos.DosClientUrlInfo;
import app.dos.DosHttpRequest;
import app.dos.url.ApplicationInitUtil;
import app.dos.url.SignParams;
import app.http.CommonUtils;
import app.http.HostMatcher;
import app.diagnostic.online.DiagnosticConfig;
import app.diagnostic2.DiagnosticOnlineUrlBuilder;

import logging.Logger2;
import logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Stack;

import util.LogHolder;
import util.StringUtil2;

public class DiagnosticOnlineJavascriptInterface {
	
	public static Logger2 logger = LoggerFactory.getLogger(DiagnosticOnlineJavascriptInterface.class.getName());
	
	public final String tag;
	public final DosHttpRequest dosHttpRequest;
	/**
	 * May be null; signing then uses an empty sign key and access id.
	 */
	public final AccessIdAndSignKeyInfo pageInfo;

	public DiagnosticOnlineJavascriptInterface(String tag, DosHttpRequest dosHttpRequest, AccessIdAndSignKeyInfo pageInfo) {
		this.tag = tag;
		this.dosHttpRequest = dosHttpRequest;
		this.pageInfo = pageInfo;
	}
	
	@JavascriptInterface
	public void isOk(String msg) {
		logger.debug("DiagnosticOnlineJavascriptInterface.isOk(String msg) msg=" + msg);
	}
	
	/**
	 * Returns "" when url is empty, null when the resolved path is empty, and otherwise the
	 * normalised URL, signed when the rules below allow. The IllegalArgumentExceptions thrown
	 * while normalising are outside the try block, so they reach the JavaScript caller.
	 */
	@JavascriptInterface
	public String attachSignInfoToTraditionalUrl(String parentUrl, String url) {
		DiagnosticConfig config = ApplicationInitUtil.getDiagnosticOnlineConfig();
		String newUrl = "";
		if (!StringUtil2.isEmpty(url)) {
			// Resolve url against parentUrl
			String resolvedUrl = parentUrl;
			String relativeUrl = url == null ? "" : url.trim();
			// Collapsing leading slashes turns "//cdn/a" into "/cdn/a", so a protocol-relative
			// link falls into the absolute-path branch and is placed on the parent's host.
			while (relativeUrl.startsWith("//")) {
				relativeUrl = relativeUrl.substring(1);
			}
			while (relativeUrl.startsWith("./")) {
				relativeUrl = relativeUrl.substring(2);
			}
			if (!"".equals(relativeUrl.trim())) {
				// A leading colon is replaced by the scheme prefix taken from the parent, or from
				// extractScheme(null) when the parent yields none; if both are empty the link is
				// left as it is.
				if (relativeUrl.startsWith(":")) {
					String prefix = CommonUtils.extractScheme(parentUrl);
					if ("".equals(prefix)) {
						prefix = CommonUtils.extractScheme(null);
					}
					if (!"".equals(prefix)) {
						relativeUrl = prefix + relativeUrl.substring(1);
					}
				} else if (relativeUrl.startsWith("/")) {
					// Absolute path: keep only the scheme and host of the parent
					String base = parentUrl != null && !"".equals(parentUrl.trim()) ? parentUrl.trim() : "";
					String prefix = CommonUtils.extractScheme(base);
					// The host ends at the first slash past the scheme prefix. With no scheme, or
					// no such slash, the whole base is kept and the path is appended to it.
					int hostEnd = "".equals(prefix) ? -1 : base.indexOf('/', prefix.length() + 1);
					relativeUrl = (hostEnd <= -1 ? base : base.substring(0, hostEnd)) + relativeUrl;
				} else if (relativeUrl.indexOf(':') <= -1 && parentUrl != null && !"".equals(parentUrl.trim())) {
					// Relative path: append to the parent's directory
					int end = parentUrl.indexOf('?');
					if (end <= -1) {
						end = parentUrl.indexOf('#');
						if (end <= -1) {
							end = parentUrl.length();
						}
					}
					int lastSlash = parentUrl.lastIndexOf('/', end);
					if (lastSlash > -1) {
						relativeUrl = parentUrl.substring(0, lastSlash + 1) + relativeUrl;
					}
				}
				// If the link is blank after stripping (for example "./"), the parent URL itself
				// is what gets normalised.
				resolvedUrl = relativeUrl;
			}
			
			// Normalize the path part of the resolved url
			String path = resolvedUrl == null ? "" : resolvedUrl.trim();
			Logger2 pathLogger = LogHolder.logger;
			if (path != null && !"".equals(path) && path.indexOf('\\') > -1) {
				path = path.replaceAll("\\\\", "/");
			}
			while (path.startsWith("//")) {
				path = path.substring(1);
			}
			while (path.startsWith("./")) {
				path = path.substring(2);
			}
			String normalizedUrl;
			if (!"".equals(path)) {
				// A leading "../" has nothing to climb above, so it is rejected.
				if (path.startsWith("../")) {
					throw new IllegalArgumentException("newPath.startsWith(\"../\") pathStr=" + resolvedUrl + " newPath=" + path);
				}
				int end = path.indexOf('?');
				if (end <= -1) {
					end = path.indexOf('#');
					if (end <= -1) {
						end = path.length();
					}
				}
				String prefix = CommonUtils.extractScheme(path);
				String pathPart = path.substring(prefix.length(), end);
				int index;
				// "a/./b" becomes "a/b", then any doubled slash is reduced to one.
				while ((index = pathPart.indexOf("/./")) > -1) {
					pathPart = pathPart.substring(0, index + 1) + pathPart.substring(index + 3);
				}
				while ((index = pathPart.indexOf("//")) > -1) {
					pathPart = pathPart.substring(0, index + 1) + pathPart.substring(index + 2);
				}
				if (pathPart.indexOf("/../") > -1) {
					// Resolves ".." with a stack: "h/a/../b" splits into h, a, .., b; ".." pops
					// "a", leaving h and b, which are rejoined as "h/b".
					String[] segments = pathPart.split("\\/");
					int length = segments.length;
					Stack<String> stack = new Stack<>();
					for (int i = 0; i < length; i++) {
						String segment = segments[i];
						// a trailing ".." is kept as a segment
						if (segment.equals("..") && (!pathPart.endsWith("/..") || i < length - 1)) {
							// A ".." that would climb above the first segment throws instead of
							// producing a shorter path.
							if (stack.isEmpty()) {
								throw new IllegalArgumentException("stack.isEmpty() 1 pathStr=" + resolvedUrl);
							}
							stack.pop();
						} else {
							stack.push(segment);
						}
					}
					if (stack.isEmpty()) {
						throw new IllegalArgumentException("stack.isEmpty() 2 pathStr=" + resolvedUrl);
					}
					String joined = "";
					while (!stack.isEmpty()) {
						// No slash goes after the last segment unless pathPart ended with one, so
						// "h/a/../b/" comes back as "h/b/".
						String separator = "".equals(joined) && !pathPart.endsWith("/") ? "" : "/";
						joined = stack.pop() + separator + joined;
					}
					pathPart = joined;
				}
				normalizedUrl = prefix + pathPart + path.substring(end);
			} else {
				normalizedUrl = null;
			}
			
			// Sign only full urls on the trusted domain that are not signed yet
			if ((StringUtil2.isEmpty(normalizedUrl) ? -1 : normalizedUrl.indexOf("://")) > -1) {
				String trustedDomain = config.getTrustedDomain();
				String host = CommonUtils.extractHost(normalizedUrl);
				// The host must match the configured domain through HostMatcher, and a missing
				// host or domain skips signing.
				if (!StringUtil2.isEmpty(host) && !StringUtil2.isEmpty(trustedDomain) && HostMatcher.matches(host, trustedDomain)) {
					try {
						// A sign parameter already present, whether first or later in the query,
						// means the URL is returned unchanged and is never signed twice.
						if (normalizedUrl.indexOf("&sign=") <= -1 && normalizedUrl.indexOf("?sign=") <= -1) {
							DosClientUrlInfo urlInfo = new DosClientUrlInfo(normalizedUrl);
							String serviceName = urlInfo.getServiceName();
							String methodName = urlInfo.getMethodName();
							String serviceVersion = SignParams.asString(SignParams.getValue(urlInfo.queryParams, "serviceVersion"));
							// Signing needs a service name, a method name and a serviceVersion
							// query value; if any one is missing, the URL is returned unsigned.
							if (!StringUtil2.isEmpty(serviceName) && !StringUtil2.isEmpty(methodName) && !StringUtil2.isEmpty(serviceVersion)) {
								String baseUrl = CommonUtils.getBaseUrl(normalizedUrl);
								String queryString = CommonUtils.getQueryString(normalizedUrl);
								String appId = ApplicationInitUtil.getApplicationId();
								String appVersion = ApplicationInitUtil.getApplicationVersionName();
								String clientType = urlInfo.getClientType();
								String clientVersion = urlInfo.getClientVersion();
								String language = urlInfo.getLanguage();
								// The current time and an empty list go to the builder together
								// with the app and client details; its result becomes the returned
								// URL.
								long currentTimeMillis = System.currentTimeMillis();
								ArrayList list = new ArrayList<>();
								String signVersion = config.getSignVersion();
								String signKey = this.pageInfo == null ? "" : this.pageInfo.signKey;
								String accessId = this.pageInfo == null ? "" : this.pageInfo.accessId;
								newUrl = DiagnosticOnlineUrlBuilder.buildSignedUrl(signKey, baseUrl, queryString, signVersion, accessId,
										appId, appVersion, clientType, clientVersion, language, currentTimeMillis, list);
							} else {
								newUrl = normalizedUrl;
							}
						} else {
							newUrl = normalizedUrl;
						}
					} catch (Exception e) {
						DiagnosticConfig.logger.error("a.attachSignInfoToTraditionalUrl: parentUrl=" + parentUrl +
								" url=" + url +
								" newUrl=" + normalizedUrl, e);
						newUrl = normalizedUrl;
					}
				} else {
					newUrl = normalizedUrl;
				}
			} else {
				newUrl = normalizedUrl;
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("attachSignInfoToTraditionalUrl: parentUrl=" + parentUrl + 
					" url=" + url +
					" newUrl=" + newUrl +
					" this.dosHttpRequest=" + this.dosHttpRequest);
		}
		return newUrl;
	}
	
	@JavascriptInterface
	public String getWebViewContent(String url, String contentType, String content) {
		// -1 marks null content, so it can be told apart from an empty string in the log.
		int contentLength = content == null ? -1 : content.length();
		if (logger.isDebugEnabled()) {
			logger.debug("DiagnosticOnlineJavascriptInterface.getWebViewContent: url=" + url + 
					" contentType=" + contentType +
					" contentLength=" + contentLength + 
					" content=" + StringUtil2.abbreviate(200, "......", content));
		}
		// The content is returned exactly as received; only the log line is cut to 200 characters.
		return content;
	}
	

}
