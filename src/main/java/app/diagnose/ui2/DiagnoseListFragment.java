package app.diagnose.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

/** Stand-in for the energy diagnosis list page of the diagnose tabs: lists the arguments it is handed. */
public class DiagnoseListFragment extends BaseFragment {
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public final ArrayList<String> items = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        items.clear();
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                items.add(key + ": " + args.get(key));
            }
        }
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items);
        listView = new ListView(mContext);
        listView.setAdapter(adapter);
        return listView;
    }
}
