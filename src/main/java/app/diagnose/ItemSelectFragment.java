package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.PinSelectionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of lines to choose one of (the "items" argument, each with its line type): a tap selects a
 * line and shows its OBD pins in the pin view (PinSelectionItemClickListener); the "all" button clears
 * the selection, shows every line again and reports (-1, -1) to the listener.
 */
public class ItemSelectFragment extends BaseFragment {
    /** One entry: its text and its type. */
    public static final class Item implements Serializable {
        public final String name;
        public final int type;

        public Item(String name, int type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Told which item is chosen: its index and type, or (-1, -1) for none. */
    public interface OnSelectListener {
        void onSelected(int index, int type);
    }

    public static final class ItemSelectAdapter extends ArrayAdapter<Item> {
        public List<Item> items;
        public int selectedPosition = -1;

        public ItemSelectAdapter(android.content.Context context, List<Item> items) {
            super(context, android.R.layout.simple_list_item_activated_1);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            view.setActivated(position == selectedPosition);
            return view;
        }
    }

    public List<Item> allItems = new ArrayList<>();
    public ItemSelectAdapter itemAdapter;
    public int selectedIndex = -1;
    public int selectedType = -1;
    public PinSelectionView pinSelectionView;
    public Button filterButton;
    public Button allButton;
    public OnSelectListener selectListener = (index, type) -> { };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getSerializable("items") != null) {
            allItems = (List<Item>) getArguments().getSerializable("items");
        }
        if (getParentFragment() instanceof OnSelectListener) {
            selectListener = (OnSelectListener) getParentFragment();
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(getActivity());
        allButton = new Button(getActivity());
        allButton.setText(R.string.diag_all_items);
        allButton.setBackgroundResource(R.drawable.bg_content_btn_in_green_out_gray);
        allButton.setOnClickListener(new ClearSelectionListener(this));
        buttons.addView(allButton);
        filterButton = new Button(getActivity());
        filterButton.setText(R.string.filter);
        filterButton.setBackgroundResource(R.drawable.bg_content_btn_in_white_out_gray);
        buttons.addView(filterButton);
        layout.addView(buttons);
        ListView list = new ListView(getActivity());
        itemAdapter = new ItemSelectAdapter(getActivity(), allItems);
        list.setAdapter(itemAdapter);
        list.setOnItemClickListener(new PinSelectionItemClickListener(this));
        layout.addView(list);
        pinSelectionView = new PinSelectionView(getActivity());
        layout.addView(pinSelectionView);
        return layout;
    }
}
