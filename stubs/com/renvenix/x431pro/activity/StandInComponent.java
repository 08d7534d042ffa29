// Stand-in for the Hilt-generated application/activity component: the app's injectors with nothing to inject.
package com.renvenix.x431pro.activity;

import dagger.hilt.internal.GeneratedComponent;

public final class StandInComponent implements ApplicationInjector, ContextInjectable, GeneratedComponent {

    @Override
    public void inject() {
    }
}
