package media;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw resource clip at a time and tells its callback when the clip ends.
 */
public final class RawMediaPlayer {
    public final Context context;
    public PlaybackCallback callback;
    public MediaPlayer player;

    public RawMediaPlayer(Context context) {
        this.context = context;
    }

    public void attach(PlaybackCallback callback) {
        this.callback = callback;
    }

    /** Throws when the clip can't be opened, so the caller ends the item itself. */
    public void play(int rawId, boolean loop) {
        cancel();
        MediaPlayer created = MediaPlayer.create(context, rawId);
        if (created == null) {
            throw new IllegalStateException("no clip " + rawId);
        }
        player = created;
        created.setLooping(loop);
        created.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        created.start();
    }

    public void cancel() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
