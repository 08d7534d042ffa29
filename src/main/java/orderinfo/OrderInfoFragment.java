package orderinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The order information page, opened by the personal centre's order information row (MineFragment); no first-commit file
 * shows its content: it shows the arguments it is handed.
 */
public class OrderInfoFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(mContext);
        StringBuilder text = new StringBuilder();
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                text.append(key).append(": ").append(args.get(key)).append('\n');
            }
        }
        view.setText(text);
        return view;
    }
}
