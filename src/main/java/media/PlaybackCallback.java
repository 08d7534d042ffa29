package media;

/**
 * Told when a media clip finished playing.
 */
public interface PlaybackCallback {

    void onComplete();
}
