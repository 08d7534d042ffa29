/*
 * Static helpers around the speech window. stopSpeechService halts it only while the speech
 * service runs, and showButtons turns labels into DialogButtons that are styled and flagged for
 * speech. showDialog hands the buttons to the speech window manager, or shows a plain message with
 * the no-op AppNameListener when no listener is given.
 */
package autoconnect;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import app.device2.ThemeUtils;
import app.orderpay.IndexedViewActionListener;
import app.orderpay.SpeechWindowManager;
import com.renvenix.location.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import dialog.DialogButton;
import prefs.PreferenceStore;
import services.ServiceUtils;

public final class DialogUtils {

    public static void stopSpeechService() {
        SpeechWindowManager manager = SpeechWindowManager.getInstance();
        // The running check uses the service's class name; stop is called only when that service
        // is running.
        if (ServiceUtils.isServiceRunning(GDApplication.appContext, "com.renvenix.im.service.SpeechService")) {
            manager.stop();
        }
    }

    public static void showButtons(String title, IndexedViewActionListener listener, String... buttons) {
        DialogButton[] dialogButtons = new DialogButton[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            String button = buttons[i];
            DialogButton dialogButton = new DialogButton(button);
            // Only the button whose text equals the localized "yes" string gets the theme's common
            // button background; every other button keeps its default.
            if (GDApplication.appContext.getString(R.string.yes).equals(dialogButton.getText())) {
                Context context = GDApplication.appContext;
                // The theme type defaults to 26 when no preference is stored.
                int themeStyle = ThemeUtils.getThemeStyle(PreferenceStore.getInstance(context).getInt("theme_type", 26));
                Context ctx = new ContextThemeWrapper(context, themeStyle);
                int[] attrs=new int[]{com.renvenix.x431.diag.R.attr.commonButtonBackground};
                TypedArray ta = ctx.getTheme().obtainStyledAttributes(attrs);
                // Falls back to the transparent background when the theme lacks the attribute;
                // recycle must come after the resource id is read.
                int resId = ta.getResourceId(0, com.renvenix.x431.diag.R.drawable.background_transparent);
                ta.recycle();
                dialogButton.setBgResId(resId);
            }

            // With speech enabled, every button is flagged for speech handling, not only the "yes"
            // one.
            if (AppUtils.isSpeechEnabled(GDApplication.appContext)) {
                dialogButton.setNeedDealSpeech(true);
            }
            dialogButtons[i] = dialogButton;
        }
       showDialog(title, listener, dialogButtons);
    }

    public static void showDialog(final String title, IndexedViewActionListener listener, final DialogButton... buttons) {
        SpeechWindowManager manager = SpeechWindowManager.getInstance();
        if (listener != null) {
            // Buttons are flagged only when a listener exists and there is at least one button;
            // the title is passed as both title and message.
            if (AppUtils.isSpeechEnabled(GDApplication.appContext) && buttons.length > 0) {
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].setNeedDealSpeech(true);
                }
            }
            manager.showWithButtons(listener,title, title, buttons);
        } else {
            // A null listener drops all buttons and shows the title as a message with the no-op
            // listener.
            manager.showMessage(AppNameListener.instance, title, title);
        }
    }


}
