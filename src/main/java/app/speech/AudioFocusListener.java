/*
 * Holds one shared audio focus listener; on any focus change it reads SpeechManager2's tag and
 * takes no further action.
 */
package app.speech;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public static final AudioFocusListener instance = new AudioFocusListener();

    @Override
    public final void onAudioFocusChange(int focusChange) {
        String tag = SpeechManager2.TAG;
    }

}
