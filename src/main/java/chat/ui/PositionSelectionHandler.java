package chat.ui;

/**
 * Receives the position of the row picked in a chat list.
 */
public interface PositionSelectionHandler {

    void selectPosition(int position);
}
