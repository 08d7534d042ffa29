package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

import files.FileUtils2;

/** Shows the text of one saved diagnose data file (argument "filePath"). */
public class TypeConstructor extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        TextView textView = new TextView(inflater.getContext());
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        Bundle args = getBundle() != null ? getBundle() : getArguments();
        String filePath = args != null ? args.getString("filePath") : null;
        textView.setText(filePath == null ? "" : FileUtils2.readFileContent(filePath));
        scrollView.addView(textView);
        return scrollView;
    }
}
