/*
 * Passes a home page item click to HomeToolFragment.handleToolClick with the tapped view; the item
 * position is ignored.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.widget.HomePageItems;

public final class ItemClickListener implements HomePageItems.ItemClickListener {
    public final HomeToolFragment fragment;

    public ItemClickListener(HomeToolFragment homeToolFragment) {
        this.fragment = homeToolFragment;
    }

    @Override
    public final void onItemClick(int i, View view) {
        HomeToolFragment.handleToolClick(this.fragment, view);
    }
}
