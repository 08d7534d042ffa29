/*
 * Builds a focusable popup window from the SN info layout and exposes its binding time, state and
 * language text views for callers to fill and show.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/**
 * 类名：SnInfoPopup
 * 功能来源：AIT中查看SN信息
 */
public final class SnInfoPopup {

    /**
     * 产品信息绑定相关自定义popwindow
     *
     * @param context
     */
    public SnInfoPopup(Context context) {
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.mine_ait_sn_info_pop, null);
        // The popup is only created here; this class never shows or dismisses it.
        this.popupWindow = new PopupWindow(this.contentView, -2, -2, true);
        bindingTimeText = (TextView) this.contentView.findViewById(R.id.tv_ait_binding_time);
        bindingStateText = (TextView) this.contentView.findViewById(R.id.tv_ait_binding_state);
        bindingLanguageText = (TextView) this.contentView.findViewById(R.id.tv_ait_binding_language);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        // Touches outside the window are enabled; the drawable below gives the window a background
        // built from a null bitmap, so it has no image.
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    public TextView bindingTimeText;
    public TextView bindingStateText;
    public TextView bindingLanguageText;

    // 弹框
    public PopupWindow popupWindow;
    // 弹框视图
    public View contentView;
    // 上下文
    public Context context;
}
