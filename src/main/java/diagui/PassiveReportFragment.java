package diagui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Stands in for the missing passive diagnosis report page, which speech commands recognise: shows its
 * title. No first-commit file opens it (SpeechCmdController only asks whether the page in front is
 * one) or shows its content.
 */
public class PassiveReportFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.obd_check_report);
        TextView title = new TextView(mContext);
        title.setText(R.string.obd_check_report);
        return title;
    }
}
