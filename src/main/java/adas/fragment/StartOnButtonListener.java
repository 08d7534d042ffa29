/*
 * Dialog button listener that closes the dialog and then starts a Task, whichever button was
 * pressed.
 */
package adas.fragment;

import action.Task;
import app.device.callback.Dialog2;
import app.device.callback.Dialog2.ButtonType;
import kotlin.jvm.internal.Intrinsics;

public final class StartOnButtonListener implements Dialog2.ButtonClickListener {
    public final Task action;
    @Override
    public final void onDialogButton(Dialog2 dialog, ButtonType type) {
        Task task = this.action;
        Intrinsics.checkNotNullParameter(task, "$this_run");
        // Dismissing first means the task starts after the dialog has been asked to close, not
        // while it is still handling the tap.
        dialog.dismiss();
        task.start();
    }
    public StartOnButtonListener(Task task) {
        this.action = task;
    }
}
