package pdf;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.net.ResultCallback2;
import toast.ToastUtils;

/**
 * Result of re-uploading an edited inspection record, told to the user; a failed record stays
 * marked not uploaded.
 */
public final class PdfScrollHandler implements ResultCallback2 {
    @Override
    public void onSuccess(Bundle result) {
        ToastUtils.show(GDApplication.appContext, R.string.record_upload_ok);
    }

    @Override
    public void onFailure(int code) {
        ToastUtils.show(GDApplication.appContext, R.string.record_upload_failed);
    }
}
