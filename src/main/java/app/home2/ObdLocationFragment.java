package app.home2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/** Where the vehicle's OBD socket sits, opened from the home tools. */
public class ObdLocationFragment extends BaseFragment {
    @Override
    public String getFragmentTitle() {
        return getString(R.string.obd_socket_location);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(mContext);
        view.setText(R.string.obd_socket_location);
        return view;
    }
}
