package app.keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.diag.DiagnoseFlowManager;
import toast.ToastUtils;

/**
 * The VIN input page of vehicle selection: a typed VIN of 17 letters and digits becomes the
 * session's VIN and goes to the VIN search, which finds the vehicle and its software.
 */
public class DeviceInfoFragment extends BaseFragment {
    public EditText vinEditText;
    public EditTextKeyboardHelper keyboardHelper;
    public Bundle bundle;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bundle = getArguments() == null ? new Bundle() : getArguments();
        View view = inflater.inflate(R.layout.fragment_vin_input, container, false);
        vinEditText = view.findViewById(R.id.edit_vin);
        vinEditText.setOnTouchListener(new VinEditTouchListener(this));
        view.findViewById(R.id.btn_vin_confirm).setOnClickListener(v -> submitVin());
        // Opened from the write-VIN flow (its package in the bundle): the software may write the VIN instead.
        if (bundle.containsKey("softpackageid")) {
            View write = view.findViewById(R.id.btn_vin_write);
            write.setVisibility(View.VISIBLE);
            write.setOnClickListener(new FragmentSwitchClickListener(this));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.vin_input);
    }

    /** False, with the app's message, for a VIN that is not 17 letters and digits. */
    public boolean submitVin() {
        String vin = vinEditText.getText().toString().trim().toUpperCase();
        if (vin.length() != 17) {
            ToastUtils.showError(getActivity(), R.string.vin_length_fail);
            return false;
        }
        if (!vin.matches("^[A-Z0-9]+$")) {
            ToastUtils.showError(getActivity(), R.string.vin_format_fail);
            return false;
        }
        DiagnoseConstants.VIN_CODE = vin;
        bundle.putString("vin", vin);
        DiagnoseFlowManager.getInstance().startAutoCodeSearch(getActivity(), vin, "", true, 0, false, null);
        return true;
    }
}
