package app.download;

/**
 * Settings the upgrade centre gives its package downloads: the download addresses of the
 * open-diagnosis server, and whether public packages and upgrade-centre mode are on.
 */
public final class DownloadManager2 {

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    public String publicSoftUrl;
    public String freeSoftUrl;
    public String velreVoUrl;
    public boolean publicMode;
    public boolean upgradeMode;

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }
}
