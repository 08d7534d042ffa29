/*
 * Shows a grid of virtual diagnostic software entries for the reset function, taken from the
 * fragment's bundle. onCreateFragmentView inflates the layout, records the SELECT_MODEL argument
 * and finds the RecyclerView. onActivityCreated then sets the title, builds the adapter and grid,
 * and wires item clicks, so it relies on carList having been assigned first. The static
 * showUpgradeTip builds and shows an upgrade reminder dialog for a given activity.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.utils.AppUtils;
import com.google.gson.Gson;
import com.zenmeno.core.R;

import java.util.ArrayList;

import app.dialog.BaseDialog;
import app.net.HomeItem;
import prefs.PreferenceStore;
import app.util2.CoreUtils;

public class CarResetFragment extends BaseFragment {
    public static final int SELECT_NONE = 0;
    public CarHDPRO2Adapter adapter;
    /**
     * Set from the SELECT_MODEL argument: 1 sets selectModelOne and 2 sets selectModelTwo. Any
     * other value, or a missing key, leaves both false.
     */
    public boolean selectModelOne = false;
    public boolean selectModelTwo = false;
    public ArrayList virtualSofts = new ArrayList();
    public RecyclerView carList;
    public HomeItem resetItem = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list from the bundle replaces the empty default, so the adapter gets whatever was
        // serialized under virtualDiagSofts.
        virtualSofts = (ArrayList) this.getBundle().getSerializable("virtualDiagSofts");
        String s = this.getBundle().getString("functionPrompt");
        if (this.getBundle() != null && this.getBundle().getString("resetVehicle") != null) {
            CoreUtils.logDebug("qvz", "CarIconFragmentForReset here.");
            // The vehicle arrives as JSON; if Gson yields null, the title falls back to
            // diagnose_reset_title.
            this.resetItem = (new Gson()).fromJson(this.getBundle().getString("resetVehicle"), HomeItem.class);
            CoreUtils.logDebug("qvz", "CarIconFragmentForReset here.hdResetItem=" + this.resetItem);
            this.resetTitleLeftMenu(this.resetItem != null ? this.resetItem.titleRes : R.string.diagnose_reset_title);
        } else {
            // Without a reset vehicle, the title depends on whether service reset is visible.
            this.setTitle(AppUtils.isServiceResetVisible(mContext) ? com.renvenix.x431.diag.R.string.home_item_name_servicereset : R.string.diagnose_reset_title);
        }

        int layoutId = GDApplication.useGlideIconLayout ? com.renvenix.x431.diag.R.layout.diagnose_caricon_item_glide : com.renvenix.x431.diag.R.layout.item_txt;

        // RecycleView
        adapter = new CarHDPRO2Adapter(layoutId, virtualSofts, mContext, false, this);
        // One stored value drives both the icon layout and the grid's column count, defaulting to
        // 6; a stored 4 gives four columns. GridLayoutManager rejects a span count below 1.
        int gridSelectedIndex = PreferenceStore.getInstance(mContext).getInt("matco_icon_size", 6);
        adapter.applyIconLayout(gridSelectedIndex);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, gridSelectedIndex);
        carList.setLayoutManager(layoutManager);
        carList.setAdapter(adapter);
        adapter.setNewData(virtualSofts);
        // The no_data layout is handed to the adapter as its empty view.
        adapter.setEmptyView(this.getActivity().getLayoutInflater().inflate(com.renvenix.x431.diag.R.layout.no_data, null, false));
        adapter.setOnItemClickListener(new VirtualSoftItemClickListener2(this));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // carList is assigned from this layout below, and onActivityCreated uses it, so this
        // method must run first.
        View view = inflater.inflate(com.renvenix.x431.diag.R.layout.item_car_reset, container, false);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("SELECT_MODEL")) {
            int selectModel = bundle.getInt("SELECT_MODEL");
            switch (selectModel) {
                case 1:
                    selectModelOne = true;
                    break;
                case 2:
                    selectModelTwo = true;
                    break;
                default:
                    break;
            }
        }

        // set rv_car_item

        this.carList = view.findViewById(com.renvenix.x431.diag.R.id.rv_car);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static, so the fragment is passed in and handed to UpgradeTipDialog. The message is the
     * messageId string formatted with version: a format with one placeholder and version "2.1"
     * inserts "2.1". Both buttons get null listeners.
     */
    public static void showUpgradeTip(CarResetFragment carResetFragment, final Activity activity, int messageId, String version) {
        BaseDialog baseDialog = new UpgradeTipDialog(carResetFragment, activity, activity);
        baseDialog.setTitle(com.renvenix.x431.diag.R.string.remind_update_title);
        baseDialog.setMessage(activity.getString(messageId, version));
        baseDialog.setNegativeButton(com.renvenix.x431.diag.R.string.btn_canlce, true, null);
        baseDialog.setPositiveButton(com.renvenix.x431.diag.R.string.go_upgradeCenter, true, null);
        baseDialog.setStyle(2);
        baseDialog.show();
    }
}
