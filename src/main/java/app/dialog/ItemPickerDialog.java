package app.dialog;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.ItemInfo;

import java.util.ArrayList;

/**
 * Stands in for the app's missing picker: a list (or grid) of items; picking one closes the
 * dialog and hands its text to onItemPicked, which a subclass overrides under one of its names.
 */
public class ItemPickerDialog extends BaseDialog {

    public final ArrayList<ItemInfo> items;

    public ItemPickerDialog(Context context, ArrayList<ItemInfo> items, int columns) {
        super(context);
        this.items = items;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, Math.max(1, columns)));
        BaseQuickAdapter<ItemInfo, BaseViewHolder> adapter =
                new BaseQuickAdapter<ItemInfo, BaseViewHolder>(android.R.layout.simple_list_item_1, items) {
                    @Override
                    protected void convert(BaseViewHolder holder, ItemInfo item) {
                        holder.setText(android.R.id.text1, item.statusCode != 0
                                ? mContext.getString(item.statusCode) : item.text);
                    }
                };
        adapter.setOnItemClickListener(new PickerItemClickListener(this, items));
        list.setAdapter(adapter);
        contentView = list;
        contentLayout.addView(list);
        setNegativeButton(R.string.common_cancel, false, new DismissOnClickListener(this));
    }

    public ItemPickerDialog(Context context, String first, String second) {
        this(context, asItems(first, second), 1);
    }

    public ItemPickerDialog(Context context, String title, String first, String second) {
        this(context, first, second);
        setTitle(title);
    }

    private static ArrayList<ItemInfo> asItems(String... texts) {
        ArrayList<ItemInfo> list = new ArrayList<>();
        for (String text : texts) {
            list.add(new ItemInfo(0, 0, text));
        }
        return list;
    }

    public void showDialog() {
        show();
    }

    public void showPicker() {
        show();
    }

    /* Pick hooks: each name hands on to the next, so a subclass may override any of them. */
    public void onItemPicked(String text) {
        onItemSelected(text);
    }

    public void onItemSelected(String text) {
        onSerialSelected(text);
    }

    public void onSerialSelected(String text) {
        saveSelection(text);
    }

    public void saveSelection(String text) {
    }
}
