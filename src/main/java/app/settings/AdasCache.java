package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the account page's login row and user name when the user logs in or out.
 */
public final class AdasCache extends BroadcastReceiver {

    public final AccountShopInfoFragment fragment;

    public AdasCache(AccountShopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.isAdded()) {
            fragment.refreshLoginState();
        }
    }
}
