package xw;

import android.content.Intent;

/**
 * Handles an intent passed on to it.
 */
public interface IntentHandler {

    void handle(Intent intent);
}
