package app.diagnose.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.bean.CarIcon;
import app.diag.DiagnoseFlowManager;
import app.diagnose.BaseFragment;
import app.dialog.LoadingDialog;
import app.rentebex.SoftDatabase;
import prefs.PreferenceStore;

/**
 * The base vehicle software page of the diagnose tabs (DiagModuleActivity adds it after the car menu and price pages):
 * the packages installed for the serial, in the order the app sets (GDApplication.currentConfig), recorded from the
 * vehicles folder in the background (Helper.Listener, then RefreshRunnable), and listed again when the page shows again
 * (SoftListHolder, then SoftListRefreshRunnable); a tapped one opens its versions. The grid adapters lay their tiles out
 * by this type.
 */
public class CarIconFragmentBase extends BaseFragment {
    public ListView listView;
    public ArrayAdapter<CarIcon> adapter;
    public final ArrayList<CarIcon> itemList = new ArrayList<>();
    public DataHelper dataHelper;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Reads the serial's installed packages into a list, in order when one is set. */
    public static final class DataHelper {
        public final CarIconFragmentBase fragment;

        public DataHelper(CarIconFragmentBase fragment) {
            this.fragment = fragment;
        }

        public void fillData(List<CarIcon> list, Comparator order) {
            String serialNo = PreferenceStore.getInstance(fragment.mContext).getString("carSerialNo");
            list.clear();
            list.addAll(SoftDatabase.getInstance(fragment.mContext).getCarIconList(serialNo, true));
            if (order != null) {
                Collections.sort(list, order);
            }
        }
    }

    /** Records the packages of the vehicles folder (off the main thread), then lists them. */
    public final class Helper {
        public final CarIconFragmentBase fragment = CarIconFragmentBase.this;

        public final class Listener implements Runnable {
            public final Helper helper = Helper.this;

            @Override
            public void run() {
                PreferenceStore store = PreferenceStore.getInstance(mContext);
                SoftDatabase.getInstance(mContext).syncAllIcons(store.getString("carSerialNo"), store.getString("heavydutySerialNo"), false);
                handler.post(new RefreshRunnable(this));
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataHelper = new DataHelper(this);
        adapter = iconAdapter(mContext, itemList);
        listView = new ListView(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openVersions(itemList.get(position)));
        LoadingDialog.showLoading(mContext);
        new Thread(new Helper().new Listener()).start();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!itemList.isEmpty()) {
            new SoftListHolder(new Helper()).run();
        }
    }

    /** The list adapter of the diagnose tabs' package pages: each package by its localized name. */
    public static ArrayAdapter<CarIcon> iconAdapter(Context context, List<CarIcon> items) {
        return new ArrayAdapter<CarIcon>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getLocalizedName(context));
                return view;
            }
        };
    }

    private void openVersions(CarIcon carIcon) {
        openVersions(this, carIcon);
    }

    /** Opens the versions of a package of the diagnose tabs' package pages. */
    public static void openVersions(com.renvenix.x431pro.activity.BaseFragment page, CarIcon carIcon) {
        Context mContext = page.mContext;
        Bundle bundle = new Bundle();
        android.os.TokenNameMapper.putStringPair(bundle, "versionlist", carIcon.versionList, carIcon, "carname");
        bundle.putString("carname_zh", carIcon.getLocalizedName(mContext));
        bundle.putString("softpackageid", carIcon.renteBexId);
        bundle.putString("serialNum", carIcon.serialNo);
        bundle.putString("areaId", carIcon.areaId);
        DiagnoseFlowManager.getInstance().setDiagBundle(bundle);
        android.os.ViewHelper.startActivityWithExtra("select_version", bundle, page.getActivity(), DiagnoseActivity.class);
    }
}
