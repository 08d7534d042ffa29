package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

import app.settings.SoftRenewalFragment;

/** Card status / renewal check page: the connector in use and the way to its renewal page. */
public class SoftwareRenewalPromptFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.mine_card_status);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView serial = new TextView(mContext);
        serial.setText(AppUtils.getSerialNo(mContext));
        Button renew = new Button(mContext);
        renew.setText(R.string.software_renewal_or_check);
        renew.setOnClickListener(v -> replaceFragment(SoftRenewalFragment.class.getName(), 1));
        layout.addView(serial);
        layout.addView(renew);
        return layout;
    }
}
