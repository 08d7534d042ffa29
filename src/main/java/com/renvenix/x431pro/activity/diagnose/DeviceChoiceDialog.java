package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.PublicMenuAdapter;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean;

import java.util.List;

/**
 * A tap on a second-level menu entry of a public-menu page: the entry becomes the checked one and
 * its software, filtered by the current search text, fills the page's grid.
 */
public final class DeviceChoiceDialog implements BaseQuickAdapter.OnItemClickListener {
    public final CarIconFragmentForPublicMenu fragment;
    public final PublicMenuAdapter menuAdapter;
    public final List softList;
    public final PublicCarMenuAdapter carMenuAdapter;
    public final List shownList;

    public DeviceChoiceDialog(CarIconFragmentForPublicMenu fragment, int menuRule, QueryCarMenuInfoByFunctionId menuInfo,
            int page, PublicMenuAdapter menuAdapter, List softList, PublicCarMenuAdapter carMenuAdapter, List shownList) {
        this.fragment = fragment;
        this.menuAdapter = menuAdapter;
        this.softList = softList;
        this.carMenuAdapter = carMenuAdapter;
        this.shownList = shownList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<SecondMenuListDTOBean> menus = menuAdapter.getData();
        for (int i = 0; i < menus.size(); i++) {
            menus.get(i).setChecked(i == position);
        }
        menuAdapter.notifyDataSetChanged();
        softList.clear();
        if (menus.get(position).getVelreVoList() != null) {
            softList.addAll(menus.get(position).getVelreVoList());
        }
        fragment.searchSoftList(softList, fragment.searchEdit.getText().toString(),
                new PublicMenuDataCallback(fragment, shownList, carMenuAdapter));
    }
}
