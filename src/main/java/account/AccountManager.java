package account;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.concurrent.CopyOnWriteArrayList;

import app.device2.DeviceModelUtils;
import prefs.PreferenceStore;
import user.UserInfo;

/**
 * The signed-in account: login state, whether a sub-account's rights are still valid, and the
 * screens that follow account changes.
 */
public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private final CopyOnWriteArrayList<AccountListener> listeners = new CopyOnWriteArrayList<>();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AccountListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    public boolean isLoggedIn(Context context) {
        return "1".equals(PreferenceStore.getInstance(context).getString("login_state", "0"));
    }

    /** A sub-account whose time has run out (set from the user-type query) has no rights. */
    public boolean hasAuthority(Context context) {
        return !PreferenceStore.getInstance(context).getBoolean("expired_sub_user", false);
    }

    public boolean checkAuthority(Context context) {
        return hasAuthority(context);
    }

    public boolean isPermissionDenied(Context context) {
        return !hasAuthority(context);
    }

    public boolean isUnauthorized(Activity activity) {
        return !hasAuthority(activity);
    }

    /** The signed-in user's profile as the login stored it; refreshed by getAccountType(Context), null when signed out. */
    public UserInfo userInfo;

    /**
     * -1 when signed out; otherwise the account kind from the user-type query ("user_type"): 2 is a
     * main account, which manages sub-accounts; other values are sub-accounts.
     */
    public int getAccountType(Context context) {
        if (!isLoggedIn(context)) {
            userInfo = null;
            return -1;
        }
        userInfo = PreferenceStore.getInstance(context).getObject(UserInfo.class);
        return PreferenceStore.getInstance(context).getInt("user_type", 2);
    }

    public boolean isMainAccount(Context context) {
        return getAccountType(context) == 2;
    }

    public String getUserId() {
        return PreferenceStore.getInstance(GDApplication.appContext).getString("user_id");
    }

    public String getAccountType() {
        return isLoggedIn(GDApplication.appContext) ? "1" : "0";
    }

    public String getAppType() {
        return DeviceModelUtils.getAppType();
    }

    public int getMessageButtonIcon(Context context) {
        return R.drawable.select_right_top_btn_help_message;
    }

    public int getAccountTitle(Context context) {
        return getMessageButtonIcon(context);
    }

    public int getTitleMenu(Context context) {
        return getMessageButtonIcon(context);
    }
}
