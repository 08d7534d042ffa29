package app.diagnose.ui2;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.AppUtils;

/** Stands in for the "software not bought" prompt of the car menu: confirming opens the mall for the device serial. Opened by the car menu's CarMenuItemClickListener; no first-commit file shows its content. */
public final class GoMallDialog extends BaseDialog {
    public GoMallDialog(Context context) {
        super(context);
    }

    @Override
    public void setConfirmButton(int textId, boolean dismiss, final View.OnClickListener listener) {
        super.setConfirmButton(textId, dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (HomePagePresenter.instance != null) {
                    HomePagePresenter.instance.openShopWithSn(AppUtils.getSerialNo(mContext), 0);
                }
            }
        });
    }
}
