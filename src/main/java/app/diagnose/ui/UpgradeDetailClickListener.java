/*
 * Opens the upgrade detail screen for the single package on the pay fragment. It passes the price,
 * name and package id as strings and isFirst as 1. With no list, or more than one package, the
 * click is only tracked.
 */
package app.diagnose.ui;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeRenteBexDetailActivity;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class UpgradeDetailClickListener implements View.OnClickListener {

	public final PayFragment owner;

	public UpgradeDetailClickListener(PayFragment payFragment) {
		owner = payFragment;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		if (owner.packageList != null && owner.packageList.size() == 1) {
			Intent intent = new Intent(owner.getActivity(), UpgradeRenteBexDetailActivity.class);
			intent.putExtra("price", String.valueOf(owner.packageList.get(0).getTotalPrice()));
			// The display name is used unless it is empty, in which case the package's RenteBex
			// name is sent.
			intent.putExtra("name", (StringUtils.isEmpty(owner.packageList.get(0).getDisplayName())) ? owner.packageList.get(0).getRenteBexName() : owner.packageList.get(0).getDisplayName());
			intent.putExtra("packageId", String.valueOf(owner.packageList.get(0).getRenteBexId()));
			intent.putExtra("isFirst", 1);
			owner.mContext.startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
