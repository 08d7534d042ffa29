package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/**
 * Stands in for the app's missing download progress dialog: a status line over a progress bar.
 * Cancelling it asks whether to stop; the answer goes to handleRefresh and on to the subclass hook.
 */
public class BaseDialog2 extends BaseDialog {

    public MessageDialog promptDialog;
    public boolean autoClose = true;
    public boolean progressStyle = true;
    private final TextView statusView;
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseDialog2(Context context) {
        super(context);
        setTitle(R.string.dialog_title_default);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(statusView);
        layout.addView(progressBar);
        contentView = layout;
        contentLayout.addView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setStatusText(int textId) {
        statusView.setText(textId);
    }

    public void setStateText(int textId) {
        setStatusText(textId);
    }

    public void setStatusColor(int colorId) {
        statusView.setTextColor(context.getResources().getColor(colorId));
    }

    public void setStateColor(int colorId) {
        setStatusColor(colorId);
    }

    public void setProgressDrawable(int drawableId) {
        progressBar.setProgressDrawable(context.getResources().getDrawable(drawableId));
    }

    public void setProgressValue(int progress) {
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progress);
    }

    public void updateProgress(int progress) {
        setProgressValue(progress);
    }

    public void setProgress(int progress) {
        setProgressValue(progress);
    }

    public void dismissByTag(Integer progress) {
        setProgressValue(progress);
    }

    public void resetProgress() {
        setProgressValue(0);
    }

    public void finishProgress() {
        setProgressValue(progressBar.getMax());
    }

    /* Shows a status; without progressStyle the bar only spins. */
    public void showLoadingRes(int textId) {
        setStatusText(textId);
        progressBar.setIndeterminate(!progressStyle);
        if (!isShowing()) {
            show();
        }
    }

    public void enableDismiss() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void enableClose() {
        enableDismiss();
    }

    /* Closes a second after the final state is shown, unless autoClose is off. */
    public void dismissDelayed() {
        if (autoClose) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        promptDialog = new MessageDialog(context, R.string.dialog_title_default, R.string.down_stop_tip);
        promptDialog.setPositiveButton(R.string.common_confirm, false, new ConfirmRefreshClickListener(this));
        promptDialog.setNegativeButton(R.string.common_cancel, false, new CancelRefreshClickListener(this));
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /* stop is true when the user confirmed stopping, false when the progress should go on. */
    public void handleRefresh(boolean stop) {
        onStateChanged(stop);
    }

    /* Hooks: each name hands on to the next, so a subclass may override any of them. */
    public void onStateChanged(boolean stop) {
        onSelected(stop);
    }

    public void onSelected(boolean stop) {
        onConfirm(stop);
    }

    public void onConfirm(boolean stop) {
        onDialogResult(stop);
    }

    public void onDialogResult(boolean stop) {
        onDismissRequested(stop);
    }

    public void onDismissRequested(boolean stop) {
        if (!stop) {
            show();
        }
    }
}
