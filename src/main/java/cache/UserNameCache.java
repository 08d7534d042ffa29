package cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvenix.im.db.MessageDatabase;

import app.im.MessageManager;
import model.DiagRecord;

/** The names IM users are shown under, by user id, kept in the "user_name_cache" preferences. */
public final class UserNameCache {
    private static UserNameCache instance;
    public final Context context;
    public final SharedPreferences preferences;

    private UserNameCache(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("user_name_cache", Context.MODE_PRIVATE);
    }

    /** The cache; with clear, emptied first. */
    public static synchronized UserNameCache getInstance(Context context, boolean clear) {
        if (instance == null) {
            instance = new UserNameCache(context);
        }
        if (clear) {
            instance.preferences.edit().clear().commit();
        }
        return instance;
    }

    /** Puts the stored friends' names in (the remark first, then the nick and user names) and posts event. */
    public void refresh(int event) {
        SharedPreferences.Editor editor = preferences.edit();
        for (DiagRecord friend : MessageDatabase.getInstance(context).daoSession.friendInfoDao.loadAll()) {
            String name = !TextUtils.isEmpty(friend.rename) ? friend.rename
                    : !TextUtils.isEmpty(friend.nick_name) ? friend.nick_name : friend.user_name;
            if (!TextUtils.isEmpty(friend.user_id) && !TextUtils.isEmpty(name)) {
                editor.putString(friend.user_id, name);
            }
        }
        editor.commit();
        MessageManager.getInstance(context).postEvent(event, 0);
    }
}
