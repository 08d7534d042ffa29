package app.diagnose.web;

import android.content.Context;

import app.util2.CoreUtils;

/**
 * Records a video or a voice message for the chat of a remote diagnosis; RecordObserver reports to
 * it when a recording is saved. No first-commit file creates it or shows who hears of the finished
 * recording, so the report goes to the log.
 */
public final class MediaRecordHelper {
    public final Context mContext;

    public MediaRecordHelper(Context context) {
        this.mContext = context;
    }

    /** kind is "video" or "voice", messageType the chat message type of that kind (15 or 14). */
    public static void notifyRecordFinished(MediaRecordHelper owner, String kind, int messageType) {
        CoreUtils.logInfo("MediaRecordHelper", "record finished: ", kind, " type ", messageType);
    }
}
