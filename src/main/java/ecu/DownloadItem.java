package ecu;

import java.io.Serializable;

/**
 * One ECU of the offline ECU service's vehicle (CarInfo): its name, the software version on the car and the
 * package that refreshes it; and, on the ECU refresh page, whether it is chosen, downloaded, its state and progress
 * (state 0 waiting, 1 downloading, 2 downloaded, 3 download failed, 4 unpacked, 5 unpacking failed, 6 unpacking or
 * refreshing, 7 refreshed, or out of space before it was downloaded).
 */
public class DownloadItem implements Serializable {
    private String ecuName;
    private String currentswVersion;
    private OfflineEcuPackage offlineEcuPackage;
    private boolean check;
    private boolean download;
    private Integer state = 0;
    private int progress;

    public String getEcuName() { return ecuName; }
    public String getCurrentswVersion() { return currentswVersion; }
    public void setCurrentswVersion(String currentswVersion) { this.currentswVersion = currentswVersion; }
    public OfflineEcuPackage getOfflineEcuPackage() { return offlineEcuPackage; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isDownload() { return download; }
    public void setDownload(boolean download) { this.download = download; }
    public Integer getState() { return state; }
    public void setState(Integer state) { this.state = state; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }

    /** The refresh package of an ECU: its id, file name, address, size and the software version it brings. */
    public static class OfflineEcuPackage implements Serializable {
        private long id;
        private String name;
        private String url;
        private long filesize;
        private String version;

        public long getId() { return id; }
        public String getName() { return name; }
        public String getUrl() { return url; }
        public long getFilesize() { return filesize; }
        public String getVersion() { return version; }
    }
}
