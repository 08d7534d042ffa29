/*
 * Shows a QR code with share text and an optional title, or a failure panel in its place. While
 * voice control is enabled, it registers with the speech controller when shown and unregisters
 * when dismissed, both under the class's simple name. Spoken commands reach resolveTradition,
 * where an exit phrase closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431pro.utils.AppUtils;
import com.zenmeno.core.R;

import app.speech.AiuiUtil;
import speech.TraditionCommandResolver;
import diag.menu.DiagSpeechCmdResult;
import speech2.SpeechCmdController;

public final class ShareQrCodeDialog extends Dialog implements TraditionCommandResolver {
    public View rootView;
    public Context context;
    public FrameLayout failedLayout;
    public ImageView qrImageView;
    public TextView shareTextView;
    public TextView titleTextView;
    public LinearLayout successLayout;

    public ShareQrCodeDialog(Context context) {
        super(context);
        this.context = context;
        getContext().setTheme(com.renvenix.location.R.style.dialog_normal);
        setCancelable(true);
        // The layout is inflated without a parent and set as content, and every view field is
        // looked up in this root.
        rootView = LayoutInflater.from(this.context).inflate(com.renvenix.x431.diag.R.layout.dialog_layout_share_by_qr_code, null, false);
        setContentView(rootView);
        successLayout = (LinearLayout) rootView.findViewById(com.renvenix.x431.diag.R.id.ll_qr_code_generate_success);
        failedLayout = (FrameLayout) rootView.findViewById(com.renvenix.x431.diag.R.id.fl_qr_code_generate_failed);
        qrImageView = rootView.findViewById(com.renvenix.x431.diag.R.id.iv_generated_qr_code);
        shareTextView = rootView.findViewById(com.renvenix.x431.diag.R.id.tv_shared_by_qr_code);
        titleTextView = rootView.findViewById(com.renvenix.x431.diag.R.id.tv_qr_code_title);
    }

    /**
     * Exactly one of the two panels is visible afterwards. The argument must not be null, because
     * it is unboxed.
     */
    public final void showQrCodeResult(Boolean z) {
        if (z) {
            successLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
        } else {
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * title is shown only when non-empty and otherwise keeps its current visibility. str1 is the
     * visible share text. str2 goes to AppUtils.createQrCode at 200 by 200 together with the
     * decoded logo bitmap.
     */
    public final void showQrCode(String title, String str1, String str2) {
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
        shareTextView.setText(str1);
        Bitmap decodeResource = BitmapFactory.decodeResource(this.context.getResources(), com.renvenix.x431.diag.R.drawable.denso_qr_logo);
        qrImageView.setBackground(new BitmapDrawable(context.getResources(), AppUtils.createQrCode(str2, 200, 200, decodeResource)));
    }

    @Override
    public final void show() {
        // Registration happens before super.show, so spoken commands are routed here as soon as
        // the dialog appears.
        if (AppUtils.isVoiceControlEnabled(context)) {
            SpeechCmdController.getInstance().registerController(this, ShareQrCodeDialog.class.getSimpleName());
        }
        super.show();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Unregisters under the same key that show used, after the window has closed.
        if (AppUtils.isVoiceControlEnabled(context)) {
            SpeechCmdController.getInstance().unregisterController(ShareQrCodeDialog.class.getSimpleName());
        }
    }

    @Override
    public final DiagSpeechCmdResult resolveTradition(String str) {
        // An exit-dialog phrase sets result 0 and dismisses the dialog. Any other phrase returns a
        // fresh result with no result set.
        DiagSpeechCmdResult diagSpeechCmdResult = new DiagSpeechCmdResult();
        if(AiuiUtil.matchesResourceCommand(str, R.array.speech_exit_dialog, false)) {
            diagSpeechCmdResult.setResult(0);
            dismiss();
        }
        return diagSpeechCmdResult;
    }
}
