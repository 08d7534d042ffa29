package model;

import java.util.List;

/** The recorded data stream segments of one vehicle, under its VIN. */
public class VehicleHistory {
    private String vin;
    private List<HistoryData> historyDataList;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public List<HistoryData> getHistoryDataList() {
        return historyDataList;
    }

    public void setHistoryDataList(List<HistoryData> historyDataList) {
        this.historyDataList = historyDataList;
    }
}
