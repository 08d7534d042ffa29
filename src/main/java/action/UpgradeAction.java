package action;

/**
 * The rig upgrade job: checks for newer firmware or system packages and, once authorised with
 * the rig password, downloads and installs them.
 */
public interface UpgradeAction extends Lifecycle {
    void authorize(Target target, String password);

    void checkVersions(boolean silent);

    void setRunning(boolean running);

    /** What an upgrade replaces on the rig. */
    enum Target {
        SYSTEM,
        FIRMWARE,
    }
}
