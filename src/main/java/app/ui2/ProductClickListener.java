/*
 * Click handler for one purchased-software row in SoftwareTermFragment's list. When the row has
 * items, it opens SoftwareTermDetailsFragment with the item list, the goods name and the serial
 * number the fragment currently shows. When it has none, it shows a "no data" toast.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.mine.model.QuerySpListBuyedBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public final class ProductClickListener implements View.OnClickListener {

    public final SoftwareTermFragment.SoftwareAdapter adapter;
    public final QuerySpListBuyedBean.DataBean.DataListBean bean;

    public ProductClickListener(SoftwareTermFragment.SoftwareAdapter adapter, QuerySpListBuyedBean.DataBean.DataListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        CoreUtils.logDebugDefault(android.os.StringBuilderHelper.newBuilder("点击1--").append(bean.getGoodsName()).toString());
        List itemList = bean.getItemList();
        // Null and empty item lists both lead to the toast branch.
        if (itemList != null && !itemList.isEmpty()) {
            Bundle bundle = new Bundle();
            // The items are copied into an ArrayList because putSerializable needs a Serializable
            // value, which the List type does not promise.
            bundle.putSerializable("product_list", new ArrayList(itemList));
            bundle.putString("goodsName", bean.getGoodsName());
            // The serial number comes from the fragment's on-screen label, trimmed, so it is
            // whatever the last load displayed.
            bundle.putString("sn", adapter.getFragment().serialNumberValue.getText().toString().trim());
            adapter.getFragment().addFragment(SoftwareTermDetailsFragment.class.getName(), bundle, true);
        } else {
            ToastUtils.showResource(v.getContext(), R.string.load_data_null);
        }
        // Click tracking runs in both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
