/*
 * Keeps a list of technician names. onResume loads the list from RepairShopPresenter and hands it
 * to the adapter. The save button puts a new, non-empty name that is not yet listed at the top,
 * redraws the list and writes the whole list back to the store. onActivityCreated must run first,
 * because it creates the store and the adapter that onResume and onClick use.
 */
package ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TechnicianAdapter;
import app.menu.RepairShopPresenter;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TechnicianInfoFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public EditText inputEdit;
    /**
     * Loads the name list through getTesters and saves it through setTesters.
     */
    public RepairShopPresenter technicianStore;
    /**
     * Shared with the adapter as its data; it can be null until the store returns a list, so the
     * save path creates one when needed.
     */
    public List<String> technicianNames;
    public TechnicianAdapter adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_technician, container, false);
    }

    @Override
    public int getSelectItem() {
        return 78;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        technicianStore = new RepairShopPresenter(mContext);
        inputEdit = (EditText) mContentView.findViewById(R.id.et_technician);
        Button saveBtn = (Button) mContentView.findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        adapter = new TechnicianAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // Each early return records the click before returning, so every click is tracked
            // once.
            if (TextUtils.isEmpty(inputEdit.getText())) {
                ToastUtils.show(mContext, R.string.tester_error);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String technician = inputEdit.getText().toString();
            // Duplicates are found by exact String equality: with "Tech A" stored, "Tech A" is
            // rejected but "tech a" is added.
            if (technicianNames != null && technicianNames.contains(technician)) {
                ToastUtils.show(mContext, R.string.tester_existed);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The input field is cleared only after the name is accepted.
            inputEdit.setText("");
            if (technicianNames == null) {
                technicianNames = new ArrayList<>();
            }
            // Inserting at index 0 puts the newest name at the top.
            technicianNames.add(0, technician);

            adapter.data = technicianNames;
            adapter.notifyDataSetChanged();

            // A failed save is printed and ignored; the name stays in the list on screen until the
            // next onResume reloads it from the store.
            try {
                technicianStore.setTesters(technicianNames);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading replaces the in-memory list, so each time the fragment resumes the screen
        // shows what the store holds.
        technicianNames = technicianStore.getTesters();
        adapter.data = technicianNames;
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.technician_info);
    }

}//end class
