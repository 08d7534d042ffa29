package chat.ui;

import android.view.View;

/**
 * Receives the row picked in a chat list (the forwarding item-click listeners pass view and position).
 */
public interface ListSelectionHandler {

    void onItemSelected(View view, int position);
}
