/*
 * Span lookup for a grid of menu items: for each position it returns the span
 * AppUtils.spanForPackageId gives for that item's id.
 */
package app.diagnose.ui2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.List;

/**
 * 菜单Grid布局列跨度计算。
 */
public final class MenuSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {

    public final CarIconFragmentForPublicMenu menu;
    public final List menuItems;

    public MenuSpanSizeLookup(CarIconFragmentForPublicMenu menu, List menuItems) {
        this.menu = menu;
        this.menuItems = menuItems;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int position) {
        // The span count is reset from the menu's current column count on each lookup, so it
        // follows any change in that count.
        layoutManager.setSpanCount(menu.getIconColumnCount());
        // Every item in menuItems must be a VelreVoListBean, or this cast throws.
        VelreVoListBean item = (VelreVoListBean)
                menuItems.get(position);
        return AppUtils.spanForPackageId(item.getRenteBexId());
    }
}
