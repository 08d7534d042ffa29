package upgrade;

/** The screen SystemUpgradeManager reports progress to (FirmwareFixFragment.ProgressCallback). */
public interface AndroidCanvas {
}
