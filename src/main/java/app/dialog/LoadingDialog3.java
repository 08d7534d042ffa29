/*
 * Loading dialog whose constructors each set a layout, fill the message views, look up the alpha
 * button and then make the window's decor background fully transparent. Four constructors choose
 * the Autool layout or the default one from GDApplication.isAutool. The title/secondaryTitle
 * constructor uses a separate progress layout with its own horizontal bar and a sub-message view.
 * show and dismiss keep AppUtils' loading state in step with whether this dialog is on screen.
 * getContentView returns null because content is set directly with setContentView.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.diag.chart.DialogClickListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;

/**
 * 加载进度对话框，该对话框没有单独的内容布局。
 */
public class LoadingDialog3 extends BaseDialog {
    public static final int FLAG_NONE = 0x0000;
    /**
     * Assigned by the first four constructors only; in the title/secondaryTitle variant it stays
     * null and setButton does nothing.
     */
    public Button positiveButton;
    /**
     * Assigned only when isHorizontalProgress is true or by the title/secondaryTitle constructor;
     * otherwise null, and setProgress ignores calls.
     */
    public ProgressBar progressBar;
    /**
     * Assigned only by the title/secondaryTitle constructor; setSubMessage ignores calls
     * otherwise.
     */
    public TextView subMessageView;

    /**
     * 构造方法
     * @param context 上下文
     * @param messageId 要显示的消息的资源ID
     */
    public LoadingDialog3(Context context, int messageId) {
        super(context);
        // The theme is applied to the dialog's context before setContentView, so the layout is
        // inflated with it.
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(GDApplication.isAutool
                ? R.layout.layout_dialog_loading_autool
                : com.renvenix.location.R.layout.layout_dialog_loading);
        TextView message = (TextView) findViewById(android.R.id.message);
        // messageId is a string resource id, so the setText(int) overload resolves it.
        message.setText(messageId);
        Button negativeButton = (Button) findViewById(R.id.btn_beta);
        positiveButton = (Button) findViewById(R.id.btn_alpha);
        Button neutralButton = (Button) findViewById(R.id.btn_gamma);

        Window window = getWindow();
        View decorView = window.getDecorView();
        Drawable background = decorView.getBackground();
        // Alpha 0 hides the window's own background, so only the layout's drawing is visible.
        background.setAlpha(0);
    }

    public LoadingDialog3(Context context, String message) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(GDApplication.isAutool
                ? R.layout.layout_dialog_loading_autool
                : com.renvenix.location.R.layout.layout_dialog_loading);
        TextView messageView = (TextView) findViewById(android.R.id.message);
        // When StringUtils.isEmpty reports the message empty, the text defined in the layout
        // stays.
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        Button negativeButton = (Button) findViewById(R.id.btn_beta);
        positiveButton = (Button) findViewById(R.id.btn_alpha);
        Button neutralButton = (Button) findViewById(R.id.btn_gamma);
        Window window = getWindow();
        View decorView = window.getDecorView();
        Drawable background = decorView.getBackground();
        background.setAlpha(0);
    }

    public LoadingDialog3(Context context, String title, String message, boolean isHorizontalProgress){
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(GDApplication.isAutool
                ? R.layout.layout_dialog_loading_autool
                : com.renvenix.location.R.layout.layout_dialog_loading);
        // Unlike the message-only constructors, this one also fills the title view.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView messageView = (TextView) findViewById(android.R.id.message);
        messageView.setText(message);
        Button negativeButton = (Button) findViewById(R.id.btn_beta);
        positiveButton = (Button) findViewById(R.id.btn_alpha);
        Button neutralButton = (Button) findViewById(R.id.btn_gamma);

        Window window = getWindow();
        View decorView = window.getDecorView();
        Drawable background = decorView.getBackground();
        background.setAlpha(0);
    }

    public LoadingDialog3(Context context, boolean cancelable, String message,
                          boolean isHorizontalProgress) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(GDApplication.isAutool
                ? R.layout.layout_dialog_loading_autool
                : com.renvenix.location.R.layout.layout_dialog_loading);
        TextView messageView = (TextView) findViewById(android.R.id.message);
        // Only this constructor sets cancelability; the others keep the Dialog default.
        setCancelable(cancelable);
        messageView.setText(message);
        Button negativeButton = (Button) findViewById(R.id.btn_beta);
        positiveButton = (Button) findViewById(R.id.btn_alpha);
        Button neutralButton = (Button) findViewById(R.id.btn_gamma);

        // Horizontal mode shows the determinate bar and hides the circular indicator, giving
        // setProgress a bar to drive.
        if (isHorizontalProgress) {
            progressBar = (ProgressBar) findViewById(R.id.horizontal_progress);
            progressBar.setVisibility(View.VISIBLE);
            ProgressBarCircularIndeterminate circleProgress =
                    (ProgressBarCircularIndeterminate) findViewById(com.chad.library.R.id.loading_progress);
            circleProgress.setVisibility(View.GONE);
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        Drawable background = decorView.getBackground();
        background.setAlpha(0);
    }
    public LoadingDialog3(Context context, String title, String secondaryTitle) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        // This layout is used no matter what isAutool says.
        setContentView(R.layout.layout_diaglog_loading_progress);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        subMessageView = (TextView) findViewById(R.id.tv_show_message_new);
        subMessageView.setText(secondaryTitle);
        progressBar = (ProgressBar) findViewById(R.id.horizontal_progress_new);
        Window window = getWindow();
        View decorView = window.getDecorView();
        Drawable background = decorView.getBackground();
        background.setAlpha(0);
    }
    /**
     * 传入0-100范围内的值
     */
    public final void setProgress(int progress) {
        // Guards the constructors that never assign progressBar.
        if (progressBar != null) {
            // Out-of-range values are dropped, not clamped: 150 leaves the bar where it was, while
            // 100 fills it.
            if (progress >= 0 && progress <= 100) {
                this.progressBar.setProgress(progress);
            }
        }
    }

    public final void setMessage(String message) {
        // Looked up on every call because no field keeps this view; the null check covers a layout
        // without that id.
        TextView messageView = (TextView) findViewById(android.R.id.message);
        if (messageView != null){
            messageView.setText(message);
        }
    }

    @Override
    public final View getContentView() {
        // The constructors already call setContentView, so there is no separate view to hand over.
        return null;
    }

    @Override
    public final void dismiss() {
        // Clears the loading state only if this dialog was on screen, so dismissing a hidden
        // dialog leaves that state alone.
        if(isShowing()) {
            AppUtils.setLoadingState(getContext(), false);
        }
        super.dismiss();
    }

    @Override
    public final void show() {
        // Sets the loading state only on the hidden-to-shown step; super.show runs either way.
        if(!isShowing()) {
            AppUtils.setLoadingState(this.getContext(), true);
        }
        
        super.show();
    }

    public final void setSubMessage(String message){
        if (subMessageView != null){
            subMessageView.setText(message);
        }
    }
    @Override
    public final void setButton(String buttonText, boolean show,
                          View.OnClickListener itemListener) {
        if (positiveButton != null) {
            positiveButton.setText(buttonText);
            // In isThrottle builds the button text is forced to white.
            if (GDApplication.isThrottle) {
                positiveButton.setTextColor(getContext().getResources().getColor(com.calleza.cybersdk.R.color.white));
            }
            positiveButton.setVisibility(View.VISIBLE);
            // The caller's listener is wrapped in a DialogClickListener rather than attached
            // directly.
            positiveButton.setOnClickListener(new DialogClickListener(itemListener, 2));
        }
    }
}
