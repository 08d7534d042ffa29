package flashreport;

import app.net.BaseModel;
import chery.report.SoftDownloadBean;

import java.util.List;

/** The packages a flash step downloads, as the flash report lists them. */
public final class SoftDownloadBeanList extends BaseModel {
    private List<SoftDownloadBean> cherySoftDownloadBeanList;

    public List<SoftDownloadBean> getCherySoftDownloadBeanList() {
        return cherySoftDownloadBeanList;
    }

    public void setCherySoftDownloadBeanList(List<SoftDownloadBean> list) {
        this.cherySoftDownloadBeanList = list;
    }
}
