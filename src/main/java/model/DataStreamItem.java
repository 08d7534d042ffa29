package model;

import java.io.Serializable;

/** One OBFCM data stream value of an emission report: its name and value. */
public class DataStreamItem implements Serializable {
    private String dsname;
    private String value;

    public String getDsname() {
        return dsname;
    }

    public String getValue() {
        return value;
    }
}
