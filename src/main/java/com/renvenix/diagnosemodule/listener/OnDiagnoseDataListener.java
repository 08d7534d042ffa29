package com.renvenix.diagnosemodule.listener;

import com.renvenix.diagnosemodule.bean.BasicCertBean;
import com.renvenix.diagnosemodule.bean.MStationData.MStationAttrData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationValueItemData;
import java.util.ArrayList;

public interface OnDiagnoseDataListener {
    void authorizeCertificate(String arg0, BasicCertBean arg1);

    void onDownloadDiagFile2(String arg0);

    void ShowGrapDsData();

    void setMStationAttrData(ArrayList<MStationAttrData> arg0);

    void setMStationValueData(ArrayList<MStationValueItemData> arg0);

    void setMStationReportData(MStationReportData arg0);
}
