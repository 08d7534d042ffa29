/*
 * Holds a history list of SoftwareVersion entries; getHistorySoftVersions and
 * setHistorySoftVersions drop the field's m prefix.
 */
package chery.report;

import java.util.List;

public final class SoftwareHistory extends BaseInfo {
    private List<SoftwareVersion> mHistorySoftVersions;

    public List<SoftwareVersion> getHistorySoftVersions() {
        return mHistorySoftVersions;
    }

    public void setHistorySoftVersions(List<SoftwareVersion> historySoftVersions) {
        this.mHistorySoftVersions = historySoftVersions;
    }
}
