package speech2;

import com.renvenix.x431pro.activity.GDApplication;

import toast.ToastUtils;

/** Application-wide toasts for the speech commands, shown through the application context. */
public final class AppState {
    private static final AppState INSTANCE = new AppState();

    public static AppState getInstance() {
        return INSTANCE;
    }

    public void showToast(int resId) {
        ToastUtils.showToast(GDApplication.appContext, resId);
    }

    public void showToast(String text) {
        ToastUtils.showToast(GDApplication.appContext, text);
    }
}
