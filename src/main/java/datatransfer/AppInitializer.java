package datatransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Upload-to-server page for favourite pictures. The picture upload is not part of this program,
 * so the page only shows its title.
 */
public class AppInitializer extends BaseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.favor_picture);
        TextView view = new TextView(inflater.getContext());
        view.setText(R.string.favor_picture);
        return view;
    }
}
