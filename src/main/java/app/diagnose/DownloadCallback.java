/*
 * Listens for one item of a DownloadTask's translation batch. A success stores the text under key
 * in the shared results map. A finish posts message 121212 with the percentage done, and a failure
 * sets owner.failed and posts 131313.
 */
package app.diagnose;

import app.diag.TranslationUtil;

import java.util.Map;

public final class DownloadCallback implements TranslationUtil.TranslationListener {
    public final DownloadTask owner;
    public final Map results;
    public final String key;
    public final int index;

    @Override
    public final void onFailure() {
        this.owner.failed = true;
        android.os.Message message = this.owner.handler.obtainMessage(131313);
        this.owner.handler.sendMessage(message);
    }

    @Override
    public final void onFinish() {
        // Integer percentage based on index + 1, e.g. index 2 of 4 items gives 3 * 100 / 4 = 75.
        this.owner.progress = (index + 1) * 100 / this.owner.items.size();
        android.os.Message message = this.owner.handler.obtainMessage(121212, this.owner.progress, 0);
        this.owner.handler.sendMessage(message);
    }

    public DownloadCallback(DownloadTask downloadTask, Map map, String string, int n) {
        this.owner = downloadTask;
        this.results = map;
        this.key = string;
        this.index = n;
    }

    @Override
    public final void onSuccess(String string) {
        this.results.put(this.key, string);
    }

}
