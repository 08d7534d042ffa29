/*
 * Handles a click on a tool tile's video icon by opening the tool's video page in the app's web
 * screen. After the network check and the login gate it builds the page address from a configured
 * base plus the tile id and the user's id and tokens, then starts NormalWebActivity with that
 * address and the tile title.
 */
package app.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import config.ConfigStore;
import app.util2.CoreUtils;
import app.device2.LoginHelper;
import app.http.RequestException;
import app.http.RequestParams;
import launch.ActivityLaunchHelper;
import prefs.PreferenceStore;
import toast.ToastUtils;

public final class ToolVideoClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String toolName;
    private final String title;

    /**
     * id arrives as the tile id from createToolView, such as T1, and is passed under the "t" name
     * to the request parameters.
     */
    public ToolVideoClickListener(Activity activity, String id, String title) {
        this.activity = activity;
        this.toolName = id;
        this.title = title;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Activity activity = this.activity;
        String tool = this.toolName;
        String title = this.title;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showMessageRes(activity, R.string.network);
        } else if (LoginHelper.requireLogin(activity, 1)) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance(activity);
            String userId = preferenceStore.getString("user_id");
            String token = LoginHelper.getToken();
            String accessToken = LoginHelper.getAccessToken2();
            String str;
            try {
                // A RequestException while reading the configured base is treated like an empty
                // value and falls back to the built-in base.
                str = ConfigStore.getInstance(activity).getValue("vedio_4_tool_model");
            } catch (RequestException e) {
                e.printStackTrace();
                str = "";
            }
            String baseUrl = TextUtils.isEmpty(str) ? "https://video.example/diag_video/video?" : str;
            String tool2 = "tool";
            RequestParams requestParams = androidx.appcompat.widget.WidgetTextHelper.createRequestParams(null, "t", tool, "app", tool2);
            requestParams.put("uid", userId);
            requestParams.put("token", token);
            requestParams.put("access_token", accessToken);

            String escapedUrl = baseUrl.replace(" ", "%20");
            String paramsQuery = requestParams.getParamString();
            // A base that already holds a query gets the parameters after &, any other base after
            // ?, so the combined address stays one query string.
            String connector = escapedUrl.contains("?") ? "&" : "?";
            String completeUrl = android.os.ViewHelper.concatThree(escapedUrl, connector, paramsQuery);

            // The query carries the user id and tokens, so only the base address is logged
            CoreUtils.logErrorTag("ToolVedioActivity",
                    android.os.JsonHelper.concatFour("url=", escapedUrl, " title=", title));
            if (!TextUtils.isEmpty(completeUrl)) {
                Intent intent = new Intent(activity, NormalWebActivity.class);
                intent.putExtra("url", completeUrl);
                intent.putExtra("title", title);
                if (ActivityLaunchHelper.isEnabled()) {
                    ActivityLaunchHelper.launch(activity, intent);
                } else {
                    activity.startActivity(intent);
                }
            }
        }
        // Runs after every branch, including the no-network and login-refused ones, so each click
        // is reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
