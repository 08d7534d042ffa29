package app.diagnose.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

/** Stand-in for the device list page of the diagnose tabs: lists the arguments it is handed. */
public class DeviceListFragment extends BaseFragment {
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public final ArrayList<String> deviceList = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        deviceList.clear();
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                deviceList.add(key + ": " + args.get(key));
            }
        }
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, deviceList);
        listView = new ListView(mContext);
        listView.setAdapter(adapter);
        return listView;
    }
}
