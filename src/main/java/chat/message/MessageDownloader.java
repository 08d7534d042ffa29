/*
 * Turns a received chat message into a stored, notified message, downloading its attachment first
 * when there is one. dispatch picks a path by message type: some types are saved at once through
 * insertMessage, and voice, picture, video and file types are posted to a main-looper Handler. The
 * Handler picks a target file, starts FileDownloader and, in the callback, records the local path
 * (plus a thumbnail for pictures and videos) before calling insertMessage. Subclasses supply the
 * database write, the notification, the post-save hook, the failure hook and sendMessage. The
 * public message field must be set before dispatch is called.
 */
package chat.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.widget.DebugLogHelper;

import com.renvenix.golomessagemodule.R;

import com.renvenix.x431pro.activity.GDApplication;
import diagnostics.DiagnosticLog;
import netcallback.DownloadCallback;
import netclient.FileDownloader;
import neterror.DownloadError;
import netresponse.DownloadResponse;
import settings.Config;
import datetime.DateFormatter;
import utils.FileNameUtil;
import utils.ImageUtil;
import utils.StorageHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.UUID;

import message.model.ChatMessage;
import message.service.GoloService;

public abstract class MessageDownloader
{
  public static final int NO_TYPE = 0;

  /**
   * The message dispatch works on; it must be assigned before dispatch runs, because dispatch
   * reads its type without a null check.
   */
  public ChatMessage message;

  /**
   * One downloader instance is shared by every download this object queues.
   */
  public FileDownloader downloader = new FileDownloader();

  /**
   * Bound to the application's main looper, so each download case below starts on the main thread.
   * dispatch maps its types to these codes: type 2 → 1 (voice), 3 → 2 (picture), 7 → 3 (video), 6
   * → 4 (file).
   */
  public final Handler handler = new Handler(GDApplication.appContext.getMainLooper())
  {
    @Override
    public final void handleMessage(Message msg)
    {
      switch (msg.what)
      {
        case 1:
        {
          final ChatMessage message = (ChatMessage) msg.obj;
          try
          {
            final StorageHelper storageHelper = StorageHelper.getInstance();
            final String fileName = UUID.randomUUID().toString();
            // The voice folder is per user, under external storage; the file inside gets a random
            // UUID name with no extension.
            final File voiceDir = new File(Environment.getExternalStorageDirectory(), storageHelper.getDirPath("voice", message.userId));
            // mkdirs returns false both on failure and when the folder already exists, so
            // isDirectory tells the two apart. Only a real failure throws, and that throw reaches
            // the catch that calls onDownloadFailed.
            if (!voiceDir.mkdirs() && !voiceDir.isDirectory())
            {
              throw new FileNotFoundException("SDCard not found!");
            }
            final File file = new File(voiceDir, fileName);
            DebugLogHelper.logDebug("TYPE_VOICE", message.getUrl()+"-");
            downloader.download(message.getUrl(), file.getAbsolutePath(), new DownloadCallback()
            {
              @Override
              public final void onSuccess(DownloadResponse<File> response)
              {
                // An exception here is logged and the message is reported through onDownloadFailed.
                try
                {
                  message.setFilePath(response.file.getPath());
                  message.setExtra(message.getExtra());
                  message.setMimeType("audio/*");
                  insertMessage(message);
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                  DiagnosticLog.getInstance().write("XMPP DownLoad Voice Exception:[" + e.getMessage() + ("]"));
                  onDownloadFailed(message);
                }
                DebugLogHelper.logDebug("onSuccess","onSuccess");
              }

              @Override
              public final void onFailure(DownloadError error, String errorMessage)
              {
                DebugLogHelper.logDebug("onFailure","onFailure");
                DiagnosticLog.getInstance().write("XMPP DownLoad Voice Failed:[" + errorMessage + "]");
                onDownloadFailed(message);
              }
            });
          }
          catch (Exception e)
          {
            // Covers errors raised before the download starts, such as the missing-folder case
            // above; callback errors are handled inside the callback.
            onDownloadFailed(message);
            DiagnosticLog.getInstance().write("XMPP DownLoad Voice Exception:[" + e.getMessage() + ("]"));
            e.printStackTrace();
          }
          break;
        }
        case 2:
        {
          final ChatMessage message = (ChatMessage) msg.obj;
          DebugLogHelper.logDebug("DOWNLOAD_PICTURE",message.getJson().toString());
          try
          {
            final StorageHelper storageHelper = StorageHelper.getInstance();
            final String fileName = UUID.randomUUID().toString();
            // Same per-user folder scheme as voice, under "picture", with a UUID file name.
            final File pictureDir = new File(Environment.getExternalStorageDirectory(), storageHelper.getDirPath("picture", message.userId));
            if (!pictureDir.mkdirs() && !pictureDir.isDirectory())
            {
              throw new FileNotFoundException("SDCard not found!");
            }
            final File file = new File(pictureDir, fileName);

            // When there is no URL, nothing is downloaded and onDownloadFailed runs.
            if(message.getUrl() !=null){
            downloader.download(message.getUrl(), file.getAbsolutePath(), new DownloadCallback()
            {
              @Override
              public final void onSuccess(DownloadResponse<File> response)
              {
                try
                {
                  message.setFilePath(response.file.getPath());
                  // The full image is decoded back from the saved path, with 1024 passed to
                  // decodeSampled, so the original file stays intact and only this bitmap is
                  // scaled.
                  Bitmap l_Bitmap = ImageUtil.decodeSampled(message.getLocalPath(), 1024);

                  int bitmap_width = l_Bitmap.getWidth();
                  int bitmap_height = l_Bitmap.getHeight();

                  // 缩略图最长边为 100 像素
                  int imvthumb_width = 100;
                  // The scale fits the longer side to 100 px and keeps the aspect ratio. Example:
                  // 250×1000 gives max 1000, scale 0.1, thumbnail 25×100; 400×300 gives scale
                  // 0.25, thumbnail 100×75.
                  int l_MaxSize = bitmap_width > bitmap_height ? bitmap_width : bitmap_height;
                  float l_XScale = (float) imvthumb_width / (float) (l_MaxSize);

                  float l_Scalr = l_XScale;
                  // The int casts truncate the scaled sizes, so the matrix below is rebuilt from
                  // the truncated sizes so the drawn image fills the new bitmap exactly.
                  int l_Nwidth = (int) (bitmap_width * l_Scalr);
                  int l_NHeight = (int) (bitmap_height * l_Scalr);
                  Bitmap l_NewBitMap = Bitmap.createBitmap(l_Nwidth, l_NHeight, Bitmap.Config.ARGB_8888);
                  Canvas canvas = new Canvas(l_NewBitMap);
                  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                  paint.setAntiAlias(true);
                  paint.setFilterBitmap(true);
                  Matrix matrix = new Matrix();
                  matrix.setScale((float) l_Nwidth / (float) bitmap_width, (float) l_NHeight / (float) bitmap_height);
                  canvas.drawBitmap(l_Bitmap, matrix, paint);

                  // The thumbnail is written to a per-user cache file with a random name.
                  final File file = StorageHelper.getInstance().createCacheFile(UUID.randomUUID().toString(), message.userId);
                  ImageUtil.saveBitmap(l_NewBitMap, file);
                  message.setImagePath(file.getPath());
                  message.setImagePath(response.file.getPath());
                  message.setMimeType("image/jpeg");
                  // Both bitmaps are recycled only after the thumbnail is saved; an exception
                  // before this point skips recycling and goes to onDownloadFailed.
                  l_Bitmap.recycle();
                  l_NewBitMap.recycle();
                  insertMessage(message);
                }
                catch (Exception e)
                {
                  DiagnosticLog.getInstance().write("XMPP DownLoad Pic Exception:[" + e.getMessage() + ("]"));
                  e.printStackTrace();
                  onDownloadFailed(message);
                }
                DebugLogHelper.logDebug("onSuccess","onSuccess");
              }

              @Override
              public final void onFailure(DownloadError error, String errorMessage)
              {
                DebugLogHelper.logDebug("onFailure","onFailure");
                DiagnosticLog.getInstance().write("XMPP DownLoad Pic Failed:[" + errorMessage + "]");

                onDownloadFailed(message);
              }
            });
          } else {
            onDownloadFailed(message);
          }
          }
          catch (Exception e)
          {
            onDownloadFailed(message);
            DiagnosticLog.getInstance().write("XMPP DownLoad Pic Exception:[" + e.getMessage() + ("]"));
            e.printStackTrace();
          }
          break;
        }
        case 3:
        {
          final ChatMessage message = (ChatMessage) msg.obj;
          try
          {
            final StorageHelper storageHelper = StorageHelper.getInstance();
            final String fileName = UUID.randomUUID().toString();
            // Video files go into a per-user "video" folder; folder errors take the same path as
            // in the voice case.
            final File videoDir = new File(Environment.getExternalStorageDirectory(), storageHelper.getDirPath("video", message.userId));
            if (!videoDir.mkdirs() && !videoDir.isDirectory())
            {
              throw new FileNotFoundException("SDCard not found!");
            }
            final File file = new File(videoDir, fileName);
            downloader.download(message.getUrl(), file.getAbsolutePath(), new DownloadCallback()
            {
              @Override
              public final void onSuccess(DownloadResponse<File> response)
              {
                try
                {
                  message.setFilePath(response.file.getPath());
                  // The thumbnail comes from ImageUtil.loadBitmap on the downloaded video path,
                  // with R.drawable.video_thumb_logo passed as its second argument.
                  Bitmap bmp = ImageUtil.loadBitmap(message.getLocalPath(), R.drawable.video_thumb_logo);
                  final File file = StorageHelper.getInstance().createCacheFile(UUID.randomUUID().toString(), message.userId);
                  ImageUtil.saveBitmap(bmp, file);

                  message.setImagePath(file.getPath());
                  message.setMimeType("video/*");
                  bmp.recycle();
                  insertMessage(message);
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                  DiagnosticLog.getInstance().write("XMPP DownLoad Video Exception:[" + e.getMessage() + ("]"));
                }
                DebugLogHelper.logDebug("onSuccess","onSuccess");
              }

              @Override
              public final void onFailure(DownloadError error, String errorMessage)
              {
                DebugLogHelper.logDebug("onFailure","onFailure");
                DiagnosticLog.getInstance().write("XMPP DownLoad Video Failed:[" + errorMessage + "]");
                onDownloadFailed(message);
              }
            });
          }
          catch (Exception e)
          {
            onDownloadFailed(message);
            DiagnosticLog.getInstance().write("XMPP DownLoad Video Exception:[" + e.getMessage() + ("]"));
            e.printStackTrace();
          }
          break;
        }
        case 4:
        {
          final ChatMessage message = (ChatMessage) msg.obj;
          try
          {
            File targetFile;
            // Counter for the "(n)" suffix used when a file with the chosen name already exists.
            int index = 1;
            if (message.getFileName() != null)
            {
              // baseName drops any directory part of the sender's file name, so only the last path
              // segment is used.
              final String name = baseName(message.getFileName());
              if (!name.contains("."))
              {
                targetFile = StorageHelper.getInstance().createFile(name, message.userId);
                // Tries "name", then "name(1)", "name(2)" and so on until a file that does not yet
                // exist is found, e.g. "readme" → "readme(1)".
                while (targetFile.exists())
                {
                  targetFile = StorageHelper.getInstance().createFile(name + ("(") + index + (")"), message.userId);
                  index += 1;
                }
              }
              else
              {
                targetFile = StorageHelper.getInstance().createFile(name, message.userId);
                while (targetFile.exists())
                {
                  // The suffix is placed before the last dot: "report.pdf" → "report(1).pdf" →
                  // "report(2).pdf". For ".bashrc" the dot is at index 0, giving "(1).bashrc".
                  targetFile = StorageHelper.getInstance().createFile(name.substring(0, name.lastIndexOf(".")) + ("(") + 
                  		index + (")") + name.substring(name.lastIndexOf(".")), message.userId);
                  index += 1;
                }
              }
            }
            else
            {
              // With no file name, the name comes from the URL via FileNameUtil.fromUrl. This
              // branch does not check for an existing file the way the branches above do.
              targetFile = StorageHelper.getInstance().createFile(baseName(FileNameUtil.fromUrl(message.getUrl())), message.userId);
            }
            downloader.download(message.getUrl(), targetFile.getAbsolutePath(), new DownloadCallback()
            {
              @Override
              public final void onSuccess(DownloadResponse<File> response)
              {
                try
                {
                  message.setFilePath(response.file.getPath());
                  insertMessage(message);
                }
                catch (Exception e)
                {
                  // As with video, a failure after a successful download is only logged here.
                  e.printStackTrace();
                  DiagnosticLog.getInstance().write("XMPP DownLoad File Exception:[" + e.getMessage() + ("]"));
                }
                DebugLogHelper.logDebug("onSuccess","onSuccess");
              }

              @Override
              public final void onFailure(DownloadError error, String errorMessage)
              {
                DebugLogHelper.logDebug("onFailure","onFailure");
                onDownloadFailed(message);
                DiagnosticLog.getInstance().write("XMPP DownLoad File Faile:[" + errorMessage + "]");
              }
            });
          }
          catch (FileNotFoundException e)
          {
            onDownloadFailed(message);
            e.printStackTrace();
            DiagnosticLog.getInstance().write("XMPP DownLoad File Exception:[" + e.getMessage() + ("]"));
          }
          catch (Exception e)
          {
            onDownloadFailed(message);
            DiagnosticLog.getInstance().write("XMPP DownLoad File Exception:[" + e.getMessage() + ("]"));
            e.printStackTrace();
          }
          break;
        }
        default:
          break;
      }
    }
  };

  static
  {
    new HashMap<Integer, MessageDownloader>();
  }

  /**
   * Returns the last path segment of a name that may use either slash style. Example:
   * "a\\b\\c.txt" → "c.txt". A bare "." or ".." becomes "_" or "__", so it cannot point at the
   * current or parent folder. Returns null for null.
   */
  private static String baseName(String name)
  {
    if (name == null)
    {
      return null;
    }
    String base = new File(name.replace('\\', '/')).getName();
    if (base.equals(".") || base.equals(".."))
    {
      base = base.replace('.', '_');
    }
    return base;
  }

  /**
   * 接收到消息后保存消息到本地并发送通知
   * 
   * @param message 收到的消息
   * @throws Exception
   */
  public final void insertMessage(ChatMessage message) throws Exception
  {
    message.setLocalId(message.getLocalId());
    // Type 13 is never saved, so message.id keeps whatever value it already had. The int from
    // saveToDatabase is widened to long through its string form.
    if (message.getType() != 13) {
      message.id = Long.parseLong(String.valueOf(saveToDatabase(message)));
      DebugLogHelper.logDebug("inertMsgToDb",message.id+"");
    }

    // -1 from saveToDatabase marks a duplicate. Returning here skips the counter, the last-message
    // time, the notification and onMessageSaved.
    if (message.id == -1) {
      if (message.userId.equals("golo_sys")) {
        Log.i("dbg", "Repeat_message-"+message.localId+"-" + DateFormatter.format(message.timestamp));
      }
      DebugLogHelper.logDebug("return","return");
      return;
    }
    if (Config.skipLastMessageTracking) {
    } else {
      // When tracking is on and the fragment exists, the message counter goes up, and the stored
      // "last_message" time only moves forward: it is replaced only when this message is newer.
      // commit writes it synchronously.
      if(SensorFragment.getInstance()!=null){
        GoloService.messageCount++;
        long lastMessageTime = SensorFragment.getInstance().getLastMessageTime();
        if (message.timestamp > lastMessageTime) {
          SensorFragment.getInstance().
            prefs.edit().putLong("last_message", message.timestamp).commit();
        }
      }
    }
    DebugLogHelper.logDebug("message.getType()",message.getType()+"");
    // No notification for type 13 or for messages whose JSON has a "help" key, but onMessageSaved
    // still runs for them.
    if (!(message.getType() == 13)&&!(message.getJson().has("help"))) {
      showNotification(message);
    }
    onMessageSaved(message);
  }

  public abstract void sendMessage() throws Exception;

  /**
   * 保存消息
   * 
   * @param message ChatMessage
   * @return 消息的 id，-1 表示重复消息
   */
  public abstract int saveToDatabase(ChatMessage message);

  /**
   * 消息保存成功后调用
   * 
   * @param message ChatMessage
   */
  public abstract void onMessageSaved(ChatMessage message);

  /**
   * 有消息来时的通知显示。
   * 
   * @param message ChatMessage
   */
  public abstract void showNotification(ChatMessage message);

  /**
   * 当获取消息任务失败
   * 
   * @param message ChatMessage
   */
  public abstract void onDownloadFailed(ChatMessage message);

  /**
   * 不同种类的消息会分配到不同的处理器，一些特殊消息需要提前处理
   * 
   * @throws Exception
   */
  public final void dispatch(Boolean isSender) throws Exception {
    // Type 1 is sent and then saved straight away. Types 2, 3 (without media URL), 7 (without or
    // with empty media URL) and 6 are only queued on the handler, so their download and save
    // happen later on the main looper.
    switch (message.getType()) {
      case 1:
        sendMessage();
        insertMessage(message);
        break;
      case 2:
        Message msg = handler.obtainMessage(1, message);
        msg.sendToTarget();
        break;
      case 3:
        // A picture that already has a media URL is stored right away as image/jpeg, with no
        // download or thumbnail.
        if (message.getMediaUrl() == null) {
          handler.obtainMessage(2, message).sendToTarget();
        } else {
          if (message.getExtra() != null)
            if ("face".equals(message.getExtra()))
              ;
          message.setMimeType("image/jpeg");
          insertMessage(message);
        }
        break;
      case 7:
        // Unlike the picture case, an empty media URL string also triggers the download.
        if (message.getMediaUrl() == null || message.getMediaUrl().equals("")) {
          Message vm = handler.obtainMessage(3, message);
          vm.sendToTarget();
        } else {
          message.setMimeType("video/*");
          insertMessage(message);
        }
        break;
      case 6:
        handler.obtainMessage(4, message).sendToTarget();
        break;
    }
    // Every type except 1 calls sendMessage here, including types with no case above. For queued
    // types this call does not wait for the download to finish.
    if (message.getType() != 1) {
      sendMessage();
    }
  }
}
