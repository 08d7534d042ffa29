package com.renvenix.x431pro.activity;

import com.belvorix.adas.ADASRepository;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class AdasProviderHolder extends HiltBaseActivityTwo {
    public final AdasProviderHolder self = this;
    public final ApplicationContextModule moduleProvider;
    public Provider<ADASRepository> adasProvider;

    public AdasProviderHolder(ApplicationContextModule moduleProvider) {
        this.moduleProvider = moduleProvider;
        // AdasProvider builds a new ADASRepository on every get(). The instanceof test is always
        // false for this fresh provider, so it is always wrapped in DoubleCheck.
        Provider provider = new AdasProvider<>(this);
        // Wrap the provider unless it already is a caching one
        this.adasProvider = DoubleCheck.provider(provider);
    }

    @Override
    public final void inject() {
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The component builder receives this holder itself.
        return new ComponentBinder(this.self);
    }

    public static final class AdasProvider<T> implements Provider<T> {
        public final AdasProviderHolder holder;

        @Override
        public final T get() {
            return (T) new ADASRepository(ApplicationContextModule_ProvideContextFactory.provideContext(holder.moduleProvider));
        }

        public AdasProvider(AdasProviderHolder holder) {
            this.holder = holder;
        }
    }
}
