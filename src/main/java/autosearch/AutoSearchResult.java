package autosearch;

import java.util.ArrayList;

/** Result of the AUTOSEARCH VIN lookup: the VIN and the packages it matched, in order. */
public class AutoSearchResult {
    private final String vin;
    private final ArrayList<AutoSearchSoftInfo> softInfos;

    public AutoSearchResult(String vin, ArrayList<AutoSearchSoftInfo> softInfos) {
        this.vin = vin;
        this.softInfos = softInfos == null ? new ArrayList<>() : softInfos;
    }

    public String getVin() {
        return vin;
    }

    public ArrayList<AutoSearchSoftInfo> getAutoSearchSoftInfoArrayList() {
        return softInfos;
    }

    /** The matched soft ids joined with commas. */
    public String getSoftIds() {
        StringBuilder ids = new StringBuilder();
        for (AutoSearchSoftInfo info : softInfos) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(info.getSoftID());
        }
        return ids.toString();
    }
}
