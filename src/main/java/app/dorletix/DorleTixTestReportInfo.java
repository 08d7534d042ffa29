package app.dorletix;

import com.renvenix.diagnosemodule.bean.MStationData.MStationReportGroupData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportItemData;

import java.io.Serializable;
import java.util.List;

/**
 * A station check report as the report page sends and saves it: the verdict, the basic items and
 * the group of inspection categories.
 */
public final class DorleTixTestReportInfo implements Serializable {
    private boolean testOk;
    private List<MStationReportItemData> basicReportItemDataList;
    private MStationReportGroupData reportGroupData;

    public boolean isTestOk() {
        return testOk;
    }

    public void setTestOk(boolean testOk) {
        this.testOk = testOk;
    }

    public List<MStationReportItemData> getBasicReportItemDataList() {
        return basicReportItemDataList;
    }

    public void setBasicReportItemDataList(List<MStationReportItemData> basicReportItemDataList) {
        this.basicReportItemDataList = basicReportItemDataList;
    }

    public MStationReportGroupData getReportGroupData() {
        return reportGroupData;
    }

    public void setReportGroupData(MStationReportGroupData reportGroupData) {
        this.reportGroupData = reportGroupData;
    }

    @Override
    public String toString() {
        return "DorleTixTestReportInfo{testOk=" + testOk + ", basicReportItemDataList=" + basicReportItemDataList
                + ", reportGroupData=" + reportGroupData + '}';
    }
}
