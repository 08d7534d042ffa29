package app.diagnose.web;

import android.content.Context;

import com.renvenix.im.db.MessageDatabase;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

import app.dialog.LoadingDialog;
import app.util2.CoreUtils;
import chat.ChatSessionManager;
import chat.db.MessageInfo;
import files.FileUtils2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns a finished video or voice recording of a remote diagnosis's chat into a message of the
 * conversation: finishRecording keeps the file in the chat's media folder off the main thread
 * (RecordObserver hears the kept path), and notifyRecordFinished stores the message, of type 15
 * (video) or 14 (voice), for the chat's user (ChatSessionManager) in the IM database. No
 * first-commit file creates the helper.
 */
public final class MediaRecordHelper {
    public final Context mContext;
    /** The kept file of the last finished recording. */
    public String recordPath;

    public MediaRecordHelper(Context context) {
        this.mContext = context;
    }

    /** mediaType 0 is a video, any other a voice message. */
    public void finishRecording(final String path, int mediaType) {
        LoadingDialog.showLoading(mContext);
        Observable.fromCallable(() -> keep(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordObserver(this, mediaType));
    }

    private String keep(String path) throws IOException {
        File source = new File(path);
        File kept = new File(StorageUtils.getDataDir() + "chat_media", source.getName());
        if (!FileUtils2.copyFile(source, kept)) {
            throw new IOException("can't keep " + path);
        }
        recordPath = kept.getAbsolutePath();
        return recordPath;
    }

    /** kind is "video" or "voice", messageType the chat message type of that kind (15 or 14). */
    public static void notifyRecordFinished(MediaRecordHelper owner, String kind, int messageType) {
        CoreUtils.logInfo("MediaRecordHelper", "record finished: ", kind, " type ", messageType);
        MessageInfo message = new MessageInfo();
        message.userId = ChatSessionManager.getInstance(owner.mContext).userId;
        message.content = owner.recordPath;
        message.type = messageType;
        message.time = System.currentTimeMillis();
        MessageDatabase.getInstance(owner.mContext).daoSession.messageInfoDao.insert(message);
    }
}
