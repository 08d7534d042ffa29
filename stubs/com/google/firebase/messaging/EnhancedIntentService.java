// Stand-in for Firebase's EnhancedIntentService; push messages are not delivered here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;

public abstract class EnhancedIntentService extends Service {
    public static int f;

    /** Marks the work for intent as finished and stops the service. */
    public final void a(Intent intent) {
        stopSelf();
    }
}
