/*
 * Lets the user edit the correction text of one translation item and writes the result back into
 * the parent CorrectionTranslationDialog. The constructor shows the original text read-only and
 * the current correction in an edit box, then applies theme styling. On confirm with non-empty
 * text, the edit goes into the item and into the parent's list at the stored position. The
 * parent's adapter is then pointed at that list and refreshed before this dialog closes.
 */
package app.correction;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.ResourceHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.device2.ThemeUtils;
import app.correction.ui.CorrectionTranslationAdapter;
import translation.CorrectionItem;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import common.DensityUtils;

import toast.ToastUtils;

public final class ModifyTranslationDialog extends BaseDialog {
    public View rootView = null;
    public Context context;
    public LinearLayout originalLayout;
    /**
     * Index of the item in the parent's translations list; used to find the entry to update.
     */
    public int position;
    public EditText correctionEdit;
    public TextView correctionTitle;
    public TextView originalText;
    public TextView originalTitle;
    public LinearLayout translationLayout;
    /**
     * Declared as the marker interface, but onClick casts it to DialogTranslationListener, so any
     * non-null listener must be of that type.
     */
    public CorrectionTranslationDialog.TranslationListener listener;
    public CorrectionItem translation;
    public ModifyTranslationDialog(Context context, CorrectionItem correctItem, int i, CorrectionTranslationDialog.TranslationListener translationListener) {
        super(context);
        this.context = context;
        this.translation = correctItem;
        this.position = i;
        this.listener = translationListener;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_modify_translation, null);
        setTitle(R.string.modify);
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.common_cancel);
        confirmButton.setText(R.string.common_confirm);
        setButtonCount(2);
        // Width is set to 80% of the screen before the views are looked up; the height wraps the
        // content.
        adjustWindowSize();
        originalLayout = (LinearLayout) rootView.findViewById(R.id.ll_modify_original);
        correctionTitle = (TextView) rootView.findViewById(R.id.tv_modify_correction_title);
        originalTitle = (TextView) rootView.findViewById(R.id.tv_modify_original_title);
        originalText = (TextView) rootView.findViewById(R.id.tv_modify_original);
        correctionEdit = (EditText) rootView.findViewById(R.id.et_modify_translation);
        // Prefills the edit box with the current correction, so confirming without changes keeps
        // the same text.
        originalText.setText(correctItem.getOriginalText());
        correctionEdit.setText(correctItem.getCorrectionText());
        translationLayout = (LinearLayout) rootView.findViewById(R.id.ll_modify_translation);
        // Grey title backgrounds and a darker original-text color when the grey table style is on.
        if (AppUtils.useGreyTableStyle(context)) {
            originalText.setTextColor(context.getColor(com.renvenix.location.R.color.liver));
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, correctionTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, originalTitle);
        }
        // Theme blocks run in order; the white-text block runs last, so its colors and backgrounds
        // win when several apply.
        if (GDApplication.isThrottle && (ThemeUtils.getThemeType(context) == 15
                || ThemeUtils.getThemeType(context) == 1001 || ThemeUtils.getThemeType(context) == 1002
                || ThemeUtils.getThemeType(context) == 1003)) {
            originalText.setTextColor(context.getColor(com.calleza.cybersdk.R.color.black));
            correctionEdit.setTextColor(context.getColor(com.calleza.cybersdk.R.color.black));
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, correctionTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, originalTitle);
        }
        if (GDApplication.isWhiteTextTheme) {
            originalText.setTextColor(context.getColor(com.calleza.cybersdk.R.color.white));
            correctionEdit.setTextColor(context.getColor(com.calleza.cybersdk.R.color.white));
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, correctionTitle);
            ResourceHelper.setBackgroundResource(context, R.drawable.bg_table_grey, originalTitle);
            originalLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_table_autool));
            translationLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_table_autool));
            correctionEdit.setBackground(context.getResources().getDrawable(R.drawable.edit_text_border_black));
        }
    }

    @Override // android.view.View.OnClickListener, app.dialog.BaseDialog
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                // Ignores rapid repeat taps. Empty input shows a toast and keeps the dialog open;
                // whitespace-only input passes, because TextUtils.isEmpty checks only for null or
                // zero length.
                if (!AppUtils.isFastDoubleClick()) {
                    String obj = correctionEdit.getText().toString();
                    if (TextUtils.isEmpty(obj)) {
                        ToastUtils.show(context, R.string.content_can_not_null);
                        break;
                    } else {
                        // Without a listener nothing is written back, but the dialog still closes.
                        if (listener != null) {
                            translation.setCorrectionText(obj);
                            // Write the edited text back into the parent dialog's list and refresh it
                            DialogTranslationListener translationListener = (DialogTranslationListener) listener;
                            // Writes only when the position is within 0 to size-1, so an
                            // out-of-range position leaves the list unchanged; position 2 in a
                            // list of 5 updates the third item.
                            for (int i = 0; i < translationListener.dialog.translations.size(); i++) {
                                if (i == position) {
                                    translationListener.dialog.translations.get(i).setCorrectionText(translation.getCorrectionText());
                                    break;
                                }
                            }
                            CorrectionTranslationDialog parentDialog = translationListener.dialog;
                            CorrectionTranslationAdapter adapter = parentDialog.translationAdapter;
                            // Reassigning items makes the adapter read the parent's current list
                            // before the refresh.
                            adapter.items = parentDialog.translations;
                            adapter.notifyDataSetChanged();
                        }
                        dismiss();
                        break;
                    }
                }
                break;
            case R.id.button2:
                // Cancel closes the dialog without touching the item or the parent list.
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final View getContentView() {
        return rootView;
    }

    @Override
    public final double getWidthRatio(int widthMode) {
        switch (widthMode) {
            case 33:
                return 0.33;
            case 50:
                return 0.45;
            case 67:
                return 0.5;
            case 100:
                return 0.8;
            default:
                return 0.5;
        }
    }

    @Override
    public final void onConfigChanged(Configuration configuration) {
        // Recomputes the width from the current display metrics after a configuration change such
        // as a rotation.
        adjustWindowSize();
    }

    @Override
    public final void adjustWindowSize() {
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = (int) (((float) widthPixels) * 0.8f);
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @Override
    public final void adjustWindowWidth(int widthMode) {
        int widthPixels;
        double d = getWidthRatio(widthMode);
        int widthPixels2 = getContext().getResources().getDisplayMetrics().widthPixels;
        // Prefers the Activity-based screen size when the context is an Activity; mode 100 on a
        // 1000 px screen gives 800 px, and the height is left unchanged.
        if (this.context == null || !(this.context instanceof Activity)) {
            widthPixels = widthPixels2;
        } else {
            widthPixels = DensityUtils.getScreenSize((Activity) this.context)[0];
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = (int) (((double) widthPixels) * d);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }
}
