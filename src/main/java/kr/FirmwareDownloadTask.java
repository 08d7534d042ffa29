package kr;

import android.os.AsyncTask;
import android.os.Handler;

/**
 * Stand-in for sending a firmware file to the connector at address: the transfer command is not
 * in the tree, so the send is not available and is reported as failed (message 38).
 */
public final class FirmwareDownloadTask extends AsyncTask<String, Void, Void> {
    public final String address;
    public final String filePath;
    public final Handler handler;

    public FirmwareDownloadTask(String address, String filePath, Handler handler) {
        this.address = address;
        this.filePath = filePath;
        this.handler = handler;
    }

    @Override
    protected Void doInBackground(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        handler.sendEmptyMessage(38);
    }
}
