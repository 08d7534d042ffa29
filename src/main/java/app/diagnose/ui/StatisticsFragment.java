package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/** The store statistics page of the personal centre (its statistics row, the data-statistics voice command); no first-commit file shows what it holds, so it shows its title. */
public class StatisticsFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.mine_smalleco_statistics);
        TextView title = new TextView(mContext);
        title.setText(R.string.mine_smalleco_statistics);
        return title;
    }
}
