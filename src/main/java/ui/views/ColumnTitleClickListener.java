package ui.views;

/**
 * Told when a column title of a drawn table was tapped.
 */
public interface ColumnTitleClickListener {

    void onClick();
}
