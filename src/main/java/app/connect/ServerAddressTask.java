/*
 * Resolves a remote server address for two request codes and reports the result through the
 * inherited callback. doInBackground does the work. Code 100 reads a host:port string from
 * ConfigStore, resolves the host by DNS and saves host_ip and host_port. Code 102 asks a directory
 * service over HTTP, retries with a hand-built socket GET when that throws, and saves
 * remote_host_ip, remote_host_port and remote_host_key. Each branch returns Boolean.TRUE only when
 * both an IP and a port were obtained, and onSuccess maps that Boolean to onFinished or
 * onFailed(1). The public host fields are shared by both codes, and terminalId must be set before
 * code 102 runs.
 */
package app.connect;


import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.StringUtils;

import app.util2.CoreUtils;

import app.net.BaseCallbackManager;
import app.net.ResultCallback2;

import prefs.PreferenceStore;
import json.GsonHolder;
import json.JsonParser;
import config.ConfigStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import app.http.ContextInitializer;
import app.http.HttpClient2;
import oa.HttpParam;
import app.http.RequestException;
import app.http.RequestParams;

public final class ServerAddressTask extends BaseCallbackManager {
   /**
    * Holds the IP from the last resolution; it stays "" when the DNS lookup fails, which makes the
    * request report FALSE.
    */
   public String hostIp = "";
   public String hostName = "";
   public String hostPort = "";
   /**
    * Key returned by the directory service in request 102; it is also stored under
    * remote_host_key.
    */
   public String remoteKey;
   /**
    * Sent as the terminalId parameter in request 102 and read only when that request runs.
    */
   public String terminalId;

   public ServerAddressTask(Context context) {
      super(context);
   }

   /**
    * Runs the lookup named by requestCode and returns a Boolean for 100 and 102, or null for any
    * other code. The local ip starts empty, so a failed DNS lookup leaves hostIp empty.
    */
   @Override
   public final Object doInBackground(int requestCode) throws RequestException {
      String ip = "";
      switch (requestCode) {
      case 100: {
         Context context = this.context;
         // Sets up the HTTP and JSON singletons before any network or config access in this
         // branch.
         ContextInitializer.init(context);
         HttpClient2.getInstance(context);
         JsonParser.getInstance();
         GsonHolder.getInstance();
         String dcUrl = ConfigStore.getInstance(context).getString("getAitDcUrl");
         CoreUtils.logInfo("XEE", android.os.StringConcatHelper.concat("配置下发域名url:", dcUrl));
         // Only a value containing a colon is usable; without one nothing is saved and FALSE is
         // returned.
         if (!TextUtils.isEmpty(dcUrl) && dcUrl.contains(":")) {
            // The value is split on every colon and only the first two parts are used, so "h:8080"
            // gives host "h" and port "8080".
            String host = this.hostName = dcUrl.split(":")[0];
            try {
               ip = InetAddress.getByName(host).getHostAddress();
            } catch (UnknownHostException e) {
               e.printStackTrace();
            }
            this.hostIp = ip;
            this.hostPort = dcUrl.split(":")[1];
            // Cuts the port at its first non-digit: for "h:8080/api" the second part is
            // "8080/api", the loop stops at '/' (index 4) and the port becomes "8080".
            if (!TextUtils.isDigitsOnly(this.hostPort)) {
               CoreUtils.info("XEE", android.os.StringBuilderHelper.newBuilder("端口号解析1:").append(this.hostPort).toString());
               // keep only the leading digits of the port
               for (int index = 0; index < this.hostPort.length(); index++) {
                  if (this.hostPort.charAt(index) > '9' || this.hostPort.charAt(index) < '0') {
                     this.hostPort = this.hostPort.substring(0, index);
                     break;
                  }
               }
               CoreUtils.info("XEE", android.os.StringBuilderHelper.newBuilder("端口号解析2:").append(this.hostPort).toString());
            }

            // Both values are stored even when the IP is empty, so the saved pair always reflects
            // the latest attempt.
            PreferenceStore.getInstance(this.context).put("host_ip", this.hostIp);
            PreferenceStore.getInstance(this.context).put("host_port", this.hostPort);
            CoreUtils.info("XEE", "数据服务器域名解析:" + this.hostName + " ip:" + this.hostIp + " port:" + this.hostPort);
            if (!TextUtils.isEmpty(this.hostIp) && !TextUtils.isEmpty(this.hostPort)) {
               return Boolean.TRUE;
            }
         }

         return Boolean.FALSE;
      }
      case 102: {
         ServerInfoResponse response = null;
         Context context = this.context;
         ContextInitializer.init(context);
         HttpClient2 httpClient = HttpClient2.getInstance(context);
         JsonParser.getInstance();
         GsonHolder.getInstance();
         ConfigStore configStore = ConfigStore.getInstance(context);
         String terminalId = this.terminalId;
         // The directory URL comes from config, with a built-in default used when the config value
         // is empty.
         String url = configStore.getString("getAitTransitDomainServerUrl");
         try {
            if (TextUtils.isEmpty(url)) {
               url = "http://directory.example:20166/gettransferserverinfo";
            }
            // Sends terminalId as a request parameter; an empty response leaves response null,
            // which ends in FALSE.
            String json = httpClient.request(url, new RequestParams(new HttpParam("terminalId", terminalId)));
            CoreUtils.info("XEE", "中转服务器域名返回JSON：" + json);
            if (!StringUtils.isEmpty(json)) {
               response = JsonParser.getInstance().fromJson(json, ServerInfoResponse.class);
            }
         } catch (RequestException requestError) {
            CoreUtils.logError("XEE", android.os.StringBuilderHelper.newBuilder("中转服务器http获取异常:").append(requestError.toString()).toString());
            requestError.printStackTrace();
            // fall back to a raw HTTP request over a socket
            String json = "";
            // Only reached when the HTTP client throws RequestException; the same URL is reused
            // for the raw request.
            Socket socket = null;
            try {
               // Splits the URL by position: the text between the last colon and the last slash
               // becomes the port, and the text between the double slash and that colon becomes
               // the host. Any parse error lands in the catch below and leaves json empty.
               String base = url.substring(0, url.lastIndexOf("/"));
               String portText = base.substring(base.lastIndexOf(":") + 1);
               String host = base.substring(base.indexOf("//") + 2, base.lastIndexOf(":"));
               int port = Integer.valueOf(portText);
               socket = new Socket(host, port);
               socket.setReuseAddress(true);
               socket.setKeepAlive(true);
               socket.setOOBInline(true);
               // Reads time out after 10 seconds with an IOException, which the catch below
               // handles.
               socket.setSoTimeout(10000);
               OutputStreamWriter writer = new OutputStreamWriter(socket.getOutputStream());
               StringBuilder request = new StringBuilder();
               // The path and terminalId are written straight into the request line; the headers
               // end with an empty line, as HTTP requires.
               request.append("GET /gettransferserverinfo?terminalId=" + terminalId + " HTTP/1.1\r\n");
               request.append("Host: " + host + ":" + port + "\r\n");
               request.append("Connection: Keep-Alive\r\n");
               request.append("Cache_Control: max-age=0\r\n");
               request.append("User_Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36\r\n");
               request.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8\r\n");
               request.append("Accept_Language: zh-CN,zh;q=0.8\r\n");
               request.append("Accept_Encoding: gzip, deflate, sdch\r\n");
               request.append("\r\n");
               writer.write(request.toString());
               writer.flush();
               InputStream inputStream = socket.getInputStream();
               BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
               json = "";
               String line;
               // Joins lines without separators until the stream ends or the text contains a quote
               // followed by a closing brace, which is taken as the end of the JSON body.
               do {
                  line = reader.readLine();
                  if (line == null) {
                     break;
                  }
                  json = json + line;
               } while (!line.equals("\r\n") && json.indexOf("\"}") < 0);

               if (inputStream != null) {
                  inputStream.close();
               }

               reader.close();
               writer.close();
               socket.close();
               // Drops everything up to and including the Keep-Alive header text (10 characters)
               // to skip past the response headers.
               if (json.contains("Keep-Alive")) {
                  json = json.substring(json.indexOf("Keep-Alive") + 10);
               }
               // Keeps only the text from the first '{' through the first '}', so the body is
               // expected to be one flat JSON object.
               if (json.contains("{") && json.contains("}")) {
                  json = json.substring(json.indexOf("{"), json.indexOf("}") + 1);
               }
            } catch (IOException | NumberFormatException | IndexOutOfBoundsException ioError) {
               ioError.printStackTrace();
            } finally {
               // Closes the socket again in case an exception skipped the close above.
               if (socket != null) {
                  try {
                     socket.close();
                  } catch (IOException closeError) {
                     closeError.printStackTrace();
                  }
               }
            }

            CoreUtils.info("XEE", "中转服务器域名socket请求返回JSON：" + json);
            try {
               if (!StringUtils.isEmpty(json)) {
                  // A parse error clears response, so the request reports FALSE instead of
                  // throwing.
                  response = JsonParser.getInstance().parse(json, ServerInfoResponse.class);
               } else {
                  response = null;
               }
            } catch (RequestException parseError) {
               parseError.printStackTrace();
               response = null;
            }
         }

         // A code of 1 marks success; any other code, or no response at all, returns FALSE.
         if (response != null && response.getCode() == 1) {
            String info = response.getInfo();
            this.remoteKey = response.getKey();
            PreferenceStore.getInstance(this.context).put("remote_host_key", this.remoteKey);
            String msg = response.getMsg();
            // A msg of the form ip:port is used as it is. Otherwise info is read as host:port and
            // its host is resolved by DNS.
            if (!TextUtils.isEmpty(msg) && msg.contains(":")) {
               this.hostIp = msg.split(":")[0];
               this.hostPort = msg.split(":")[1];
            } else {
               // Without a usable msg or info, FALSE is returned before any IP or port is stored,
               // although the key was already saved above.
               if (TextUtils.isEmpty(info) || !info.contains(":")) {
                  return Boolean.FALSE;
               }
               this.hostName = info.split(":")[0];
               this.hostPort = info.split(":")[1];
               String host = this.hostName;
               try {
                  ip = InetAddress.getByName(host).getHostAddress();
               } catch (UnknownHostException e) {
                  e.printStackTrace();
               }
               this.hostIp = ip;
            }
            // UsbConnectionManager reads these keys when it opens the remote connection.
            PreferenceStore.getInstance(this.context).put("remote_host_ip", this.hostIp);
            PreferenceStore.getInstance(this.context).put("remote_host_port", this.hostPort);
            if (!TextUtils.isEmpty(this.hostIp) && !TextUtils.isEmpty(this.hostPort)) {
               return Boolean.TRUE;
            }
         }

         return Boolean.FALSE;
      }
      default:
         return null;
      }
   }

   /**
    * Both known codes call onFailed(1) when a callback is set; other codes do nothing.
    */
   @Override
   public final void onFailure(int requestCode, int errorCode, Object result) {
      switch (requestCode) {
      case 100:
         if (this.callback != null) {
            this.callback.onFailed(1);
            return;
         }
         break;
      case 102:
         ResultCallback2 listener = this.callback;
         if (listener == null) {
            return;
         }

         listener.onFailed(1);
         return;
      }

   }

   /**
    * Casts the result to the Boolean that doInBackground produced: true calls onFinished(null) and
    * false calls onFailed(1). Nothing happens when no callback is set.
    */
   @Override
   public final void onSuccess(int requestCode, Object result) {
      switch (requestCode) {
      case 100:
         if ((Boolean) result) {
            if (this.callback != null) {
               this.callback.onFinished(null);
            }

            return;
         }

         if (this.callback != null) {
            this.callback.onFailed(1);
            return;
         }
         break;
      case 102:
         if (this.callback == null) {
            return;
         }
         if ((Boolean) result) {
            this.callback.onFinished(null);
            return;
         }

         this.callback.onFailed(1);
      }

   }
}
