/*
 * Turns a parameter map into a string and signs it with SHA-256. generateSign calls
 * buildQueryString, which subclasses may override; the sorted name=value string built here is only
 * the default. The ignoredKeys set, filled by the constructor, drops URL parts and the incoming
 * sign from what is signed.
 */
package app.diagnostic2;

import android.os.ResourceHelper;

import app.dos.url.SignParams;

import logging.Logger2;
import logging.LoggerFactory;

import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 根据待签名的参数生成本地签名值
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class SignatureBuilder {

	public static Logger2 logger;

	static {
		// reads the factory's constructor field; the value is not used
		Constructor<?> loggerConstructor = LoggerFactory.loggerConstructor;
		logger = LoggerFactory.getLogger(SignatureBuilder.class.getName());
	}

	/**
	 * 签名时需要忽略的参数名称
	 */
	public final HashSet ignoredKeys = new HashSet();

	// These names are URL components and the received sign, which UrlParser.parseUrl stores in the
	// same map. Subclasses may add names because the set is public.
	public SignatureBuilder() {
		this.ignoredKeys.add("diagnosticOnlineUrlProtocol");
		this.ignoredKeys.add("diagnosticOnlineUrlHost");
		this.ignoredKeys.add("diagnosticOnlineUrlPort");
		this.ignoredKeys.add("diagnosticOnlineUrlQuery");
		this.ignoredKeys.add("sign");
		this.ignoredKeys.add("diagnosticOnlineUrlOptionParametersSize");
		this.ignoredKeys.add("diagnosticOnlineRestfulUrl");
	}

	public String buildQueryString(Map<String, Object> params) {
		String protocol = (String) params.get("diagnosticOnlineUrlProtocol");
		// Either http or https is accepted in any letter case. A missing or other protocol throws
		// before anything is built.
		if (protocol == null || !protocol.equalsIgnoreCase("http") && !protocol.equalsIgnoreCase("https")) {
			throw new IllegalArgumentException(ResourceHelper.concatStrings("[http || https] diagnosticOnlineUrlProtocol=", protocol));
		}
		String diagnosticOnlineRestfulUrl = SignParams.getString(params, "diagnosticOnlineRestfulUrl");
		boolean isRestfulUrl = false;
		// Only false/no/0 and true/yes/y/1 are recognised. Any other value leaves isRestfulUrl
		// false.
		if (SignParams.isEmpty(diagnosticOnlineRestfulUrl)) {
			isRestfulUrl = false;
		} else {
			String isRestfulUrlString = SignParams.trim(diagnosticOnlineRestfulUrl);
			if ("false".equalsIgnoreCase(isRestfulUrlString) || "no".equalsIgnoreCase(isRestfulUrlString)
					|| "0".equals(isRestfulUrlString)) {
				isRestfulUrl = false;
			} else if ("true".equalsIgnoreCase(isRestfulUrlString) || "yes".equalsIgnoreCase(isRestfulUrlString)
					|| "y".equalsIgnoreCase(isRestfulUrlString)
					|| "1".equals(isRestfulUrlString)) {
				isRestfulUrl = true;
			}
		}
		ArrayList args = new ArrayList(50);
		Iterator i = params.entrySet().iterator();
		String name;
		while (i.hasNext()) {
			Map.Entry e = (Map.Entry) i.next();
			name = (String) e.getKey();
			if (this.ignoredKeys.contains(name)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Ignore: name=" + name + " urlNameIgnoreSignSet.contains(name)");
				}
			} else if (isRestfulUrl && "diagnosticOnlineUrlPath".equals(name)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Ignore: name=" + name + " isRestfulUrl=" + isRestfulUrl);
				}
			} else if (!isRestfulUrl && ("diagnosticOnlineUrlFeature".equals(name) || "serviceCode".equals(name) || "bizCode".equals(name) || "serviceVersion".equals(name))) {
				if (logger.isDebugEnabled()) {
					logger.debug("Ignore: name=" + name + " isRestfulUrl=" + isRestfulUrl);
				}
			} else if (e.getValue() instanceof String) {
				args.add(e.getKey() + "=" + e.getValue());
			} else {
				// Any value that is not a String is treated as a List of Strings; one name=value
				// entry is added per element, so repeated names survive.
				Iterator it = ((List) e.getValue()).iterator();
				while (it.hasNext()) {
					String v = (String) it.next();
					args.add(e.getKey() + "=" + v);
				}
			}
		}
		// Whole "name=value" strings are sorted, so the order does not depend on the map's
		// iteration order. For example, {b="2", a=["3","1"]} gives "a=1&a=3&b=2".
		Collections.sort(args);
		if (args.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder(1000);
		Iterator iterator = args.iterator();
		while (iterator.hasNext()) {
			String arg = (String) iterator.next();
			sb.append("&").append(arg);
		}
		// Every entry was prefixed with "&", so the first character is dropped to remove the
		// leading separator.
		sb.delete(0, 1);
		return sb.toString();
	}

	/**
	 * 使用SHA-256对请求的参数进行签名
	 */
	public final String generateSign(String signKey, Map params) {
		// If signKey is empty, no digest is computed and "" is returned.
		String sign = "";
		if (!SignParams.isEmpty(signKey)) {
			String nameValueListStr = this.buildQueryString(params);
			// The key is appended after the sorted parameters as one more pair, so the same map
			// and key always give the same digest.
			String nameValuesSignStr = nameValueListStr + "&signKey=" + signKey;
			try {
				byte[] bytes = nameValuesSignStr.getBytes(SignParams.CHARSET);
				byte[] digest = null;
				if (bytes != null) {
					try {
						MessageDigest md = MessageDigest.getInstance("SHA-256");
						md.update(bytes, 0, bytes.length);
						digest = md.digest();
					} catch (Exception e) {
						SignParams.logger.warn(e.getMessage(), e);
					}
				}
				sign = SignParams.toHex(digest).toLowerCase(Locale.US);
			}
			catch (Exception e) {
				logger.error("getNameValuesSign", e);
			}
			if (logger.isDebugEnabled()) {
				// The key is passed through SignParams.mask before being logged in debug output.
				logger.debug("getNameValuesSign: nameValueListStr=" + nameValueListStr + " signKey=" + SignParams.mask(signKey, 2) + " sign=" + sign);
			}
		}
		return sign;
	}
}
