package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import menu.ScreenConfig;

/** Stands in for the holder of the split-screen page view, sized from the shared screen settings. */
public final class ScreenConfigManager extends ScreenConfig {
    private static ScreenConfigManager instance;
    private View windowView;

    public static synchronized ScreenConfigManager getInstance() {
        if (instance == null) {
            instance = new ScreenConfigManager();
        }
        return instance;
    }

    public View createWindowView(Activity activity) {
        windowView = new FrameLayout(activity);
        applyWindowSize(activity);
        return windowView;
    }

    public void onWindowChange(Context context, boolean multiWindow, int percent) {
        isMultiWindow = multiWindow;
        windowPercent = percent;
        applyWindowSize(context);
    }

    public void onConfigurationChanged(Context context, Configuration configuration) {
        applyWindowSize(context);
    }

    public void applyConfiguration(Context context, Configuration configuration) {
        onConfigurationChanged(context, configuration);
    }

    private void applyWindowSize(Context context) {
        if (windowView == null) {
            return;
        }
        int width = isMultiWindow
                ? context.getResources().getDisplayMetrics().widthPixels * windowPercent / 100
                : ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams params = windowView.getLayoutParams();
        if (params == null) {
            windowView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            params.width = width;
            windowView.requestLayout();
        }
    }
}
