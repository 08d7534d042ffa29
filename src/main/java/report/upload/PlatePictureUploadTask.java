/*
 * Shrinks a plate photo, uploads the small copy and stores the upload result under the plate
 * number. startUpload stores the picture path and plate in fields and runs step 10016, which
 * decodes the picture, scales it and saves the result to a fixed plate-picture path. Only if that
 * returns true does onSuccess start step 20020, which uploads that fixed file through AitApi. The
 * String it returns is saved in PreferenceStore under the plate number, and the source picture is
 * then deleted. The two steps share picturePath and plateNumber, so a second startUpload before
 * the first finishes overwrites them.
 */
package report.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import app.api.AitApi;
import app.net.BaseCallbackManager;
import app.util2.CoreUtils;
import prefs.PreferenceStore;
import app.http.RequestException;
import files.FileUtils2;
import yr.PageTracker;

//车牌图片上传
public final class PlatePictureUploadTask extends BaseCallbackManager {
    public String picturePath = "";
    public String plateNumber = "";

    @Override
    public final Object doInBackground(int i) throws RequestException {
        if (i == 10016) {
            if (TextUtils.isEmpty(picturePath)) {
                // An empty path ends the chain here, because onSuccess starts the upload only on
                // true.
                return false;
            }
            Bitmap loadBitmap = PageTracker.decodeFile(picturePath);
            if (loadBitmap != null) {
                Bitmap smBitmap = PageTracker.scale(loadBitmap, 220);
                if (smBitmap != null) {
                    FileUtils2.saveBitmap(smBitmap, DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                    // Both bitmaps are recycled once the small copy is on disk, so their pixel
                    // memory is released before the upload step.
                    smBitmap.recycle();
                }
                loadBitmap.recycle();
                System.gc();
                return Boolean.TRUE;
            }
            return false;
        } else if (i == 20020) {
            AitApi aitApi = new AitApi(this.context);
            // This uploads the fixed path, not picturePath, so it depends on step 10016 having
            // just written that file.
            return aitApi.uploadFile(DiagnoseConstants.LICENSEPLATE_PIC_PATH, false, true);
        } else {
            return null;
        }
    }

    public PlatePictureUploadTask(Context context) {
        super(context);
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        if (i == 10016) {
            if (((Boolean) obj).booleanValue()) {
                load(20020, true);
                return;
            }
            return;
        }
        if (i == 20020) {
            // An empty upload result counts as a failure. The failure log reads the general plate
            // key, not the key for this plate.
            if (!TextUtils.isEmpty(this.plateNumber) && !TextUtils.isEmpty((String) obj)) {
                PreferenceStore.getInstance(this.context).putString(this.plateNumber, (String) obj);
                CoreUtils.logInfo("XEE", "上传车牌成功:plate:" + this.plateNumber + ": " + PreferenceStore.getInstance(this.context).getString(this.plateNumber));
            } else {
                CoreUtils.logErrorTag("XEE", "上传车牌失败:plate:" + this.plateNumber + ": " + PreferenceStore.getInstance(this.context).getString(DiagnoseConstants.LICENSEPLATE));
            }
            // The source picture is deleted after either branch, including when nothing was
            // stored.
            if (!TextUtils.isEmpty(this.picturePath)) {
                FileUtils2.delete(this.picturePath);
                CoreUtils.logInfo("XEE", "删除文件:" + this.picturePath);
            }
        }
    }

    /**
     * Failures of both steps are ignored, so there is no retry and the source picture stays on
     * disk.
     */
    @Override
    public final void onFailure(int i, int errorCode, Object obj) {
    }

    //上传车牌图片
    public final void startUpload(String str, String str2) {
        this.picturePath = str;
        this.plateNumber = str2;
        load(10016, false);
    }
}
