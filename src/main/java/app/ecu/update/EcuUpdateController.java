package app.ecu.update;

import command.CommandSender;

/**
 * An ECU online-flash run: its upgrade dialog and the sender that answers the diagnose side.
 */
public final class EcuUpdateController {
    public final EcuUpgradeDialog dialog;
    public final CommandSender commandSender;

    public EcuUpdateController(EcuUpgradeDialog dialog, CommandSender commandSender) {
        this.dialog = dialog;
        this.commandSender = commandSender;
    }
}
