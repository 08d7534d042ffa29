package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

import prefs.PreferenceStore;

/** ShopBoss page of the settings menus (signed-in users): the account and connector the shop-management link uses. */
public class ShopBossFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("ShopBoss");
        TextView view = new TextView(mContext);
        view.setText(PreferenceStore.getInstance(mContext).getString("user_name") + "\n" + AppUtils.getSerialNo(mContext));
        return view;
    }
}
