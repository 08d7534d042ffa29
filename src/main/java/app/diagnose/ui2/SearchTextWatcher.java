/*
 * Runs a live search over the car software grid. After each edit, the full item list and the
 * current text are passed to CarIconFragment.filterSofts. The results it returns replace the
 * contents of visibleItems, which is then handed to the adapter.
 */
package app.diagnose.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;

import java.util.List;

public final class SearchTextWatcher implements TextWatcher {
    public final CarIconFragment owner;
    public final List items;
    public final List visibleItems;
    public final CarHDPRO2Adapter adapter;

    public SearchTextWatcher(CarIconFragment owner, List items, List visibleItems,
                      CarHDPRO2Adapter adapter) {
        this.owner = owner;
        this.items = items;
        this.visibleItems = visibleItems;
        this.adapter = adapter;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // Filtering always starts from the full items list, so deleting characters widens the
        // results again instead of narrowing an already filtered list.
        owner.filterSofts(
            items,
            editable.toString(),
            new CarIconFragment.MelteTiaCallback() {
                @Override
                public final void onFilterResult(final List<MenuVirtualVelreVo> results) {
                    // runOnUiThread makes the list swap and the adapter update happen on the main
                    // thread, whichever thread delivers the filter result.
                    owner.getActivity().runOnUiThread(
                        new Runnable() {
                            @Override
                            public final void run() {
                                // visibleItems is cleared and refilled in place rather than
                                // replaced, so the adapter always receives the same list object.
                                visibleItems.clear();
                                visibleItems.addAll(results);
                                adapter.setNewData(visibleItems);
                            }
                        }
                    );
                }
            }
        );
    }
}
