package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import java.util.ArrayList;

/**
 * The saved system-status records of the vehicle ("SystemStatusRecords": reports with their systems' states), each
 * by its time; a tap compares the record's states with the current ones ("SystemStatus") in
 * SystemStatusCompareFragment (SystemStatusItemClickListener). No first-commit file opens it.
 */
public class SystemStatusListFragment extends BaseFragment {
    public ArrayList<ElnoRelOrHistoryInfo> systemList = new ArrayList<>();
    public ArrayList<BasicSystemStatusBean> systemStatusList;
    public ArrayList<BasicSystemStatusBean> chosenStatusList;
    public ListView listView;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getSerializable("SystemStatusRecords") instanceof ArrayList) {
            systemList = (ArrayList<ElnoRelOrHistoryInfo>) args.getSerializable("SystemStatusRecords");
        }
        systemStatusList = (ArrayList<BasicSystemStatusBean>) args.getSerializable("SystemStatus");
        ArrayList<String> times = new ArrayList<>();
        for (ElnoRelOrHistoryInfo record : systemList) {
            times.add(record.getStrTime());
        }
        listView = new ListView(mContext);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, times));
        listView.setOnItemClickListener(new SystemStatusItemClickListener(this));
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.btn_compares_results);
    }
}
