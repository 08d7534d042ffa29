/*
 * Opens a manual through a web viewer page rather than a PDF viewer. The path from AppUtils is
 * wrapped by toViewerUrl and loaded in NormalWebActivity or, for MutiActivity callers, in a
 * TitledFragment in the right pane. Unlike the parent class, it does no storage search or
 * existence check, and an empty path only shows a toast.
 */
package app.manual;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.utils.AppUtils;

import text.StringFormatter;

import toast.ToastUtils;

import app.title.TitledFragment;

public final class WebPdfOpener extends LocalPdfOpener {
    @Override
	public final void showDialog(final Activity activity, final String file,
			final String title) {
        String _FilePath = AppUtils.findManualPath(activity, file.toLowerCase());
        if (TextUtils.isEmpty(_FilePath)) {
            ToastUtils.show(activity, R.string.feature_nonsupport);
        } else {
            _FilePath = toViewerUrl(_FilePath);
            NormalWebActivity.startWebActivityWithoutHome(activity, _FilePath, title);
        }
	}

    @Override
	public final void showResultDialog(final MutiActivity activity,final String file,
			final String title, final int requestCode) {
        String _FilePath = AppUtils.findManualPath(activity, file.toLowerCase());
        if (TextUtils.isEmpty(_FilePath)) {
            ToastUtils.show(activity, R.string.feature_nonsupport);
        } else {
            _FilePath = toViewerUrl(_FilePath);
            Bundle _Bundle = new Bundle();
            // The URL goes under "bundle_key_url", not under the "path" key that the PDF fragment
            // uses.
            _Bundle.putString("bundle_key_url", _FilePath);
            activity.replaceRightFragment(new TitledFragment(), _Bundle, title, requestCode);
        }
	}

    // Wraps the document URL in the Google Docs viewer
    public final String toViewerUrl(final String url) {
        return StringFormatter.concat("http://docs.google.com/gview?embedded=true&url=", url)
                .append(url.endsWith("?") ? "lanId=1002" : "?lanId=1002").toString();
    }
}
