package login;

import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.HashMap;
import java.util.Map;

import prefs.LoginPrefs;

/**
 * Account requests of the login page. The sign-in service is not rebuilt: signing out is local
 * (the app is told through the "logout" broadcast) and the remembered accounts are the ones kept
 * in the "login_users" preferences (user name to password).
 */
public class LoginRequest {

    public void logout(String userName, String token) {
        if (GDApplication.appContext != null) {
            GDApplication.appContext.sendBroadcast(new Intent("logout"));
        }
    }

    public UserInfo loadUserInfo() {
        UserInfo info = new UserInfo();
        LoginPrefs prefs = LoginPrefs.forName("login_users");
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.preferences.getAll().entrySet()) {
                info.usernamePasswords.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return info;
    }

    public static class UserInfo {
        public final HashMap<String, String> usernamePasswords = new HashMap<>();

        public HashMap<String, String> getUsernamePasswords() {
            return usernamePasswords;
        }
    }
}
