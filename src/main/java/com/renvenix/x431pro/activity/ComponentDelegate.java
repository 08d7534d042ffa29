/*
 * Passes the Hilt internal view-model factory request on to the wrapped AdasComponent.
 */
package com.renvenix.x431pro.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ComponentDelegate extends HiltBaseActivityOne {

    public final AdasComponent component;

    public ComponentDelegate(AdasComponent adasComponent) {
        this.component = adasComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return this.component.getHiltInternalFactoryFactory();
    }

    /**
     * Cancelling does nothing here.
     */
    @Override
    public final void onCancel() {
    }
}
