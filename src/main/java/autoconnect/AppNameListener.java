package autoconnect;

import android.content.Context;
import android.view.View;

import app.orderpay.IndexedViewActionListener;
import appinfo.AppNames;
import com.google.firebase.FirebaseCommonRegistrar;

/**
 * Shared listener whose indexed action does nothing. It also supplies the app name for AppNames.
 */
public final class AppNameListener implements IndexedViewActionListener, AppNames.Provider {

    public static final AppNameListener instance = new AppNameListener();

    public static final AppNameListener alternate = new AppNameListener();

    @Override
    public final String getAppName(Object context) {
        // The argument is cast to Context, so callers must pass one.
        return FirebaseCommonRegistrar.a((Context) context);
    }

    @Override
    public final void onIndexedAction(int index, View view) {
    }
}
