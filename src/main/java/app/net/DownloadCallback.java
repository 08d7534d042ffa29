/*
 * Receives the OkHttp result of a download started by ParamRequest.downloadFile and streams the
 * body into the file at path on OkHttp's callback thread. Dialog and listener work is never done
 * here; it is posted to request.handler as ProgressRunnable, FailedRunnable or FinishRunnable. The
 * result travels through the shared request.downloadSuccess flag, which FinishRunnable reads to
 * pick status 0 or 1, while a transport failure goes through onFailure and reports -1.
 */
package app.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.callback.StatusCallback;

import app.util2.CoreUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DownloadCallback
  implements Callback
{
  public final ParamRequest request;
  public final StatusCallback callback;
  public final String path;
  public final long startTime;
  
  public DownloadCallback(ParamRequest request, StatusCallback callback, String path, long startTime)
  {
    this.request = request;
    this.callback = callback;
    this.path = path;
    this.startTime = startTime;
  }
  
  @Override
  public final void onResponse(Call call, Response response)
    throws IOException
  {
    byte[] buffer = new byte[2048];
    FileOutputStream output = null;
    InputStream input = null;
    try
    {
      input = response.body().byteStream();
      // A non-2xx code is thrown into the catch below, so nothing is written and FinishRunnable
      // later reports status 1 because downloadSuccess is still false.
      if (!response.isSuccessful()) {
        throw new IOException("unexpected response code: " + response.code());
      }
      // OkHttp gives -1 when the length is unknown, which skips all progress posts; the int cast
      // truncates, so 1000 of 3000 bytes posts 33.
      long contentLength = response.body().contentLength();
      File file = new File(path);
      // Creates or truncates the file; if a read or write throws partway, the partial file stays
      // at path.
      output = new FileOutputStream(file);
      long total = 0L;
      while (true)
      {
        int read = input.read(buffer);
        if (read == -1) {
          break;
        }
        output.write(buffer, 0, read);
        total += (long)read;
        // Progress is a percentage of contentLength: 1024 of 4096 bytes posts 25. One post is made
        // per read while the length is known.
        if (contentLength > 0) {
          request.handler.post(new ProgressRunnable(this, (int)(total * 1.0F / contentLength * 100.0F)));
        }
      }
      output.flush();
      // Set only after every byte is written and flushed, so any exception above leaves it false.
      request.downloadSuccess = true;
      CoreUtils.logInfo("tomlin", "download success");
      CoreUtils.logInfo("tomlin", "totalTime=" + (System.currentTimeMillis() - startTime));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      CoreUtils.logInfo("tomlin", "download failed");
    }
    finally
    {
      if (input != null) {
        try
        {
          input.close();
        }
        catch (IOException ignored) {}
      }
      if (output != null) {
        try
        {
          output.close();
        }
        catch (IOException ignored) {}
      }
      // In finally, so completion is posted whether the copy succeeded or threw.
      request.handler.postDelayed(new FinishRunnable(this), 500L);
    }
  }
  
  @Override
  public final void onFailure(Call call, IOException e)
  {
    e.printStackTrace();
    CoreUtils.logInfo("tomlin", "download failed");
    request.handler.post(new FailedRunnable(this));
  }
}
