package app.diagnose.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;

import app.diagnose.BaseFragment;
import toast.ToastUtils;

/**
 * The driving-cycle plan of an emission check: while the vehicle software sends its EP data stream ("cycle"), the
 * page lists the readiness monitors the drive has still to complete with their states. "Clear" ends the EP data
 * stream (ClearEpDataClickListener); while the check's test data is being uploaded (UploadDataTask) it waits for
 * the upload first.
 */
public class CyclePlanActivity extends BaseFragment {
    public TestDataUploader testDataUploader;
    /** While the test data goes up (TestDataUploader). */
    public boolean isWaiting;
    /** Clear was tapped during the upload: the EP data stream ends once it is done. */
    public boolean exitPending;
    public ArrayList<BasicAITHDIMData> monitors = new ArrayList<>();
    public ListView monitorList;
    public TextView resultView;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cycle_plan, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getSerializable("InputData") instanceof ArrayList) {
            monitors = (ArrayList<BasicAITHDIMData>) args.getSerializable("InputData");
        }
        ((TextView) view.findViewById(R.id.tv_cycle_title)).setText(args.getString("title", ""));
        ArrayList<String> lines = new ArrayList<>();
        for (BasicAITHDIMData monitor : monitors) {
            lines.add(monitor.getTitle() + "  " + monitor.getValue());
        }
        monitorList = view.findViewById(R.id.lv_cycle_monitors);
        monitorList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, lines));
        resultView = view.findViewById(R.id.tv_cycle_result);
        testDataUploader = new TestDataUploader(this);
        view.findViewById(R.id.btn_cycle_clear).setOnClickListener(new ClearEpDataClickListener(this));
        view.findViewById(R.id.btn_cycle_upload).setOnClickListener(v -> {
            if (!isWaiting) {
                new UploadDataTask(this).show(mContext, R.string.diag_cycle_upload, R.string.diag_cycle_upload_tips, true);
            }
        });
        if (commandSender != null) {
            commandSender.getDiagnoseInfo().setEPDatastream(true);
        }
        return view;
    }

    /** The upload's end: its message shows; a clear tapped meanwhile now ends the EP data stream. */
    public static void onUploadFinished(CyclePlanActivity owner, boolean success, String message) {
        owner.isWaiting = false;
        if (!owner.active) {
            return;
        }
        owner.resultView.setText(message);
        ToastUtils.showText(owner.mContext, message);
        if (owner.exitPending) {
            owner.exitPending = false;
            DiagnoseProcessInfoUtil.getInstance().clearEPData();
            owner.commandSender.getDiagnoseInfo().setEPDatastream(false);
            owner.commandSender.sendCommand("82", new byte[]{});
        }
    }
}
