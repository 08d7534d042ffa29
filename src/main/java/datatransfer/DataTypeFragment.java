package datatransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Download-to-device page of one data type ("type": "3" pictures, "4" server files). The server
 * file list of a type is not part of this program, so the page only names the type it was given.
 */
public class DataTypeFragment extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getBundle();
        String type = bundle == null ? null : bundle.getString("type");
        int titleRes = "3".equals(type) ? R.string.favor_picture : R.string.check_server_file_txt;
        setTitle(titleRes);
        TextView view = new TextView(inflater.getContext());
        view.setText(titleRes);
        return view;
    }
}
