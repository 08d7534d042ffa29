package app.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.http.core.ParamSet;
import app.http.core.ResponseHandler;
import app.http.header.HeaderItem;
import app.http.request.ApiRequest;
import app.http.RequestException;
import app.http.RequestParams;
import app.util2.CoreUtils;

import q90.i0_2;

import qe0.a0_2;
import qe0.c0_2;
import qe0.v_2;
import qe0.z_2;

/**
 * Request helper built on the inherited client. Each method logs and swallows exceptions and falls
 * back to "" or null rather than rethrowing.
 */
public class HttpHelper
  extends ApiBase
{
  public HttpHelper(Context context)
  {
    super(context);
  }
  
  /**
   * With null params the key depends on the URL text alone.
   */
  public final String buildCacheKey(String url, RequestParams requestParams)
  {
    StringBuilder builder = new StringBuilder(url);
    if (requestParams != null) {
      builder.append(requestParams.toString());
    }
    return String.valueOf(builder.hashCode());
  }
  
  /**
   * Sends a GET with urlParams as query parameters, added in the map's insertion order. Returns ""
   * when the status check fails or when any exception is thrown.
   */
  public final String getRequest(String url, RequestParams requestParams)
    throws RequestException
  {
    String result = "";
    try
    {
      qe0.t_2.a_2 urlBuilder = qe0.t_2.h(url).f();
      if (requestParams != null)
      {
        LinkedHashMap<String, String> query = requestParams.urlParams;
        if (query != null) {
          for (Map.Entry<String, String> entry : query.entrySet()) {
            urlBuilder.c(entry.getKey(), entry.getValue());
          }
        }
      }
      // GET request built field by field: no body and an empty tag map
      Map tags = new LinkedHashMap<>();
      qe0.s_2.a_2 headersBuilder = new qe0.s_2.a_2();
      qe0.t_2 httpUrl = urlBuilder.d();
      qe0.s_2 headers = headersBuilder.d();
      byte[] emptyBytes = re0.b_2.a;
      Map immutableTags;
      if (tags.isEmpty()) {
        immutableTags = i0_2.K0();
      } else {
        // The copy keeps later edits to the local tags map out of the built request.
        immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
      }
      z_2 request = new z_2(httpUrl, "GET", headers, null, immutableTags);
      c0_2 response = ((ue0.e_2)client.a(request)).execute();
      // The body is read only when response.d() holds; otherwise the result stays "".
      if (response.d()) {
        result = response.g.string();
      }
    }
    catch (Exception e)
    {
      CoreUtils.logThrowable(e);
    }
    return result;
  }
  
  /**
   * requestParams and its urlParams are dereferenced before the try block, so both must be
   * non-null. Returns null on a failed status check, an empty body, or any exception.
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
      // String.valueOf turns a null key or value into the text "null".
      String name = String.valueOf(key);
      String text = String.valueOf(value);
      // Names and values are encoded with the same character set and flags. The two lists stay
      // paired by index for the form body.
      names.add(qe0.t_2.b_2.a(name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
      values.add(qe0.t_2.b_2.a(text, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
    }
    ApiResponse apiResponse = null;
    try
    {
      qe0.q_2 formBody = new qe0.q_2(names, values);
      z_2.a_2 requestBuilder = new z_2.a_2();
      requestBuilder.k(url);
      requestBuilder.h(formBody);
      z_2 request = requestBuilder.b();
      c0_2 response = ((ue0.e_2)client.a(request)).execute();
      if (response.d())
      {
        String body = response.g.string();
        if (!TextUtils.isEmpty(body)) {
          apiResponse = fromJson(body, ApiResponse.class);
        }
      }
    }
    catch (Exception e)
    {
      CoreUtils.logThrowable(e);
    }
    return apiResponse;
  }
  
  /**
   * Uses the same form encoding as postForm, but null params or urlParams send an empty form.
   * Returns the raw body, or "" on failure.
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
          names.add(qe0.t_2.b_2.a(name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
          values.add(qe0.t_2.b_2.a(text, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        }
      }
    }
    try
    {
      qe0.q_2 formBody = new qe0.q_2(names, values);
      z_2.a_2 requestBuilder = new z_2.a_2();
      requestBuilder.k(url);
      requestBuilder.h(formBody);
      z_2 request = requestBuilder.b();
      c0_2 response = ((ue0.e_2)client.a(request)).execute();
      if (response.d()) {
        return response.g.string();
      }
    }
    catch (Exception e)
    {
      CoreUtils.logThrowable(e);
    }
    return "";
  }
  
  /**
   * Every value goes out as a JSON string, so {n=5} is sent as {"n":"5"}. Null params send "{}".
   */
  public final String postJson(String url, RequestParams requestParams)
    throws RequestException
  {
    String result = "";
    v_2 mediaType = v_2.e.a("application/json; charset=utf-8");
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
            object.put(String.valueOf(key), String.valueOf(value));
          }
        }
      }
      a0_2 body = a0_2.create(mediaType, String.valueOf(object));
      z_2.a_2 requestBuilder = new z_2.a_2();
      requestBuilder.k(url);
      requestBuilder.h(body);
      z_2 request = requestBuilder.b();
      c0_2 response = ((ue0.e_2)client.a(request)).execute();
      if (response.d()) {
        result = response.g.string();
      }
    }
    catch (Exception e)
    {
      CoreUtils.logThrowable(e);
    }
    return result;
  }
  
  /**
   * Any exception while building, sending or parsing yields null, so callers must check for null.
   */
  public final ApiResponse requestWithParams(String url, ParamSet paramSet, HeaderItem[] headerItems)
    throws RequestException
  {
    ApiResponse apiResponse;
    try
    {
      ApiRequest apiRequest = newRequest(url);
      ResponseHandler responseHandler = buildRequest(headerItems, paramSet);
      apiRequest.send("", responseHandler);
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
