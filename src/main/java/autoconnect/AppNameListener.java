/*
 * Stateless listener that ignores both the index and the view; DialogUtils.showDialog passes
 * instance when it is given no listener.
 */
package autoconnect;

import android.view.View;

import app.orderpay.IndexedViewActionListener;

/**
 * Shared listener whose indexed action does nothing.
 */
public final class AppNameListener implements IndexedViewActionListener {

    public static final AppNameListener instance = new AppNameListener();

    public static final AppNameListener alternate = new AppNameListener();

    @Override
    public final void onIndexedAction(int index, View view) {
    }
}
