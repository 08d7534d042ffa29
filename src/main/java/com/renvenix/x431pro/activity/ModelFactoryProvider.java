/*
 * Supplies Hilt's view-model map for two ADAS view models, keyed by their fully qualified class
 * names. Each entry is a ModelFactory over the same AdasProviderHolder, and its index decides
 * which model get() builds. Every get() call makes a new instance from the application context and
 * the holder's adasProvider.
 */
package com.renvenix.x431pro.activity;

import com.google.common.collect.ImmutableMap;
import com.belvorix.adas.ADASModel;
import com.belvorix.adas.viewmodel.RollingModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Map;
import javax.inject.Provider;

public final class ModelFactoryProvider extends HiltBaseActivityThree {
    public ModelFactory adasFactory;
    public ModelFactory rollingFactory;

    public ModelFactoryProvider(AdasProviderHolder adasProviderHolder, ActivityComponent activityComponent) {
        // Index 0 builds ADASModel and index 1 builds RollingModel, so each map key below must sit
        // with the factory of the matching index.
        this.adasFactory = new ModelFactory(adasProviderHolder, 0);
        this.rollingFactory = new ModelFactory(adasProviderHolder, 1);
    }

    @Override
    public final Map<String, Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        return ImmutableMap.of("com.belvorix.adas.ADASModel", this.adasFactory, "com.belvorix.adas.viewmodel.RollingModel", this.rollingFactory);
    }

    public static final class ModelFactory<T> implements Provider<T> {
        public final AdasProviderHolder owner;
        public final int index;
        public ModelFactory(AdasProviderHolder adasProviderHolder, int id) {
            this.owner=adasProviderHolder;
            this.index=id;
        }

        @Override
        public final T get() {
            switch (index){
                case 0:
                    return (T)new ADASModel(ApplicationContextModule_ProvideContextFactory.provideContext(this.owner.moduleProvider), this.owner.adasProvider.get());
                case 1:
                    return (T)new RollingModel(ApplicationContextModule_ProvideContextFactory.provideContext(this.owner.moduleProvider), this.owner.adasProvider.get());
                default:
                    // An index other than 0 or 1 is accepted at construction and only fails here,
                    // when get() is called.
                    throw new AssertionError(this.index);
            }
        }
    }
}
