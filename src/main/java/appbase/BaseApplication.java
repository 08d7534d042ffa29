package appbase;

import android.app.Application;

/**
 * Base of the app's Application class; the Hilt-aware base builds on it.
 */
public abstract class BaseApplication extends Application {
}
