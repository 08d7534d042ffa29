/*
 * Saves the image currently shown in the detail activity when clicked. It prefers the local path
 * of the message at currentIndex, copying it into the app's share/image folder under the same file
 * name; otherwise it copies imagePath to a sibling file with ".jpg" appended. Each copy is passed
 * to the media scanner, and a toast shows the saved path or "SAVE FAILED". The click is then
 * reported to analytics tracking.
 */
package app.im;

import android.os.StringBuilderHelper;
import android.os.ResourceHelper;
import android.view.View;

import app.base.AppContext;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.im.ShowImageDetailActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.StorageHelper;
import media.MediaScanner;

import java.io.File;
import java.io.IOException;

import message.model.MessageObj;

public final class SaveImageClickListener implements View.OnClickListener {
    public final ShowImageDetailActivity activity;

    public SaveImageClickListener(ShowImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // currentIndex must be a valid index into messageList, and its element must be a
        // MessageObj.
        String path = ((MessageObj) this.activity.messageList.get(this.activity.currentIndex)).localPath;
        if (path != null) {
            // Target folder is built from storageRoot, the app directory and "/share/image/".
            String savePath = ResourceHelper.appendTwoAndBuild(new StringBuilder().append(ShowImageDetailActivity.storageRoot), AppContext.appDir, "/share/image/");
            File file = new File(path);
            // Keeps the part after the last "/". Example: "/data/x/img_1.png" gives "img_1.png"; a
            // path with no "/" gives lastIndexOf -1, so the whole path is used.
            File saveFile = new File(StringBuilderHelper.newBuilder(savePath).append(path.substring(path.lastIndexOf("/") + 1)).toString());
            try {
                StorageHelper.copyFile(file, saveFile);
                // Scanning the copied file lets the system media store and gallery list it.
                MediaScanner.scanFile(saveFile.getAbsolutePath(), this.activity.context);
                StringBuilder newBuilder = new StringBuilder("SAVE:");
                newBuilder.append(saveFile.getAbsolutePath());
                NToast.longToast(this.activity.context, newBuilder.toString(), 48);
            } catch (IOException e) {
                e.printStackTrace();
                NToast.longToast(this.activity.context, "SAVE FAILED", 48);
            }
        } else if (this.activity.imagePath != null) {
            File file2 = new File(this.activity.imagePath);
            File saveFile2 = new File(this.activity.imagePath + ".jpg");
            try {
                StorageHelper.copyFile(file2, saveFile2);
                MediaScanner.scanFile(saveFile2.getAbsolutePath(), this.activity.context);
                StringBuilder newBuilder2 = new StringBuilder("SAVE:");
                newBuilder2.append(saveFile2.getAbsolutePath());
                NToast.longToast(this.activity.context, newBuilder2.toString(), 48);
            } catch (IOException e2) {
                e2.printStackTrace();
                NToast.longToast(this.activity.context, "SAVE FAILED", 48);
            }
        }
        // Reached after either branch or when neither path is set, since IOExceptions are caught
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
