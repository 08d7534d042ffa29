package app.diagnose.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

/** Base of the playback car pages, which nothing the start reaches opens; no first-commit file holds its content (the software list and section tabs that DiagListSubscriber and ScrollCheckListener fill, whose request no file shows), so it lists the arguments it is opened with. */
public class DiagBaseFragment extends BaseFragment {
    public static boolean isFavoritesDirty;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder();
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                text.append(key).append(": ").append(args.get(key)).append('\n');
            }
        }
        TextView view = new TextView(mContext);
        view.setText(text);
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(view);
        return scroll;
    }
}
