// Stand-in for Hilt's (shrunk) ApplicationContextModule_ProvideContextFactory.
package o70;

import android.content.Context;

import java.util.Objects;

public final class b_2 {

    public static Context a(ContextModule module) {
        Context context = module.a;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
