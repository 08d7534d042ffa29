package app.diagnose.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.bean.CarIcon;
import app.dialog.LoadingDialog;
import app.rentebex.SoftDatabase;
import pridator.PridatorHelper;
import prefs.PreferenceStore;

/**
 * The immobilizer page of the diagnose tabs (DiagModuleActivity adds it when the device list is on): the immobilizer
 * (IMM) packages installed for the serial, in the list order the app sets (GDApplication.listFilter), read in the
 * background (LoadTask); a tapped one opens its versions, where the security-professional service is bought only after
 * its sign-in, binding and VIN check pass (MerchantBindCallback).
 */
public class DeviceListFragment extends BaseFragment {
    public ListView listView;
    public ArrayAdapter<CarIcon> adapter;
    public final ArrayList<CarIcon> deviceList = new ArrayList<>();
    public ListHelper listHelper;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Reads the serial's IMM packages into a list, in order when one is set. */
    public static final class ListHelper {
        public final DeviceListFragment fragment;

        public ListHelper(DeviceListFragment fragment) {
            this.fragment = fragment;
        }

        public void sortList(List<CarIcon> list, Comparator order) {
            String serialNo = PreferenceStore.getInstance(fragment.mContext).getString("carSerialNo");
            list.clear();
            for (CarIcon icon : SoftDatabase.getInstance(fragment.mContext).getCarIconList(serialNo, true)) {
                if (icon.renteBexId.toUpperCase().startsWith("IMM")) {
                    list.add(icon);
                }
            }
            if (order != null) {
                Collections.sort(list, order);
            }
        }
    }

    /** The page a LoadTask lists into. */
    public static final class Loader {
        public final DeviceListFragment this$0;

        public Loader(DeviceListFragment fragment) {
            this.this$0 = fragment;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listHelper = new ListHelper(this);
        adapter = CarIconFragmentBase.iconAdapter(mContext, deviceList);
        listView = new ListView(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadingDialog.showLoading(mContext);
        new Thread(new LoadTask(new Loader(this))).start();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PridatorHelper.isPridatorPurchased(mContext)) {
            PridatorHelper.showPridatorLoginDialog(mContext, new MerchantBindCallback(this, parent, position));
        } else {
            handleItemClick(parent, position);
        }
    }

    /** Opens the versions of the package at position. */
    public void handleItemClick(AdapterView adapterView, int position) {
        CarIconFragmentBase.openVersions(this, (CarIcon) adapterView.getItemAtPosition(position));
    }
}
