package app.diagnose.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import account.BindMobileFragment;
import prefs.PreferenceStore;

/** Personal information: the signed-in account with its email, phone and password pages. */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    public TextView emailRow;
    public TextView phoneRow;
    public TextView passwordRow;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PreferenceStore prefs = PreferenceStore.getInstance(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        addRow(layout, prefs.getString("login_username", ""));
        emailRow = addRow(layout, getString(R.string.mine_tv_email) + "  " + prefs.getString("login_email", ""));
        phoneRow = addRow(layout, getString(R.string.mine_tv_phone) + "  " + prefs.getString("login_phone", ""));
        passwordRow = addRow(layout, getString(R.string.mine_modify_password_title));
        emailRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        return layout;
    }

    private TextView addRow(LinearLayout layout, String text) {
        TextView row = new TextView(mContext);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(TextUtils.isEmpty(text) ? "" : text);
        layout.addView(row);
        return row;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().setState(10);
        setTitle(R.string.mine_info_title);
    }

    @Override
    public void onClick(View v) {
        if (v == emailRow) {
            replaceFragment(EmailInformationFragment.class.getName(), 1);
        } else if (v == phoneRow) {
            replaceFragment(BindMobileFragment.class.getName(), 1);
        } else if (v == passwordRow) {
            replaceFragment(ResetPasswordFragment.class.getName(), 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
