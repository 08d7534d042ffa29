/*
 * Left-hand menu for the report section. createAdapter picks the row layout by device model and
 * fills it from getMenuItems, which creates one ReportMenuProvider on first use and asks it for
 * items for the current context. onMenuItemSelected maps the item id to a report screen, replaces
 * the current fragment with it and records an analytics event. Ids not listed get only the base
 * class handling.
 */
package app.settings;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftAdapter;
import com.renvenix.x431pro.activity.setting.adapter.MutiLeftBaseAdapter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.List;

import app.orderpay.Analytics;
import app.model3.MutiItemViewBean;
import app.diagnose.ui.DiagSelectFragment;
import app.diagnose.ui.BaseMenuFragment;
import app.diagnose.ui.ShareSampleDataFragment;
import paths.PathBuilder;
import app.menu.ReportMenuProvider;
import app.rename.AdasReportFragment;
import app.rename.DataPlaybackFragment;
import app.rename.LocalReportFragment;
import app.rename.RemoteReportFragment;
import app.rename.ReportFragment;
import app.rename.ReportListFragment;

public class ReportMenuFragment extends BaseMenuFragment {
	public ReportMenuProvider menuProvider;


	@Override
	public final String getFragmentTitle() {
		return getString(R.string.mine_myreport_title);
	}

	@Override
	public final MutiLeftBaseAdapter createAdapter() {
		int resId;
		// The MaxLite2023 check runs first, so its layout wins even when isMaximus2023 is also
		// set; otherwise the Maximus 2023 layout or the default one is used.
		if (NetworkUtils.isMaxLite2023()) {
			resId = R.layout.item_muti_left_view_for_maxlite2023;
		}else {
			resId = GDApplication.isMaximus2023 ? R.layout.item_muti_left_view_for_maximus2023 : R.layout.item_muti_left_view;
		}
		return new MutiLeftAdapter(resId, getMenuItems());
	}

	@Override
	public final List<MutiItemViewBean> getMenuItems() {
		// The provider is created once and reused on every later call.
		if (menuProvider == null) {
			menuProvider = new ReportMenuProvider();
		}
		if (menuProvider != null) {
			return menuProvider.getMenuItems(mContext);
		}
		return null;
	}

	@Override
	public final void onMenuItemSelected(MutiItemViewBean item) {
		// The base handling runs before the switch, for every id, including ones the switch
		// ignores.
		super.onMenuItemSelected(item);
		Bundle bundle;
		switch (item.getItemId()) {
		case 31:
			// The sample-data screens (ids 31 and 95) get a bundle naming ReportActivity as the
			// caller; the other screens are opened without one.
			bundle = PathBuilder.bundleOf("activityName", "ReportActivity");
			replaceFragment(DiagSelectFragment.class.getName(), bundle, 0);
			// Each event is tracked after the fragment replacement and tagged with the analytics
			// id for this context.
			Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getAnalyticsId(mContext), "样本数据流");
			return;
		case 93:
			replaceFragment(RemoteReportFragment.class.getName(), 0);
			Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getAnalyticsId(mContext), "远程报告");
			return;
		case 91:
			replaceFragment(LocalReportFragment.class.getName(), 0);
			Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getAnalyticsId(mContext), "本地报告");
			return;
		case 96:
			replaceFragment(ReportFragment.class.getName(), 0);
			Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getAnalyticsId(mContext), "ROXIE Report");
			return;
		case 120:
			replaceFragment(ReportListFragment.class.getName(), 0);
			Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getAnalyticsId(mContext), "REPORT TPMS TSAP");
			return;
		case 94:
			replaceFragment(DataPlaybackFragment.class.getName(), 0);
			Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getAnalyticsId(mContext), "数据回放");
			return;
		case 92:
			replaceFragment(AdasReportFragment.class.getName(), 0);
			Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getAnalyticsId(mContext), "ADAS报告");
			return;
		case 95:
			bundle = PathBuilder.bundleOf("activityName", "ReportActivity");
			replaceFragment(ShareSampleDataFragment.class.getName(), bundle, 0);
			Analytics.AnalyticsHolder.INSTANCE.trackEvent(AppUtils.getAnalyticsId(mContext), "分享样本数据流");
			return;
		default:
			break;
		}
	}
}
