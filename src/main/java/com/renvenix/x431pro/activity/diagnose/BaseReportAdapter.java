package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.CommerCarSecondMenu;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;

import java.util.List;

/**
 * Stands in for a tap on a second-level menu of a commercial-vehicle page: the entry becomes the
 * checked one and its softs, filtered by the current search text, fill the page's grid.
 */
public final class BaseReportAdapter implements BaseQuickAdapter.OnItemClickListener {
    public final CarIconFragmentForAll fragment;
    public final QueryCarMenuResult menuResult;
    public final int page;
    public final TraditionalDiagnosisHDPROAdapter menuAdapter;
    public final List<MenuVirtualVelreVo> allSofts;
    public final CarHDPRO2Adapter softAdapter;
    public final List<MenuVirtualVelreVo> shownSofts;

    public BaseReportAdapter(CarIconFragmentForAll fragment, QueryCarMenuResult menuResult, int page,
            TraditionalDiagnosisHDPROAdapter menuAdapter, List<MenuVirtualVelreVo> allSofts,
            CarHDPRO2Adapter softAdapter, List<MenuVirtualVelreVo> shownSofts) {
        this.fragment = fragment;
        this.menuResult = menuResult;
        this.page = page;
        this.menuAdapter = menuAdapter;
        this.allSofts = allSofts;
        this.softAdapter = softAdapter;
        this.shownSofts = shownSofts;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CommerCarSecondMenu> menus = menuResult.getCommerCarMenus().get(page).getCarSecondMenus();
        for (int i = 0; i < menus.size(); i++) {
            menus.get(i).setChecked(i == position);
        }
        menuAdapter.notifyDataSetChanged();
        allSofts.clear();
        if (menus.get(position).getVirtualDiagSofts() != null) {
            allSofts.addAll(menus.get(position).getVirtualDiagSofts());
        }
        fragment.filterSofts(allSofts, fragment.searchEditText.getText().toString(),
                new SecondMenuSoftCallback(shownSofts, softAdapter));
    }
}
