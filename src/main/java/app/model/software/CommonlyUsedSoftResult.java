package app.model.software;

import java.util.Map;

import app.net.BaseResponse;

/**
 * The packages chosen as commonly used, by package id.
 */
public class CommonlyUsedSoftResult extends BaseResponse {

    private Map<String, LocalSoftInfo> smartSelections;
    private Map<String, String> smartKey;

    public Map<String, LocalSoftInfo> getSmartSelections() {
        return smartSelections;
    }

    public void setSmartSelections(Map<String, LocalSoftInfo> smartSelections) {
        this.smartSelections = smartSelections;
    }

    public void setSmartKey(Map<String, String> smartKey) {
        this.smartKey = smartKey;
    }
}
