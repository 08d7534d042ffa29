package wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

/** "Complete the report for a reward" page (signed-in users): the user's rewards for the connector in use. */
public class PerfectRewardFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.bind_reward_mine_reward);
        TextView view = new TextView(mContext);
        view.setText(AppUtils.getSerialNo(mContext));
        return view;
    }
}
