package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.FlashBindBean;
import com.renvenix.x431pro.module.mine.model.FlashSeriaNumberBean;

import java.util.ArrayList;

import app.api.FlashBindApi;
import app.http.RequestException;
import prefs.PreferenceStore;

/**
 * The personal centre's flash-test equipment page: the devices bound to the signed-in account, listed by serial
 * number, and the bind button that opens FlashBindFragment (binding by serial number and verification code).
 */
public class FlashEquipmentFragment extends BaseFragment implements View.OnClickListener {

    private static final int REQUEST_FLASH_DEVICES = 0x9618;

    public ListView deviceList;
    public TextView emptyText;
    public final ArrayList<String> serialNumbers = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_flash_equipment, container, false);
        deviceList = view.findViewById(R.id.lv_flash_sn);
        emptyText = view.findViewById(R.id.tv_flash_empty);
        view.findViewById(R.id.btn_flash_bind).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, serialNumbers);
        deviceList.setAdapter(adapter);
        deviceList.setEmptyView(emptyText);
        // Shown again after a bind (FlashBindFragment returns here), so the list is read each time.
        request(REQUEST_FLASH_DEVICES);
    }

    @Override
    public Object doInBackground(int what) throws RequestException {
        if (what == REQUEST_FLASH_DEVICES) {
            return new FlashBindApi(mContext).queryFlashBindDevices(PreferenceStore.getInstance(mContext).getString("user_id"));
        }
        return super.doInBackground(what);
    }

    @Override
    public void onSuccess(int what, Object obj) {
        if (what == REQUEST_FLASH_DEVICES && isAdded() && obj instanceof FlashBindBean) {
            FlashBindBean bean = (FlashBindBean) obj;
            serialNumbers.clear();
            if (bean.getCode() == 0 && bean.getData() != null) {
                for (FlashSeriaNumberBean device : bean.getData()) {
                    serialNumbers.add(device.getSerial_number());
                }
            }
            adapter.notifyDataSetChanged();
        }
        super.onSuccess(what, obj);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_flash_bind) {
            replaceFragment(FlashBindFragment.class.getName(), 1);
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mine_flash_equipment);
    }
}
