package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;

import java.util.List;
import java.util.Locale;

import app.bean.CarIcon;

/**
 * Stands in for the worker step of a category search: the icons whose shown name or package id
 * contains the search text (ignoring case) are collected into result, which then goes to the
 * callback on the UI thread.
 */
public final class SearchFilterTask implements Runnable {
    public final CarIconFragmentForAll fragment;
    public final List<CarIcon> icons;
    public final String query;
    public final List<CarIcon> result;
    public final CarIconFragmentForAll.SearchCallback callback;

    public SearchFilterTask(CarIconFragmentForAll fragment, List<CarIcon> icons, String query,
            List<CarIcon> result, CarIconFragmentForAll.SearchCallback callback) {
        this.fragment = fragment;
        this.icons = icons;
        this.query = query;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        if (icons != null) {
            for (CarIcon icon : icons) {
                String name = icon.getDisplayName(fragment.mContext);
                if ((name != null && name.toLowerCase(Locale.ROOT).contains(wanted))
                        || (icon.renteBexId != null && icon.renteBexId.toLowerCase(Locale.ROOT).contains(wanted))) {
                    result.add(icon);
                }
            }
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new SearchResultTask(callback, result));
        }
    }
}
