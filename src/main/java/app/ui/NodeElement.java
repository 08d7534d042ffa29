package app.ui;

/**
 * An element inside a styled box; NodeMapper hands a box's elements on as they are.
 */
public interface NodeElement {
}
