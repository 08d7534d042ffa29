package com.renvenix.x431pro.utils;

/**
 * Keeps the action the user picked in an action dialog, set by the dialog's button listeners.
 */
public final class ActionDialogHelper {
    public int action;

    /** A button of the dialog; a click stores its action on the owner. */
    public static final class Listener {
        public final ActionDialogHelper owner;

        public Listener(ActionDialogHelper owner) {
            this.owner = owner;
        }
    }
}
