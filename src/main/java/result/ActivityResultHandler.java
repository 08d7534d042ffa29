package result;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives the activity results a screen passes on.
 */
public interface ActivityResultHandler {

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    default boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    default long getTimeout() {
        return 0;
    }
}
