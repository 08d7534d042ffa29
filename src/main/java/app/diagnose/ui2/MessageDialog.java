package app.diagnose.ui2;

import android.content.Context;

import command.CommandSender;

/**
 * Stand-in for the diagnose engine's message box: its buttons answer the engine through the
 * session's command sender. Opened by the pages that ask the engine a question (AlertDialogHelper, VinSearchController and
 * others); no first-commit file shows its content.
 */
public class MessageDialog extends app.dialog.MessageDialog {
    public final CommandSender commandSender;

    public MessageDialog(Context context, CommandSender commandSender) {
        super(context);
        this.commandSender = commandSender;
    }

    public void sendReply(String type, byte[] data) {
        if (commandSender != null) {
            commandSender.sendCommand(type, data);
        }
        dismiss();
    }
}
