/*
 * Lets an item report the action type it stands for.
 */
package com.belvorix.adas.bean;

import app.device.callback.ActionListener;

public interface ADASMenuItem {
    ActionListener.ActionType getMenu();
}
