/*
 * Parses a JSON reply and hands a file URL to a StatusCallback. OkHttp calls it on a background
 * thread, and each outcome is posted to request.handler, so listener.onStatus runs there exactly
 * once per call. Status is 0 with the URL only when code is 0 and data.file_url is non-empty;
 * every other case reports -1 with the raw JSON, the parse error text or the I/O error text.
 */
package app.net;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.StatusCallback;

import app.util2.CoreUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FileUrlCallback
  implements Callback
{
  public final ParamRequest request;
  public final StatusCallback listener;
  
  public FileUrlCallback(ParamRequest request, StatusCallback listener)
  {
    this.request = request;
    this.listener = listener;
  }
  
  @Override
  public final void onResponse(Call call, Response response)
    throws IOException
  {
    // The whole body is read into memory before parsing.
    String json = response.body().string();
    CoreUtils.logInfo("tomlin", android.os.StringConcatHelper.concat("json:", json));
    try
    {
      JSONObject object = new JSONObject(json);
      if (object.getInt("code") == 0)
      {
        // A missing data object or file_url key throws JSONException and is reported through the
        // catch below as -1.
        final String fileUrl = object.getJSONObject("data").getString("file_url");
        request.handler.post(new Runnable()
        {
          @Override
          public final void run()
          {
            // An empty file_url still ends as -1 even though code was 0.
            listener.onStatus(!TextUtils.isEmpty(fileUrl) ? 0 : -1, fileUrl);
          }
        });
      }
      else
      {
        request.handler.post(new Runnable()
        {
          @Override
          public final void run()
          {
            listener.onStatus(-1, json);
          }
        });
      }
    }
    catch (final JSONException e)
    {
      request.handler.post(new Runnable()
      {
        @Override
        public final void run()
        {
          listener.onStatus(-1, e.toString());
        }
      });
      e.printStackTrace();
    }
  }
  
  @Override
  public final void onFailure(Call call, final IOException e)
  {
    CoreUtils.logInfo("tomlin", android.os.InstallerSourceResolver.appendExceptionMessage(e, android.os.StringBuilderHelper.newBuilder("onFailure:")));
    request.handler.post(new Runnable()
    {
      @Override
      public final void run()
      {
        listener.onStatus(-1, e.toString());
      }
    });
  }
}
