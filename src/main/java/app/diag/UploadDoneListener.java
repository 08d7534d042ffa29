/*
 * Completion callback for the last upload step. It only logs the reported status under the
 * HealthDev tag.
 */
package app.diag;

import app.util2.CoreUtils;

/** 上传完成回调 */
public final class UploadDoneListener implements HealthCheckManager.ResumeCallback {

    @Override
    public void onCheckPassed(boolean status) {
        CoreUtils.logInfo("HealthDev", "---BZ4X 上传完成--- status:" + status);
    }
}
