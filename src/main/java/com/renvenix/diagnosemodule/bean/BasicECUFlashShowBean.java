package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicECUFlashShowBean extends BasicBean {
    private String flashSN = "";
    private int processValue;

    public String getFlashSN() {
        return flashSN;
    }

    public int getProcessValue() {
        return processValue;
    }

    public static class ECUFlashInfo {
        private String ecuName = "";
        private String version = "";
        private ArrayList arrEcuFile = new ArrayList<>();

        public String getEcuName() {
            return ecuName;
        }

        public String getVersion() {
            return version;
        }

        public ArrayList getArrEcuFile() {
            return arrEcuFile;
        }

        public boolean isbChilck() {
            return false;
        }
    }

    public static class ECUFlshFileInfo {
        public String fileName = "";
        public String fileContent = "";
        public String fileVersion = "";
    }
}
