package correction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.correction.CorrectionTranslationDialog;
import translation.CorrectionItem;

/**
 * Starts a translation correction from a diagnose page: a screenshot of the page is attached to
 * the correction dialog that lists the page's texts.
 */
public final class CorrectionHelper {
    private final Activity activity;

    private CorrectionHelper(Activity activity) {
        this.activity = activity;
    }

    public static CorrectionHelper getInstance(Activity activity) {
        return new CorrectionHelper(activity);
    }

    public void startCorrection(Context context, List<CorrectionItem> items, DiagnoseRunningInfo runningInfo) {
        new CorrectionTranslationDialog(context, items, runningInfo, takeScreenshot()).show();
    }

    /** The page as a PNG in the cache folder; null when it cannot be drawn or written. */
    private String takeScreenshot() {
        View root = activity == null ? null : activity.getWindow().getDecorView();
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(activity.getCacheDir(), "correction_screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
