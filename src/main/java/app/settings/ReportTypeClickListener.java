/*
 * Handles a tap in the report-type list: stores the tapped position as the default report type,
 * redraws the fragment's list through its adapter, and posts event code 2604011 on the ApiResponse
 * event bus.
 */
package app.settings;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.GDApplication;
import common.EventBus;
import net.renvotor.ApiResponse;
import prefs.PreferenceStore;

public final class ReportTypeClickListener implements BaseQuickAdapter.OnItemClickListener {
	public final ReportTypeSetFragment fragment;

	@Override
	public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		PreferenceStore.getInstance(GDApplication.appContext).putInt("default_set_report_type_position", position);
		fragment.adapter.notifyDataSetChanged();
		EventBus.of(ApiResponse.class).post(2604011);
	}

	public ReportTypeClickListener(ReportTypeSetFragment fragment) {
		this.fragment = fragment;
	}
}
