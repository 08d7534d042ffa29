// Stand-in for Hilt's ApplicationContextModule_ProvideContextFactory.
package dagger.hilt.android.internal.modules;

import android.content.Context;

import java.util.Objects;

public final class ApplicationContextModule_ProvideContextFactory {

    public static Context provideContext(ApplicationContextModule instance) {
        Context context = instance.applicationContext;
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
