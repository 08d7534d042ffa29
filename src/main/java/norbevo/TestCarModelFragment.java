/*
 * Web page fragment for car model testing. A non-empty static customUrl overrides the address from
 * AppUtils.getTestCarModelUrl, and the menu selection is fixed at 57.
 */
package norbevo;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.AppUtils;

/**
 * 检测车型
 */
public class TestCarModelFragment extends WebFragment {

    /**
     * Shared by all instances and not reset in this class, so a value, once set, stays in effect.
     */
    public static String customUrl = "";

    @Override
    public final String getUrl() {
        if (!TextUtils.isEmpty(customUrl)) {
            return customUrl;
        }
        return AppUtils.getTestCarModelUrl(mContext);
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.test_car_model);
    }

    @Override
    public final int getSelectItem() {
        return 57;
    }
}
