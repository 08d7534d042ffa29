package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import java.util.ArrayList;
import java.util.List;

import app.diag.DiagnosticLogs;
import prefs.PreferenceStore;

/**
 * Offline feedback: the diagnosis logs kept on the device for the current serial number, waiting to
 * be sent. The checked ones are handed to SendDiagnosticLogActivity1 ("ListFile") for upload.
 */
public class OfflineFeedbackFragment extends BaseFragment {
    public ListView listView;
    public final List<DiagnosticLogs.DataLogRecord> records = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(mContext);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button upload = new Button(mContext);
        upload.setText(R.string.upload_log);
        upload.setOnClickListener(v -> uploadChecked());
        layout.addView(upload);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRecords();
    }

    public String getSerialNo() {
        if (getActivity() instanceof FeedbackActivity && ((FeedbackActivity) getActivity()).serialNo != null) {
            return ((FeedbackActivity) getActivity()).serialNo;
        }
        return PreferenceStore.getInstance(mContext).getString("serialNo");
    }

    public void loadRecords() {
        String serialNo = getSerialNo();
        records.clear();
        adapter.clear();
        for (DiagnosticLogs.DataLogRecord record : DiagnosticLogs.getLogRecords(0)) {
            if (serialNo.equals(record.getDeviceSN())) {
                records.add(record);
                adapter.add(record.getVehicleSoftname() + "  " + DateFormat.format("yyyy-MM-dd HH:mm", record.getCreateDate()));
            }
        }
        listView.clearChoices();
        adapter.notifyDataSetChanged();
    }

    public void uploadChecked() {
        ArrayList<DiagnosticLogs.DataLogRecord> checked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < records.size(); i++) {
            if (positions.get(i)) {
                checked.add(records.get(i));
            }
        }
        if (checked.isEmpty()) {
            return;
        }
        Intent intent = new Intent(mContext, SendDiagnosticLogActivity1.class);
        intent.putExtra("ListFile", checked);
        intent.putExtra("serialNo", getSerialNo());
        startActivity(intent);
    }
}
