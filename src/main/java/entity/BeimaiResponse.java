package entity;

import java.util.List;

import app.net.BaseResponse;

/** Stand-in for the reply of the VIN lookup: the model ids and the auto code found for the VIN. */
public class BeimaiResponse extends BaseResponse {

    private CaldevikResult data;

    public CaldevikResult getCaldevikResult() {
        return data;
    }

    public static class CaldevikResult {
        private int code;
        private List<String> bmIds;
        private String autoCode;

        public int getCode() {
            return code;
        }

        public List<String> getBmIds() {
            return bmIds;
        }

        public void setBmIds(List<String> bmIds) {
            this.bmIds = bmIds;
        }

        public String getAutoCode() {
            return autoCode;
        }

        public void setAutoCode(String autoCode) {
            this.autoCode = autoCode;
        }
    }
}
