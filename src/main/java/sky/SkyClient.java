/*
 * Sends requests to a remote service for key matching, vehicle lookup, report submission, login
 * and token refresh, and turns each JSON reply into a result object through the inherited
 * parseJson. checkAuth makes a GET with the app-wide OkHttp client and a stored token header. The
 * other methods build a JSON body and POST it through a client taken from HttpClientHolder after
 * clearing its static client field. The POST methods return the parsed object only on HTTP 200 and
 * otherwise return null, logging any exception. sendReport fills its report with provider and
 * device ids from PreferenceStore and the MAC address from NetworkUtils.
 */
package sky;

import android.content.Context;

import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.AppContext;
import com.google.gson.Gson;

import app.net.BaseResponse;

import prefs.PreferenceStore;

import java.io.IOException;

import app.common.CommonUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.connection.RealCall;

import app.util2.CoreUtils;

import app.net.BaseApi;
import model.ApiResult;
import ecu.CarInfo;
import model.LoginResult;
import model.ReportRequest;
import app.http.RequestException;
import io.HttpClientHolder;

public final class SkyClient extends BaseApi {

    /**
     * Tag passed to every CoreUtils log call in this class; it is public and not final, so callers
     * can change it.
     */
    public String logTag = "sky";

    /**
     * Takes a JSON string, reads its "id" and asks the server about it with a GET; a failed call
     * or an unparseable reply becomes an ApiResult with code -1 rather than null.
     */
    public final ApiResult checkAuth(String paramString) {
        ApiResult apiResult = null;
        OkHttpClient localOkHttpClient = AppContext.getInstance().getOkHttpClient();
        String str1 = "";
        try {
            // A string that is not valid JSON, or has no "id" key, makes getString throw
            // JSONException, so str1 stays empty and the request goes out with an empty id.
            String str2 = new JSONObject(paramString).getString("id");
            str1 = str2;
        } catch (JSONException localJSONException) {
            // 解析失败时使用空id
        }
        // Builds the GET address from REQUEST_AUTH_URL_ALT, handing buildUrl the key "id" and the
        // value found above.
        String str2 = NetworkUtils.UrlBuilder.buildUrl(false, CommonUtils.REQUEST_AUTH_URL_ALT, "id", str1);
        CoreUtils.logDebug(this.logTag, "checkAuth..json=" + paramString + ",url=" + str2);
        Request.Builder requestBuilder = new Request.Builder();
        // Reads the token saved under SKY_TOKEN, defaulting to an empty string, so the "token"
        // header is sent even when nothing has been stored.
        String str3 = PreferenceStore.getInstance(context).getString("SKY_TOKEN","");
        requestBuilder = requestBuilder.addHeader("token",str3);
        Call realCall = null;
        requestBuilder = requestBuilder.url(str2);
        requestBuilder = requestBuilder.get();
        realCall = localOkHttpClient.newCall(requestBuilder.build());
        
        try {
        	// Runs the call synchronously, blocking the calling thread until the reply arrives;
        	// the body is read before the status check so error replies can be put into the
        	// message.
        	Response realResponse = ((RealCall)realCall).execute();
            String str4 = realResponse.body().string();
            CoreUtils.logDebug(this.logTag, "checkAuth..bodyString=" + str4);
            if (realResponse.isSuccessful()) {
            	apiResult = parseJson(str4, ApiResult.class);
                
            }else{
            	// Any non-2xx status keeps the raw body in the message; for example a 500 reply
            	// with body "oops" gives code -1 and message "server error:oops".
            	apiResult = new ApiResult();
                apiResult.setCode(-1);
                apiResult.setMessage("server error:" + str4);
            }
        	} catch(Exception e){
                e.printStackTrace();
                apiResult = new ApiResult();
                apiResult.setCode(-1);
                apiResult.setMessage(e.getMessage());
            
        	}
        	// Covers parseJson yielding null, so from here the method returns a non-null
        	// ApiResult.
        	if (apiResult == null) {
        		apiResult = new ApiResult();
                apiResult.setCode(-1);
                apiResult.setMessage("server error");
        	}
        	return apiResult;
    }

    /**
     * The context passed to BaseApi is the inherited context field that sendReport and checkAuth
     * use for PreferenceStore and the MAC lookup.
     */
    public SkyClient(Context context) {
        super(context);
    }

    /**
	 * 钥匙匹配请求
	 * @param ServiceProviderId  服务商的唯一代码  
	 * @param deviceId  pad设备id号
	 * @param mac  MAC地址
	 * @param vin  vin码
	 */
	public final ApiResult matchKeyRequest(String ServiceProviderId, String deviceId, String mac, String vin) throws IOException, RequestException {
		// Builds a JSON body with serviceProviderId, deviceId, mac and vin, POSTs it to
		// KEY_SERVICE_INSERT_URL and returns the parsed ApiResult, or null.
		String paramString = null;
		String URL=CommonUtils.KEY_SERVICE_INSERT_URL;
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("serviceProviderId", ServiceProviderId);
			jsonParam.put("deviceId", deviceId);
			jsonParam.put("mac", mac);
			jsonParam.put("vin", vin);
			paramString = jsonParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CoreUtils.logInfo(logTag, "matchKeyRequest  paramString:" + paramString);
		ApiResult apiResult=null;
		HttpEntity resultEntity = null;
		try {
			// Every POST method in this class clears this static field right before getClient, so
			// the requests share this reset step.
			HttpClientHolder.client = null; // 重置客户端以重新创建
			HttpClient httpClient = HttpClientHolder.getClient();
			HttpPost httpPost = new HttpPost(URL);
			StringEntity postBody = new StringEntity(paramString, "UTF-8");
			httpPost.setEntity(postBody);
			httpPost.addHeader("Content-Type", "application/json");
			HttpResponse response = httpClient.execute(httpPost);
			// Only status 200 is parsed; any other code, including other 2xx codes, leaves
			// apiResult null without a log entry.
			if (response.getStatusLine().getStatusCode() == 200) {
			resultEntity = response.getEntity();
			// 转成string在解析
			String json = EntityUtils.toString(resultEntity);
			CoreUtils.logInfo(logTag, "matchKeyRequest  json:" + json);
			 apiResult = parseJson(json, ApiResult.class);
			} 
		} catch (Exception e) {
			// Exceptions from building or sending the request are logged and swallowed, so the
			// caller sees null rather than an exception.
			CoreUtils.logErrorTag(logTag, "matchKeyRequest  e:" + e.getMessage().toString());
		}
		return apiResult;
	}
	
	/**
	 * 钥匙匹配
	 * @param id   钥匙匹配的单号
	 */
	public final ApiResult scanMatchKey( int id) throws IOException, RequestException {
		// Sends the key-matching order id as a numeric JSON field; for example id 42 gives the
		// body {"id":42}.
		String paramString = null;
		String URL=CommonUtils.KEY_SERVICE_FIND_URL;
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("id", id);
			paramString = jsonParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CoreUtils.logInfo(logTag, "scanMatchKey  paramString:" + paramString);
		ApiResult apiResult=null;
		HttpEntity resultEntity = null;
		try {
			HttpClientHolder.client = null; // 重置客户端以重新创建
			HttpClient httpClient = HttpClientHolder.getClient();
			HttpPost httpPost = new HttpPost(URL);
			StringEntity postBody = new StringEntity(paramString, "UTF-8");
			httpPost.setEntity(postBody);
			httpPost.addHeader("Content-Type", "application/json");
			HttpResponse response = httpClient.execute(httpPost);
			// Same rule as the other POST methods: a non-200 status returns null.
			if (response.getStatusLine().getStatusCode() == 200) {
			resultEntity = response.getEntity();
			// 转成string在解析
			String json = EntityUtils.toString(resultEntity);
			CoreUtils.logInfo(logTag, "scanMatchKey  json:" + json);
			 apiResult = parseJson(json, ApiResult.class);
			} 
		} catch (Exception e) {
			CoreUtils.logErrorTag(logTag, "scanMatchKey  e:" + e.getMessage().toString());
		}
		return apiResult;
	}
	
	
	
	/**
	 * 获取车辆数据
	 * @param vin  vin码
	 */
	public final CarInfo getCarInfo(String vin) throws IOException, RequestException {
		// Wraps the VIN in a one-field JSON body and maps a 200 reply straight onto CarInfo.
		String paramString = null;
		String URL=CommonUtils.VEHICLE_FIND_URL;
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("vin", vin);
			paramString = jsonParam.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CoreUtils.logInfo(logTag, "getCarInfo  paramString:" + paramString);
		CarInfo  carInfo=null;
		HttpEntity resultEntity = null;
		try {
			HttpClientHolder.client = null; // 重置客户端以重新创建
			HttpClient httpClient = HttpClientHolder.getClient();
			HttpPost httpPost = new HttpPost(URL);
			StringEntity postBody = new StringEntity(paramString, "UTF-8");
			httpPost.setEntity(postBody);
			httpPost.addHeader("Content-Type", "application/json");
			
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				
				resultEntity = response.getEntity();
				// 转成string在解析
				String json = EntityUtils.toString(resultEntity);
				CoreUtils.logInfo(logTag, "getCarInfo  json:" + json);
				// The reply must match CarInfo's own fields, not an ApiResult envelope.
				carInfo = parseJson(json, CarInfo.class);
				
			} 
			
		} catch (Exception e) {
			CoreUtils.logErrorTag(logTag, "getCarInfo  e:" + e.getMessage().toString());
		}
		return carInfo;
	}
	
	/**
	 * 认证车辆信息请求
	 * @param paramString  json格式
	 */
	 public final BaseResponse sendReport(String paramString) throws IOException, RequestException {
 
		        // Takes the caller's report JSON, overwrites mac, serviceProviderId and deviceId
		        // with local values, re-serializes it and POSTs it to REQUEST_AUTH_URL.
		        String URL=CommonUtils.REQUEST_AUTH_URL;
		        String ServiceProviderId=PreferenceStore.getInstance(context).getString("SKY_SERVICEPROVIDERID");
		        String deviceId=PreferenceStore.getInstance(context).getString("SKY_DEVICEID");
		        Gson gson=new Gson();
		        // paramString must hold a JSON object. For empty input Gson yields null, and the
		        // setters below run outside the try, so that exception reaches the caller.
		        ReportRequest req=gson.fromJson(paramString, ReportRequest.class);
		        req.setMac(NetworkUtils.getMacAddress(context));  //mac地址
		        req.setServiceProviderId(ServiceProviderId);
		        req.setDeviceId(deviceId);
		        // Re-serializing means any mac, serviceProviderId or deviceId in the caller's JSON
		        // is replaced by the values set above.
		        paramString=gson.toJson(req);
		        CoreUtils.logInfo(logTag, "sendReport  paramString:" + paramString);
		        BaseResponse  baseResponse=null;
		        HttpEntity resultEntity = null;
		        try {
			        HttpClientHolder.client = null; // 重置客户端以重新创建
			        HttpClient httpClient = HttpClientHolder.getClient();
			        HttpPost httpPost = new HttpPost(URL);
			        StringEntity postBody = new StringEntity(paramString, "UTF-8");
			        httpPost.setEntity(postBody);
			        httpPost.addHeader("Content-Type", "application/json");
			        
			        HttpResponse response = httpClient.execute(httpPost);
			        if (response.getStatusLine().getStatusCode() == 200) {
			        resultEntity = response.getEntity();
			        // 转成string在解析
			        String json = EntityUtils.toString(resultEntity);
			        CoreUtils.logInfo(logTag, "sendReport  json:" + json);
			         baseResponse = parseJson(json, BaseResponse.class);
			        } 
			    } catch (Exception e) {
			        CoreUtils.logErrorTag(logTag, "sendReport  e:" + e.getMessage().toString());
			    }
		        // Null when the status is not 200 or the request threw.
		        return baseResponse;
		    }
	
	
	 /**
		 * 刷新token请求
		 * @param refreshToken  刷新用的token
		 */
		public final LoginResult refreshToken(String refreshToken) throws IOException, RequestException {
			// Sends the refresh token twice: inside the JSON body and as a "refreshToken" header.
			String paramString = null;
			String URL=CommonUtils.REFRESH_TOKEN_URL;
			try {
				JSONObject jsonParam = new JSONObject();
				jsonParam.put("refreshToken", refreshToken);
				paramString = jsonParam.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Unlike the other methods, the outgoing body is not logged here; only a 200 reply is.
			LoginResult  loginResult=null;
			HttpEntity resultEntity = null;
			try {
				HttpClientHolder.client = null; // 重置客户端以重新创建
				HttpClient httpClient = HttpClientHolder.getClient();
				HttpPost httpPost = new HttpPost(URL);
				StringEntity postBody = new StringEntity(paramString, "UTF-8");
				httpPost.setEntity(postBody);
				httpPost.addHeader("refreshToken", refreshToken);
				httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
				HttpResponse response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200) {
				resultEntity = response.getEntity();
				// 转成string在解析
				String json = EntityUtils.toString(resultEntity);
				CoreUtils.logInfo(logTag, "refreshToken  json:" + json);
				loginResult = parseJson(json, LoginResult.class);
				} 
			} catch (Exception e) {
				CoreUtils.logErrorTag(logTag, "refreshToken  e:" + e.getMessage().toString());
			}
			return loginResult;
		}
	
	 /**
		 * 登陆请求
		 * @param ServiceProviderId  服务商的唯一代码  
		 * @param deviceId  pad设备id号
		 * @param mac  MAC地址
		 */
		public final LoginResult loginSky(String ServiceProviderId, String deviceId, String mac) throws IOException, RequestException {
			// POSTs serviceProviderId, deviceId and mac as JSON to LOGIN_URL and maps a 200 reply
			// onto LoginResult.
			String URL=CommonUtils.LOGIN_URL;
			String paramString = null;
			try {
				JSONObject jsonParam = new JSONObject();
				jsonParam.put("serviceProviderId", ServiceProviderId);
				jsonParam.put("deviceId", deviceId);
				jsonParam.put("mac", mac);
	
				paramString= jsonParam.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CoreUtils.logInfo(logTag, "loginSky  paramString:" + paramString+",loginUrl="+URL);
			LoginResult  loginResult=null;
			HttpEntity resultEntity = null;
			try {
				HttpClientHolder.client = null; // 重置客户端以重新创建
				HttpClient httpClient = HttpClientHolder.getClient();
				HttpPost httpPost = new HttpPost(URL);
				StringEntity postBody = new StringEntity(paramString, "UTF-8");
				httpPost.setEntity(postBody);
				httpPost.addHeader("Content-Type", "application/json");
				HttpResponse response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200) {
				resultEntity = response.getEntity();
				// 转成string在解析
				String json = EntityUtils.toString(resultEntity);
				
				CoreUtils.logInfo(logTag, "loginSky  json:" + json);
				loginResult = parseJson(json, LoginResult.class);
				} else {
					// Only loginSky logs the status code of a non-200 reply, which is the sole
					// trace of a rejected login since loginResult stays null.
					CoreUtils.logInfo(logTag, "loginSky  getStatusCode:" + response.getStatusLine().getStatusCode());
				}
			} catch (Exception e) {
				CoreUtils.logErrorTag(logTag, "loginSky  e:" + e.getMessage().toString());
			}
			// Null signals either a non-200 status or a caught exception; the log tells them
			// apart.
			return loginResult;
		}

}
