/*
 * Turns SOAP replies into JSON text or typed objects, and builds the SOAP transports, envelopes
 * and form bodies that subclasses send. buildRequest wraps header elements and a body object in an
 * envelope, and createRequest or newRequest gives a transport for it. Once the envelope holds a
 * reply, executeSoap or executeRaw reads it back. They take either the first incoming header,
 * mapped to code and msg fields, or the response body, and pass it through the SoapJsonConverter
 * singleton; executeSoap then parses that JSON into the requested class with the JsonParser
 * singleton. The constructor also prepares an OkHttp client and the HttpClient2 settings for
 * subclasses.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

import app.device2.SslTrustConfigurator;
import app.http.ContextInitializer;
import app.http.HttpClient2;
import app.http.RequestException;
import json.GsonHolder;
import json.JsonParser;
import app.json.SoapJsonConverter;
import app.transport.SoapTransport;
import app.util2.CoreUtils;

/**
 * HTTP请求封装
 */
public abstract class ApiBase {

	/** 日志处理 **/
	public final String TAG = ApiBase.class.getSimpleName();

	/** Http设置 **/
	public HttpClient2 settings;
	/** 网络访问客户端 **/
	public OkHttpClient client;

	/**
	 * 构造器
	 * 
	 * @param context 上下文
	 */
	public ApiBase(Context context) {
		// 初始化HTTP请求服务
		client = ContextInitializer.createClient(context);
		// 初始化HTTP设置
		settings = HttpClient2.getInstance(context);
		// Fails fast with a NullPointerException if either JSON singleton is unavailable, before
		// toJson, fromJson or executeSoap rely on them.
		Objects.requireNonNull(JsonParser.getInstance());
		Objects.requireNonNull(GsonHolder.getInstance());
	}

	/**
	 * Same as executeSoap with no params, so the productDTOs list conversion is never chosen here.
	 */
	public final <T> T execute2(Class<T> clazz, SoapSerializationEnvelope request) throws SoapFault, RequestException {
		// 执行并返回调用结果
		return executeSoap(clazz, request);
	}

	/**
	 * Does the same header-or-body extraction as executeSoap, but returns the converter's JSON
	 * string (null when it is empty) instead of parsing it, and does not log it.
	 */
	public final String executeRaw(Class clazz, SoapSerializationEnvelope request, String... params) throws SoapFault, RequestException {
		SoapObject josnParameter = new SoapObject();
		Element[] arg = request.headerIn;
		// When arg has entries, only arg[0] is read: its children 0 and 1 become "code" and "msg",
		// and getResponse() is ignored. Otherwise getResponse() replaces the empty object. If both
		// are absent, an empty SoapObject is converted.
		if (arg != null && arg.length > 0) {
			Element code = arg[0];
			// Example: a first header holding <code>0</code><msg>ok</msg> gives code "0" and msg
			// "ok"; String.valueOf turns a null child into the text "null" rather than throwing.
			String codeString = String.valueOf(((Element) code.getChild(0)).getChild(0));
			String msgString = String.valueOf(((Element) code.getChild(1)).getChild(0));

			PropertyInfo codeValue = new PropertyInfo();
			codeValue.setType(SoapPrimitive.class);
			codeValue.setName("code");
			codeValue.setValue(codeString);
			josnParameter.addProperty(codeValue);

			PropertyInfo msgValue = new PropertyInfo();
			msgValue.setType(SoapPrimitive.class);
			msgValue.setName("msg");
			msgValue.setValue(msgString);
			josnParameter.addProperty(msgValue);

		} else if (request.getResponse() != null) {
			// Throws ClassCastException if getResponse() is not a SoapObject.
			josnParameter = (SoapObject) request.getResponse();
		}
		// Any params entry equal to productDTOs switches to toJsonWithList, which also gets clazz
		// and all params; e.g. ("items", "productDTOs") takes the list path, while () or ("items")
		// use plain toJson. Entries must be non-null, since each one is compared with equals.
		Boolean isListFlag = false;
		int len = params.length;
		for (int i = 0; i < len; i++) {
			if (params[i].equals("productDTOs")) {
				isListFlag = true;
				break;
			}
		}

		String json = "";
		if (isListFlag) {
			json = SoapJsonConverter.getInstance().toJsonWithList(josnParameter, clazz, params);
		} else {
			json = SoapJsonConverter.getInstance().toJson(josnParameter);
		}
		// A null or empty converter result is reported as null, never as an empty string.
		if (TextUtils.isEmpty(json)) {
			return null;
		} else {
			return json;
		}
	}

	/** 对新请求进行构建 */
	public final SoapTransport newRequest(String url) {
		CoreUtils.logErrorTag(TAG, "url: " + url);
		String[] urls = url.split("\\?");
		return createRequest(urls[0], 30 * 1000);
	}

	/** 创建网络请求 **/
	public final SoapTransport createRequest(String url, int timeout) {
		// Runs the TLS setup on every call, before the transport that will use it is created.
		SslTrustConfigurator.configureTls();

		// 创建请求
		SoapTransport request = new SoapTransport(url, timeout);

		// 检查是否存在调试设置，如果有则进行日志输出
		if (CoreUtils.debugEnabled) {
			// Debug mode is set only when CoreUtils.debugEnabled is true; otherwise the transport
			// keeps its own default.
			request.debug = true;
		}

		return request;
	}

	// 创建请求 RequestBody
	public final RequestBody encodeParams(Map<String, String> params) {
		// 编码
		ArrayList<String> names = new ArrayList<>();
		ArrayList<String> values = new ArrayList<>();

		Set<String> key = params.keySet();
		for (Iterator it = key.iterator(); it.hasNext(); ) {
			String name = (String) it.next();
			String value = params.get(name);

			// Names and values are percent-encoded here against the listed character set, because
			// the FormBody constructor takes already-encoded lists. Values must be non-null, and
			// the field order follows the map's key iteration.
			names.add(HttpUrl.Companion.canonicalize$okhttp(name, 0, name.length(), " \"\':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
			values.add(HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), " \"\':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));

		}
		return new FormBody(names, values);

	}

	// 执行SOAP RESTFUL调用
	public final <T> T executeSoap(Class<T> clazz, SoapSerializationEnvelope request, String... params)
			throws SoapFault, RequestException {

		// Builds the object to convert exactly as executeRaw does; the difference is at the end,
		// where the JSON is logged and parsed into clazz.
		SoapObject josnParameter = new SoapObject();

		Element[] arg = request.headerIn;
		if (arg != null && arg.length > 0) {
			Element code = arg[0];
			String codeString = String.valueOf(((Element) code.getChild(0)).getChild(0));
			String msgString = String.valueOf(((Element) code.getChild(1)).getChild(0));

			PropertyInfo codeValue = new PropertyInfo();
			codeValue.setType(SoapPrimitive.class);
			codeValue.setName("code");
			codeValue.setValue(codeString);
			josnParameter.addProperty(codeValue);

			PropertyInfo msgValue = new PropertyInfo();
			msgValue.setType(SoapPrimitive.class);
			msgValue.setName("msg");
			msgValue.setValue(msgString);
			josnParameter.addProperty(msgValue);

		} else if (request.getResponse() != null) {
			josnParameter = (SoapObject) request.getResponse();
		}
		Boolean isListFlag = false;
		int len = params.length;
		for (int i = 0; i < len; i++) {
			if (params[i].equals("productDTOs")) {
				isListFlag = true;
				break;
			}
		}

		String json = "";
		if (isListFlag) {
			json = SoapJsonConverter.getInstance().toJsonWithList(josnParameter, clazz, params);
		} else {
			json = SoapJsonConverter.getInstance().toJson(josnParameter);
		}
		// Logs the intermediate JSON at debug level before parsing, which helps when the bean
		// fields do not match.
		CoreUtils.logDebug(TAG, "soapToBean json=" + json);
		if (TextUtils.isEmpty(json)) {
			return null;
		} else {
			// A null return means the converter produced no JSON; any parse problem comes from the
			// shared JsonParser instead.
			return fromJson(json, clazz);
		}
	}


	/**
	 * 调用服务将实体对象转换为JSON字符串
	 * 
	 * @param source 源实体类
	 * @return JSON字符串
	 * @throws RequestException 请求异常
	 */
	public final String toJson(Object source) throws RequestException {
		// Delegates to the JsonParser singleton that the constructor checked for null.
		return JsonParser.getInstance().toJson(source);
	}

	/**
	 * 将JSON字符串转化为决定的类
	 * 
	 * @param json JSON字符串
	 * @param clazz 需要被转化的类
	 * @return 被获取的对象
	 * @throws RequestException 请求异常
	 */
	public final <T> T fromJson(String json, Class<T> clazz) throws RequestException {
		return JsonParser.getInstance().fromJson(json, clazz);
	}

	/** 构建SOAP请求信封 **/
	public final SoapSerializationEnvelope buildRequest(Element[] arg, SoapObject ivp) {
		// 110 is ksoap2's SOAP 1.1 version value (SoapEnvelope.VER11). The header array and body
		// are stored by reference as given, without null checks.
		SoapSerializationEnvelope SoapSerializationEnvelope = new SoapSerializationEnvelope(110);
		SoapSerializationEnvelope.headerOut = arg;
		SoapSerializationEnvelope.bodyOut=ivp;
		return SoapSerializationEnvelope;
	}
}
