/*
 * Web screen whose address carries the device's serial number as the deviceNo query parameter.
 */
package com.renvenix.x431pro.module.repairHelp;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

public class RepairGuideActivity extends BaseWebActivity {
    @Override
    public final String getUrl() {
        String serialNo = AppUtils.getSerialNo(this);
        // TextUtils.isEmpty also covers null, so a missing serial is sent as -1 instead of being
        // left out.
        if (TextUtils.isEmpty(serialNo)){
            serialNo = "-1";
        }
        // The base address is looked up under the key repairGuide, with the literal passed as the
        // second argument to that lookup.
        return NetworkUtils.UrlHelper.appendParam(false,
                NetworkUtils.UrlHelper.getUrl("repairGuide", "http://guide.example/?mod=index_x431"),
                "deviceNo", serialNo);
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.repair_guide);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned only after super.onCreate returns, so code running inside the base onCreate
        // does not see this value.
        targetActivityClass = RepairInfoActivity.class;
    }
}
