package softdownload;

/**
 * The upgrade screen's package download manager; the screen holds one but calls nothing on it.
 */
public class UpgradeSoftManager {
}
