package app.http;

import chat.message.PrefsHelper;

/** The IM login content, kept in the IM preferences until logout removes it. */
public final class AppState {
    public static void saveLoginContent(String loginContent) {
        PrefsHelper.getInstance().prefs.edit().putString("msg_login_content", loginContent).apply();
    }
}
