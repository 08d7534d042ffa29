package com.renvenix.x431pro.activity.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.device2.StateNotifier;
import app.model3.MutiItemViewBean;

/**
 * The left menu of a two-panel screen. The page state it listens to is the item id of the page
 * shown on the right, and that row is drawn selected.
 */
public abstract class MutiLeftBaseAdapter extends BaseQuickAdapter<MutiItemViewBean, BaseViewHolder>
        implements StateNotifier.StateListener {
    public int selectedId;

    public MutiLeftBaseAdapter(int layoutResId, List<MutiItemViewBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onStateChanged(int state) {
        selectedId = state;
        notifyDataSetChanged();
    }
}
