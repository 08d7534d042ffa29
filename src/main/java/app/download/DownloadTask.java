package app.download;

import android.content.Context;

import app.http.RequestParams;

/** What one file download needs: where from (url, request params), where to (folder, name), its id, md5 and resume point. */
public class DownloadTask {
    public Context context;
    public RequestParams params;
    public String fileName;
    public String savePath;
    public String id;
    public String url;
    public long downloadedSize;
    public String md5;
}
