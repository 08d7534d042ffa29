package remote;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import common.EventListener;
import prefs.PreferenceStore;

/**
 * Stands in for the remote diagnosis page of the car screen: shows the remote diagnosis prompt with
 * the current serial number; a tap is passed to the listener.
 */
public final class RemoteDiagView {
    public static final int EVENT_CLICK = 1;
    private static RemoteDiagView instance;
    private final Context context;
    private EventListener listener;
    private Activity activity;
    private TextView view;

    private RemoteDiagView(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RemoteDiagView getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteDiagView(context);
        }
        return instance;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void attach(Activity activity) {
        if (this.activity != activity) {
            view = null;
        }
        this.activity = activity;
    }

    public View getView() {
        if (view == null) {
            view = new TextView(activity != null ? activity : context);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEventReceived(this, EVENT_CLICK, serialNo());
                }
            });
        }
        return view;
    }

    public void refresh() {
        if (view != null) {
            view.setText(context.getString(R.string.please_select_remotediag_soft) + "\n" + serialNo());
        }
    }

    private String serialNo() {
        return PreferenceStore.getInstance(context).getString("serialNo");
    }
}
