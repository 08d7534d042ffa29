/*
 * Parses a JSON reply and reports a URL to a StatusCallback, posting every outcome to
 * request.handler so onStatus runs there once per call. Code 0 reports status 0 with data.url; a
 * non-zero code reports -1 with the raw JSON; a parse error or missing key reports -1 with the
 * exception text, and onFailure reports -1 with the I/O error text.
 */
package app.net;

import android.os.Handler;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.StatusCallback;

import app.util2.CoreUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UrlCallback
  implements Callback
{
  public final ParamRequest request;
  public final StatusCallback listener;
  
  public UrlCallback(ParamRequest request, StatusCallback listener)
  {
    this.request = request;
    this.listener = listener;
  }
  
  @Override
  public final void onResponse(Call call, Response response)
    throws IOException
  {
    final String json = response.body().string();
    CoreUtils.logInfo("tomlin", android.os.StringConcatHelper.concat("json:", json));
    try
    {
      JSONObject object = new JSONObject(json);
      Handler handler;
      Runnable runnable;
      if (object.getInt("code") == 0)
      {
        // Unlike FileUrlCallback, an empty url is still reported as status 0.
        final String url = object.getJSONObject("data").getString("url");
        handler = request.handler;
        runnable = new Runnable()
        {
          @Override
          public final void run()
          {
            listener.onStatus(0, url);
          }
        };
      }
      else
      {
        handler = request.handler;
        runnable = new Runnable()
        {
          @Override
          public final void run()
          {
            listener.onStatus(-1, json);
          }
        };
      }
      // One post serves both branches; only the chosen runnable differs.
      handler.post(runnable);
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
