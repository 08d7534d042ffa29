package app.rename;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.diag.ReportDbUtils;

/** The PDF reports of the report folder, each opened in the PDF viewer with its cloud address (OpenReportClickListener). */
public class ChannelSettings extends BaseFragment {

    /** The reports listed: the file's name and the report's time. */
    public static final class ReportListAdapter extends BaseAdapter {
        public final List<ElnoRelOrHistoryInfo> reportList = new ArrayList<>();

        @Override
        public int getCount() {
            return reportList.size();
        }

        @Override
        public ElnoRelOrHistoryInfo getItem(int position) {
            return reportList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(new File(getItem(position).getPdfFileName()).getName());
            ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getStrTime());
            return row;
        }
    }

    public PullToRefreshListView listView;
    public final ReportListAdapter listAdapter = new ReportListAdapter();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_report_list, container, false);
        listView = view.findViewById(R.id.lv_pdf_reports);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new OpenReportClickListener(this));
        listAdapter.reportList.clear();
        listAdapter.reportList.addAll(ReportDbUtils.listPdfReports(mContext, StorageUtils.getReportDir()));
        listAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mine_myreport_title);
    }
}
