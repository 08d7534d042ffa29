package com.renvenix.x431pro.activity;

/**
 * Hands out builders from the wrapped AdasComponent. Cancelling does nothing.
 */
public final class ComponentDelegate extends HiltBaseActivityOne {

    public final AdasComponent component;

    public ComponentDelegate(AdasComponent adasComponent) {
        this.component = adasComponent;
    }

    @Override
    public final n70.a_2.c_2 createBuilder() {
        return this.component.a();
    }

    @Override
    public final void onCancel() {
    }
}
