package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

import toast.ToastUtils;

/**
 * Connector activation page: serial number and activation password. No activation service is
 * reachable here, so a submitted pair is always refused and the connector stays unactivated.
 */
public class SerialInputFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.connector_activate);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText serial = new EditText(mContext);
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        serial.setText(args != null && args.getString("serialNo") != null ? args.getString("serialNo") : AppUtils.getSerialNo(mContext));
        EditText password = new EditText(mContext);
        Button confirm = new Button(mContext);
        confirm.setText(R.string.connector_activate);
        confirm.setOnClickListener(v -> {
            if (!AppUtils.isValidSerialNumber(serial.getText().toString().trim())) {
                ToastUtils.show(mContext, R.string.connector_serialno_wrong);
            } else {
                ToastUtils.show(mContext, R.string.connector_need_activate);
            }
        });
        layout.addView(serial);
        layout.addView(password);
        layout.addView(confirm);
        return layout;
    }
}
