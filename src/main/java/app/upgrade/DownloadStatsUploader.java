package app.upgrade;

import android.content.Context;
import android.text.TextUtils;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import executor.BackgroundTaskRunner;
import net.renvotor.ResultCallback;

/**
 * The download page's statistics (area editions): tells the server that a serial installed a package, paid or free,
 * with a signed request to the URL that the server configuration holds for "uploadSoftDownloadInfo". Its callers
 * hand no callback, so the reply is not read; a failure is logged.
 */
public final class DownloadStatsUploader extends BaseApi {

    public DownloadStatsUploader(Context context) {
        super(context);
    }

    public void reportPaid(int requestCode, String serialNo, String softId, String renteBexId, String softDir, ResultCallback<String> callback) {
        report(requestCode, "1", serialNo, softId, renteBexId, softDir, callback);
    }

    public void reportFree(int requestCode, String serialNo, String softId, String renteBexId, String softDir, ResultCallback<String> callback) {
        report(requestCode, "0", serialNo, softId, renteBexId, softDir, callback);
    }

    private void report(final int requestCode, String isFee, String serialNo, String softId, String renteBexId, String softDir,
                        final ResultCallback<String> callback) {
        final RequestParams params = new RequestParams();
        params.put("serialNo", serialNo);
        params.put("softId", softId);
        params.put("softPackageId", renteBexId);
        params.put("isFee", isFee);
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = getServiceUrl("uploadSoftDownloadInfo");
                    if (TextUtils.isEmpty(url)) {
                        throw new RequestException("no service url for uploadSoftDownloadInfo");
                    }
                    httpClient.get(signUrl(url, params), null);
                } catch (RequestException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
