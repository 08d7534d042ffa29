package diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/** Stands in for the missing data stream page, which speech commands recognise: shows its title. */
public class DataStreamFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.data_stream);
        TextView title = new TextView(mContext);
        title.setText(R.string.data_stream);
        return title;
    }
}
