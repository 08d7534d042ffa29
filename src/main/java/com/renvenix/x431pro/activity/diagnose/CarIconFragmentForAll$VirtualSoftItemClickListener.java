/*
 * Handles taps on a virtual software entry in the grid built by GoDiagnoseClickListener. When
 * SoftDatabase reports that the device's serial number has the entry's RenteBex ID, it sets the
 * virtual soft ID, loads the matching CarIcon, stores the serial number in preferences if none is
 * saved, and opens that car version. Otherwise, outside GoloFunctionActivity and after a login
 * check, it opens the diagnose menu on special devices or starts virtual soft diagnosis by name.
 * Inside GoloFunctionActivity it shows a no_caricon_tips toast instead.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.renvenix.x431pro.utils.AppUtils;

import app.bean.CarIcon;
import diag.db.DatabaseManager;
import app.device2.LoginHelper;
import prefs.PreferenceStore;
import app.rentebex.SoftDatabase;
import toast.ToastUtils;

import java.util.List;

public final class CarIconFragmentForAll$VirtualSoftItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * This is the same list the adapter displays, so position2 selects the tapped
     * MenuVirtualVelreVo.
     */
    public final List val$menuList;
    public final CarIconFragmentForAll$GoDiagnoseClickListener this$2;

    public CarIconFragmentForAll$VirtualSoftItemClickListener(CarIconFragmentForAll$GoDiagnoseClickListener this$2, List list) {
        this.this$2 = this$2;
        this.val$menuList = list;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position2) {
        if (SoftDatabase.getInstance(this.this$2.this$1.this$0.mContext).hasRenteBex(AppUtils.getSerialNo(this.this$2.this$1.this$0.getActivity()), ((MenuVirtualVelreVo) this.val$menuList.get(position2)).getVirRenteBexId())) {
            DiagnoseConstants.vir_HD_SoftID = ByteHexHelper.intPackLength(((MenuVirtualVelreVo) this.val$menuList.get(position2)).getVirtualId());
            // The icon is queried by the same serial number and RenteBex ID that hasRenteBex
            // matched.
            CarIcon carIcon = DatabaseManager.getInstance(this.this$2.this$1.this$0.mContext).database.softDao.queryCarIcon(AppUtils.getSerialNo(this.this$2.this$1.this$0.getActivity()), ((MenuVirtualVelreVo) this.val$menuList.get(position2)).getVirRenteBexId());
            // A saved serial number is overwritten only when it is empty, and then with the
            // queried CarIcon's serial number; an existing one is kept.
            if (TextUtils.isEmpty(PreferenceStore.getInstance(this.this$2.this$1.this$0.getActivity()).getString("serialNo"))) {
                PreferenceStore.getInstance(this.this$2.this$1.this$0.mContext).putString("serialNo", carIcon.serialNo);
            }
            this.this$2.this$1.this$0.openCarVersion(carIcon, ((MenuVirtualVelreVo) this.val$menuList.get(position2)).getVirtualId(), ((MenuVirtualVelreVo) this.val$menuList.get(position2)).getVirSoftName());
            return;
        }
        if (!(this.this$2.this$1.this$0.mContext instanceof GoloFunctionActivity)) {
            // When requireLogin returns false, nothing else happens here.
            if (LoginHelper.requireLogin(this.this$2.this$1.this$0.getActivity(), 1)) {
                if (AppUtils.isSpecialDevice()) {
                    this.this$2.this$1.this$0.openDiagnoseMenu(0);
                    return;
                } else {
                    CarIconFragmentForAll.startVirtualSoftDiag(this.this$2.this$1.this$0, this.this$2.this$1.this$0.getActivity(), ((MenuVirtualVelreVo) this.val$menuList.get(position2)).getVirSoftName());
                    return;
                }
            }
            return;
        }
        ToastUtils.show(this.this$2.this$1.this$0.mContext, this.this$2.this$1.this$0.getString(R.string.no_caricon_tips));
    }
}
