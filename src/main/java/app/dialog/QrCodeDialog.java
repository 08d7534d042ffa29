/*
 * Dialog showing a QR code built from a string, up to two optional text lines, an optional neutral
 * button label and an optional auto-dismiss countdown. Callers set the public fields after
 * construction, and onStart reads them each time the dialog starts, so values set before showing
 * take effect. The countdown view is clickable and, like the two buttons, stops the countdown
 * through stopCountDown.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ns.CountDownHelper;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 显示二维码及说明文字的对话框，可设置自动消失的倒计时
 */
public final class QrCodeDialog extends BaseDialog {
    public Context context;
    public View contentView;
    public TextView firstTextView;
    public TextView secondTextView;
    public TextView countDownView;
    public View.OnClickListener buttonListener;
    public String titleText;
    public String qrContent;
    public String firstLineText;
    public String secondLineText;
    public String neutralText;
    public int textColor;
    public int countDownSeconds;
    public CountDownHelper countDownTimer;

    public ImageView qrImageView;

    public QrCodeDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(true);
        // The layout is inflated once here and handed to the base dialog through
        // createContentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_qr_code_common, null, false);
        neutralButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(R.string.cancel);
        setButtonStyle(2);
        keepOpen = false;

        // 二维码
        qrImageView = (ImageView) contentView.findViewById(R.id.iv_generated_qr_code);
        // 第一行文字
        firstTextView = (TextView) contentView.findViewById(R.id.tv1);
        // 第二行文字
        secondTextView = (TextView) contentView.findViewById(R.id.tv2);
        // Both text rows and the countdown start hidden; onStart reveals only those that have
        // content.
        firstTextView.setVisibility(View.GONE);
        secondTextView.setVisibility(View.GONE);
        // 倒计时
        countDownView = (TextView) contentView.findViewById(R.id.tv_count_down);
        countDownView.setVisibility(View.GONE);
        // Taps on the countdown text reach onClick, where they stop the timer without closing the
        // dialog.
        countDownView.setOnClickListener(this);
    }

    @Override
    public final View createContentView() {
        return contentView;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // 标题
        if (!TextUtils.isEmpty(titleText)) {
            setTitleText(titleText);
        }

        // 二维码
        if (!TextUtils.isEmpty(qrContent)) {
            // The bitmap is requested at 300 by 300; when it comes back null the image view keeps
            // its previous content.
            Bitmap bitmap = AppUtils.createQrBitmap(qrContent, 300, 300);
            if (null != bitmap) {
                qrImageView.setImageBitmap(bitmap);
            }
        }

        // 第一行文字
        if (!TextUtils.isEmpty(firstLineText)) {
            firstTextView.setText(firstLineText);
            firstTextView.setVisibility(View.VISIBLE);
        } else {
            firstTextView.setVisibility(View.GONE);
        }

        // 第二行文字
        if (!TextUtils.isEmpty(secondLineText)) {
            secondTextView.setText(secondLineText);
            secondTextView.setVisibility(View.VISIBLE);
        } else {
            secondTextView.setVisibility(View.GONE);
        }

        // 中间按钮
        if (!TextUtils.isEmpty(neutralText)) {
            // An empty neutralText leaves the button visible with its current label, since the
            // constructor already made it visible.
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralText);
        }

        // 设置文字颜色
        try {
            // Zero means no colour was chosen, so a colour value of exactly 0 cannot be applied;
            // only the first text line is coloured.
            if (0 != textColor) {
                firstTextView.setTextColor(textColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 自动消失
        if (countDownTimer != null) {
            // Cancelling any earlier timer keeps a second onStart from leaving two countdowns
            // running on the same view.
            countDownTimer.cancel();
        }
        if (countDownSeconds > 0) {
            countDownView.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownHelper(countDownView) {
                @Override
                public final void onCountDownStart() {
                }

                @Override
                public final void onCountDownFinish() {
                }

                @Override
                public final String formatTick(int remainSeconds) {
                    // Reaching zero closes the dialog and blanks the text; above zero, the
                    // formatted remaining-seconds string is returned while the dialog is showing,
                    // and an empty one otherwise.
                    if (remainSeconds <= 0) {
                        QrCodeDialog.this.dismiss();
                        return "";
                    }
                    if (QrCodeDialog.this.isShowing()) {
                        return QrCodeDialog.this.context.getString(R.string.dismiss_count_down, remainSeconds);
                    }
                    return "";
                }
            };
            countDownTimer.start(countDownSeconds);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // Without a listener this button does nothing here and the countdown keeps
                // running.
                if (buttonListener != null) {
                    buttonListener.onClick(v);
                    stopCountDown();
                }
                break;
            case R.id.button2:
                dismiss();
                stopCountDown();
                break;
            case R.id.tv_count_down:
                stopCountDown();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void stopCountDown() {
        // Both conditions must hold: with countDownSeconds at 0 no timer was started and the
        // countdown view never became visible.
        if (countDownSeconds > 0 && countDownTimer != null) {
            countDownView.setVisibility(View.GONE);
            countDownTimer.cancel();
        }
    }
}
