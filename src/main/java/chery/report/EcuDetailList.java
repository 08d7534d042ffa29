/*
 * Response model holding a list of UpgradeRecord entries, stored and returned by the same
 * reference.
 */
package chery.report;

import java.util.List;

public final class EcuDetailList extends BaseInfo {
    private List<UpgradeRecord> detail;

    public List<UpgradeRecord> getDetail() {
        return detail;
    }

    public void setDetail(List<UpgradeRecord> detail) {
        this.detail = detail;
    }
}
