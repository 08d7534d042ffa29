package com.renvenix.x431pro.widget;

import android.content.Context;
import android.view.View;

/**
 * When the email field gains focus with text already in it, the text is filtered again so the
 * matching suffixes show.
 */
public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final BaseAutoCompleteTextView view;
    public final Context context;

    public EmailFocusListener(BaseAutoCompleteTextView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String text = view.getText().toString();
        if (hasFocus && !text.isEmpty()) {
            view.performFiltering(text, 0);
        }
    }
}
