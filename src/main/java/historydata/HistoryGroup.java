package historydata;

import java.util.List;

/** The saved data records of one vehicle (by VIN), as the history list groups them. */
public class HistoryGroup {
    public String vin;
    private List<HistoryItem> items;

    public HistoryGroup(String vin, List<HistoryItem> items) {
        this.vin = vin;
        this.items = items;
    }

    public List<HistoryItem> getItems() {
        return items;
    }
}
