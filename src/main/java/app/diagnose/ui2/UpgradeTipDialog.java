package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;
import com.renvenix.x431pro.activity.HomePagePresenter;

/** The reset page's prompt for a package that is not downloaded: its positive button opens the update centre. */
public final class UpgradeTipDialog extends BaseDialog {
    public final CarResetFragment fragment;
    public final Activity activity;

    public UpgradeTipDialog(CarResetFragment fragment, Activity activity, Context context) {
        super(context);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(int textId, boolean dismiss, final View.OnClickListener listener) {
        super.setPositiveButton(textId, dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (HomePagePresenter.instance != null) {
                    HomePagePresenter.instance.openUpgradeScreen();
                }
            }
        });
    }
}
