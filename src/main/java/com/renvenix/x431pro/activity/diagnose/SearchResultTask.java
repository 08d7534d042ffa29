package com.renvenix.x431pro.activity.diagnose;

import java.util.List;

import app.bean.CarIcon;

/** Stands in for the UI-thread step of a category search: the found icons go to the page's callback. */
public final class SearchResultTask implements Runnable {
    public final CarIconFragmentForAll.SearchCallback callback;
    public final List<CarIcon> result;

    public SearchResultTask(CarIconFragmentForAll.SearchCallback callback, List<CarIcon> result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSearchResult(result);
    }
}
