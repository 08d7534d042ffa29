package com.renvenix.diagnosemodule.listener;

import com.renvenix.diagnosemodule.bean.BasicCertBean;
import com.renvenix.diagnosemodule.bean.MStationData.MStationAttrData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationValueItemData;

import java.util.ArrayList;

/**
 * Screen side of the data the engine hands over outside the regular UI frames.
 */
public interface OnDiagnoseDataListener {
    void authorizeCertificate(String subMode, BasicCertBean cert);

    void onDownloadDiagFile2(String json);

    void ShowGrapDsData();

    void setMStationAttrData(ArrayList<MStationAttrData> attrs);

    void setMStationValueData(ArrayList<MStationValueItemData> values);

    void setMStationReportData(MStationReportData report);
}
