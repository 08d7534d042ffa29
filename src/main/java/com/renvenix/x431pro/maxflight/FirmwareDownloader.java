/*
 * Asks a SOAP service for the latest firmware package, downloads it when the server's version is
 * newer than the one recorded locally, and extracts it into a per-device folder. The request code
 * passed to doInBackground selects the work: 12801 checks and yields a download URL, 12803 only
 * checks, 12804 only fetches the online version number, and 12802 extracts the zip. onSuccess and
 * onFailure route each result to an OkHttp download, a handler message, the UI callback or the
 * result listener. Handler message 34 starts the extraction step. The check sets version, serialNo
 * and zipFilePath, which the later extraction and buildDownloadArgs read, so the check must run
 * first.
 */
package com.renvenix.x431pro.maxflight;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppPaths;
import com.renvenix.x431pro.utils.StringUtils;

import archive.BroadcastSender;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.diagnose.ui.FirmwareFixFragment;
import history.FirmwareDownloadCallback;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import app.net.BaseApi;
import app.net.BaseCallbackManager;
import app.http.RequestParams;
import app.http.CommonUtils;
import app.model.software.LatestPublicSoftsResponse;
import app.model.software.SoftItem;
import toast.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParserException;

public final class FirmwareDownloader extends BaseCallbackManager {
  /**
   * Shared parent folder under the app root; resolveDirPath appends one subfolder per device to
   * it.
   */
  public static final String MAXDRIVE_DATA_DIR = android.os.ResourceHelper.appendTwoAndBuild(new StringBuilder().append(AppPaths.getRootDir()), File.separator, "MaxdriveData");
  /**
   * Per-device folder built in the constructor from CommonUtils.baseUrl, the same value the check
   * sends as serialNo; the check creates it when absent.
   */
  public String binDir;
  public Context context2;
  public String defaultLanId;
  public String downloadUrl;
  public DownloadHttpHelper httpHelper;
  public Handler handler2 = new Handler() {
    @Override
    public final void handleMessage(Message message) {
      // Dispatches on message.what: 32 swaps the idle layout for the progress layout, 33 sets the
      // bar to arg1, 34 starts extraction, 35 reports a failure whose kind is in arg1, and 36
      // shows the finished state; any other code is ignored.
      int i = message.what;
      if (i != 32) {
        if (i != 33) {
          if (i != 34) {
            if (i != 35) {
              if (i == 36) {
                FirmwareDownloader firmwareDownloader = FirmwareDownloader.this;
                // The bundle gives the fragment the serial number, the ini path and the version to
                // install.
                Bundle bundle = firmwareDownloader.buildDownloadArgs();
                FirmwareFixActivityCallback firmwareFixActivityCallback = (FirmwareFixActivityCallback) firmwareDownloader.uiCallback;
                ToastUtils.show(firmwareFixActivityCallback.host, R.string.down_state_2);
                // The bar is forced to 100 because message 36 also follows the up-to-date result,
                // when no download progress was ever reported.
                firmwareFixActivityCallback.host.progressBar.setProgress(100);
                firmwareFixActivityCallback.host.doneLayout.setVisibility(0);
                firmwareFixActivityCallback.host.downloadingLayout.setVisibility(8);
                firmwareFixActivityCallback.host.showFragment(FirmwareFixFragment.class.getName(), bundle, false);
                return;
              }
              return;
            } else {
              StringBuilder sb = new StringBuilder("下载失败:");
              int i2 = message.arg1;
              CoreUtils.logInfo("maxdrive", sb.append(i2).toString());
              FirmwareFixActivityCallback firmwareFixActivityCallback2 = (FirmwareFixActivityCallback) FirmwareDownloader.this.uiCallback;
              // arg1 is 2 when the check failed (a null URL or a 12801 failure) and 1 when
              // extraction failed, so only check failures get the extra tip text.
              if (2 == i2) {
                ToastUtils.showText(firmwareFixActivityCallback2.host, firmwareFixActivityCallback2.host.getString(R.string.down_state_3) + " .  " + firmwareFixActivityCallback2.host.getString(R.string.feedback_error_tips_658));
              } else {
                ToastUtils.show(firmwareFixActivityCallback2.host, R.string.down_state_3);
              }
              firmwareFixActivityCallback2.host.idleLayout.setVisibility(0);
              firmwareFixActivityCallback2.host.progressLayout.setVisibility(8);
              return;
            }
          } else {
            CoreUtils.logInfo("maxdrive", "下载完成");
            // Runs the extraction as request 12802; its Boolean result comes back through
            // onSuccess or onFailure for 12802.
            FirmwareDownloader.this.load(12802, false);
            return;
          }
        } else {
          FirmwareFixActivityCallback firmwareFixActivityCallback3 = (FirmwareFixActivityCallback) FirmwareDownloader.this.uiCallback;
          int i3 = message.arg1;
          firmwareFixActivityCallback3.host.progressBar.setProgress(i3);
          return;
        }
      } else {
        CoreUtils.logInfo("maxdrive", "开始下载");
        FirmwareFixActivityCallback firmwareFixActivityCallback4 = (FirmwareFixActivityCallback) FirmwareDownloader.this.uiCallback;
        firmwareFixActivityCallback4.host.idleLayout.setVisibility(8);
        firmwareFixActivityCallback4.host.progressLayout.setVisibility(0);
      }
    }
  };
  public String serialNo;
  public String lanId;
  public String downloadIniPath;
  public DownloadResultListener resultListener;
  public DownloadUiCallback uiCallback = null;
  public String version;

  public String zipFilePath;

  public FirmwareDownloader(Context context) {
    super(context);
    this.context2 = context;
    this.httpHelper = new DownloadHttpHelper(context);
    // The device folder comes from the global serial value as it stands at construction; a later
    // change to that value does not move it.
    this.binDir = resolveDirPath(CommonUtils.baseUrl);
    StringBuilder sb = new StringBuilder();
    sb.append(this.binDir);
    sb.append(File.separator);
    sb.append("Diagnostic");
    sb.append(File.separator);
    sb.append("Configure");
    // Resolves to binDir/Diagnostic/Configure/Download/DOWNLOAD.ini, whose Version key the check
    // reads as the installed version.
    this.downloadIniPath = android.os.ComposeLayoutHelpers.appendAllStrings(sb, File.separator, "Download", File.separator, "DOWNLOAD.ini");
    String url;
    // A RequestException or an empty configured address both fall back to the built-in address, so
    // downloadUrl is never empty after construction.
    try {
      url = this.httpHelper.getServiceUrl("maxdrive_firmware_download");
    } catch (RequestException e) {
      e.printStackTrace();
      url = "";
    }
    this.downloadUrl = url;
    if (TextUtils.isEmpty(url)) {
      CoreUtils.logErrorTag("maxdrive", "maxdrive 固件下载地址没有配置下发");
      this.downloadUrl = "https://download.example/public/downloadPublicSoftWsNew.action";
    }
  }

  public final String resolveDirPath(String serialNo2) {
    return android.os.ResourceHelper.appendTwoAndBuild(new StringBuilder().append(MAXDRIVE_DATA_DIR), File.separator, serialNo2);
  }

  /**
   * Canonical paths collapse ".." segments and links before the prefix test. The base gets a
   * trailing separator so that a sibling such as /d/abc2 does not pass as inside /d/abc. An I/O
   * error counts as outside.
   */
  private boolean isInsideBinDir(String path) {
    try {
      String base = new File(this.binDir).getCanonicalPath();
      String target = new File(path).getCanonicalPath();
      return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public final Object doInBackground(int i) throws RequestException {
    // The three check codes share one server query; 12804 returns right after finding the matching
    // item, while 12801 and 12803 go on to compare versions.
    switch (i) {
      case 12801:
      case 12803:
      case 12804:
        // Resets version so that buildDownloadArgs carries "" unless this check finds an update.
        // Non-Chinese locales use their own language id with English as the default; Chinese with
        // country TW or HK uses that region's id with English as the default; any other Chinese
        // locale uses the CN id for both.
        synchronized (this) {
          this.version = "";
          if (!LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
            this.lanId = LocaleUtils.getLangId(LocaleUtils.getLanguage2());
            this.defaultLanId = LocaleUtils.getLangId("EN");
          } else if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")) {
            this.lanId = LocaleUtils.getLangId("TW");
            this.defaultLanId = LocaleUtils.getLangId("EN");
          } else if (!LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) {
            this.lanId = LocaleUtils.getLangId("CN");
            this.defaultLanId = this.lanId;
          } else {
            this.lanId = LocaleUtils.getLangId("HK");
            this.defaultLanId = LocaleUtils.getLangId("EN");
          }
          this.serialNo = CommonUtils.baseUrl;
          File file = new File(this.binDir);
          if (!file.exists()) {
            file.mkdirs();
          }
        }
        // The request is built from local copies taken after the synchronized block.
        DownloadHttpHelper downloadHttpHelper = this.httpHelper;
        String serialNo = this.serialNo;
        String lanId = this.lanId;
        String defaultLanId = this.defaultLanId;
        String serviceUrl = downloadHttpHelper.getServiceUrl("x431padpublicsoftservice.*");
        // Besides the method name, the request carries serialNo and lanId, then defaultLanId and a
        // fixed client type.
        RequestParams params = android.os.StringBuilderHelper.createMethodParams("queryLatestPublicSoftsForEzDiag", "serialNo", serialNo, "lanId", lanId);
        params.put("defaultLanId", defaultLanId);
        params.put("clientType", "android");
        CoreUtils.logInfo("maxdrive", android.os.TextHelper.concatThreeBuilder("url:", serviceUrl, " params:").append(params.toString()).toString());
        LatestPublicSoftsResponse latestPublicSoftsResponse;
        try {
          app.transport.SoapTransport transport = downloadHttpHelper.createTransport(serviceUrl);
          app.net.SoapRequest request = new app.net.SoapRequest("queryLatestPublicSoftsForEzDiag");
          for (java.util.Map.Entry<String, String> param : params.entrySet()) {
            request.addProperty(param.getKey(), param.getValue());
          }
          app.envelope.RequestEnvelope envelope = downloadHttpHelper.createEnvelope(downloadHttpHelper.buildHeader(request), request);
          transport.call("", envelope);
          // Parse and transport errors are wrapped so that only RequestException, as declared,
          // leaves this method.
          latestPublicSoftsResponse = downloadHttpHelper.parseResponse(LatestPublicSoftsResponse.class, envelope, new String[]{"x431PadSoftList"});
        } catch (IOException e5) {
          throw new RequestException((Exception) e5);
        } catch (XmlPullParserException e6) {
          throw new RequestException((Exception) e6);
        }
        CoreUtils.logErrorTag("maxdrive", android.os.StringBuilderHelper.newBuilder("queryLatestPublicSofts ez response:").append(latestPublicSoftsResponse.toString()).toString());
        // A non-zero code or a null or empty list yields null, which each caller treats as a
        // failed check: 12801 posts message 35 with arg1 2, 12803 reports state 2, and 12804
        // forwards the null.
        if (latestPublicSoftsResponse.getCode() == 0) {
          List<SoftItem> x431PadSoftList = latestPublicSoftsResponse.getX431PadSoftList();
          if (x431PadSoftList != null && x431PadSoftList.size() > 0) {
            int i2 = 0;
            while (true) {
              // Reaching the end of the list without a matching item also yields null.
              if (i2 >= x431PadSoftList.size()) {
                return null;
              }
              SoftItem softItem = x431PadSoftList.get(i2);
              // The first non-null item whose id matches the fixed download-bin id is used; any
              // later match is never looked at.
              if (softItem != null && "DOWNLOADBIN_Maxdrive".equalsIgnoreCase(softItem.getRenteBexID())) {
                if (i == 12804) {
                  CoreUtils.logInfo("maxdrive", android.os.StringBuilderHelper.newBuilder("Online max versionNo:").append(softItem.getVersionNo()).toString());
                  return softItem.getVersionNo();
                }
                CoreUtils.logInfo("maxdrive", android.os.StringBuilderHelper.newBuilder("filePath:").append(this.downloadIniPath).toString());
                // stays null when the ini file exists but cannot be read
                String oldVersion = null;
                File file2 = new File(this.downloadIniPath);
                if (file2.exists() && file2.isFile()) {
                  try {
                    FileInputStream fileInputStream = new FileInputStream(file2);
                    Properties properties = new Properties();
                    try {
                      properties.load(fileInputStream);
                      // A missing Version key gives "". A value not already starting with V or v
                      // gets a V prefix, so "1.02" becomes "V1.02" while "v1.02" stays as it is.
                      StringBuffer stringBuffer = new StringBuffer(properties.getProperty("Version", ""));
                      if (stringBuffer.length() > 0 && stringBuffer.charAt(0) != 'V' && stringBuffer.charAt(0) != 'v') {
                        stringBuffer.insert(0, 'V');
                      }
                      try {
                        fileInputStream.close();
                      } catch (IOException e3) {
                        e3.printStackTrace();
                      }
                      oldVersion = stringBuffer.toString();
                    } catch (IOException e) {
                      e.printStackTrace();
                      try {
                        fileInputStream.close();
                      } catch (IOException e2) {
                        e2.printStackTrace();
                      }
                    } finally {
                      try {
                        fileInputStream.close();
                      } catch (IOException e5) {
                        e5.printStackTrace();
                      }
                    }
                  } catch (FileNotFoundException e4) {
                    e4.printStackTrace();
                  }
                } else {
                  // With no ini file the installed version is "", so any version the server offers
                  // is compared against an empty string.
                  oldVersion = "";
                }
                CoreUtils.logInfo("maxdrive", android.os.TextHelper.concatThreeBuilder("maxOldVersion:", oldVersion, " versionNo:").append(softItem.getVersionNo()).toString());
                // The decision rests on StringUtils.isNewerVersion with the online number first
                // and the installed one second.
                if (StringUtils.isNewerVersion(softItem.getVersionNo(), oldVersion)) {
                  this.version = softItem.getVersionNo();
                  // Dots become underscores, so "V1.02.003" becomes "V1_02_003". The zip is then
                  // binDir/<softName>_V1_02_003_CN.ZIP when lanId is 1002 and ends in _EN.ZIP
                  // otherwise.
                  String replace = softItem.getVersionNo().replace(".", "_");
                  if (this.lanId.equalsIgnoreCase("1002")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.binDir);
                    sb.append(File.separator);
                    sb.append(softItem.getSoftName());
                    sb.append("_");
                    sb.append(replace);
                    sb.append("_CN.ZIP");
                    this.zipFilePath = sb.toString();
                  } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(this.binDir);
                    sb2.append(File.separator);
                    sb2.append(softItem.getSoftName());
                    sb2.append("_");
                    sb2.append(replace);
                    sb2.append("_EN.ZIP");
                    this.zipFilePath = sb2.toString();
                  }
                  // A soft name that would place the zip outside binDir is rejected, and the state
                  // is cleared so that extraction has no path to use.
                  if (!isInsideBinDir(this.zipFilePath)) {
                    CoreUtils.logErrorTag("maxdrive", "invalid soft name:" + softItem.getSoftName());
                    this.zipFilePath = null;
                    this.version = "";
                    return null;
                  }
                  // The download URL adds the serial number and the item's versionDetailId to
                  // downloadUrl as query parameters.
                  return this.downloadUrl + "?&serialNo=" + this.serialNo + "&versionDetailId=" + softItem.getVersionDetailId();
                }
                // The value "1" means the installed version is current; onSuccess tests for
                // exactly this string.
                return "1";
              }
              i2++;
            }
          }
        }
        return null;
      case 12802:
        CoreUtils.logInfo("maxdrive", android.os.StringBuilderHelper.newBuilder("bin_zip_path_file_name:").append(this.zipFilePath).toString());
        CoreUtils.logInfo("maxdrive", android.os.StringBuilderHelper.newBuilder("bin_file_path:").append(this.binDir).toString());
        // Extraction uses the version and zip path left by a successful 12801 check; onSuccess
        // casts the result to Boolean.
        return BroadcastSender.extract(this.version, this.zipFilePath, this.binDir);
      default:
        return Boolean.TRUE;
    }
  }

  @Override
  public final void onSuccess(int i, Object obj) {
    switch (i) {
      // A null result is a failed check (35 with arg1 2), "1" goes straight to the done message
      // 36, and anything else is the URL to fetch.
      case 12801: {
        String str = (String) obj;
        if (str != null) {
          if (!"1".equalsIgnoreCase(str)) {
            System.currentTimeMillis();
            Log.i("maxdrive", "downloadFile url=" + str);
            // A new client is made for each download. enqueue returns at once and hands the
            // response to FirmwareDownloadCallback, which gets this downloader.
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(str);
            okhttp3.Call call = client.newCall(requestBuilder.build());
            call.enqueue(new FirmwareDownloadCallback(this));
            return;
          }
          CoreUtils.logInfo("maxdrive", "当前已经是最新版本，不需要下载");
          this.handler2.sendEmptyMessage(36);
          return;
        }
        Message obtainMessage = this.handler2.obtainMessage(35, 2, 0);
        obtainMessage.sendToTarget();
        return;
      }
      // onVersionChecked gets 2 for a failed check, 0 plus the download bundle when already
      // current, and 1 when an update is available.
      case 12803: {
        LoadingDialog.dismissLoading(this.context2);
        String str = (String) obj;
        if (str == null) {
          ((FirmwareFixActivityCallback) this.uiCallback).onVersionChecked(2, null);
          return;
        } else if ("1".equalsIgnoreCase(str)) {
          CoreUtils.logInfo("maxdrive", "当前已经是最新版本，不需要下载");
          DownloadUiCallback downloadUiCallback = this.uiCallback;
          Bundle bundle = buildDownloadArgs();
          ((FirmwareFixActivityCallback) downloadUiCallback).onVersionChecked(0, bundle);
          return;
        } else {
          ((FirmwareFixActivityCallback) this.uiCallback).onVersionChecked(1, null);
          return;
        }
      }
      case 12802:
        Object[] objArr = new Object[1];
        objArr[0] = android.os.StringBuilderHelper.newBuilder("isSuccess:").append(((Boolean) obj).booleanValue()).toString();
        CoreUtils.logInfo("maxdrive", objArr);
        // A true result leads to the done message 36; false becomes failure message 35 with arg1
        // 1.
        if (((Boolean) obj).booleanValue()) {
          this.handler2.sendEmptyMessage(36);
          return;
        }
        Message obtainMessage2 = this.handler2.obtainMessage(35, 1, 0);
        obtainMessage2.sendToTarget();
        return;
      case 12804:
        ((SyncStartCallback) this.resultListener).onDataReady((String) obj);
        return;
      default:
        return;
    }
  }

  /**
   * Bundles the state left by the last check; version is "" unless that check found a newer
   * package.
   */
  public final Bundle buildDownloadArgs() {
    Bundle bundle = new Bundle();
    bundle.putBoolean("isMaxDrive", true);
    bundle.putString("maxDrive_serialNo", this.serialNo);
    bundle.putString("maxDrive_download_bin_path", this.downloadIniPath);
    bundle.putString("version", this.version);
    return bundle;
  }

  /**
   * The failure mapping mirrors onSuccess, except that 12804 passes "" instead of the version so
   * the listener always gets called.
   */
  @Override
  public final void onFailure(int i, int i2, Object obj) {
    Message message;
    switch (i) {
      case 12801:
        CoreUtils.logInfo("maxdrive", "onFailure");
        message = this.handler2.obtainMessage(35, 2, 0);
        break;
      case 12803:
        LoadingDialog.dismissLoading(this.context2);
        ((FirmwareFixActivityCallback) this.uiCallback).onVersionChecked(2, null);
        return;
      case 12802:
        message = this.handler2.obtainMessage(35, 1, 0);
        break;
      case 12804:
        ((SyncStartCallback) this.resultListener).onDataReady("");
        return;
      default:
        return;
    }
    message.sendToTarget();
  }

  /**
   * Gives access to BaseApi's service-URL lookup, SOAP transport, envelope and response parsing,
   * bound to this downloader's context.
   */
  public final class DownloadHttpHelper extends BaseApi {
    public DownloadHttpHelper(Context context) {
      super(context);
    }
  }

  /**
   * Declares no methods; the code casts instances to SyncStartCallback before calling them.
   */
  public interface DownloadResultListener {
  }

  /**
   * Declares no methods; the code casts instances to FirmwareFixActivityCallback before calling
   * them.
   */
  public interface DownloadUiCallback {
  }
}
