/*
 * Starts the download of a device logo file. run looks up the download URL by key and falls back
 * to a fixed address when that gives nothing. It then adds the user id and serial number, signs
 * the URL, and passes it to the service's downloader with a LogoDownloadCallback. The callback and
 * LogoSaveTask later read listener, requestCode and the file name back from this task to report
 * the result.
 */
package app.velrevo;

import android.text.TextUtils;

import com.renvenix.x431pro.utils.NetworkUtils;
import app.device2.LoginHelper;
import net.renvotor.ResultCallback;
import app.http.RequestException;
import prefs.PreferenceStore;
import user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

// 下载LOGO图片
public final class LogoDownloadTask implements Runnable {

    public final ApiClient service;
    public final String serialNo;
    public final ResultCallback listener;
    public final int requestCode;

    public LogoDownloadTask(ApiClient service, String serialNo, ResultCallback listener, int requestCode) {
        this.service = service;
        this.serialNo = serialNo;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        String logoUrl = getUrl();
        // getUrl returns an empty string when the lookup throws, so a failed lookup and an empty
        // value both fall back to the fixed URL.
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = "http://download.example/mycarDownload/downloadConfLogo.action";
        }
        HashMap<String, String> map = new HashMap<String, String>();
        String ccs = PreferenceStore.getInstance(service.context).get(UserInfo.class).getUser_id();
        map.put("ccs", ccs);
        map.put("serialNo", serialNo);
        // The serial number reaches buildUrl twice: once in the parameter map and once as the only
        // list entry.
        ArrayList<String> list = new ArrayList<String>();
        list.add(serialNo);

        try {
            final String name = NetworkUtils.getLogoFilePath(serialNo);
            String signature = LoginHelper.getSignWord2();
            logoUrl = service.buildUrl(logoUrl, signature, null, map, list);
            service.downloader.download(logoUrl, name, new LogoDownloadCallback(this, name));
        } catch (Exception e) {
            // Any exception while building the path, the signature or the URL reports result type
            // 3 with code -1, the same as a download failure.
            if (listener != null) {
                listener.onResult(3, requestCode, -1, null, "");
            }
            e.printStackTrace();
        }
    }

    /**
     * 获取Logo下载地址
     *
     * @return String
     */
    private String getUrl() {
        String url = "";
        try {
            url = service.getUrlByKey("downloadConfLogo");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return url;
    }
}
