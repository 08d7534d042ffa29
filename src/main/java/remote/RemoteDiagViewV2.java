package remote;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import common.EventListener;
import prefs.PreferenceStore;

/**
 * Stands in for the second remote diagnosis page: the same prompt as RemoteDiagView, loaded through
 * the handler it is given; a tap is passed to the registered listener.
 */
public final class RemoteDiagViewV2 {
    public static final int EVENT_CLICK = 1;
    private static RemoteDiagViewV2 instance;
    private final Context context;
    private EventListener listener;
    private Activity activity;
    private Handler handler;
    private TextView view;

    private RemoteDiagViewV2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RemoteDiagViewV2 obtain(Context context) {
        if (instance == null) {
            instance = new RemoteDiagViewV2(context);
        }
        return instance;
    }

    public static RemoteDiagViewV2 current() {
        return instance;
    }

    public void register(EventListener listener) {
        this.listener = listener;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public View createView() {
        view = new TextView(activity != null ? activity : context);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEventReceived(this, EVENT_CLICK, PreferenceStore.getInstance(context).getString("serialNo"));
            }
        });
        return view;
    }

    public void load() {
        Runnable fill = () -> {
            if (view != null) {
                view.setText(context.getString(R.string.please_select_remotediag_soft) + "\n"
                        + PreferenceStore.getInstance(context).getString("serialNo"));
            }
        };
        if (handler != null) {
            handler.post(fill);
        } else {
            fill.run();
        }
    }
}
