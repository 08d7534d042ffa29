/*
 * Server response whose data is a single function-detail record holding the function text and the
 * system name.
 */
package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;
import app.net.BaseResponse;

public class DiagInfoFunctionDetailResponse extends BaseResponse {
    private DiagInfoFunctionDetailInfo data;

    public DiagInfoFunctionDetailInfo getData() {
        return data;
    }

    public void setData(DiagInfoFunctionDetailInfo data) {
        this.data = data;
    }

    /**
     * Plain data holder with setters and getters for the two text fields.
     */
    public static class DiagInfoFunctionDetailInfo extends BaseModel {
        private String function_text;
        private String system_name;

        public String getFunction_text() {
            return function_text;
        }

        public String getSystem_name() {
            return system_name;
        }

        public void setFunction_text(String function_text) {
            this.function_text = function_text;
        }

        public void setSystem_name(String system_name) {
            this.system_name = system_name;
        }
    }
}
