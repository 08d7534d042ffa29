package motor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/** X431 Fix page: takes an OE number or fault code and hands it to MotorManager's fix flow. */
public class FixDatabaseFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.x431_fix);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText oeNo = new EditText(mContext);
        Button open = new Button(mContext);
        open.setText(R.string.x431_fix);
        open.setOnClickListener(v -> MotorManager.getInstance().startMotorFlow(getActivity(), 0, oeNo.getText().toString().trim()));
        layout.addView(oeNo);
        layout.addView(open);
        return layout;
    }
}
