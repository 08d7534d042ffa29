/*
 * Handles taps in the vehicle menu grid. It starts a diagnosis for the tapped entry using the
 * fragment's device serial and the entry's id and parent package id.
 */
package app.ui2;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.utils.AppUtils;

import app.diag.DiagnosticLogs;

public final class VehicleMenuItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final VehicleMenuFragment fragment;

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When AppUtils.isFastClick reports a tap within the 2000 ms window for the grid's view
        // id, the tap is dropped, which prevents a double launch.
        if (AppUtils.isFastClick(2000L, this.fragment.recyclerView.getId())) {
            return;
        }
        // The position is used directly as an index into fragment.menuItems, so it relies on the
        // adapter showing exactly that list.
        QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean velreVoListBean = (QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean) this.fragment.menuItems.get(position);
        DiagnosticLogs.launchDiagnosis(this.fragment.mContext, null, false, this.fragment.deviceSerial, velreVoListBean.getRenteBexId(), velreVoListBean.getParentPackageId());
    }

    public VehicleMenuItemClickListener(VehicleMenuFragment vehicleMenuFragment) {
        this.fragment = vehicleMenuFragment;
    }
}
