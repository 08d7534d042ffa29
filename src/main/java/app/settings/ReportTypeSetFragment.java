/*
 * Screen for choosing the default report type. Each onResume rebuilds a vertical list from
 * ReportUtils.getReportTypeList and attaches ReportTypeClickListener, which saves the chosen
 * position and refreshes this fragment's adapter. On Maximus 2023 devices that are not MaxLite2023
 * it also shows a top title bar with the upper-cased fragment title. Voice commands are always
 * answered with result 0.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.adapter.ReportTypeSetAdapter;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ReportUtils;
import diag.menu.DiagSpeechCmdResult;

import java.util.List;

public class ReportTypeSetFragment extends BaseFragment {
	public RelativeLayout topTitleLayout;
	public TextView topTitleText;
	public ReportTypeSetAdapter adapter;
	public RecyclerView recyclerView;

	@Override
	public final DiagSpeechCmdResult speechCMD(String cmd) {
		return android.os.StringBuilderHelper.createSpeechCmdResult(0);
	}

	@Override
	public final String getFragmentTitle() {
		return getString(R.string.report_set);
	}

	@Override
	public final int getSelectItem() {
		return 121;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_report_set, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Both conditions are needed; when either fails, the title bar keeps whatever visibility
		// the layout gives it.
		if (GDApplication.isMaximus2023 && !NetworkUtils.isMaxLite2023()) {
			topTitleLayout = mContentView.findViewById(R.id.ry_top_title);
			topTitleText = mContentView.findViewById(R.id.general_top_tv);
			topTitleLayout.setVisibility(View.VISIBLE);
			topTitleText.setText(getFragmentTitle().toUpperCase());
		}
		recyclerView = mContentView.findViewById(R.id.recycler_view);

		List<String> list = ReportUtils.getReportTypeList(mContext);

		// A new adapter is built on every resume, so the click listener is attached to this
		// instance; the listener reads fragment.adapter, which now points here.
		adapter = new ReportTypeSetAdapter(list);
		//设置recyclerview的布局管理器为LinearLayoutManager(默认是垂直)
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new ReportTypeClickListener(this));

	}

}
