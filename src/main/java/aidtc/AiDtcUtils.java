package aidtc;

import android.content.Context;

import app.request.FeatureFlags;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.LaunchAiUtil;
import com.renvenix.x431pro.utils.ThirdPartyDataUtil;

/** Stands in for the AI fault-code analysis of the system list: the Launch AI page opened on one fault code. */
public final class AiDtcUtils {
    private AiDtcUtils() {
    }

    public static boolean isAiDtcEnabled(Context context) {
        return FeatureFlags.isAiEnabled() && LaunchAiUtil.isWebViewSupported(context);
    }

    public static void openAiDtc(BaseActivity activity, String faultCodeId) {
        LaunchAiUtil.openLaunchAiWithEntry(activity, ThirdPartyDataUtil.systemStatusList, faultCodeId);
    }
}
