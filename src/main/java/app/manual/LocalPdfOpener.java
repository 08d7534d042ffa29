/*
 * Resolves a manual name to a PDF file on the device and opens it, either in a full-screen
 * PdfViewActivity or as a PdfViewerFragment in a MutiActivity's right pane. Both entry points look
 * the file up in the same order: first AppUtils.findManualPath with the lowercased name, then
 * StorageUtils.findManualFile with the name as given. A toast is shown when neither lookup yields
 * a usable path.
 */
package app.manual;

import android.app.Activity;
import android.os.Bundle;
import android.os.ComposeModifierHelpers;
import android.text.TextUtils;

import ui.transition.ObserverBase;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.pdf.PdfViewActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import paths.PathBuilder;

import norbevo.PdfViewerFragment;

import toast.ToastUtils;

public class LocalPdfOpener extends ObserverBase {

    @Override
    public void showDialog(Activity activity, String file, String title) {
        // The name must not be null, because it is lowercased before any check; for example,
        // "Guide.pdf" is searched as "guide.pdf".
        String _FilePath = AppUtils.findManualPath(activity, file.toLowerCase());
        if (TextUtils.isEmpty(_FilePath)) {
            // The storage search gets the name unchanged, not lowercased, and runs only when the
            // first lookup returned an empty path.
            _FilePath = StorageUtils.findManualFile(activity, file, true);
            if (TextUtils.isEmpty(_FilePath)) {
                ToastUtils.show(activity, R.string.feature_nonsupport);
                return;
            } else {
                // A path found only through storage must also pass ComposeModifierHelpers.fileExists before it is opened.
                if (!ComposeModifierHelpers.fileExists(_FilePath)) {
                    ToastUtils.show(activity, R.string.feature_nonsupport);
                    return;
                }
            }
        }

        if (!TextUtils.isEmpty(_FilePath)) {
            // Every path that did not return above is non-empty here, and the viewer activity
            // receives it together with the title.
            PdfViewActivity.start(activity, _FilePath, title);
        } else {
            ToastUtils.show(activity, R.string.feature_nonsupport);
        }
    }

    @Override
    public void showResultDialog(MutiActivity activity, String file, String title,
                                 int requestCode) {
        // The lookup is the same as in showDialog, but the PDF goes to the activity's right pane
        // and the caller's requestCode is kept.
        String _FilePath = AppUtils.findManualPath(activity, file.toLowerCase());
        if (TextUtils.isEmpty(_FilePath)) {
            _FilePath = StorageUtils.findManualFile(activity, file, true);
            if (TextUtils.isEmpty(_FilePath)) {
                ToastUtils.show(activity, R.string.feature_nonsupport);
                return;
            } else {
                if (!ComposeModifierHelpers.fileExists(_FilePath)) {
                    ToastUtils.show(activity, R.string.feature_nonsupport);
                    return;
                }
            }
        }

        // The fragment gets the path under the "path" key, while the title and requestCode go to
        // replaceRightFragment.
        Bundle bundle    = PathBuilder.bundleOf("path", _FilePath);
        PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
        activity.replaceRightFragment(pdfViewerFragment, bundle, title, requestCode);
    }
}
