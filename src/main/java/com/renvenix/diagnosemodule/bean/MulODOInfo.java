package com.renvenix.diagnosemodule.bean;

import com.renvenix.diagnosemodule.utils.MeasureUtils;
import java.util.ArrayList;

public class MulODOInfo extends BasicBean {
    private String system_name = "";
    private ArrayList<BasicECUInfoBean> basicECUInfoList = new ArrayList<>();
    private int odo_type;

    public String getSystem_name() {
        return system_name;
    }

    public String getShowOdoListStr(boolean metric) {
        StringBuilder sb = new StringBuilder();
        for (BasicECUInfoBean bean : basicECUInfoList) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(MeasureUtils.getMeasureValue(metric, bean.unit, bean.value)).append(' ').append(MeasureUtils.getMeasureUnit(metric, bean.unit));
        }
        return sb.toString();
    }

    public ArrayList<BasicECUInfoBean> getBasicECUInfoList() {
        return basicECUInfoList;
    }

    public int getOdo_type() {
        return odo_type;
    }

    public String getOdoListStr(int type) {
        StringBuilder sb = new StringBuilder();
        if (type == odo_type) {
            for (BasicECUInfoBean bean : basicECUInfoList) {
                sb.append(bean.value);
            }
        }
        return sb.toString();
    }
}
