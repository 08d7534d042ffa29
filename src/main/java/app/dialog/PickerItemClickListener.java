/*
 * Turns a tap on an adapter row into a pick: it reads the ItemInfo at that position, hands its
 * text to the ItemPickerDialog's onItemPicked and then closes the dialog.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.utils.ItemInfo;

import java.util.ArrayList;

public final class PickerItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final ItemPickerDialog dialog;
    public final ArrayList items;

    public PickerItemClickListener(ItemPickerDialog dialog, ArrayList items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes items directly, so the list must match the adapter's rows in the same
        // order.
        dialog.onItemPicked(((ItemInfo) items.get(position)).text);
        dialog.dismiss();
    }
}
