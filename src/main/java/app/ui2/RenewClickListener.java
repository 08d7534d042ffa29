/*
 * Click handler for a purchased-software row's renew button. Under a dark theme it opens the
 * shopping center renewal for the serial number SoftwareTermFragment shows. Otherwise it calls
 * connectSerial(0) on the home page presenter.
 */
package app.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.module.mine.model.QuerySpListBuyedBean;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;

public final class RenewClickListener implements View.OnClickListener {

    public final SoftwareTermFragment.SoftwareAdapter adapter;
    public final QuerySpListBuyedBean.DataBean.DataListBean bean;

    public RenewClickListener(SoftwareTermFragment.SoftwareAdapter softwareAdapter, QuerySpListBuyedBean.DataBean.DataListBean dataListBean) {
        adapter = softwareAdapter;
        bean = dataListBean;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        CoreUtils.logDebugDefault(android.os.StringBuilderHelper.newBuilder("点击2--").append(bean.getGoodsName()).toString());
        // Either the device dark-theme check or the global dark-style flag selects the renewal
        // path. The row's bean is only used in the debug log above.
        if (DeviceUtils.isDarkTheme(v.getContext()) || GDApplication.isDarkStyle) {
            HomePagePresenter.instance.openShoppingCenterRenewal(adapter.getFragment().serialNumberValue.getText().toString().trim());
        } else {
            HomePagePresenter.instance.connectSerial(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
