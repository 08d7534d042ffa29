// Stand-in for Firebase Messaging's entry object; holds only the context the app reads (field d).
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
    public Context d;
}
