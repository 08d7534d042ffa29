/*
 * Keeps one lazily created manager that tracks an activity, its floating view and the container
 * that holds it, so the view can be detached later.
 */
package diag.connect;

import android.app.Activity;
import android.widget.FrameLayout;

import com.renvenix.x431pro.module.smartlink.FloatingView;

public final class FloatingViewManager {
    public static FloatingViewManager instance;
    public Activity activity;
    public FloatingView floatingView;
    public FrameLayout container;
    public static FloatingViewManager getInstance() {
        if (instance == null) instance = new FloatingViewManager();
        return instance;
    }
    /**
     * The view is removed only when the view, the container and the activity are all set;
     * otherwise the call does nothing.
     */
    public final void removeFloatingView() {
        if (floatingView != null && container != null && activity != null) {
            container.removeView(floatingView);
        }
    }
}
