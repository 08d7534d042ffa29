package app.diagnose.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;

/** "My connector" page of the settings menus: the connector serial numbers kept on this device, the one in use first. */
public class MyConnectorFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.mine_connector_title);
        List<String> serials = new ArrayList<>();
        String current = AppUtils.getSerialNo(mContext);
        if (!TextUtils.isEmpty(current)) {
            serials.add(current + " *");
        }
        for (String key : new String[]{"serialNo", "carSerialNo", "heavydutySerialNo"}) {
            String serial = PreferenceStore.getInstance(mContext).getString(key);
            if (!TextUtils.isEmpty(serial) && !serial.equals(current) && !serials.contains(serial)) {
                serials.add(serial);
            }
        }
        if (serials.isEmpty()) {
            serials.add(getString(R.string.txt_no_connector));
        }
        ListView list = new ListView(mContext);
        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, serials));
        return list;
    }
}
