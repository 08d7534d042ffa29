// Stand-in for material-dialogs 0.9 MaterialDialog: title, content and two buttons on android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class MaterialDialog extends AlertDialog {

    public interface d_3 {
        void a(MaterialDialog dialog);
    }

    public static class Builder {
        public final Context a;
        /** Title and its colour i, used when M is set. */
        public CharSequence b;
        public int i;
        public boolean M;
        /** Content and its colour j, used when N is set. */
        public CharSequence k;
        public int j;
        public boolean N;
        /** Positive text and callback. */
        public CharSequence l;
        public d_3 s;
        /** Negative text and callback. */
        public CharSequence m;
        public d_3 t;
        /** Background colour; 0 keeps the theme's. */
        public int F;
        public boolean v = true;
        public boolean w = true;

        public Builder(Context context) {
            this.a = context;
        }
    }

    public MaterialDialog(Builder builder) {
        super(builder.a);
        setTitle(builder.M ? colored(builder.b, builder.i) : builder.b);
        setMessage(builder.N ? colored(builder.k, builder.j) : builder.k);
        if (builder.l != null) {
            setButton(BUTTON_POSITIVE, builder.l, (dialog, which) -> {
                if (builder.s != null) {
                    builder.s.a(this);
                }
            });
        }
        if (builder.m != null) {
            setButton(BUTTON_NEGATIVE, builder.m, (dialog, which) -> {
                if (builder.t != null) {
                    builder.t.a(this);
                }
            });
        }
        setCancelable(builder.v);
        setCanceledOnTouchOutside(builder.w);
        if (builder.F != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.F));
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
