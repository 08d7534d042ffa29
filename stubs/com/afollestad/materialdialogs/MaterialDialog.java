// Stand-in for material-dialogs 0.9 MaterialDialog: title, content and two buttons on android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class MaterialDialog extends AlertDialog {

    /** A button's callback, as the app's shrunk code calls it (without the DialogAction). */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog);
    }

    public static class Builder {
        public final Context context;
        /** Title and its colour, used when titleColorSet is set. */
        public CharSequence title;
        public int titleColor;
        public boolean titleColorSet;
        /** Content and its colour, used when contentColorSet is set. */
        public CharSequence content;
        public int contentColor;
        public boolean contentColorSet;
        /** Positive text and callback. */
        public CharSequence positiveText;
        public SingleButtonCallback onPositiveCallback;
        /** Negative text and callback. */
        public CharSequence negativeText;
        public SingleButtonCallback onNegativeCallback;
        /** Background colour; 0 keeps the theme's. */
        public int backgroundColor;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public MaterialDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.titleColorSet ? colored(builder.title, builder.titleColor) : builder.title);
        setMessage(builder.contentColorSet ? colored(builder.content, builder.contentColor) : builder.content);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> {
                if (builder.onPositiveCallback != null) {
                    builder.onPositiveCallback.onClick(this);
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (dialog, which) -> {
                if (builder.onNegativeCallback != null) {
                    builder.onNegativeCallback.onClick(this);
                }
            });
        }
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.backgroundColor != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
    }

    private static CharSequence colored(CharSequence text, int color) {
        if (text == null) {
            return null;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }
}
