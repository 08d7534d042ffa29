package app.dialog;

import android.view.View;
import android.view.ViewGroup;

/** A container that takes the views posted to it and shows them. */
public class ViewPostHost {
    public final ViewGroup container;

    public ViewPostHost(ViewGroup container) {
        this.container = container;
    }

    public void onViewPosted(View view) {
        if (view.getParent() == null) {
            container.addView(view);
        }
    }
}
