package downloader;

import android.content.Context;

import app.http.RequestParams;

/** One file for DownloadManager2: where from (url and its params), where to (saveDir and fileName), its id; overwrite replaces a file already there. */
public class DownloadTask {
    public Context context;
    public RequestParams params;
    public String url;
    public String fileName;
    public String saveDir;
    public String id;
    public boolean overwrite;
}
