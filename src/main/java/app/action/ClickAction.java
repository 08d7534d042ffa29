package app.action;

/** Stands in for the action a dialog button runs when it is handed one instead of a dialog. */
public interface ClickAction {
    void perform();
}
