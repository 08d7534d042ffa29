package com.belvorix.adas;

import app.device.callback.Dialog2;

/**
 * Holds the Dialog2 handed back for a shown dialog, so the dialog's button listeners can pass it
 * on to the step that asked for the dialog.
 */
public final class AdasDialogOwner {
    public Dialog2 target;
}
