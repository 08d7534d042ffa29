package com.renvenix.x431pro.activity;

public final class ViewModelComponent implements m70.d_2 {
    public final AdasProviderHolder owner;
    public final ActivityComponent provider;
    public androidx.lifecycle.SavedStateHandle savedStateOwner;

    public ViewModelComponent(AdasProviderHolder adasProviderHolder, ActivityComponent activityComponent) {
        this.owner = adasProviderHolder;
        this.provider = activityComponent;
    }
}
