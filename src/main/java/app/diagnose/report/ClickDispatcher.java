/*
 * One click listener shared by several screens: the kind passed to the constructor picks both the
 * type the target is cast to and the action run on a click. Kinds 0 to 5 each have their own
 * branch, and any other value falls to the menu-item branch. A caller must therefore pair each
 * kind with its matching target type, or the cast fails when the view is clicked. Every branch
 * runs its action first and then reports the click to the analytics auto-track helper.
 */
package app.diagnose.report;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.utils.AdasDialog;
import app.device2.DeviceModelUtils;
import app.ecu.update.DiagnoseSession;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.belvorix.adas.bean.MenuItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import galdavio.SuspectUrlDialog;
import toast.ToastUtils;
import socialmedia.SocialMediaFragment;

import java.net.URL;

/**
 * 多处共用的点击监听，按 kind 分派
 */
public final class ClickDispatcher implements View.OnClickListener
{
    /**
     * Receiver of the action. Its runtime type must match what the branch chosen by kind casts it
     * to.
     */
    public final Object target;
    public final int kind;

    @Override public void onClick(View v)
    {
        switch (kind)
        {
            case 0:
                TwoLineButton.CallbackHolder holder = (TwoLineButton.CallbackHolder) target;
                // The callback is read from the owning button on each click rather than captured
                // earlier, so a callback set after the listener was attached still runs. A null
                // callback goes straight to tracking.
                TwoLineButton.CommandCallback clickListener = holder.this$0.callback;
                if (clickListener != null)
                {
                    clickListener.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 1:
                SuspectUrlDialog dialog = (SuspectUrlDialog) target;
                // 点击验证 URL
                if (TextUtils.isEmpty(dialog.urlInput.getText()))
                {
                    ToastUtils.show(dialog.mContext, R.string.evin_suspect_url_setting_hint);
                }
                else
                {
                    try
                    {
                        // Constructing a URL serves only as a syntax check. Text that parses
                        // produces no toast here, while text that throws shows the disabled hint.
                        new URL(dialog.urlInput.getText().toString());
                    }
                    catch (Exception e)
                    {
                        ToastUtils.show(dialog.mContext, R.string.evin_suspect_url_disable);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 2:
                DiagnoseSession session = (DiagnoseSession) target;
                session.startSession();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 3:
                SocialMediaFragment smf = (SocialMediaFragment) target;
                // The address is the URL builder's configured value for this key, with the literal
                // used as its fallback.
                String instagramUrl = NetworkUtils.UrlBuilder.get("launch_euro_instagram_it", "https://www.instagram.com/example_account/");
                NormalWebActivity.startWebActivityWithoutHome(smf.getActivity(), instagramUrl, smf.getString(R.string.launch_euro_instagram));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 4:
                Activity mContext = (Activity) target;
                HomePagePresenter.instance.openLmpWeb();
                // Kind 4 needs an Activity target because it is passed as the context for the
                // licence message shown after the web page is opened.
                DeviceModelUtils.showMessage(mContext, R.string.lmp_licence);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            case 5:
                ((AdasDialog) target).dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            default:
                MenuItem mi = (MenuItem) target;
                mi.getOnclick()
                        .invoke();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public ClickDispatcher(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }
}
