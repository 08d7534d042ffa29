package app.ui2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

/** Version information page of the About screens: app version and build, connector serial, device and system. */
public class ToastHelper extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.current_version);
        StringBuilder text = new StringBuilder();
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            text.append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        text.append(AppUtils.getSerialNo(mContext)).append('\n')
                .append(Build.MODEL).append('\n')
                .append("Android ").append(Build.VERSION.RELEASE);
        TextView view = new TextView(mContext);
        view.setText(text);
        return view;
    }
}
