package tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * The platform text-to-speech engine set to one locale; tells its listener when the engine fails to
 * start (0) or lacks the language (1), and when an utterance ends.
 */
public final class TtsPlayer {
    public TextToSpeech tts;

    public TtsPlayer(Context context, final TtsListener listener, final Locale locale) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    listener.onInitError(0);
                    return;
                }
                int result = tts.setLanguage(locale);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    listener.onInitError(1);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                listener.onPlayEnd();
            }

            @Override
            public void onError(String utteranceId) {
                listener.onPlayEnd();
            }
        });
    }
}
