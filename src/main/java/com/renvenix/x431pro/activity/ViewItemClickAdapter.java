/*
 * Adapter that turns a home page item click into a call to the static
 * HomeToolFragment.handleToolClick, passing the owner fragment and the clicked view.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.widget.HomePageItems;

public final class ViewItemClickAdapter implements HomePageItems.ItemClickListener {
    public final HomeToolFragment owner;

    public ViewItemClickAdapter(HomeToolFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, View view) {
        // The position is ignored, so the tool is identified by the view alone.
        HomeToolFragment.handleToolClick(owner, view);
    }
}
