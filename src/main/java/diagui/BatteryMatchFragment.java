package diagui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Stands in for the missing battery match page, which speech commands recognise: shows its title.
 * Nothing in the first commit opens it (SpeechCmdController only asks whether it is shown), and no
 * first-commit file shows its content.
 */
public class BatteryMatchFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.batteryTest);
        TextView title = new TextView(mContext);
        title.setText(R.string.batteryTest);
        return title;
    }
}
