package tts;

/**
 * Told when the text-to-speech engine failed to start and when an utterance finished.
 */
public interface TtsListener {

    void onInitError(int code);

    void onPlayEnd();
}
