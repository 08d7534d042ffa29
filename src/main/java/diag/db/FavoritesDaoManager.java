package diag.db;

import android.content.Context;

/**
 * Hands out the session that holds the favourite vehicle software (the main database's).
 */
public final class FavoritesDaoManager {

    private static volatile FavoritesDaoManager instance;

    public final AbstractDaoSession2 session;

    private FavoritesDaoManager(Context context) {
        session = DatabaseManager.getInstance(context).daoSession;
    }

    public static FavoritesDaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoritesDaoManager.class) {
                if (instance == null) {
                    instance = new FavoritesDaoManager(context);
                }
            }
        }
        return instance;
    }
}
