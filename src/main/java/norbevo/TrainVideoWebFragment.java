/*
 * Training video web fragment. Its address is the static customUrl when set, otherwise a default
 * chosen by region through AppUtils. The override is cleared on detach, so later instances use the
 * default again.
 */
package norbevo;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.device2.LoginHelper;
import prefs.PreferenceStore;

/**
 * 客户培训视频
 */
public class TrainVideoWebFragment extends WebFragment {

    /**
     * 自定义链接，非空时优先使用
     */
    public static String customUrl = "";

    @Override
    public final String getUrl() {
        if (!TextUtils.isEmpty(customUrl)) {
            return customUrl;
        }
        String url;
        // The US check runs before the China check, so a build reporting both gets the US address.
        // The China address passes the user id, login token, app value "all" and access token to
        // UrlBuilder.
        if (AppUtils.isUsVersion(mContext)) {
            // 美国版本
            url = "https://www.youtube.com/user/SampleChannel";
        } else if (AppUtils.isChinaVersion(mContext)) {
            // 中国版本，带用户参数
            url = NetworkUtils.UrlBuilder.build(false, "https://video.example/", "uid", PreferenceStore.getInstance(mContext).getValue("user_id"),
                "token", LoginHelper.getToken(), "app", "all", "access_token", LoginHelper.getAccessToken2());
        } else {
            // 其他版本
            url = "https://www.youtube.com/channel/SAMPLE_CHANNEL_ID";
        }
        return url;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.train_video);
    }

    @Override
    public final int getSelectItem() {
        return 58;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // 清除自定义链接
        customUrl = "";
    }
}
