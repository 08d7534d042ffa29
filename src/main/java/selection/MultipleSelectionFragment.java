package selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * File selection for upload to the server, opened with "isMultipleSelection" and the server's
 * "remaining_space". The file picker is not part of this program, so the page shows the remaining
 * space it was handed.
 */
public class MultipleSelectionFragment extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.check_server_file_txt);
        Bundle bundle = getBundle();
        TextView view = new TextView(inflater.getContext());
        view.setText(bundle == null ? "" : String.valueOf(bundle.getString("remaining_space")));
        return view;
    }
}
