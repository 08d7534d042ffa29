package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.x431pro.activity.GDApplication;

/** Stands in for the chat login preference files, one SharedPreferences file per name. */
public final class LoginPrefs {

    public final SharedPreferences preferences;

    private LoginPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static LoginPrefs getDefault() {
        return forName("login");
    }

    public static LoginPrefs forName(String name) {
        Context context = GDApplication.appContext;
        if (context == null || name == null) {
            return null;
        }
        return new LoginPrefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
