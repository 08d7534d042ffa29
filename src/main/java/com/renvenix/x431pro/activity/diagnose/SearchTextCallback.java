package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.utils.ChannelSettings2;

import java.util.List;

/** Filters one menu page's software list with the search text and shows the matches in its grid. */
public final class SearchTextCallback implements ChannelSettings2.TextCallback {
    public final CarIconFragmentForPublicMenu fragment;
    public final List softList;
    public final List shownList;
    public final PublicCarMenuAdapter adapter;

    public SearchTextCallback(CarIconFragmentForPublicMenu fragment, List softList, List shownList, PublicCarMenuAdapter adapter) {
        this.fragment = fragment;
        this.softList = softList;
        this.shownList = shownList;
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSearchText(String text) {
        fragment.searchSoftList(softList, text, new PublicMenuDataCallback(fragment, shownList, adapter));
    }
}
