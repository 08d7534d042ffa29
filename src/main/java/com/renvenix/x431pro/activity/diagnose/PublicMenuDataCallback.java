/*
 * Receives a soft list for the public menu and loads it into a list shared with the adapter. When
 * the fragment has no activity, it logs and dismisses the loading dialog. Otherwise it replaces
 * the list on the UI thread, sorts it, and passes it to the adapter.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import common.ActivityUtils;
import app.util2.CoreUtils;
import app.dialog.LoadingDialog;

import java.util.Collections;
import java.util.List;

public final class PublicMenuDataCallback implements CarIconFragmentForPublicMenu.SoftListCallback {
    public final PublicCarMenuAdapter adapter;
    public final CarIconFragmentForPublicMenu fragment;
    /**
     * Raw list shared with the caller. It is cleared and refilled in place rather than replaced,
     * so other holders of the same instance see the new contents.
     */
    public final List menuList;

    public PublicMenuDataCallback(CarIconFragmentForPublicMenu fragment, List menuList, PublicCarMenuAdapter adapter) {
        this.fragment = fragment;
        this.menuList = menuList;
        this.adapter = adapter;
    }

    @Override
    public final void onSoftListResult(final List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean> softList) {
        if (ActivityUtils.isNull(this.fragment.getActivity())) {
            CoreUtils.logDebugDefault("getActivity()...NULL");
            LoadingDialog.dismissLoading(this.fragment.mContext);
            return;
        }
        this.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Runs on the UI thread so the list changes and the adapter update happen together
                // on the thread that draws the list.
                PublicMenuDataCallback.this.menuList.clear();
                PublicMenuDataCallback.this.menuList.addAll(softList);
                // Collections.sort needs the elements to be mutually Comparable, and throws
                // ClassCastException otherwise.
                Collections.sort(PublicMenuDataCallback.this.menuList);
                PublicMenuDataCallback.this.adapter.setNewData(PublicMenuDataCallback.this.menuList);
            }
        });
    }
}
