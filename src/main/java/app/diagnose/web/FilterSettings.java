package app.diagnose.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.List;

import action.DataCollectAction;
import app.diagnose.BaseFragment;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.http.RequestException;
import app.model2.DiagnosticRecord;
import app.model2.RecordPageResponse;
import prefs.PreferenceStore;
import records.DiagRecordApi;

/**
 * The diagnosis records the cloud keeps for this tablet's serial number (the data-collection logs
 * its connector uploaded, the first 30 of them as the history pages them): the list loads 300 ms
 * after the page comes up (ReloadTask, through the presenter), and a long press on a record deletes
 * it in the cloud; DeleteResultListener then takes it off the list. No first-commit file opens this
 * page.
 */
public class FilterSettings extends BaseFragment {
    public static final int REQUEST_RECORDS = 12550;

    public RecordAdapter adapter;
    public int selectedPosition;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Presenter presenter;
    public ListView listView;
    public TextView emptyView;

    /** Reloads what the page shows. */
    public static final class Presenter {
        public final FilterSettings host;

        public Presenter(FilterSettings host) {
            this.host = host;
        }

        public void refresh() {
            if (host.isAdded()) {
                host.request(REQUEST_RECORDS, false);
            }
        }
    }

    /** The records the page lists: software, vehicle and upload time of each. */
    public static final class RecordAdapter extends BaseAdapter {
        public List<DiagnosticRecord> dataList;
        public final android.content.Context context;

        public RecordAdapter(android.content.Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            DiagnosticRecord record = dataList.get(position);
            row.setText(record.getSoftware_id() + "  " + record.getCar_model() + " " + record.getCar_year() + "  "
                    + record.getVin() + "\n" + record.getFile_name() + "  " + record.getCreated());
            return row;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(mContext);
        emptyView.setText(R.string.diagnosis_records_empty);
        emptyView.setVisibility(View.GONE);
        layout.addView(emptyView);
        listView = new ListView(mContext);
        adapter = new RecordAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(position);
                return true;
            }
        });
        layout.addView(listView);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diag_record);
        presenter = new Presenter(this);
        new ReloadTask(this).run();
    }

    public final void confirmDelete(final int position) {
        final DiagnosticRecord record = adapter.dataList.get(position);
        MessageDialog dialog = new MessageDialog(mContext, getString(R.string.dialog_title_default),
                getString(R.string.diagnosis_records_delete_confirm, record.getFile_name()));
        dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                LoadingDialog.showLoading(mContext);
                new DiagRecordApi(mContext).delete(serialNo(), record.getFile_name(), new DeleteResultListener(FilterSettings.this));
            }
        });
        dialog.show();
    }

    private String serialNo() {
        return PreferenceStore.getInstance(mContext).getString("serialNo", "");
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_RECORDS) {
            return new DataCollectAction(mContext).getHistory(serialNo(), 1);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_RECORDS) {
            super.onSuccess(requestCode, result);
            return;
        }
        if (!isAdded()) {
            return;
        }
        RecordPageResponse response = (RecordPageResponse) result;
        adapter.dataList = response == null || response.getData() == null ? null : response.getData().getList();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        super.onFailure(requestCode, statusCode, result);
        if (requestCode == REQUEST_RECORDS && isAdded() && adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
