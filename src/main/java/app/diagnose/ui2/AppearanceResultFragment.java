package app.diagnose.ui2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Shown once AppearanceCheckFragment sent the appearance check to the inspection station: says so. No first-commit
 * file shows more of it.
 */
public class AppearanceResultFragment extends BaseFragment {
    public TextView resultView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        resultView = new TextView(mContext);
        resultView.setGravity(Gravity.CENTER);
        resultView.setText(R.string.diag_appearance_sent);
        return resultView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.appearance_check);
    }
}
