package app.orderpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvenix.im.service.SpeechService;
import com.renvenix.x431pro.activity.GDApplication;

import dialog.DialogButton;
import prefs.ActivityStack;

/**
 * The voice assistant's window: keeps SpeechService running and bound while it is open, and shows
 * the assistant's prompt with its spoken choices as buttons over the current screen.
 */
public final class SpeechWindowManager {

    private static SpeechWindowManager instance;

    public SpeechService speechService;
    public boolean serviceBound;
    public AlertDialog dialog;
    private boolean bindRequested;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            speechService = ((SpeechService.LocalBinder) binder).getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            speechService = null;
            serviceBound = false;
        }
    };

    public static synchronized SpeechWindowManager getInstance() {
        if (instance == null) {
            instance = new SpeechWindowManager();
        }
        return instance;
    }

    /** Opens the window: starts the speech service and binds to it. */
    public void show() {
        Context context = GDApplication.appContext;
        Intent intent = new Intent(context, SpeechService.class);
        context.startService(intent);
        if (!bindRequested) {
            bindRequested = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /** Shows title and message with one button per option; a tap reports the option's index. */
    public void show(IndexedViewActionListener listener, String title, String message, String... options) {
        DialogButton[] buttons = new DialogButton[options.length];
        for (int i = 0; i < options.length; i++) {
            buttons[i] = new DialogButton(options[i]);
        }
        showWithButtons(listener, title, message, buttons);
    }

    public void showWithButtons(final IndexedViewActionListener listener, String title, String message, DialogButton... buttons) {
        show();
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            Button button = new Button(activity);
            button.setText(buttons[i].getText());
            if (buttons[i].bgResId != 0) {
                button.setBackgroundResource(buttons[i].bgResId);
            }
            button.setOnClickListener(v -> listener.onIndexedAction(index, v));
            layout.addView(button);
        }
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(layout).show();
    }

    public void showMessage(IndexedViewActionListener listener, String title, String message) {
        showWithButtons(listener, title, message);
    }

    /** The assistant's tip, in the open window or, without one, as a toast. */
    public void showTip(String tip) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage(tip);
        } else {
            Toast.makeText(GDApplication.appContext, tip, Toast.LENGTH_SHORT).show();
        }
    }

    public void showRecognizedText(String text) {
        showTip(text);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Closes the window and unbinds; the service keeps running until stop. */
    public void close() {
        dismiss();
        if (bindRequested) {
            GDApplication.appContext.unbindService(connection);
            bindRequested = false;
            serviceBound = false;
            speechService = null;
        }
    }

    public void stop() {
        close();
        GDApplication.appContext.stopService(new Intent(GDApplication.appContext, SpeechService.class));
    }
}
