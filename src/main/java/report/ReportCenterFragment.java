package report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The report centre page the voice commands test for (SpeechCmdController); nothing opens it, and no first-commit file
 * shows its content: it shows its title.
 */
public class ReportCenterFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.my_report);
        TextView title = new TextView(mContext);
        title.setText(R.string.my_report);
        return title;
    }
}
