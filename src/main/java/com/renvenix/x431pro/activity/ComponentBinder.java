package com.renvenix.x431pro.activity;

public final class ComponentBinder implements m70.b_2 {
    public final AdasProviderHolder appModule;

    public ComponentBinder(AdasProviderHolder appModule) {
        this.appModule = appModule;
    }
}
