/*
 * Handles a tap on a second menu item under the first-level menu at menuIndex. It clears search
 * focus, makes the tapped item the only checked one and refreshes the second menu list. The tapped
 * item's virtual diagnose softwares are copied into softList and passed with the current search
 * text to the fragment's filter. The filter callback refills filteredSofts and shows them in the
 * software adapter on the UI thread. An item with no softwares skips filtering, and the adapter
 * gets that null or empty list directly.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.CommerCarMenu;
import com.renvenix.x431pro.module.mine.model.CommerCarSecondMenu;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;

import java.util.List;

public final class MenuItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final CarIconFragment fragment;
    public final QueryCarMenuResult result;
    /**
     * Position of the first-level menu whose second menus this listener serves; it is fixed at
     * construction.
     */
    public final int menuIndex;
    public final TraditionalDiagnosisHDPROAdapter secondMenuAdapter;
    /**
     * Holds the unfiltered softwares of the selected item and is emptied on every tap.
     */
    public final List softList;
    public final CarHDPRO2Adapter softAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    public final List filteredSofts;

    public MenuItemClickListener(
            CarIconFragment carIconFragment, QueryCarMenuResult queryCarMenuResult, int i,
            TraditionalDiagnosisHDPROAdapter traditionalDiagnosisHDPROAdapter,
            List list, CarHDPRO2Adapter carHDPRO2Adapter, List list2) {
        this.fragment = carIconFragment;
        this.result = queryCarMenuResult;
        this.menuIndex = i;
        this.secondMenuAdapter = traditionalDiagnosisHDPROAdapter;
        this.softList = list;
        this.softAdapter = carHDPRO2Adapter;
        this.filteredSofts = list2;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        EditText editText = this.fragment.searchEditText;
        if (editText != null) {
            // Focus leaves the search box, but its text is still read for filtering below.
            editText.clearFocus();
        }

        // Every sibling is unchecked first so that exactly one item ends up checked. For example,
        // tapping position 2 of four leaves only item 2 checked.
        for (int i2 = 0; i2 < this.result.getCommerCarMenus().get(this.menuIndex).getCarSecondMenus().size(); i2++) {
            this.result.getCommerCarMenus().get(this.menuIndex).getCarSecondMenus().get(i2).setChecked(false);
        }
        this.result.getCommerCarMenus().get(this.menuIndex).getCarSecondMenus().get(i).setChecked(true);
        this.secondMenuAdapter.notifyDataSetChanged();
        // softList is cleared before the empty check, so an item without softwares leaves it
        // empty.
        this.softList.clear();

        if (this.result.getCommerCarMenus().get(this.menuIndex).getCarSecondMenus().get(i).getVirtualDiagSofts() == null || this.result.getCommerCarMenus().get(this.menuIndex).getCarSecondMenus().get(i).getVirtualDiagSofts().size() == 0) {
            // The adapter receives the item's own list, which may be null here.
            this.softAdapter.setNewData(this.result.getCommerCarMenus().get(this.menuIndex).getCarSecondMenus().get(i).getVirtualDiagSofts());
            return;
        }
        
        this.softList.addAll(this.result.getCommerCarMenus().get(this.menuIndex).getCarSecondMenus().get(i).getVirtualDiagSofts());
        
        // With no search box the filter gets an empty string. The adapter update is posted with
        // runOnUiThread, so the callback may arrive on any thread.
        this.fragment.filterSofts(this.result.getCommerCarMenus().get(this.menuIndex).getCarSecondMenus().get(i).getVirtualDiagSofts(), editText != null ? editText.getText().toString() : "", new CarIconFragment.MelteTiaCallback() {
            @Override
            public final void onFilterResult(List<MenuVirtualVelreVo> list) {
                MenuItemClickListener.this.fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        MenuItemClickListener.this.filteredSofts.clear();
                        MenuItemClickListener.this.filteredSofts.addAll(list);
                        MenuItemClickListener.this.softAdapter.setNewData(MenuItemClickListener.this.filteredSofts);
                    }
                });
            }
        });
    }
}
