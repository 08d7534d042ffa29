/*
 * After the user confirms a reset item, it closes the dialog, hides the car list and shows that
 * item's virtual software in a grid inside the footer view. The item at the stored position is
 * copied into the fragment's currentCar by a JSON round trip, first serialised with Gson and then
 * read back as a CarIcon. The item's virtual software list feeds a CarHDPRO2Adapter, and taps on
 * that grid go to VirtualSoftItemClickListener.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.JsonHelper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualVelreVo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;
import app.net.HomeItem;

import java.util.ArrayList;

public final class CarIconFragmentForAll$GoDiagnoseClickListener implements View.OnClickListener {
    public final MessageDialog val$dialog;
    public final CarIconFragmentForAll$DiagnoseItemClickListener this$1;
    /**
     * Index into resetItems, captured when the dialog opened; every read in onClick uses it.
     */
    public final int val$position;

    public CarIconFragmentForAll$GoDiagnoseClickListener(CarIconFragmentForAll$DiagnoseItemClickListener diagnoseItemClickListener, MessageDialog messageDialog, int i) {
        this.this$1 = diagnoseItemClickListener;
        this.val$dialog = messageDialog;
        this.val$position = i;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.val$dialog.dismiss();
        // 8 is View.GONE, so the car list is hidden while the grid below takes its place.
        this.this$1.this$0.carListView.setVisibility(8);
        ArrayList<MenuVirtualVelreVo> virtualSoft = new ArrayList<>();
        String jsonStr = new Gson().toJson(this.this$1.this$0.resetItems.get(this.val$position));
        CarIconFragmentForAll carIconFragmentForAll = this.this$1.this$0;
        carIconFragmentForAll.currentCar = (app.bean.CarIcon) JsonHelper.fromJson(jsonStr, app.bean.CarIcon.class);
        // Without virtual software (null list) the list stays empty and the no_data
        // view set below is shown.
        if (((HomeItem) this.this$1.this$0.resetItems.get(this.val$position)).virtualSofts != null) {
            virtualSoft.addAll(((HomeItem) this.this$1.this$0.resetItems.get(this.val$position)).virtualSofts);
        }
        CarIconFragmentForAll carIconFragmentForAll2 = this.this$1.this$0;
        // brandListView is looked up again from footerView on every click.
        carIconFragmentForAll2.brandListView = (RecyclerView) carIconFragmentForAll2.footerView.findViewById(R.id.rv_reset_item);
        // 0 is View.VISIBLE.
        this.this$1.this$0.brandListView.setVisibility(0);
        CarHDPRO2Adapter adapter = new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide, virtualSoft, this.this$1.this$0.mContext, false, this.this$1.this$0);
        // The adapter's icon layout and the GridLayoutManager get the same columnCount, so both
        // use one column count.
        adapter.applyIconLayout(this.this$1.columnCount);
        this.this$1.this$0.brandListView.setLayoutManager(new GridLayoutManager(this.this$1.this$0.mContext, this.this$1.columnCount));
        this.this$1.this$0.brandListView.setAdapter(adapter);
        adapter.setNewData(virtualSoft);
        // The no_data view appears when virtualSoft is empty, for example when the item's
        // virtualSofts was null.
        adapter.setEmptyView(this.this$1.this$0.getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
        // The listener gets the same virtualSoft list the adapter shows, so a tapped position maps
        // to the same MenuVirtualVelreVo.
        adapter.setOnItemClickListener(new CarIconFragmentForAll$VirtualSoftItemClickListener(this, virtualSoft));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
