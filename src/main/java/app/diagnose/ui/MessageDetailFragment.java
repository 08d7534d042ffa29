package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

/** One message of the latest-message dialog: its "title" and "detailId" extras. */
public class MessageDetailFragment extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        TextView view = new TextView(mContext);
        if (args != null) {
            view.setText(args.getString("title", "") + "\n" + args.getString("detailId", ""));
        }
        return view;
    }
}
