package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the saved report list of the personal centre: the files of the record folder, a
 * header row first; pick mode hands the tapped file back to the caller.
 */
public class ReportCallback extends BaseFragment {
    public boolean isPickMode;
    public Bundle bundle;
    public final ArrayList<ReportFileInfo> reportList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPickMode = getArguments() != null && getArguments().getBoolean("isPickMode", false);
        ListView listView = new ListView(mContext);
        TextView header = new TextView(mContext);
        header.setText(StorageUtils.getRecordPath());
        listView.addHeaderView(header, null, false);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReportItemClickListener(this));
        onFilterConfirmed(0, 0, "", "", "", "");
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(com.renvenix.x431.diag.R.string.mine_myreport_title);
    }

    /** Shows the reports whose names hold every non-empty filter text; the type filters are not in file names. */
    public void onFilterConfirmed(int reportType, int repairType, String vin, String carType, String carModel, String customer) {
        reportList.clear();
        File[] files = new File(StorageUtils.getRecordPath()).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            if (files[i].isFile() && matches(name, vin, carType, carModel, customer)) {
                ReportFileInfo info = new ReportFileInfo();
                info.setReportName(name);
                info.setPath(files[i].getAbsolutePath());
                info.setReportTime(new Date(files[i].lastModified()));
                reportList.add(info);
            }
        }
        List<String> names = new ArrayList<>();
        for (ReportFileInfo info : reportList) {
            names.add(info.getReportName());
        }
        adapter.clear();
        adapter.addAll(names);
    }

    private static boolean matches(String name, String... filters) {
        for (String filter : filters) {
            if (filter != null && !filter.isEmpty() && !name.toLowerCase().contains(filter.toLowerCase())) {
                return false;
            }
        }
        return true;
    }
}
