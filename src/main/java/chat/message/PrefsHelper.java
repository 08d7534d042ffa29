package chat.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.x431pro.activity.GDApplication;

/** The IM module's preferences (login content and message settings). */
public final class PrefsHelper {
    private static PrefsHelper instance;
    public final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("golo_message", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper(GDApplication.appContext);
        }
        return instance;
    }
}
