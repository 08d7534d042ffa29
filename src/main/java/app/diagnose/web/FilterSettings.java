package app.diagnose.web;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import java.util.List;

import app.diagnose.BaseFragment;
import records.DiagRecord;

/**
 * A record list page as DeleteResultListener and ReloadTask report to it: its records
 * (adapter.dataList), the one chosen for deletion (selectedPosition), a handler for delayed work
 * and a presenter that reloads the list. No first-commit file shows such a page, how it loads its
 * records or sends the delete request, or opens one.
 */
public abstract class FilterSettings extends BaseFragment {
    public RecordAdapter adapter;
    public int selectedPosition;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Presenter presenter;

    /** Reloads what the page shows. */
    public interface Presenter {
        void refresh();
    }

    /** The records the page lists. */
    public abstract static class RecordAdapter extends BaseAdapter {
        public List<DiagRecord> dataList;
    }
}
