package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Stand-in for the flash equipment page opened from the personal centre: shows the arguments it is handed.
 */
public class FlashEquipmentFragment extends BaseFragment {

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
