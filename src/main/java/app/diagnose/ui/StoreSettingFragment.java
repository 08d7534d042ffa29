package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.inspection.EcologyStoreInfo;
import config.AppConfig;

/**
 * The store setting page the voice command for store settings opens (SpeechCmdController, speech2.SensorFragment.storeSetting),
 * and the personal centre's store setting row through StoreSettingActivity: the signed-in user's store as the shop service
 * answered it (AppConfig's EcologyStoreInfo); no first-commit file edits it.
 */
public class StoreSettingFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.mine_smalleco_store_setting);
        TextView view = new TextView(mContext);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        EcologyStoreInfo store = AppConfig.getInstance().storeInfo;
        view.setText(store == null ? getString(R.string.store_setting_no_store) : getString(R.string.store_setting_text,
                store.getName(), store.getAddress(), store.getTelephone(), store.getStart_business_hours(),
                store.getEnd_business_hours(), store.getRemark()));
        return view;
    }
}
