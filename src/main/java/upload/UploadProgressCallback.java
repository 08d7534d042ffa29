package upload;

import app.feedback.FeedbackTask;
import app.feedback.FeedbackUploader;

/**
 * Stands in for the missing upload progress hook: carries the feedback job whose view ProgressUploadBody
 * tells the percentage sent.
 */
public final class UploadProgressCallback implements FeedbackUploader.ProgressCallback {
    public final FeedbackTask<?> target;

    public UploadProgressCallback(FeedbackTask<?> target) {
        this.target = target;
    }
}
