package autoconnect;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;

/** Uncalled copy of Firebase's app-name extractor, moved out of AppNameListener; not built. */
final class AppNameListenerLibraryCopies {
    public final String getAppName(Object context) {
        // The argument is cast to Context, so callers must pass one.
        return FirebaseCommonRegistrar.a((Context) context);
    }

}
