/*
 * Handles a tap on a virtual vehicle entry in a car icon list. If the software database reports
 * the entry's package as available for this device's serial number, the tap sets diagnosis state
 * according to the package prefix, looks up the matching CarIcon row and opens it through the
 * fragment. Otherwise it either shows a toast or, after a login check, starts virtual software
 * diagnosis. The entry at the tapped position in items is cast to MenuVirtualVelreVo each time it
 * is read.
 */
package app.diagnose.ui2;

import android.content.Context;
import android.view.View;

import app.bean.CarIcon;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.utils.AppUtils;
import diag.db.DatabaseManager;
import toast.ToastUtils;

import java.util.List;

public final class CarIconItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final CarIconFragmentForAll fragment;
    /**
     * Must hold MenuVirtualVelreVo entries in the same order as the adapter, because the click
     * position indexes this list directly.
     */
    public final List items;

    public CarIconItemClickListener(CarIconFragmentForAll fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        CarIcon carIcon;
        // Focus is cleared first, so the search field loses focus whichever branch follows.
        View searchView = this.fragment.searchEditText;
        if (searchView != null) {
            searchView.clearFocus();
        }
        if (SoftDatabase.getInstance(this.fragment.mContext).isPackageAvailable(AppUtils.getSerialNo(this.fragment.getActivity()), ((MenuVirtualVelreVo) this.items.get(position)).getVirRenteBexId())) {
            // Packages prefixed with BMS_ switch the current diagnosis type. Every other available
            // package instead stores its virtual id, converted by ByteHexHelper.intPackLength, in
            // DiagnoseConstants.
            if (((MenuVirtualVelreVo) this.items.get(position)).getVirRenteBexId().startsWith("BMS_")) {
                CoreUtils.logDebugDefault("新能源 检车");
                DiagnoseFlowManager.getInstance().currentDiagType = "ENERGY_DIAG";
            } else {
                CoreUtils.logDebugDefault("重卡 检车");
                DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(((MenuVirtualVelreVo) this.items.get(position)).getVirtualId());
            }
            CarIcon findBySerialAndPackage = DatabaseManager.getInstance(this.fragment.mContext).database.carIconDao.findBySerialAndPackage(AppUtils.getSerialNo(this.fragment.getActivity()), ((MenuVirtualVelreVo) this.items.get(position)).getVirRenteBexId());
            carIcon = findBySerialAndPackage;
            // With no icon row for this serial and package, the state set above stays in place,
            // and the tap is logged and goes no further.
            if (findBySerialAndPackage == null) {
                CoreUtils.logErrorTag("bvtrace", "carIcon == null ,序列号：" + AppUtils.getSerialNo(this.fragment.getActivity()) + "，packid:" + ((MenuVirtualVelreVo) this.items.get(position)).getVirRenteBexId());
                return;
            }
            // An AUTOSEARCH icon only turns off auto search on the adapter, which must then be a
            // CarHDPRO2Adapter. No version is opened.
            if (carIcon.type.equalsIgnoreCase("AUTOSEARCH")) {
                ((CarHDPRO2Adapter) baseQuickAdapter).setAutoSearch(false);
                return;
            }
            this.fragment.openCarVersion(carIcon, ((MenuVirtualVelreVo) this.items.get(position)).getVirtualId(), ((MenuVirtualVelreVo) this.items.get(position)).getVirSoftName());
            return;
        }
        // The package is not available. Inside GoloFunctionActivity only a toast is shown.
        // Elsewhere, virtual diagnosis starts only when LoginHelper.requireLogin, called with 1,
        // returns true.
        Context context = this.fragment.mContext;
        if (context instanceof GoloFunctionActivity) {
            ToastUtils.show(context, this.fragment.getString(R.string.no_caricon_tips));
        } else if (LoginHelper.requireLogin(this.fragment.getActivity(), 1)) {
            CarIconFragmentForAll carIconFragmentForAll = this.fragment;
            CarIconFragmentForAll.startVirtualSoftDiag(carIconFragmentForAll, carIconFragmentForAll.getActivity(), ((MenuVirtualVelreVo) this.items.get(position)).getVirSoftName());
        }
    }


}
