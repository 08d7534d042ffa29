/*
 * Parameter-carrying request built on HttpRequester, with two paths. request() stores a Listener,
 * starts getJson and optionally shows a loading dialog; onRequestResult then closes that dialog
 * and forwards the result. downloadFile() runs its own OkHttp call whose DownloadCallback and
 * posted runnables read downloadSuccess, progressDialog and handler from this object, so those
 * fields are shared with them during a download. params feeds both buildFormBody and
 * sortedParamsString.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import app.callback.StatusCallback;

import app.device.message.MessageUtils;

import app.dialog.LoadingDialog;

import text.StringFormatter;

import app.util2.CoreUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ParamRequest
  extends HttpRequester
{
  /**
   * Reset by downloadFile, set only by DownloadCallback and read by FinishRunnable.
   */
  public boolean downloadSuccess = false;
  public Listener listener;
  /**
   * Replaced on each downloadFile call; the posted runnables use whichever dialog is current when
   * they run.
   */
  public DownloadDialog progressDialog;
  public HashMap<String, String> params = new HashMap<>();
  public LinkedList<BasicNameValuePair> pairs = new LinkedList<>();
  /**
   * When false, request and onRequestResult skip the loading dialog.
   */
  public boolean showProgress = true;
  
  public ParamRequest(Context context)
  {
    super(context);
  }
  
  public final void addPair(String name, String value)
  {
    pairs.add(new BasicNameValuePair(name, value));
  }
  
  /**
   * Encodes params the way FormBody.Builder.add does; field order follows HashMap iteration, not
   * insertion.
   */
  public final FormBody buildFormBody()
  {
    HashMap<String, String> map = params;
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> values = new ArrayList<>();
    for (String name : map.keySet())
    {
      String value = map.get(name);
      names.add(HttpUrl.Companion.canonicalize$okhttp(name, 0, name.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
      // value is non-empty when added through putParam, which drops null and empty values.
      values.add(HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
      CoreUtils.logInfo("tomlin", StringFormatter.builderOf(name, "=").append(map.get(name)).toString());
    }
    return new FormBody(names, values);
  }
  
  /**
   * savePath needs a parent directory component, since a null getParent would make the File
   * constructor throw. Returns right after enqueuing; the result comes to callback on
   * request.handler.
   */
  public final void downloadFile(String url, String savePath, StatusCallback callback)
  {
    File file = new File(savePath);
    File parentDir = new File(file.getParent());
    if (!parentDir.exists()) {
      parentDir.mkdirs();
    }
    // Cleared before the call so a value left from an earlier download cannot mark this one as
    // successful.
    downloadSuccess = false;
    progressDialog = new DownloadDialog(context);
    progressDialog.autoDismiss = false;
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setStatusText(R.string.down_state_1);
    progressDialog.show();
    long startTime = System.currentTimeMillis();
    CoreUtils.logInfo("tomlin", android.os.StringConcatHelper.concat("downloadFile url=", url));
    // A fresh client per download, separate from the inherited one.
    OkHttpClient httpClient = new OkHttpClient();
    Request.Builder requestBuilder = new Request.Builder();
    requestBuilder.url(url);
    Call call = httpClient.newCall(requestBuilder.build());
    DownloadCallback downloadCallback = new DownloadCallback(this, callback, savePath, startTime);
    call.enqueue(downloadCallback);
  }
  
  /**
   * Builds key=value pairs in sorted key order joined by "&": {b=2, a=1} gives "a=1&b=2"; an empty
   * map gives "".
   */
  public final String sortedParamsString()
  {
    HashMap<String, String> map = params;
    ArrayList<String> keys = new ArrayList<>(map.keySet());
    Collections.sort(keys);
    StringBuilder builder = new StringBuilder();
    for (String key : keys) {
      MessageUtils.appendFourStrings(builder, key, "=", map.get(key), "&");
    }
    // drop the trailing "&"
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }
    CoreUtils.logInfo("tomlin", android.os.StringBuilderHelper.newBuilder("getSortMapParamsLineTokenStringy:").append(builder.toString()).toString());
    return builder.toString();
  }
  
  @Override
  public void onRequestResult(boolean success, String json, int code)
  {
    if (showProgress) {
      LoadingDialog.dismissLoading(context);
    }
    if (listener != null)
    {
      CoreUtils.logInfo("tomlin", "onRequestResponse isSuccess:" + success + " json:" + json);
      listener.onResponse(success, json);
    }
  }
  
  /**
   * Null or empty values are dropped, so a key is never stored with an empty value.
   */
  public final void putParam(String name, String value)
  {
    if (!TextUtils.isEmpty(value)) {
      params.put(name, value);
    }
  }
  
  /**
   * Clears all params first; with an empty value the map ends empty.
   */
  public final void replaceParam(String name, String value)
  {
    params.clear();
    putParam(name, value);
  }
  
  /**
   * Stores the listener before starting getJson so onRequestResult can reach it; the loading
   * dialog is shown after the request starts.
   */
  public final void request(String url, Listener requestListener)
  {
    listener = requestListener;
    getJson(url, 1);
    CoreUtils.logInfo("tomlin", android.os.StringConcatHelper.concat(" requeset url:", url));
    Context appContext = context;
    if (showProgress) {
      LoadingDialog.showLoadingInternal(appContext, appContext.getString(R.string.pull_to_refresh_refreshing_label), false);
    }
  }
  
  public static abstract interface Listener
  {
    public abstract void onResponse(boolean success, String json);
  }
}
