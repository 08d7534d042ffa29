package result;

import android.content.Intent;

/**
 * Receives the activity results a screen passes on.
 */
public interface ActivityResultHandler {

    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
