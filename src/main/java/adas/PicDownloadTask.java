/*
 * Downloads an ADAS product's picture into a given file on whatever thread runs the task. A Glide
 * RequestManager is built with a minimal lifecycle that records each listener and starts it as
 * soon as it is added. The manager loads the product's picture URL, and the downloaded file is
 * copied to the target.
 */
package adas;

import android.util.Log;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import files.FileUtils2;

public final class PicDownloadTask implements Runnable {
    public final AdasProduct product;
    public final File file;

    @Override
    public final void run() {
        final Set<LifecycleListener> listeners = new HashSet<LifecycleListener>();
        try {
            // get() blocks until the download finishes, so this task belongs off the main thread.
            // Any failure is printed and swallowed, so the caller is not told.
            File tempFile = new RequestManager(GDApplication.appContext.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listeners.add(listener);
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            }).load(this.product.getPicUrl()).downloadOnly(0, 0).get();
            FileUtils2.copyFile(tempFile, this.file);
            Log.e("msp", "tempFile:" + tempFile);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            // Stopping and destroying each recorded listener releases the request manager's work
            // whether or not the download succeeded.
            for (LifecycleListener listener : listeners) {
                listener.onStop();
                listener.onDestroy();
            }
        }
    }

    public PicDownloadTask(AdasProduct product, File file) {
        this.product = product;
        this.file = file;
    }
}
