/*
 * Wraps a PrepayData under the JSON key "resultData" as a BaseResponse subtype. getResultdata
 * returns null when that key is missing.
 */
package app.order;

import org.codehaus.jackson.annotate.JsonProperty;

import app.net.BaseResponse;

public final class PrepayResult extends BaseResponse {

    @JsonProperty("resultData")
    private PrepayData resultdata;

    public PrepayData getResultdata() {
        return resultdata;
    }

    public void setResultdata(PrepayData resultdata) {
        this.resultdata = resultdata;
    }

    public PrepayResult() {
    }
}
