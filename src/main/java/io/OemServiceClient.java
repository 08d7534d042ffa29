/*
 * Talks to a remote vehicle service: login, BEC info and file requests, log and report uploads and
 * state notices go over HTTP POST, and a secret key is fetched through a SOAP call. Each HTTP
 * method picks a debug or production URL from the isDebug flag, which the constructor sets from a
 * marker file, and passes that URL through UrlHelper.process. It then signs a few chosen fields by
 * joining them with joinParams and hashing with Md5Util.md5, serializes a request object to JSON,
 * and posts params, sign, dptokens and jsonver. All HTTP methods draw on the one client in
 * HttpClientHolder: login discards that client and starts a new one, and uploadLog overwrites its
 * parameters. Responses are parsed with the inherited fromJson only when the status is 200.
 */
package io;

import android.content.Context;

import analytics.Analytics;

import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import common.Md5Util;

import app.http.RequestException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import json.JsonParser;

import model.ApiResponse;
import model.BecInfoResponse;
import model.DownloadRecord;
import model.DownloadResult;
import ecu.EcuInfo;
import ecu.EcuReport;
import model.LogRequest;
import model.LogUploadResponse;
import model.LoginRequest;
import model.LoginResponse;
import model.ReportRequest;
import model.SecretKeyResponse;
import model.UploadResponse;

import app.net.BaseApi;
import app.util.UrlHelper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.CoreUtils;

public final class OemServiceClient extends BaseApi {

    /**
     * Log tag used by the constructor's debug message.
     */
    public String logTag = "maya";
	/**
	 * Selects the debug endpoints in every request method; it is set once in the constructor and
	 * can be changed later because it is public.
	 */
	public boolean isDebug = false;
    public Context context;
    /**
     * The context is kept for the Analytics calls that each HTTP method makes.
     */
    public OemServiceClient(Context context) {
        super(context);
		this.context = context;
        // Debug mode is on exactly when a file named dfDebug.ini exists in the storage base
        // directory, checked once at construction.
        isDebug = new File(StorageUtils.getBaseDir() + "/dfDebug.ini").exists();
        CoreUtils.logInfo(logTag,"OemAction  isDebug:"+isDebug);
        new HashMap<String, String>();
    }

    /**
     * 用户登录
     */
    public final LoginResponse login(String userId, String password, 
    		String androidId, String deviceId) throws IOException,
            RequestException {
    	// Posts the four login fields as a signed JSON form and returns the parsed LoginResponse,
    	// or null when the server answers with a status other than 200.
    	CoreUtils.logDebug("qzw", "loginOem--userid=" + userId
    			+ ", androidid=" + androidId + ", deviceid=" + deviceId);
    	// The debug branch uses plain HTTP on a fixed host and port, while the production branch
    	// uses HTTPS; both results then go through UrlHelper.process.
    	String loginUrl;
    	if (isDebug) {
    		loginUrl = "http://203.0.113.233:8082/VehicleAppService/login";//测试地址 
    	} else {
    		loginUrl = "https://vehicle-service.example/VehicleAppService/login";
    	}
    	loginUrl = UrlHelper.process(loginUrl);
        // This list exists only to build the signature, and its order matters because joinParams
        // concatenates the pairs in list order.
        LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
        try {
            paramsList.add(new BasicNameValuePair("userid",
                    userId));
            paramsList.add(new BasicNameValuePair("password",
                    password));
            paramsList.add(new BasicNameValuePair(
                    "androidid", androidId));
            paramsList.add(new BasicNameValuePair("deviceid", 
            		deviceId));
        } catch (Exception e) {

        }
        // For userid=u1, password=p, androidid=a, deviceid=d the signed string is
        // "userid=u1&password=p&androidid=a&deviceid=d", with values not URL-encoded, and sign is
        // its MD5.
        String signString = joinParams(paramsList);
        String sign = Md5Util.md5(signString);
        
        // The JSON body carries the same four fields that were signed, so the server can rebuild
        // the string and check the hash.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserid(userId);
        loginRequest.setPassword(password);
        loginRequest.setAndroidid(androidId);
        loginRequest.setDeviceid(deviceId);
        String fileRequestParam = JsonParser.getInstance().toJson(loginRequest);
        // Records the serialized request exactly as sent, under the key loginDFPV.
        Analytics.getInstance(context).record("loginDFPV", fileRequestParam);
        CoreUtils.logDebug("qzw", "loginOem--loginUrl=" + loginUrl
        		+ ",sign=" + sign);
        
        // Each endpoint takes the same four form fields: params holds the JSON, sign holds the
        // hash, and jsonver is fixed at "1".
        List<BasicNameValuePair> paramSet = new ArrayList<BasicNameValuePair>();
        paramSet.add(new BasicNameValuePair("params", fileRequestParam));
        paramSet.add(new BasicNameValuePair("sign", sign));
        paramSet.add(new BasicNameValuePair("jsonver", "1"));
        
        LoginResponse fileResponse = null;
        // Clearing the holder makes getClient build a fresh DefaultHttpClient, so every login
        // starts with default client parameters, and later calls reuse this new client.
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpRequest = new HttpPost(loginUrl);
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(paramSet, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpRequest);
            // Only status 200 is parsed; any other status has its body logged and leaves
            // fileResponse null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity());
                Analytics.getInstance(context).record("loginDFPV response", result);
                CoreUtils.logDebug("qzw", "loginOem--json=" + result);
                fileResponse = fromJson(result, LoginResponse.class);
            } else {
            	HttpEntity httpEntity = response.getEntity();
            	CoreUtils.logDebug("qzw", "loginOem--StatusCode=" 
            			+ response.getStatusLine().getStatusCode() 
            			+ ",entity=" + EntityUtils.toString(httpEntity));
            }
        } catch (Exception e) {
            // Every failure, including network errors and a fromJson failure, reaches the caller
            // as an unchecked RuntimeException that wraps the cause.
            throw new RuntimeException(e);
        }
        return fileResponse;
    }
    /**
     * 请求BEC信息
     */
    public final BecInfoResponse requestBecInfo(String userId, String token,
    		EcuInfo fileRequestParam, String softVersion, 
    		String flashVersion, String apkVersion) throws IOException,
            RequestException {
    	// Sends the ECU request to the requestFile endpoint and parses the reply as
    	// BecInfoResponse; requestFile below posts to the same endpoint but parses into
    	// ApiResponse.
    	String url;
    	if (isDebug) {
    		url = "http://203.0.113.233:8082/VehicleAppService/requestFile";//测试地址 
    	} else {
    		url = "https://vehicle-service.example/VehicleAppService/requestFile";
    	}
    	url = UrlHelper.process(url);

        // The signature covers userid, token and vin in that order; the version fields set
        // afterwards are not part of it.
        LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
        try {
            paramsList.add(new BasicNameValuePair("userid",
                    userId));
            paramsList.add(new BasicNameValuePair("token",
                    token));
            paramsList.add(new BasicNameValuePair(
                    "vin", fileRequestParam.getVin()));
        } catch (Exception e) {

        }
        // These setters and setUserid below change the caller's EcuInfo, so the values stay on
        // that object after the call returns.
        fileRequestParam.setApkversion(apkVersion);
        fileRequestParam.setFlashversion(flashVersion);
        fileRequestParam.setSoftversion(softVersion);
        String signString = joinParams(paramsList);
        String sign = Md5Util.md5(signString);
        
        fileRequestParam.setUserid(userId);

        CoreUtils.logInfo("qzw", "requestBECinfo--fileRequestParam="+fileRequestParam.toString());
        String fileRequestParamStr = JsonParser.getInstance().toJson(fileRequestParam);
        Analytics.getInstance(context).record("requestBECinfo", fileRequestParamStr);
        List<BasicNameValuePair> paramSet = new ArrayList<BasicNameValuePair>();
        paramSet.add(new BasicNameValuePair("params", fileRequestParamStr));
        paramSet.add(new BasicNameValuePair("sign", sign));
        // The token is sent a second time in plain form as dptokens, next to the hash that already
        // includes it.
        paramSet.add(new BasicNameValuePair("dptokens", token));
        paramSet.add(new BasicNameValuePair("jsonver", "1"));
        
        // The holder is not reset here, so the call reuses the client that login or an earlier
        // call left, together with any parameters uploadLog applied.
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpRequest = new HttpPost(url);
        BecInfoResponse fileResponse = null;
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(paramSet, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpRequest);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity());
                Analytics.getInstance(context).record("requestBECinfo response", result);
                CoreUtils.logInfo("qzw", "requestBECinfo--json:" + result);
                fileResponse = fromJson(result, BecInfoResponse.class); 
            } else {
                // Any status other than 200 is recorded with its code, and the method returns null
                // without throwing.
                Analytics.getInstance(context).record("requestBECinfo response failed", String.valueOf(response.getStatusLine().getStatusCode()));
            	return null;
            	
            }
        } catch (Exception e) {
            // Network and parse failures are rethrown as RuntimeException, while a non-200 status
            // gives null, so callers must handle both.
            throw new RuntimeException(e);
        }
        return fileResponse;
    }

    /**
     * 请求文件
     */
    public final ApiResponse requestFile(String userId, String token,
    		EcuInfo fileRequestParam, String softVersion, 
    		String flashVersion, String apkVersion) {
    	// Shares its endpoint and its signing scheme with requestBecInfo, but swallows exceptions
    	// instead of rethrowing them.
    	String url;
    	if (isDebug) {
    		url = "http://203.0.113.233:8082/VehicleAppService/requestFile";//测试地址 
    	} else {
    		url = "https://vehicle-service.example/VehicleAppService/requestFile";
    	}
    	url = UrlHelper.process(url);

        LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
        try {
            paramsList.add(new BasicNameValuePair("userid",
                    userId));
            paramsList.add(new BasicNameValuePair("token",
                    token));
            paramsList.add(new BasicNameValuePair(
                    "vin", fileRequestParam.getVin()));
        } catch (Exception e) {

        }
        fileRequestParam.setApkversion(apkVersion);
        fileRequestParam.setFlashversion(flashVersion);
        fileRequestParam.setSoftversion(softVersion);
        // The sysname read here is written back onto the caller's object only after a 200 response
        // has been parsed.
        String sysname = fileRequestParam.getSysname();//记住sysname
        
        String signString = joinParams(paramsList);
        String sign = Md5Util.md5(signString);
        
        fileRequestParam.setUserid(userId);


        // A serialization failure is printed and leaves the string null; the request is still
        // built and sent with that null.
        String fileRequestParamStr = null;
        try {
        	fileRequestParamStr  = JsonParser.getInstance().toJson(fileRequestParam);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        CoreUtils.logInfo("qzw", "requestFile--fileRequestParam=" + fileRequestParamStr +
                ",url="+url);
        Analytics.getInstance(context).record("requestFile", fileRequestParamStr);
        List<BasicNameValuePair> paramSet = new ArrayList<BasicNameValuePair>();
        paramSet.add(new BasicNameValuePair("params", fileRequestParamStr));
        paramSet.add(new BasicNameValuePair("sign", sign));
        paramSet.add(new BasicNameValuePair("dptokens", token));
        paramSet.add(new BasicNameValuePair("jsonver", "1"));
        // This JSON object is built only for the log line below, with dptokens masked as "***"; it
        // is never sent.
        JSONObject fileRequestParamAll = new JSONObject();
        try {
        	fileRequestParamAll.put("params", fileRequestParamStr);
        	fileRequestParamAll.put("sign", sign);
        	fileRequestParamAll.put("dptokens", "***");
        	fileRequestParamAll.put("jsonver", "1");
        	
        	CoreUtils.logInfo("qzw", "requestFile--fileRequestParamAll="
                    + fileRequestParamAll.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpRequest = new HttpPost(url);
        ApiResponse fileResponse = null;
        // The try covers entity creation, execution and parsing, so any failure is printed and the
        // method returns null.
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(paramSet, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpRequest);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity());

                Analytics.getInstance(context).record("requestFile response", result);

                CoreUtils.logInfo("qzw", "requestFile--json:" + result);
                fileResponse = fromJson(result, ApiResponse.class);
                // Restores the sysname captured before serialization; on a non-200 or a failed
                // path this line does not run.
                fileRequestParam.setSysname(sysname);	
            } else {
                Analytics.getInstance(context).record("requestFile response failed", String.valueOf(response.getStatusLine().getStatusCode()));
            	return null;
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return fileResponse;
    }
    
    /**
     * 通过SOAP接口请求密钥
     */
    public final SecretKeyResponse requestSecretKey (String req) {
    	// Calls the get_ecu SOAP operation with the request string as its single body property,
    	// then parses the first property of the reply as JSON into SecretKeyResponse.
    	String requestUrl = "";
    	if (isDebug) {
    		requestUrl = "http://203.0.113.52:8081/eGT_Service.asmx?wsdl";
    	} else {
    		requestUrl = "http://203.0.113.18:8081/eGT_Service.asmx?wsdl";
    	}
    	requestUrl = UrlHelper.process(requestUrl);
		CoreUtils.logInfo("maya","requestSecretKey  requestUrl:"+requestUrl);
		CoreUtils.logInfo("maya","requestSecretKey  paramString:"+req);
    	String methodName = "get_ecu";
    	String NAMESPACE = "http://tempuri.org/";
    	String SOAP_ACTION = "http://tempuri.org/get_ecu";
    	SecretKeyResponse models = null;
    	SoapObject trnSoapObject = new SoapObject(NAMESPACE, methodName);
    	trnSoapObject.addProperty("body", req);
    	// The value 100 is ksoap2's SoapEnvelope.VER10 constant, which selects SOAP 1.0 envelope
    	// serialization.
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
    	// dotNet=true makes ksoap2 encode the request in the form ASMX services expect, with
    	// parameters qualified by the namespace.
    	envelope.dotNet = true;
    	envelope.bodyOut = trnSoapObject;

    	HttpTransportSE ht = new HttpTransportSE(requestUrl);
    	try {
    		ht.call(SOAP_ACTION, envelope);
    		// A null response leaves models null; otherwise the first property of bodyIn must be
    		// the JSON text, or the cast or fromJson throws.
    		if (envelope.getResponse() != null) {
    			SoapObject ret = null;
    			ret = (SoapObject) envelope.bodyIn;
    			String result = ret.getProperty(0).toString();
    			CoreUtils.logInfo("maya","requestSecretKey  result:"+result);
    			models = fromJson(result, SecretKeyResponse.class);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		CoreUtils.logInfo("maya","requestSecretKey  e:"+e.getMessage());
    	}
    	return models;
    }
    
    /**
     * 上传日志
     */
    public final LogUploadResponse uploadLog(String userId, String token,
    		String vehicletype, String sysname, String logPath) throws IOException,
    		RequestException {
    	String url;
    	if (isDebug) {
    		url = "http://203.0.113.233:8082/VehicleAppService/uploadLog";//测试地址 
    	} else {
    		url = "https://vehicle-service.example/VehicleAppService/uploadLog";
    	}
    	url = UrlHelper.process(url);

    	// Only userid and token are signed; vehicletype and sysname go in the JSON but not in the
    	// signature.
    	LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
    	try {
    		paramsList.add(new BasicNameValuePair("userid",
                    userId));
    		paramsList.add(new BasicNameValuePair("token",
                    token));
    	} catch (Exception e) {

    	}

    	String signString = joinParams(paramsList);
    	String sign = Md5Util.md5(signString);
    	LogRequest fileRequestParam = new LogRequest();
    	fileRequestParam.setUserid(userId);
    	fileRequestParam.setToken(token);
    	fileRequestParam.setVehicletype(vehicletype);
    	fileRequestParam.setSysname(sysname);
    	String fileRequestParamStr = JsonParser.getInstance().toJson(fileRequestParam);
    	Analytics.getInstance(context).record("uploadLog", fileRequestParamStr);
    	Map<String, String> urlparams = new HashMap<String, String>();
    	urlparams.put("params", fileRequestParamStr);
    	urlparams.put("sign", sign);
    	urlparams.put("dptokens", token);
    	urlparams.put("jsonver", "1");
    	
    	String results = null;
        try {
            // 设置一个http 协议的 Post请求
            HttpPost request = new HttpPost(url);

            // The multipart body holds the log file as part "logfile" plus the same four text
            // fields the form-encoded endpoints use, each in UTF-8.
            MultipartEntity reqEntity = new MultipartEntity();
            // If logPath does not exist, the error only shows up when execute writes the body, and
            // the catch below turns it into a null return.
            File logFile = new File(logPath);
            // 添加入参
            FileBody uploadfile = new FileBody(logFile, "multipart/form-data");
            // 上传文件
            reqEntity.addPart("logfile", uploadfile);
            reqEntity.addPart("params", new StringBody(fileRequestParamStr, Charset.forName("UTF-8")));
            reqEntity.addPart("sign", new StringBody(sign, Charset.forName("UTF-8")));
            reqEntity.addPart("dptokens", new StringBody(token, Charset.forName("UTF-8")));
            reqEntity.addPart("jsonver", new StringBody("1", Charset.forName("UTF-8")));
            request.setEntity(reqEntity);

            // A new parameter set is built here, which replaces every parameter the shared client
            // had before.
            HttpParams httpParameters = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParameters,
                    HTTP.UTF_8);
            // With expect-continue on, the client sends the headers first and waits for 100
            // Continue before it streams the file.
            HttpProtocolParams.setUseExpectContinue(httpParameters, true);
            // Both the connect timeout and the read timeout are 15000 ms, that is 15 seconds.
            int timeoutConnection = 15000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 15000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            // This is how long to wait for a connection from the manager; it reuses the 15-second
            // value.
            ConnManagerParams.setTimeout(httpParameters, timeoutSocket);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            // The cast holds only because HttpClientHolder creates a DefaultHttpClient.
            DefaultHttpClient httpclient = 
            		(DefaultHttpClient) HttpClientHolder.getClient();
            // The new parameters stay on the shared client, so 15-second timeouts and
            // expect-continue apply to every later request until login resets the client.
            httpclient.setParams(httpParameters);
            // 发送post请求
            HttpResponse httpResponse = httpclient.execute(request);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity resEntity = httpResponse.getEntity();
                // A missing or empty body falls through to the null return below.
                results = (resEntity == null) ? null : EntityUtils.toString(
                        resEntity, HTTP.UTF_8);
                if (!StringUtils.isEmpty(results)) {
                	LogUploadResponse fileResponse = fromJson(results, LogUploadResponse.class);
                    return fileResponse;
                }
            } else {
                // Throwing here sends any non-200 status to the catch, so it also ends in null.
                throw new RuntimeException("请求失败");
            }
        } catch (Exception e) {
        	e.getMessage();
        }
		return null;
    }
    /**
     * 上传报告
     */
    public final UploadResponse uploadReport(String userId, String token,
    		EcuReport fileRequestParam) throws IOException,
            RequestException {
    	// Wraps the report together with the user id in a ReportRequest and posts it; only userid
    	// and token are signed.
    	String url;
    	if (isDebug) {
    		url = "http://203.0.113.233:8082/VehicleAppService/uploadReport";//测试地址 
    	} else {
    		url = "https://vehicle-service.example/VehicleAppService/uploadReport";
    	}
    	url = UrlHelper.process(url);

        LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
        try {
            paramsList.add(new BasicNameValuePair("userid",
                    userId));
            paramsList.add(new BasicNameValuePair("token",
                    token));
            
        } catch (Exception e) {

        }
        String signString = joinParams(paramsList);
        String sign = Md5Util.md5(signString);
        // The report becomes the data member of the wrapper, so the server receives a JSON object
        // of the form {userid, data}.
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setUserid(userId);
        reportRequest.setData(fileRequestParam);
        
        String fileRequestParamStr = JsonParser.getInstance().toJson(reportRequest);
        Analytics.getInstance(context).record("uploadReport", fileRequestParamStr);
        List<BasicNameValuePair> paramSet = new ArrayList<BasicNameValuePair>();
        paramSet.add(new BasicNameValuePair("params", fileRequestParamStr));
        paramSet.add(new BasicNameValuePair("sign", sign));
        paramSet.add(new BasicNameValuePair("dptokens", token));
        paramSet.add(new BasicNameValuePair("jsonver", "1"));
        CoreUtils.logInfo("qzw", "uploadReport--reportJson="
                + fileRequestParamStr);
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpRequest = new HttpPost(url);
        UploadResponse fileResponse = null;
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(paramSet, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpRequest);
            // A non-200 status returns null quietly, while exceptions are rethrown unchecked.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity());
                CoreUtils.logErrorTag("qzw", "uploadReport  json:" + result);
                Analytics.getInstance(context).record("uploadReport response", result);
                fileResponse = fromJson(result, UploadResponse.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return fileResponse;
    }
    /**
     * 将list集合拼接成字符串
     */
    public final String joinParams(final List<BasicNameValuePair> params) {
        @SuppressWarnings("unused")
        String paramString = URLEncodedUtils.format(params, HTTP.UTF_8);
        // Concatenates name=value pairs in list order, joined by &, without URL-encoding. For
        // example [(userid,42),(token,ab)] gives "userid=42&token=ab", an empty list gives "", and
        // a null value appears as the text "null".
        StringBuilder paramBuilder = new StringBuilder();
        for (BasicNameValuePair param : params) {
            // The separator goes only before the second and later pairs, so there is no leading or
            // trailing &.
            if (paramBuilder.length() > 0) {
                paramBuilder.append("&");
            }

            paramBuilder.append(param.getName());
            paramBuilder.append("=");
            paramBuilder.append(param.getValue());
        }
        return paramBuilder.toString();
    }
    /**
     * 上报状态
     */
    public final DownloadResult notifyState(String userId, String token,
    		DownloadRecord stateNotifyParam) throws IOException,
            RequestException {
    	// Reports the state of a download record; the signature covers userid, token and the
    	// record's fileid.
    	String url;
    	if (isDebug) {
    		url = "http://203.0.113.233:8082/VehicleAppService/notifyState";//测试地址 
    	} else {
    		url = "https://vehicle-service.example/VehicleAppService/notifyState";
    	}
    	url = UrlHelper.process(url);

        LinkedList<BasicNameValuePair> paramsList = new LinkedList<BasicNameValuePair>();
        try {
            paramsList.add(new BasicNameValuePair("userid",
                    userId));
            paramsList.add(new BasicNameValuePair("token",
                    token));
            paramsList.add(new BasicNameValuePair(
                    "fileid", stateNotifyParam.getFileid()));
            
        } catch (Exception e) {

        }
        String signString = joinParams(paramsList);
        String sign = Md5Util.md5(signString);
        // Writes the user id into the caller's DownloadRecord after signing, so the signature does
        // not depend on any user id the record held before.
        stateNotifyParam.setUserid(userId);
        
        String fileRequestParamStr = JsonParser.getInstance().toJson(stateNotifyParam);
        Analytics.getInstance(context).record("notifyState", fileRequestParamStr);
        List<BasicNameValuePair> paramSet = new ArrayList<BasicNameValuePair>();
        paramSet.add(new BasicNameValuePair("params", fileRequestParamStr));
        paramSet.add(new BasicNameValuePair("sign", sign));
        paramSet.add(new BasicNameValuePair("dptokens", token));
        paramSet.add(new BasicNameValuePair("jsonver", "1"));
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpRequest = new HttpPost(url);
        DownloadResult fileResponse = null;
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(paramSet, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpRequest);
            // Only status 200 is parsed; any other status returns null, and exceptions are
            // rethrown as RuntimeException.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity());
                CoreUtils.logDebug("qzw", "notifyState response=" + result);
                fileResponse = fromJson(result, DownloadResult.class);
            } 
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return fileResponse;
    }
}
