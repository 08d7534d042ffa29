package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EP_IUPRData extends BasicBean {
    private List<EP_IUPRData.EP_IUPR> listIUPR = new ArrayList<>();
    private int fireCount;
    private int obd_Count;

    public List<EP_IUPRData.EP_IUPR> getListIUPR() {
        return listIUPR;
    }

    public int getFireCount() {
        return fireCount;
    }

    public int getObd_Count() {
        return obd_Count;
    }

    public static class EP_IUPR implements Serializable {
        private String abbreviation = "";
        private String title = "";
        private int count;
        private int successCount;
        private String iuprRate = "";

        public String getAbbreviation() {
            return abbreviation;
        }

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public int getSuccessCount() {
            return successCount;
        }

        public String getIuprRate() {
            return iuprRate;
        }
    }
}
