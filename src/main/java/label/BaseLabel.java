package label;

import android.content.Context;

/** A label whose text its kind builds on each call. */
public abstract class BaseLabel {
    protected final Context context;

    public BaseLabel(Context context) {
        this.context = context;
    }

    public abstract String getText();
}
