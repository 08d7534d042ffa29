package android.widget;

import android.content.Context;
import android.util.AttributeSet;

// Stands in for the app's LcButton layout widget; in android.widget so a bare <LcButton> tag inflates.
public class LcButton extends Button {
    public LcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
