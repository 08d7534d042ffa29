/*
 * Callback for an action on a view, passed together with its index.
 */
package app.orderpay;

import android.view.View;

public interface IndexedViewActionListener {
    void onIndexedAction(int index, View view);
}
