package app.diagnose.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import prefs.PreferenceStore;

/**
 * The energy diagnosis page of the diagnose tabs (DiagModuleActivity adds it when energy diagnosis is on): the
 * new-energy (EV) packages installed for the serial, in the list order the app sets (GDApplication.listSortMode);
 * a tapped one opens its versions. Shown first it records the packages found in the vehicles folder in the background
 * (UpdateCallback); shown again it lists them anew (RefreshCallback).
 */
public class DiagnoseListFragment extends BaseFragment {
    public ListView listView;
    public ArrayAdapter<CarIcon> adapter;
    public final ArrayList<CarIcon> items = new ArrayList<>();
    public ListManager listManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Reads the serial's EV packages into a list, in order when one is set. */
    public static final class ListManager {
        public final DiagnoseListFragment fragment;

        public ListManager(DiagnoseListFragment fragment) {
            this.fragment = fragment;
        }

        public void refresh(List<CarIcon> list, Comparator order) {
            String serialNo = PreferenceStore.getInstance(fragment.mContext).getString("carSerialNo");
            list.clear();
            list.addAll(SoftDatabase.getInstance(fragment.mContext).getEvCarList(serialNo, true));
            if (order != null) {
                Collections.sort(list, order);
            }
        }
    }

    /** Lists the packages again. */
    public final class RefreshCallback {
        public final DiagnoseListFragment fragment = DiagnoseListFragment.this;

        public final class ListRefreshOwner implements Runnable {
            public final RefreshCallback parent = RefreshCallback.this;

            @Override
            public void run() {
                handler.post(new ListRefreshRunnable(this));
            }
        }
    }

    /** Records the packages of the vehicles folder (off the main thread), then lists them. */
    public final class UpdateCallback {
        public final DiagnoseListFragment fragment = DiagnoseListFragment.this;

        public final class ListUpdateOwner implements Runnable {
            public final UpdateCallback parent = UpdateCallback.this;

            @Override
            public void run() {
                PreferenceStore store = PreferenceStore.getInstance(mContext);
                SoftDatabase.getInstance(mContext).syncAllIcons(store.getString("carSerialNo"), store.getString("heavydutySerialNo"), false);
                handler.post(new ListUpdateRunnable(this));
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listManager = new ListManager(this);
        adapter = CarIconFragmentBase.iconAdapter(mContext, items);
        listView = new ListView(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openVersions(items.get(position)));
        LoadingDialog.showLoading(mContext);
        new Thread(new UpdateCallback().new ListUpdateOwner()).start();
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!items.isEmpty()) {
            new RefreshCallback().new ListRefreshOwner().run();
        }
    }

    private void openVersions(CarIcon carIcon) {
        CarIconFragmentBase.openVersions(this, carIcon);
    }
}
