/*
 * Synchronous HTTP and SOAP helpers built on ApiBase's shared OkHttp client. Each method blocks
 * the calling thread on execute(), so it must not run on the main thread. The form and JSON
 * senders draw their fields from requestParams.urlParams in its LinkedHashMap insertion order.
 * Failures are not thrown: any exception is logged and the caller gets an empty string, or null
 * for methods returning ApiResponse, and a non-2xx status is handled the same way.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.http.RequestException;
import app.http.RequestParams;
import app.util2.CoreUtils;

import app.transport.SoapTransport;

import kotlin.collections.MapsKt;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class HttpHelper
  extends ApiBase
{
  public HttpHelper(Context context)
  {
    super(context);
  }
  
  /**
   * Returns the decimal text of the String hash of url followed by requestParams.toString(); the
   * result can be negative, and a null requestParams hashes the URL alone.
   */
  public final String buildCacheKey(String url, RequestParams requestParams)
  {
    StringBuilder builder = new StringBuilder(url);
    if (requestParams != null) {
      builder.append(requestParams.toString());
    }
    return String.valueOf(builder.toString().hashCode());
  }
  
  /**
   * Appends each urlParams entry as a query parameter and returns the body of a 2xx response, or
   * "" for a non-2xx status, a malformed URL or any other exception.
   */
  public final String getRequest(String url, RequestParams requestParams)
    throws RequestException
  {
    String result = "";
    try
    {
      HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
      if (requestParams != null)
      {
        LinkedHashMap<String, String> query = requestParams.urlParams;
        if (query != null) {
          for (Map.Entry<String, String> entry : query.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
          }
        }
      }
      // GET request built field by field: no body and an empty tag map
      Map tags = new LinkedHashMap<>();
      Headers.Builder headersBuilder = new Headers.Builder();
      HttpUrl httpUrl = urlBuilder.build();
      Headers headers = headersBuilder.build();
      byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
      Map immutableTags;
      if (tags.isEmpty()) {
        immutableTags = MapsKt.emptyMap();
      } else {
        immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
      }
      // The null body marks this as a bodiless GET.
      Request request = new Request(httpUrl, "GET", headers, null, immutableTags);
      Response response = ((RealCall)client.newCall(request)).execute();
      if (response.isSuccessful()) {
        result = response.body().string();
      }
      response.close();
    }
    catch (Exception e)
    {
      CoreUtils.logThrowable(e);
    }
    return result;
  }
  
  /**
   * Posts urlParams as a URL-encoded form and parses a non-empty 2xx body into an ApiResponse;
   * returns null otherwise. requestParams and its urlParams must be non-null, since they are read
   * before the try block.
   */
  public final ApiResponse postForm(String url, RequestParams requestParams)
    throws RequestException
  {
    Iterator<Map.Entry<String, String>> iterator = requestParams.urlParams.entrySet().iterator();
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> values = new ArrayList<>();
    while (iterator.hasNext())
    {
      Map.Entry<String, String> entry = iterator.next();
      Object key = entry.getKey();
      Object value = entry.getValue();
      String name = String.valueOf(key);
      // String.valueOf turns a null value into the text "null", which is sent as is.
      String text = String.valueOf(value);
      // Percent-encodes with the form encode set and plusIsSpace true, the same encoding
      // FormBody.Builder.add applies, so the raw FormBody constructor gets encoded names and
      // values.
      names.add(HttpUrl.Companion.canonicalize$okhttp(name, 0, name.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
      values.add(HttpUrl.Companion.canonicalize$okhttp(text, 0, text.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
    }
    ApiResponse apiResponse = null;
    try
    {
      FormBody formBody = new FormBody(names, values);
      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.url(url);
      requestBuilder.post(formBody);
      Request request = requestBuilder.build();
      Response response = ((RealCall)client.newCall(request)).execute();
      if (response.isSuccessful())
      {
        String body = response.body().string();
        if (!TextUtils.isEmpty(body)) {
          apiResponse = fromJson(body, ApiResponse.class);
        }
      }
      response.close();
    }
    catch (Exception e)
    {
      CoreUtils.logThrowable(e);
    }
    return apiResponse;
  }
  
  /**
   * Like postForm but returns the raw 2xx body text, or "" otherwise; null params or urlParams
   * send an empty form instead of failing.
   */
  public final String postFormString(String url, RequestParams requestParams)
    throws RequestException
  {
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> values = new ArrayList<>();
    if (requestParams != null)
    {
      LinkedHashMap<String, String> query = requestParams.urlParams;
      if (query != null) {
        for (Map.Entry<String, String> entry : query.entrySet())
        {
          Object key = entry.getKey();
          Object value = entry.getValue();
          String name = String.valueOf(key);
          String text = String.valueOf(value);
          names.add(HttpUrl.Companion.canonicalize$okhttp(name, 0, name.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
          values.add(HttpUrl.Companion.canonicalize$okhttp(text, 0, text.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        }
      }
    }
    try
    {
      FormBody formBody = new FormBody(names, values);
      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.url(url);
      requestBuilder.post(formBody);
      Request request = requestBuilder.build();
      Response response = ((RealCall)client.newCall(request)).execute();
      if (response.isSuccessful()) {
        return response.body().string();
      }
      response.close();
    }
    catch (Exception e)
    {
      CoreUtils.logThrowable(e);
    }
    return "";
  }
  
  /**
   * Sends urlParams as a flat JSON object with UTF-8 charset and returns the 2xx body text, or ""
   * on any failure.
   */
  public final String postJson(String url, RequestParams requestParams)
    throws RequestException
  {
    String result = "";
    MediaType mediaType = MediaType.get("application/json; charset=utf-8");
    try
    {
      JSONObject object = new JSONObject();
      if (requestParams != null)
      {
        LinkedHashMap<String, String> query = requestParams.urlParams;
        if (query != null) {
          for (Map.Entry<String, String> entry : query.entrySet())
          {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Every value is put as a string, so a value of 5 goes out as "5", not 5.
            object.put(String.valueOf(key), String.valueOf(value));
          }
        }
      }
      RequestBody body = RequestBody.create(mediaType, String.valueOf(object));
      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.url(url);
      requestBuilder.post(body);
      Request request = requestBuilder.build();
      Response response = ((RealCall)client.newCall(request)).execute();
      if (response.isSuccessful()) {
        result = response.body().string();
      }
      response.close();
    }
    catch (Exception e)
    {
      CoreUtils.logThrowable(e);
    }
    return result;
  }
  
  /**
   * Builds a SOAP transport and envelope with the inherited newRequest and buildRequest, calls it
   * with an empty SOAP action, and converts the reply with execute2; any exception gives null.
   */
  public final ApiResponse requestWithParams(String url, SoapObject paramSet, Element[] headerItems)
    throws RequestException
  {
    ApiResponse apiResponse;
    try
    {
      SoapTransport apiRequest = newRequest(url);
      SoapSerializationEnvelope responseHandler = buildRequest(headerItems, paramSet);
      apiRequest.call("", responseHandler);
      apiResponse = execute2(ApiResponse.class, responseHandler);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      apiResponse = null;
    }
    return apiResponse;
  }
}
