/*
 * Progress dialog with a title, a progress bar with text, and a retry area. Callers build it with
 * an Activity, set titleView and show it, then drive it through the setters, which pass values
 * straight to the bound views.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public final class ProgressDialog3 extends Dialog {
    public Activity activity;

    public TextView titleView;
    public TextView progressText;
    public ProgressBar progressBar;
    public LinearLayout progressArea;
    public RelativeLayout retryArea;
    public Button retryButton;

    public ProgressDialog3(Activity activity) {
        // The Activity is kept because show reads the screen width through its window manager.
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        setContentView(R.layout.progressbar_dialog);
        titleView = (TextView) findViewById(R.id.tv_title);
        progressText = (TextView) findViewById(R.id.progress);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress_item);
        progressArea = (LinearLayout) findViewById(R.id.progress_area);
        retryArea = (RelativeLayout) findViewById(R.id.retry_area);
        retryButton = (Button) findViewById(R.id.retry);
    }

    public final void setRetryAreaVisibility(int visibility) {
        retryArea.setVisibility(visibility);
    }

    public final void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public final void setProgressText(String text) {
        progressText.setText(text);
    }

    public final void setProgressAreaVisibility(int visibility) {
        progressArea.setVisibility(visibility);
    }

    @Override
    public final void show() {
        // The width is applied after super.show on every show, as 80% of the default display width
        // truncated to an int. For example, 1280 pixels gives 1024.
        super.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(p);
    }
}
