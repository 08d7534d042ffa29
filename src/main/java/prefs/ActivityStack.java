package prefs;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens in start order, and the release of a closed screen's view drawables.
 */
public final class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {}

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen. */
    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** The screen started last that is still open, or null. */
    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The last open screen of this class, or null. */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Finishes the screens opened after the last open screen of this class; nothing if none is open. */
    public synchronized void popToActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                for (Activity above : new ArrayList<>(activities.subList(i + 1, activities.size()))) {
                    above.finish();
                    activities.remove(above);
                }
                return;
            }
        }
    }

    /** Finishes every open screen of this class. */
    public static void finishActivity(Class<?> cls) {
        synchronized (INSTANCE) {
            for (Activity activity : new ArrayList<>(INSTANCE.activities)) {
                if (activity.getClass() == cls) {
                    activity.finish();
                    INSTANCE.activities.remove(activity);
                }
            }
        }
    }

    /** Finishes every open screen that is not of this class. */
    public synchronized void finishActivitiesExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /** Unhooks the view's background (and image) so the drawables no longer hold the view. */
    public static void releaseView(View view) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
            view.setBackground(null);
        }
        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            if (image != null) {
                image.setCallback(null);
                ((ImageView) view).setImageDrawable(null);
            }
        }
    }

    public static void releaseChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            releaseView(child);
            if (child instanceof ViewGroup) {
                releaseChildren((ViewGroup) child);
            }
        }
    }
}
