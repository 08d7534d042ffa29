package battery.report;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_EV_DataStreamBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** The items of an EV safety check for its report, by group (0x51 basic information to 0x55 other data). */
public class DataStreamReport implements Serializable {
    private HashMap<Integer, ArrayList<EP_EV_DataStreamBean>> dataStreamBeanArrayListMap;

    public void setDataStreamBeanArrayListMap(HashMap<Integer, ArrayList<EP_EV_DataStreamBean>> map) {
        this.dataStreamBeanArrayListMap = map;
    }
}
