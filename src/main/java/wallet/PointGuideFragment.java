package wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Stands in for the wallet's "how to get points" page: a plain page under the points title. WalletFragment's
 * points guide row opens it; no first-commit file shows its content.
 */
public class PointGuideFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.tool_item_name_qkl_points);
        TextView view = new TextView(mContext);
        view.setText(R.string.tool_item_name_qkl_points);
        return view;
    }
}
