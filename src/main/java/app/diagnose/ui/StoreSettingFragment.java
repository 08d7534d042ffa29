package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The store setting page the voice command for store settings opens (SpeechCmdController, speech2.SensorFragment.storeSetting);
 * no first-commit file shows its content: it shows its title.
 */
public class StoreSettingFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.mine_smalleco_store_setting);
        TextView title = new TextView(mContext);
        title.setText(R.string.mine_smalleco_store_setting);
        return title;
    }
}
