package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

import app.device2.LoginHelper;

/** Head panel of the Throttle profile screen: the signed-in user's name. */
public class ProfileFragmentForThrottle extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(mContext);
        view.setText(LoginHelper.getUserName());
        return view;
    }
}
