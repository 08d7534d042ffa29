/*
 * Callback that receives loaded FeedbackRecord lists or a coded result.
 */
package app.menu;

import java.util.List;

import app.model2.FeedbackRecord;

public interface PhotoLoadCallback {
    void onPhotosLoaded(List<FeedbackRecord> photos);
    void onResult(int mark, int errorCode, String extra);
}
