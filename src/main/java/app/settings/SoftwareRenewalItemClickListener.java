/*
 * Handles taps in the software renewal list of SoftRenewalFragment, dispatching on the function id
 * of the tapped adapter item. Ids 1–10 and 12 need a logged-in user and open
 * SoftwarePackageActiveRecordFragment with the serial number, package type and first goods id. Id
 * 11 opens the renewal prompt. Every tap is reported to the analytics tracker.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;
import app.device2.LoginHelper;
import app.diagnose.ui.SoftwareRenewalPromptFragment;
import app.card.ShopGoodsItem;
import toast.ToastUtils;

import java.util.ArrayList;

public final class SoftwareRenewalItemClickListener implements AdapterView.OnItemClickListener {

    public final SoftRenewalFragment fragment;

    public SoftwareRenewalItemClickListener(SoftRenewalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the fragment's adapter items, so the list and the
        // adapter must stay in step.
        int functionId = this.fragment.adapter.items.get(position).getFunctionId();
        switch (functionId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
                // If login is not satisfied, the tap stops here, with only the tracking call made.
                if (!LoginHelper.requireLogin(this.fragment.mContext, 1)) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                ArrayList<ShopGoodsItem> packages = (ArrayList<ShopGoodsItem>) this.fragment.getPackagesByType(functionId);
                // The first package's goods id is used, or 0 when the type has no packages.
                int renteBexId = !packages.isEmpty() ? packages.get(0).getGoodsId() : 0;
                // Only types 3, 4, 8 and 9 refuse a 0 id with a toast. The other types open the
                // record page with renteBexId 0.
                if (functionId == 3 || functionId == 4 || functionId == 8 || functionId == 9) {
                    if (renteBexId == 0) {
                        ToastUtils.show(this.fragment.mContext, R.string.mail_soft_package_id_empty_tips);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("serialNumber", this.fragment.serialNo);
                bundle.putInt("renteBexId", renteBexId);
                bundle.putInt("softwarePackageType", functionId);
                CoreUtils.logDebug("SoftwareRenewalHomeFragment", "softwarePackageType:", functionId, " renteBexId:", renteBexId, " serialNo:", this.fragment.serialNo);
                // The bundle keys serialNumber, renteBexId and softwarePackageType are what the
                // opened fragment receives.
                this.fragment.replaceFragment(SoftwarePackageActiveRecordFragment.class.getName(), bundle, 1);
                break;
            case 11:
                this.fragment.replaceFragment(SoftwareRenewalPromptFragment.class.getName(), 1);
                break;
        }
        // Ids outside 1–12 do nothing except this tracking call.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
