package android.widget;

import android.content.Context;
import android.util.AttributeSet;

// Stands in for the app's LcEditText layout widget; in android.widget so a bare <LcEditText> tag
// inflates.
public class LcEditText extends EditText {
    public LcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LcEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
