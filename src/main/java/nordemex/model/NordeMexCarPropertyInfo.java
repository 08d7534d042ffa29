/*
 * Holds one vehicle property result for a VIN check: a name, a value, a correctness flag and a
 * realData string. It also carries a report-button callback that is set separately from
 * construction.
 */
package nordemex.model;

import com.google.gson.annotations.Expose;

import app.net.BaseModel;

import listener.Callback;

/**
 * VIN Diag
 */
public final class NordeMexCarPropertyInfo extends BaseModel {

    @Expose
    private String propertyName;
    @Expose
    private String propertyValue;
    @Expose
    private boolean isCorrect;
    @Expose
    private String realData;
    private Callback onReportButtonClickListener;


    @Override
    public String toString() {
        return "NordeMexCarPropertyInfo{" +
                "propertyName='" + propertyName + '\'' +
                ", propertyValue='" + propertyValue + '\'' +
                ", isCorrect=" + isCorrect +
                ", realData='" + realData + '\'' +
                '}';
    }

    /**
     * The constructor does not set the callback, so a newly built item has none until one is
     * assigned.
     */
    public NordeMexCarPropertyInfo(String propertyName, String propertyValue, boolean isCorrect, String realData) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.isCorrect = isCorrect;
        this.realData = realData;
    }

    public Callback getOnReportButtonClickListener() {
        return onReportButtonClickListener;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public String getRealData() {
        return realData;
    }

    /**
     * A plain stored flag. setCorrect changes it without touching propertyValue or realData.
     */
    public boolean isCorrect() {
        return isCorrect;
    }

    public void setOnReportButtonClickListener(Callback onReportButtonClickListener) {
        this.onReportButtonClickListener = onReportButtonClickListener;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setRealData(String realData) {
        this.realData = realData;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }
}
