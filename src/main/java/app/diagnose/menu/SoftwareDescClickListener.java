/*
 * Click handler for a car menu row's software description icon. It ignores repeat taps within 2000
 * ms and settles the serial number on the shared adapter. It then either shows a not-supported
 * toast or opens one of two description screens, chosen by the row's renteBexId. Every exit path
 * calls SensorsDataAutoTrackHelper.trackViewOnClick, so any new return must do the same.
 */
package app.diagnose.menu;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;

public final class SoftwareDescClickListener implements View.OnClickListener {
    public final QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean bean;
    /**
     * The listener writes the resolved serial into adapter.serialNo, so other readers of the
     * adapter see the value from the last click.
     */
    public final PublicCarMenuAdapter adapter;

    public SoftwareDescClickListener(PublicCarMenuAdapter adapter, QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.VelreVoListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (AppUtils.isFastClick(2000L, v.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        CoreUtils.logDebugDefault(bean.getSoftName()+"-------右下角图标事件--obd红点----"+bean.getRenteBexId());
        adapter.serialNo = bean.getSerialNum();
        // When the row's serial is empty, the device's own serial from AppUtils.getSerialNo is
        // used instead.
        if (StringUtils.isEmpty(adapter.serialNo)) {
            adapter.serialNo = AppUtils.getSerialNo(adapter.context);
        }
        String renteBexId = bean.getRenteBexId();
        // these serial number prefixes do not support the software description pages
        if (adapter.serialNo.startsWith("98524") || adapter.serialNo.startsWith("98454")) {
            // The same case-insensitive EOBDEVI test picks the message here and the screen below.
            // For example, "eobdevi" on a serial starting 98524 shows not_support_not_hd3, and any
            // other id on that serial shows not_support_obfcm.
            if ("EOBDEVI".equalsIgnoreCase(renteBexId)) {
                Toast.makeText(adapter.context, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.context, R.string.not_support_obfcm, Toast.LENGTH_SHORT).show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if ("EOBDEVI".equalsIgnoreCase(renteBexId)) {
            adapter.context.startActivity(new Intent(adapter.context, AustriaEobdSoftwareDescriptionActivity.class));
        } else {
            adapter.context.startActivity(new Intent(adapter.context, EuObfcmSoftwareDescriptionActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
