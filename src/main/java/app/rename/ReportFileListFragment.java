package app.rename;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import datetime.DateFormatter;

/**
 * A report page that lists the files of one report folder, newest first, with their times.
 */
public abstract class ReportFileListFragment extends BaseFragment {

    /** The files listed, in the order of the rows. */
    public File[] files;

    /** The folder whose files this page lists. */
    public abstract String getReportDirectory();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText(R.string.no_diagnosis_report);
        files = new File(getReportDirectory()).listFiles(File::isFile);
        List<String> rows = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : files) {
                rows.add(f.getName() + "\n" + DateFormatter.format(f.lastModified()));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return rows.isEmpty() ? empty : listView;
    }
}
