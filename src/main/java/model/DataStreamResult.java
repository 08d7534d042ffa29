package model;

import java.io.Serializable;
import java.util.List;

/** The OBFCM (on-board fuel consumption) data streams read for a report. */
public class DataStreamResult implements Serializable {
    private List<DataStreamItem> data;

    public List<DataStreamItem> getData() {
        return data;
    }
}
