package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;

/**
 * The end of the write-VIN flow (AutoWriteVinFragment opens it once the software saved the data): the flow's
 * success with the VIN of the session. No first-commit file shows more of it.
 */
public class DiagnoseResultFragment extends BaseFragment {
    public TextView resultView;
    public TextView vinView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnose_result, container, false);
        resultView = view.findViewById(R.id.tv_diagnose_result);
        vinView = view.findViewById(R.id.tv_diagnose_result_vin);
        resultView.setText(R.string.success);
        vinView.setText(DiagnoseConstants.VIN_CODE);
        return view;
    }
}
