/*
 * Routes diagnostic-online requests to the DosComponent that
 * ApplicationInitUtil.getDiagnosticOnlineConfig() supplies, and reads configuration values for
 * callers. Requests arrive as an HTTP request, text, UTF-8 bytes, a list or a single request. Each
 * executor checks that configuration, directly or through the method it forwards to, and answers
 * with the error JSON from ReturnCodes when it is absent. The byte form decodes and hands off to
 * the text form, which parses the text into a list and executes it like the list form; the send
 * overloads only forward to execute. The String-returning executors turn a Throwable raised during
 * execution into JSON via ResponseConverter, log it and report it through DiagnosticFeedbackSender
 * instead of throwing.
 */
package diagnostic.online.business;

import app.dos.url.AndroidContextUtil;
import app.dos.url.ApplicationInitUtil;
import common.ConfigUtil;
import app.dos.url.ReturnCodes;
import app.dos.url.SharedPreferencesUtil;
import app.dos.url.SignParams;
import app.diagnostic.DosComponent;
import app.diagnostic.online.DiagnosticConfig;
import app.diagnostic.online.DiagnosticFeedbackSender;
import app.diagnostic.online.DosHttpRequestParser;
import http.HttpRequest;
import http.HttpResponse;
import app.http.ReturnType;
import logging.Logger2;
import logging.LoggerFactory;
import app.dos.DosHttpRequest;
import app.dos.DosServiceCode;
import app.response.ResponseConverter;
import android.util.Log;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import util.StringUtil2;

import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class DiagnosticOnlineBusiness {

	public static final Logger2 logger = LoggerFactory.getLogger("DiagnosticOnlineBusiness");
	
	/** 执行HTTP请求 */
	public static HttpResponse execute(HttpRequest httpRequest) throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("DiagnosticOnlineBusiness.execute: httpRequest=" + httpRequest);
		}
		
		DiagnosticConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
		if (diagnosticOnlineConfig == null) {
			// A missing configuration is answered with HTTP 400 and a text body holding the error
			// JSON, not with an exception.
			HttpResponse httpResponse = new HttpResponse(400, ReturnType.TEXT.getHttpReturnType());
			httpResponse.setReturnValue(ReturnCodes.buildErrorJson(ReturnCodes.missingRequiredConfigurationError, "diagnosticOnlineConfig=null", 0));
			return httpResponse;
		}
		
		// Unlike the String overloads, this one catches nothing, so exceptions from the component,
		// including a failed cast to DosComponent, reach the caller.
		return ((DosComponent) diagnosticOnlineConfig).executeHttpRequest(httpRequest);
	}
	
	/** 执行文本形式的DOS请求 */
	public static String execute(String value) {
		
		// The configuration check sits outside the try, so a missing configuration returns the
		// error JSON without logging or feedback.
		DiagnosticConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
		if (diagnosticOnlineConfig == null) {
			return ReturnCodes.buildErrorJson(ReturnCodes.missingRequiredConfigurationError, "diagnosticOnlineConfig=null", 0);
		}
		
		String returnJson = null;
		
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("DiagnosticOnlineBusiness.execute: dosHttpRequestBufferStr=" + value);
			}
			// Parsing is inside the try, so malformed text ends in the same catch as a failed
			// execution.
			List<DosHttpRequest> dosHttpRequests = DosHttpRequestParser.parseDosHttpRequests(value);
			returnJson = ((DosComponent) diagnosticOnlineConfig).executeHttpRequests(dosHttpRequests);
		} catch (Throwable throwable) {
			// On any Throwable the converted error replaces the result and the full request text
			// is logged. The feedback text gives the text's length (-1 for null) and the stack
			// trace instead of the text itself.
			returnJson = ResponseConverter.convertThrowable(throwable);
			logger.logError("DiagnosticOnlineBusiness.execute: dosHttpRequestBufferStr=" + value, throwable);
			
			String text = "DiagnosticOnlineBusiness.execute: throwable: " + throwable + " dosHttpRequestBufferStrLength=" + (value == null ? -1 : value.length()) + " Throwable: " + Log.getStackTraceString(throwable);
			DiagnosticFeedbackSender.sendFeedback(null, null, text);
		}
		
		return returnJson;
		
	}
	
	/** 发送文本形式的DOS请求 */
	public static String send(String dosHttpRequestBufferStr) {
		// send(String) goes through execute(String), so byte-array requests share its
		// configuration check and error handling.
		return execute(dosHttpRequestBufferStr);
	}
	
	/** 发送单个DOS请求 */
	public static String send(DosHttpRequest dosHttpRequest) {
		return execute(dosHttpRequest);
	}
	
	/** 执行UTF-8字节数组形式的DOS请求 */
	public static String execute(byte[] dosHttpRequestBufferByteArr) {
		
		String dosHttpRequestBufferStr = "";
		try {
			String dosHttpRequestBufferStr0;
			try {
				// A null array gives length -1 and an empty one 0, so both map to "" without
				// calling the decoder. A decoding failure is wrapped so the outer catch handles
				// it.
				dosHttpRequestBufferStr0 = (dosHttpRequestBufferByteArr == null ? -1 : dosHttpRequestBufferByteArr.length) <= 0 ? "" : new String(dosHttpRequestBufferByteArr, "UTF-8");
			} catch (Exception exception) {
				throw new RuntimeException(exception);
			}
			// execute(String) catches its own execution failures, so the outer catch covers what
			// escapes it, such as the wrapped decoding error.
			return send(dosHttpRequestBufferStr0);
		} catch (Throwable throwable) {
			try {
				// The array is decoded again only for the log message. An error here is swallowed,
				// leaving the string empty.
				dosHttpRequestBufferStr = dosHttpRequestBufferByteArr == null ? "" : (dosHttpRequestBufferByteArr.length < 1 ? "" : new String(dosHttpRequestBufferByteArr, StringUtil2.utf8Charset));
			} catch (Throwable throwable1) {
			}
			
			// Logging and feedback are wrapped so that a failure in the hex dump or the sender
			// falls back to a shorter log line with the array length; the caller still receives
			// the converted error JSON.
			try {
				logger.logError("DiagnosticOnlineBusiness.execute: dosHttpRequestBufferByteArr=" + ByteHexHelper.bytesToHexString(dosHttpRequestBufferByteArr) + " dosHttpRequestBufferStr=" + dosHttpRequestBufferStr, throwable);
				
				String text = "DiagnosticOnlineBusiness.execute: dosHttpRequestBufferByteArr=" + ByteHexHelper.bytesToHexString(dosHttpRequestBufferByteArr) + " dosHttpRequestBufferStr=" + dosHttpRequestBufferStr + " throwable: " + Log.getStackTraceString(throwable);
				DiagnosticFeedbackSender.sendFeedback(null, null, text);
			} catch (Throwable throwable1) {
				logger.logError("DiagnosticOnlineBusiness.execute: dosHttpRequestBufferByteArrLength=" + (dosHttpRequestBufferByteArr == null ? -1 : dosHttpRequestBufferByteArr.length) + " dosHttpRequestBufferStr=" + dosHttpRequestBufferStr, throwable1);
			}
			
			return ResponseConverter.convertThrowable(throwable);
		}
	}

	/** 执行多个DOS请求 */
	public static String execute(List<DosHttpRequest> dosHttpRequests) {
		
		DiagnosticConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
		if (diagnosticOnlineConfig == null) {
			return ReturnCodes.buildErrorJson(ReturnCodes.missingRequiredConfigurationError, "diagnosticOnlineConfig=null", 0);
		}
		
		String returnJson = null;
		
		// The size is taken before execution so the feedback text reports -1 for a null list and
		// the list's size otherwise.
		int dosHttpRequestsSize = dosHttpRequests == null ? -1 : dosHttpRequests.size();
		
		try {
			returnJson = ((DosComponent) diagnosticOnlineConfig).executeHttpRequests(dosHttpRequests);
		} catch (Throwable throwable) {
			returnJson = ResponseConverter.convertThrowable(throwable);
			logger.error("DiagnosticOnlineBusiness.execute: dosHttpRequestList=" + dosHttpRequests, throwable);
			
			String text = "DiagnosticOnlineBusiness.execute: throwable: " + throwable + " dosHttpRequestsSize=" + dosHttpRequestsSize + " dosHttpRequests=" + dosHttpRequests + " ThrowableStackTrace: " + Log.getStackTraceString(throwable);
			DiagnosticFeedbackSender.sendFeedback(null, null, text);
		}
		
		return returnJson;
		
	}
	
	/** 执行单个DOS请求 */
	public static String execute(DosHttpRequest dosHttpRequest) {
		
		DiagnosticConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
		if (diagnosticOnlineConfig == null) {
			return ReturnCodes.buildErrorJson(ReturnCodes.missingRequiredConfigurationError, "diagnosticOnlineConfig=null", 0);
		}
		
		String returnJson = null;
		
		try {
			returnJson = ((DosComponent) diagnosticOnlineConfig).executeDosHttpRequest(dosHttpRequest);
		} catch (Throwable throwable) {
			returnJson = ResponseConverter.convertThrowable(throwable);
			logger.logError("DiagnosticOnlineBusiness.execute: dosHttpRequest=" + dosHttpRequest, throwable);
			
			// The feedback text carries the request's serviceCode, serviceName (labelled bizCode)
			// and serviceVersion, each empty when the request is null, plus the stack trace.
			String text = "DiagnosticOnlineBusiness" + ".execute: throwable: " + throwable + " serviceCode=" + (dosHttpRequest == null ? "" : dosHttpRequest.serviceCode) + " bizCode=" + (dosHttpRequest == null ? "" : dosHttpRequest.serviceName) + " serviceVersion=" + (dosHttpRequest == null ? "" : dosHttpRequest.serviceVersion) + " ThrowableStackTrace: " + Log.getStackTraceString(throwable);
			
			// 反馈请求本身失败时不再发送反馈
			if (dosHttpRequest != null && 
					DosServiceCode.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode().equalsIgnoreCase(dosHttpRequest.serviceCode) && 
					DosServiceCode.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode().equalsIgnoreCase(dosHttpRequest.serviceName)) {
				// 不需要发送
			} else {
				DiagnosticFeedbackSender.sendFeedback(null, null, text);
			}
			
			if (dosHttpRequest != null) {
				// When the value built from diagnosticSoftCodes is non-empty and not the literal
				// "diagnosticSoftCodes", the error text is also recorded on the component. Both
				// paths return the same converted error JSON.
				String serviceCode = SignParams.buildSignParam(dosHttpRequest.diagnosticSoftCodes);
				if (ConfigUtil.isEmpty(serviceCode) == false && 
						"diagnosticSoftCodes".equalsIgnoreCase(serviceCode) == false) {
					((DosComponent) diagnosticOnlineConfig).recordError(text);
					return returnJson;
				}
			}
			
		}
		
		return returnJson;
		
	}
	
	/** 获取指定属性文件中name属性值 */
	public static String getValueFromEnvironment(String propertiesPathOrSharedPreferencesName, String name) {
		// The two-argument form reads with type String. The one-argument form passes a null source
		// and type, so only the built-in names and the base configuration are consulted.
		return getValueFromEnvironment(propertiesPathOrSharedPreferencesName, name, "String");
	}
	
	/** 获取指定属性文件中name属性值 */
	public static String getValueFromEnvironment(String name) {
		return getValueFromEnvironment(null, name, null);
	}
	
	/** 获取指定属性文件中name属性值 */
	public static String getValueFromEnvironment(String propertiesPathOrSharedPreferencesName, String name, String valueType) {
		// On failure the value keeps what it held when the failure happened (initially empty), and
		// the error is logged and sent as feedback instead of thrown.
		String value = "";
		
		try {
			DiagnosticConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
			
			// With no source given, the name is matched case-insensitively against built-in keys,
			// so "DEVICEID" returns getDeviceId(). Unknown names fall through to the component's
			// base configuration with an empty default.
			if (StringUtil2.isEmpty(propertiesPathOrSharedPreferencesName)) {
				if ("diagnosticOnlineComponentVersion".equalsIgnoreCase(name)) {
					value = getDiagnosticOnlineComponentVersion();
				} else if ("diagnosticOnlineSharedPreferencesName".equalsIgnoreCase(name)) {
					value = getDiagnosticOnlineSharedPreferencesName();
				} else if ("mainSharedPreferencesName".equalsIgnoreCase(name)) {
					value = getMainSharedPreferencesName();
				} else if ("deviceId".equalsIgnoreCase(name)) {
					value = getDeviceId();
				} else if ("applicationId".equalsIgnoreCase(name)) {
					value = ApplicationInitUtil.getApplicationId();
				} else if ("userAgent".equalsIgnoreCase(name)) {
					if (diagnosticOnlineConfig != null) {
						value = ((DosComponent) diagnosticOnlineConfig).getDefaultUserAgent();
					}
				} else if ("startLoginActivityEnable".equalsIgnoreCase(name)) {
					// startLoginActivityEnable becomes "true" when there is no configuration, no
					// properties object, or the property is missing or empty.
					Properties dosProperties = diagnosticOnlineConfig == null ? null : ((DosComponent) diagnosticOnlineConfig).diagnosticOnlineProperties;
					if (dosProperties == null) {
						value = "true";
					} else {
						value = dosProperties.getProperty("startLoginActivityEnable", "true");
					}
					
					if (StringUtil2.isEmpty(value)) {
						value = "true";
					}
				} else if ("protocolDomainPort".equalsIgnoreCase(name)) {
					if (diagnosticOnlineConfig != null) {
						value = ((DosComponent) diagnosticOnlineConfig).getProtocolDomainPortDefault();
					}
				} else if ("diagnosticOnlineTest".equalsIgnoreCase(name)) {
					value = AndroidContextUtil.getDiagnosticReport();
				} else {
					if (diagnosticOnlineConfig != null) {
						value = ((DosComponent) diagnosticOnlineConfig).getBaseConfigValue(name, "", false);
					}
				}
			} else {
				// The source counts as a file when its lower-cased name ends in .properties, .ini
				// or .txt, so "Main.INI" loads as properties. Anything else is treated as a
				// SharedPreferences name and read according to valueType.
				if (propertiesPathOrSharedPreferencesName.toLowerCase(Locale.US).endsWith(".properties") || 
						propertiesPathOrSharedPreferencesName.toLowerCase(Locale.US).endsWith(".ini") || 
						propertiesPathOrSharedPreferencesName.toLowerCase(Locale.US).endsWith(".txt")) {
					
					Properties dosProperties = ConfigUtil.loadProperties(propertiesPathOrSharedPreferencesName);
					value = dosProperties.getProperty(name);
				} else {
					
					// Type names match case-insensitively. Numeric and boolean results are
					// stringified, a Set becomes JSON array text, and an empty, null or unknown
					// type reads a String.
					if ("String".equalsIgnoreCase(valueType) || 
							StringUtil2.isEmpty(valueType) || 
							"text".equalsIgnoreCase(valueType)) {
						value = StringUtil2.nullToEmpty(SharedPreferencesUtil.getString(propertiesPathOrSharedPreferencesName, name, null));
					} else if ("boolean".equalsIgnoreCase(valueType)) {
						value = String.valueOf(SharedPreferencesUtil.getBoolean(propertiesPathOrSharedPreferencesName, name));
					} else if ("float".equalsIgnoreCase(valueType)) {
						value = String.valueOf(SharedPreferencesUtil.getFloat(propertiesPathOrSharedPreferencesName, name));
					} else if ("Integer".equalsIgnoreCase(valueType) || "int".equalsIgnoreCase(valueType)) {
						value = String.valueOf(SharedPreferencesUtil.getInt(propertiesPathOrSharedPreferencesName, name));
					} else if ("long".equalsIgnoreCase(valueType)) {
						value = String.valueOf(SharedPreferencesUtil.getLong(propertiesPathOrSharedPreferencesName, name));
					} else if ("Set".equalsIgnoreCase(valueType)) {
						value = SharedPreferencesUtil.toJsonArray(SharedPreferencesUtil.getSet(propertiesPathOrSharedPreferencesName, name));
					} else {
						value = StringUtil2.nullToEmpty(SharedPreferencesUtil.getString(propertiesPathOrSharedPreferencesName, name, null));
					}
				}
			}
			// On the success path a missing property or string comes back as an empty string,
			// never null.
			value = StringUtil2.nullToEmpty(value);
		} catch (Throwable throwable) {
			logger.logError("DiagnosticOnlineBusiness.getValueFromEnvironment: propertiesPathOrSharedPreferencesName=" + propertiesPathOrSharedPreferencesName + " name=" + name + " valueType=" + valueType, throwable);
			
			String text = "DiagnosticOnlineBusiness.getValueFromEnvironment: propertiesPathOrSharedPreferencesName=" + propertiesPathOrSharedPreferencesName + " name=" + name + " valueType=" + valueType + " Throwable: " + Log.getStackTraceString(throwable);
			DiagnosticFeedbackSender.sendFeedback(null, null, text);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("getValueFromEnvironment: propertiesPathOrSharedPreferencesName=" + propertiesPathOrSharedPreferencesName + " name=" + name + " valueType=" + valueType + " value=" + value);
		}
		return value;
	}

	
	/** 获取设备ID */
	public static String getDeviceId() {
		// Without a configuration the literal "deviceId" is returned, not an empty string. With
		// one, a null id becomes empty.
		String deviceId = "deviceId";
		
		DiagnosticConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
		if (diagnosticOnlineConfig == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("getDeviceId: diagnosticOnlineConfig=null");
			}
		} else {
			deviceId = StringUtil2.nullToEmpty(((DosComponent) diagnosticOnlineConfig).getDeviceId());
		}
		
		return deviceId;
	}
	
	/** 获取配置参数组件版本号 */
	public static String getDiagnosticOnlineComponentVersion() {
		return ConfigUtil.componentVersion;
	}
	
	/** 获取配置参数SharedPreferences名 */
	public static String getDiagnosticOnlineSharedPreferencesName() {
		// Both name getters return an empty string when there is no configuration or the component
		// returns null.
		DiagnosticConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
		if (diagnosticOnlineConfig == null) {
			return "";
		} else {
			return StringUtil2.nullToEmpty(((DosComponent) diagnosticOnlineConfig).getDiagnosticOnlineSharedPreferencesName());
		}
	}
	
	/** 获取主配置参数SharedPreferences名 */
	public static String getMainSharedPreferencesName() {
		DiagnosticConfig diagnosticOnlineConfig = ApplicationInitUtil.getDiagnosticOnlineConfig();
		if (diagnosticOnlineConfig == null) {
			return "";
		} else {
			return StringUtil2.nullToEmpty(((DosComponent) diagnosticOnlineConfig).getMainSharedPreferencesName());
		}
	}
	
}
