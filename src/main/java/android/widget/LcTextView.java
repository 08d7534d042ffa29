package android.widget;

import android.content.Context;
import android.util.AttributeSet;

// Stands in for the app's LcTextView layout widget; in android.widget so a bare <LcTextView> tag inflates.
public class LcTextView extends TextView {
    public LcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
