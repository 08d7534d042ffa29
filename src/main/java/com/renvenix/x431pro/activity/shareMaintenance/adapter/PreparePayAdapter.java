/*
 * Adapter for a list of PreparePayModel items built on BaseQuickAdapter. It passes layout id 0 to
 * its parent, and its protected constructor lets only this package and subclasses create it.
 */
package com.renvenix.x431pro.activity.shareMaintenance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.billing.PreparePayModel;

public class PreparePayAdapter extends BaseQuickAdapter<PreparePayModel, BaseViewHolder> {


    protected PreparePayAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreparePayModel item) {
    }
}
