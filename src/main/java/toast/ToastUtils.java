package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Stand-in for the app's toast helper: shows a text or string resource as an android.widget.Toast,
 * always on the main thread, replacing the toast still on screen.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    private static void post(final Context context, final CharSequence text, final int duration, final int gravity) {
        if (context == null || TextUtils.isEmpty(text)) return;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (current != null) current.cancel();
                current = Toast.makeText(app, text, duration);
                if (gravity != 0) current.setGravity(gravity, 0, 0);
                current.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else MAIN.post(show);
    }

    private static void post(Context context, int resId, int duration, int gravity) {
        if (context == null || resId == 0) return;
        post(context, context.getText(resId), duration, gravity);
    }

    public static void show(Context context, int resId) { post(context, resId, Toast.LENGTH_SHORT, 0); }
    public static void show(Context context, int resId, int duration) { post(context, resId, duration, 0); }
    public static void show(Context context, CharSequence text) { post(context, text, Toast.LENGTH_SHORT, 0); }
    public static void showShort(Context context, int resId) { post(context, resId, Toast.LENGTH_SHORT, 0); }
    public static void showShort(Context context, CharSequence text) { post(context, text, Toast.LENGTH_SHORT, 0); }
    public static void showToast(Context context, int resId) { post(context, resId, Toast.LENGTH_SHORT, 0); }
    public static void showToast(Context context, CharSequence text) { post(context, text, Toast.LENGTH_SHORT, 0); }
    public static void showToast(Context context, int resId, int gravity) { post(context, resId, Toast.LENGTH_SHORT, gravity); }
    public static void showMessage(Context context, int resId) { post(context, resId, Toast.LENGTH_SHORT, 0); }
    public static void showMessage(Context context, CharSequence text) { post(context, text, Toast.LENGTH_SHORT, 0); }

    /** duration is a Toast length; centered puts the toast in the middle of the screen. */
    public static void showMessage(Context context, CharSequence text, int duration, boolean centered) {
        post(context, text, duration, centered ? Gravity.CENTER : 0);
    }

    public static void show(Context context, CharSequence text, int duration, boolean centered) {
        showMessage(context, text, duration, centered);
    }

    public static void showError(Context context, int resId) { post(context, resId, Toast.LENGTH_SHORT, 0); }
    public static void showError(Context context, CharSequence text) { post(context, text, Toast.LENGTH_SHORT, 0); }
    public static void showErrorToast(Context context, int resId) { post(context, resId, Toast.LENGTH_SHORT, 0); }
    public static void showErrorToast(Context context, CharSequence text) { post(context, text, Toast.LENGTH_SHORT, 0); }
    public static void showWarning(Context context, int resId) { post(context, resId, Toast.LENGTH_SHORT, 0); }
    public static void showWarning(Context context, CharSequence text) { post(context, text, Toast.LENGTH_SHORT, 0); }
    public static void showTip(Context context, int resId) { post(context, resId, Toast.LENGTH_SHORT, 0); }
    public static void showTip(Context context, CharSequence text) { post(context, text, Toast.LENGTH_SHORT, 0); }
    public static void showLong(Context context, int resId) { post(context, resId, Toast.LENGTH_LONG, 0); }
    public static void showLong(Context context, CharSequence text) { post(context, text, Toast.LENGTH_LONG, 0); }

    public static void showById(Context context, int resId) { show(context, resId); }
    public static void showToastById(Context context, int resId) { show(context, resId); }
    public static void showRes(Context context, int resId) { show(context, resId); }
    public static void showResToast(Context context, int resId) { show(context, resId); }
    public static void showResource(Context context, int resId) { show(context, resId); }
    public static void showResultToast(Context context, int resId) { show(context, resId); }
    public static void showMessageRes(Context context, int resId) { show(context, resId); }
    public static void showPromptToast(Context context, int resId) { show(context, resId); }
    public static void showTextRes(Context context, int resId) { show(context, resId); }
    public static void showTipRes(Context context, int resId) { show(context, resId); }
    public static void showTips(Context context, int resId) { show(context, resId); }
    public static void showToastRes(Context context, int resId) { show(context, resId); }
    public static void toastRes(Context context, int resId) { show(context, resId); }
    public static void toastShort(Context context, int resId) { show(context, resId); }
    public static void showLongToastRes(Context context, int resId) { showLong(context, resId); }

    public static void showText(Context context, CharSequence text) { show(context, text); }
    public static void showTextToast(Context context, CharSequence text) { show(context, text); }
    public static void showToastText(Context context, CharSequence text) { show(context, text); }
    public static void showToastMessage(Context context, CharSequence text) { show(context, text); }
    public static void showErrorText(Context context, CharSequence text) { show(context, text); }
    public static void showFailure(Context context, CharSequence text) { show(context, text); }
    public static void showSuccess(Context context, CharSequence text) { show(context, text); }
    public static void showHint(Context context, CharSequence text) { show(context, text); }
    public static void showInfo(Context context, CharSequence text) { show(context, text); }
    public static void toastMessage(Context context, CharSequence text) { show(context, text); }
    public static void toastNotice(Context context, CharSequence text) { show(context, text); }
    public static void toastShortText(Context context, CharSequence text) { show(context, text); }
    public static void showLongText(Context context, CharSequence text) { showLong(context, text); }
    public static void showLongToast(Context context, CharSequence text) { showLong(context, text); }

    public static void showAt(Context context, int resId, int gravity) { post(context, resId, Toast.LENGTH_SHORT, gravity); }
    public static void showMessageAt(Context context, int resId, int gravity) { showAt(context, resId, gravity); }
    public static void showNoticeAt(Context context, int resId, int gravity) { showAt(context, resId, gravity); }
    public static void showTextGravity(Context context, int resId, int gravity) { showAt(context, resId, gravity); }
    public static void showToastGravity(Context context, int resId, int gravity) { showAt(context, resId, gravity); }
    public static void showToastWithGravity(Context context, int resId, int gravity) { showAt(context, resId, gravity); }
    public static void showWithGravity(Context context, int resId, int gravity) { showAt(context, resId, gravity); }
}
