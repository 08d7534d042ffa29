package app.billing;

import java.util.Map;

import app.net.BaseResponse;

/** Stand-in for the reply of the series price query: the price of each series by its price key. */
public final class DiagCarPriceResponse extends BaseResponse {
    private Map<String, DiagCarPriceModel> data;

    public Map<String, DiagCarPriceModel> getDiagCarPriceMap() {
        return data;
    }
}
