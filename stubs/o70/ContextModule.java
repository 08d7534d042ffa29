// Stand-in for Hilt's (shrunk) ApplicationContextModule: holds the application context.
package o70;

import android.content.Context;

public final class ContextModule {
    public final Context a;

    public ContextModule(Context context) {
        this.a = context;
    }
}
