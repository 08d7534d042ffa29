/*
 * Builds a progress dialog with no title from the copy_progress_dialog layout and wires all its
 * views once, in the constructor. Two flags shape it. The locked argument hides the info area and
 * stops the dialog from being cancelled. The global GDApplication.isThrottle chooses which of two
 * percentage text views is shown and swaps in a different progress drawable. getProgressText reads
 * that flag again at call time and returns the matching view. ProgressDialogCloseClickListener
 * resets the bar and that text when close is pressed.
 */
package com.renvenix.x431pro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

public final class CopyProgressDialog extends Dialog {
    public Button closeButton;
    public RelativeLayout copyInfoArea;
    public TextView countText;
    public Context context;
    public TextView downloadProgressRightText;
    public TextView downloadProgressText;
    /**
     * This is set once from the constructor argument. When true, it hides the info area and blocks
     * cancelling, and it restyles the retry button unless throttled.
     */
    public boolean locked;
    public ProgressBar progressBar;
    public TextView titleText;
    public TextView nameText;
    public Button retryButton;

    public CopyProgressDialog(Context context, boolean locked) {
        super(context);
        this.context = context;
        this.locked = locked;
        View view = LayoutInflater.from(context).inflate(R.layout.copy_progress_dialog, null);
        this.copyInfoArea = (RelativeLayout) view.findViewById(R.id.copy_info_area);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.closeButton = (Button) view.findViewById(R.id.copy_progress_close);
        this.retryButton = (Button) view.findViewById(R.id.retry);
        this.titleText = (TextView) view.findViewById(R.id.copy_progress_title);
        this.nameText = (TextView) view.findViewById(R.id.copy_progress_name);
        this.countText = (TextView) view.findViewById(R.id.copy_progress_count);
        this.downloadProgressText = (TextView) view.findViewById(R.id.tv_download_progress);
        this.downloadProgressRightText = (TextView) view.findViewById(R.id.tv_download_progress_right);
        if (this.locked) {
            this.copyInfoArea.setVisibility(8);
        }
        // For example, isThrottle false with locked true hides the info area, gives both the retry
        // and close buttons the app button background, and shows the left-hand percentage text.
        if (GDApplication.isThrottle) {
            this.downloadProgressRightText.setVisibility(0);
            this.downloadProgressText.setVisibility(8);
        } else {
            if (this.locked) {
                this.retryButton.setBackground(AppUtils.getButtonBackground(context));
            }
            this.closeButton.setBackground(AppUtils.getButtonBackground(context));
            this.downloadProgressRightText.setVisibility(8);
            this.downloadProgressText.setVisibility(0);
        }
        this.closeButton.setOnClickListener(new ProgressDialogCloseClickListener(this));
        if (GDApplication.isThrottle) {
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.round_corner_progress_bar_thottle);
            this.progressBar.setProgressDrawable(drawable);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
        // framework throws.
        requestWindowFeature(1);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        if (locked) {
            setCancelable(false);
        }
    }

    public final TextView getProgressText() {
        return GDApplication.isThrottle ? this.downloadProgressRightText : this.downloadProgressText;
    }
}
