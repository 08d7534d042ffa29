/*
 * Callback for a click on a view, passed together with its index.
 */
package app.orderpay;

import android.view.View;

public interface IndexedViewClickListener {
    void onIndexedClick(int index, View view);
}
