package app.rename;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431pro.activity.pdf.PdfViewActivity;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Loads, filters and shows the report files of one report type for a ReportFragment.
 */
public final class ReportPresenter {
    public static final int REQUEST_LOAD_REPORTS = 2604101;

    public final ReportFragment fragment;
    public int reportType;
    public String query = "";
    public ResultListener resultListener = this::showReports;
    public List<File> reports = new ArrayList<>();
    public List<File> shown = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    /** Told the reports that match the current query. */
    public interface ResultListener {
        void onFiltered(List<File> reports);
    }

    public ReportPresenter(ReportFragment fragment) {
        this.fragment = fragment;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                PdfViewActivity.start(fragment.getActivity(), shown.get(position).getPath(), shown.get(position).getName()));
        return listView;
    }

    /** The report files of this type, newest first; other requests answer a String. */
    public Object loadInBackground(int what) {
        if (what != REQUEST_LOAD_REPORTS) {
            return "";
        }
        File[] files = new File(StorageUtils.getReportDirByType(reportType)).listFiles(File::isFile);
        List<File> list = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            list.addAll(Arrays.asList(files));
        }
        return list;
    }

    public List<File> filterReports(String query) {
        if (query == null || query.isEmpty()) {
            return new ArrayList<>(reports);
        }
        String q = query.toLowerCase(Locale.ROOT);
        List<File> result = new ArrayList<>();
        for (File f : reports) {
            if (f.getName().toLowerCase(Locale.ROOT).contains(q)) {
                result.add(f);
            }
        }
        return result;
    }

    /** Shows the loaded reports again under the current query. */
    public void refreshViews() {
        showReports(filterReports(query));
    }

    public void onResume() {
        fragment.request(REQUEST_LOAD_REPORTS, false);
    }

    @SuppressWarnings("unchecked")
    public void onRequestSuccess(int what, Object response) {
        if (what == REQUEST_LOAD_REPORTS && response instanceof List) {
            reports = (List<File>) response;
            refreshViews();
        }
    }

    public void onRequestFailed(int what) {
        if (what == REQUEST_LOAD_REPORTS) {
            reports = new ArrayList<>();
            refreshViews();
        }
    }

    private void showReports(List<File> list) {
        shown = list;
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (File f : list) {
            adapter.add(f.getName());
        }
    }
}
