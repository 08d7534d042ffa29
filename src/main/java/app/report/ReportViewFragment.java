package app.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

import files.FileUtils2;

/** Stand-in for the saved report viewer: shows the text of the report file named by "report_name". */
public class ReportViewFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        String path = args == null ? null : args.getString("report_name");
        TextView text = new TextView(mContext);
        text.setText(path == null ? "" : FileUtils2.readText(path));
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(text);
        return scroll;
    }
}
