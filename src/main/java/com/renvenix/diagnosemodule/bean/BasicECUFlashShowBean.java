package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BasicECUFlashShowBean extends BasicBean {
    private int flashSN;
    private int processValue;

    public int getFlashSN() {
        return flashSN;
    }

    public int getProcessValue() {
        return processValue;
    }

    public static class ECUFlashInfo implements Serializable {
        private String ecuName = "";
        private ArrayList<ECUFlshFileInfo> arrEcuFile = new ArrayList<>();
        private boolean bChilck;
        private String version = "";

        public String getEcuName() {
            return ecuName;
        }

        public ArrayList<ECUFlshFileInfo> getArrEcuFile() {
            return arrEcuFile;
        }

        public boolean isbChilck() {
            return bChilck;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class ECUFlshFileInfo implements Serializable {
        public String fileName = "";
        public String fileContent = "";
        public String fileVersion = "";
    }
}
