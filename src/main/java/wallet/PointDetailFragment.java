package wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Stands in for the wallet's point detail page: shows the wallet address it is opened for. WalletFragment's
 * point detail row opens it with "walletAddress"; no first-commit file shows its content.
 */
public class PointDetailFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.tool_item_name_qkl_points);
        TextView view = new TextView(mContext);
        Bundle args = getArguments();
        view.setText(args == null ? "" : args.getString("walletAddress", ""));
        return view;
    }
}
