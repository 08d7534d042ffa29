package com.renvenix.x431.diag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app by touch from its start on a 360 x 740 dp phone: the home page, then each way in from it, and on
 * every screen reached checks that each control has a size, lies on the screen, is what a touch at it reaches and
 * shows a word, a picture or a shape.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneWalkTest {
    private static final int WIDTH = 360, HEIGHT = 740, DEPTH = 2;
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    @Test
    public void everyControlOnTheWaysInFromTheStartShowsOnThePhoneAndTakesATouch() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.start();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomePageActivityNew);
        List<String> faults = new ArrayList<>();
        walk(new ArrayList<>(), "home", "", faults);
        if (!faults.isEmpty()) {
            fail(faults.size() + " controls not usable on the phone:\n" + String.join("\n", faults));
        }
    }

    /**
     * Checks the screen that the path of touches reaches, then each screen one more touch away, up to two touches; a
     * touch that left the screen as it was (before, its controls) leads nowhere new.
     */
    private static void walk(List<Integer> path, String screen, String before, List<String> faults) throws Exception {
        List<View> controls = controls(topWindow(), faults, screen);
        StringBuilder shown = new StringBuilder();
        for (View control : controls) {
            shown.append(describe(control)).append('\n');
        }
        if (shown.toString().equals(before)) {
            return;
        }
        int ways = controls.size();
        for (int i = 0; path.size() < DEPTH && i < ways; i++) {
            List<Integer> next = new ArrayList<>(path);
            next.add(i);
            restart();
            String way = null;
            for (int step : next) {
                List<View> reached = controls(topWindow(), new ArrayList<>(), screen);
                if (step >= reached.size()) {
                    way = null;
                    break;
                }
                way = describe(reached.get(step));
                touch(reached.get(step));
            }
            if (way != null) {
                walk(next, screen + " > " + way, shown.toString(), faults);
            }
        }
    }

    /**
     * The usable controls of a window, in drawing order; faults gets each one that is 0 px, off the screen, covered or
     * shows nothing.
     */
    private static List<View> controls(View window, List<String> faults, String screen) {
        List<View> found = new ArrayList<>();
        collect(window, window, found, faults, screen);
        return found;
    }

    private static void collect(View window, View view, List<View> found, List<String> faults, String screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton
                || view instanceof AbsListView && ((AbsListView) view).getOnItemClickListener() != null
                && ((AbsListView) view).getAdapter() != null && !((AbsListView) view).getAdapter().isEmpty();
        if (control && view.isEnabled()) {
            Rect shown = new Rect();
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String fault = null;
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                fault = "is 0 px";
            } else if (!inScroller(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > WIDTH + 1
                    || at[1] + view.getHeight() > HEIGHT + 1 || !view.getGlobalVisibleRect(shown))) {
                fault = "lies off the screen";
            } else if (view.getGlobalVisibleRect(shown)) {
                View reached = reached(window, shown.centerX(), shown.centerY());
                if (reached != null && reached != view && !isInside(reached, view)) {
                    if (!behindAPage(view, reached)) {
                        fault = "is covered by " + describe(reached);
                    }
                } else if (!(view instanceof AbsListView || view instanceof EditText || showsSomething(view))) {
                    fault = "shows no word or picture";
                } else {
                    found.add(view);
                }
            }
            String seen = describe(view) + " " + fault;
            if (fault != null && faults.stream().noneMatch(f -> f.endsWith(seen))) {
                faults.add(screen + ": " + seen);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(window, group.getChildAt(i), found, faults, screen);
            }
        }
    }

    /** The view that takes a touch at (x, y) of the window, as ViewGroup dispatches it: topmost first, deepest first. */
    private static View reached(View view, int x, int y) {
        Rect shown = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View taker = reached(group.getChildAt(i), x, y);
                if (taker != null) {
                    return taker;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** True when the control or a view in it shows a word, a picture or a shape. */
    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view.getBackground() != null && !(view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getAlpha() == 0)
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof CompoundButton
                || view instanceof TextView && ((TextView) view).getText().length() > 0 && ((TextView) view).getCurrentTextColor() >>> 24 != 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsSomething(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the view that took the touch lies on an opaque layer that hides the whole control, as a page over another. */
    private static boolean behindAPage(View control, View taker) {
        Rect hidden = new Rect(), cover = new Rect();
        control.getGlobalVisibleRect(hidden);
        for (View layer = taker; layer != null && !isInside(control, layer);
                layer = layer.getParent() instanceof View ? (View) layer.getParent() : null) {
            if (layer.getBackground() instanceof ColorDrawable && ((ColorDrawable) layer.getBackground()).getAlpha() == 255
                    && layer.getGlobalVisibleRect(cover) && cover.contains(hidden)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInside(View inner, View outer) {
        for (Object parent = inner.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == outer) {
                return true;
            }
        }
        return false;
    }

    private static boolean inScroller(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AbsListView
                    || parent instanceof RecyclerView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap at the middle of the view's shown part, then the activities the tap starts. */
    private static void touch(View view) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        settle();
    }

    /** Closes every window and activity and starts the app again, as after a restart. */
    @SuppressWarnings("unchecked")
    private static void restart() throws Exception {
        for (ActivityController<? extends Activity> started : STARTED) {
            started.pause().stop().destroy();
        }
        STARTED.clear();
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object manager = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (View window : new ArrayList<>((List<View>) views.get(manager))) {
            global.getMethod("removeView", View.class, boolean.class).invoke(manager, window, true);
        }
        ShadowLooper.idleMainLooper();
        AppLauncher.start();
    }

    /** Lets the main looper run past the tap guard, then starts what the app asked the system to start and ends what finished. */
    private static void settle() {
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                STARTED.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        }
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            if (STARTED.get(i).get().isFinishing()) {
                STARTED.remove(i).pause().stop().destroy();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The window on top, as the window manager stacks them: an activity's dialogs over its own window (even one shown
     * before that window was added), later activities over earlier ones.
     */
    @SuppressWarnings("unchecked")
    private static View topWindow() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object manager = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            java.lang.reflect.Field params = global.getDeclaredField("mParams");
            views.setAccessible(true);
            params.setAccessible(true);
            List<View> windows = (List<View>) views.get(manager);
            List<WindowManager.LayoutParams> layouts = (List<WindowManager.LayoutParams>) params.get(manager);
            View top = null;
            int topPlace = -1;
            for (int i = 0; i < windows.size(); i++) {
                View window = windows.get(i);
                if (window.getVisibility() != View.VISIBLE || !window.isAttachedToWindow() || window.getWidth() == 0) {
                    continue;
                }
                int place = 2 * i;
                if (layouts.get(i).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                    for (int j = 0; j < windows.size(); j++) {
                        if (layouts.get(j).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                                && layouts.get(j).token != null && layouts.get(j).token == layouts.get(i).token) {
                            place = Math.max(place, 2 * j + 1);
                        }
                    }
                }
                if (place > topPlace) {
                    top = window;
                    topPlace = place;
                }
            }
            if (top != null) {
                return top;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no window shows");
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        TextView text = firstText(view);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.getClass().getSimpleName() + id + (text == null ? "" : " '" + text.getText() + "'")
                + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]";
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = group.getChildAt(i).getVisibility() == View.VISIBLE ? firstText(group.getChildAt(i)) : null;
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
