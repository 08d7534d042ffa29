/*
 * A confirm dialog whose upload step shows a loading dialog and sends
 * ThirdPartyDataUtil.thirdPartyData through the owner's testDataUploader. When the uploader
 * reports back, it closes the loading dialog and passes the success flag and message to
 * CyclePlanActivity.onUploadFinished.
 */
package app.diagnose.ui2;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import upload.UploadCallback;

public final class UploadDataTask extends ConfirmDialog {
    public final CyclePlanActivity owner;

    public UploadDataTask(final CyclePlanActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void uploadTestData() {
        LoadingDialog.showLoadingRes(owner.mContext, R.string.cyp_test_data_uploading);
        owner.testDataUploader.upload(ThirdPartyDataUtil.thirdPartyData, new UploadCallback() {
            @Override
            public final void onResult(final boolean success, final String message) {
                // The loading dialog is dismissed before onUploadFinished runs, so it is closed
                // for both success and failure results.
                LoadingDialog.dismissLoading(owner.mContext);
                CyclePlanActivity.onUploadFinished(owner, success, message);
            }
        });
    }

    @Override
    public final void onFinished() {

    }
}
