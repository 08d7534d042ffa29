package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/** The report tab of the sample data streams this device shares. */
public class ShareSampleDataFragment extends BaseFragment {
    @Override
    public String getFragmentTitle() {
        return getString(R.string.share_simple_data);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(mContext);
        view.setText(R.string.share_simple_data);
        return view;
    }
}
