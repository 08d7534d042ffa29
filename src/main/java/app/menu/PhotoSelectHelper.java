/*
 * Holds the photo selector's shared state and the method that launches it. openPhotoSelector
 * checks that external storage is mounted, replaces selectedPhotos with a copy of the given list,
 * and starts PhotoSelectActivity. The selection and the count cap live in static fields, so every
 * caller shares them.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.PhotoSelectActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import java.util.ArrayList;
import java.util.List;

import app.photo.PhotoPicker;

import toast.ToastUtils;

import app.correction.CorrectionTranslationDialog;

public final class PhotoSelectHelper {
    public static SendDiagnosticLogActivity1 logActivity;
    public static PhotoPicker.Callback photoCallback;
    public static ArrayList selectedPhotos;
    public static int maxPhotoCount = 5;
    public static CorrectionTranslationDialog uploadDialog;

    public static void openPhotoSelector(Context context, List photoList, boolean cannotDeselect) {
        // With no mounted storage, a toast is shown and selectedPhotos keeps its previous value.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            ToastUtils.show(context, R.string.empty_sdcard, 0);
            return;
        }
        // A new list is made each time, so later changes to it do not alter the caller's list.
        selectedPhotos = new ArrayList();
        if (photoList != null) {
            selectedPhotos.addAll(photoList);
        }
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        if (cannotDeselect) {
            intent.putExtra("isCannotDeselect",true);
        }
        intent.putExtra("isScreenShot",true);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

}
