package app.rename;

import app.settings.ManageSoftwareDataFragment;

/** Data backup page of the settings menus: the backup and restore screen of ManageSoftwareDataFragment. */
public class BackupTask extends ManageSoftwareDataFragment {
}
