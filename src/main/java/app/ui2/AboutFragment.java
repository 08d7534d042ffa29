package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

/** About page of the settings menus: app version and connector serial; the version row opens the version details. */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.setting_about_txt);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView version = new TextView(mContext);
        version.setText(getString(R.string.current_version, AppUtils.getAboutSubtitle(mContext)));
        version.setOnClickListener(v -> replaceFragment(ToastHelper.class.getName(), 1));
        TextView serial = new TextView(mContext);
        serial.setText(AppUtils.getSerialNo(mContext));
        layout.addView(version);
        layout.addView(serial);
        return layout;
    }
}
