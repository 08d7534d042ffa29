package com.renvenix.diagnosemodule;

public class BasicFCADataBean {
    public String state;
    public String ecuChallenge;

    public String getState() {
        return state;
    }

    public String getEcuChallenge() {
        return ecuChallenge;
    }

    public static class FCACMDData {
        public boolean sn;
        public String cmd;

        public boolean getSn() {
            return sn;
        }

        public String getCmd() {
            return cmd;
        }
    }
}
