package vin;

import java.util.List;

import app.net.BaseResponse;

/** Vehicle data found for a VIN: engine model and fuel type of each match. */
public class VinQueryResponse extends BaseResponse {
    private List<FaultData> data;

    public List<FaultData> getData() {
        return data;
    }

    public static class FaultData {
        private String engineModel;
        /** Engine model (发动机型号) as the vehicle registry names it. */
        private String FDJXH;
        /** Fuel type (燃油类型). */
        private String RYLX;

        public String getEngineModel() {
            return engineModel;
        }

        public String getFDJXH() {
            return FDJXH;
        }

        public String getRYLX() {
            return RYLX;
        }
    }
}
