package com.renvenix.diagnosemodule;

public class BasicFCADataBean {
    private String state;
    private String ecuChallenge;

    public String getState() {
        return state;
    }

    public String getEcuChallenge() {
        return ecuChallenge;
    }

    public static class FCACMDData {
        private int sn;
        private String cmd;

        public int getSn() {
            return sn;
        }

        public String getCmd() {
            return cmd;
        }
    }
}
