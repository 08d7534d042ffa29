package app.model.software;

import java.io.Serializable;

/**
 * How often a software package is used on this device, as reported to the server.
 */
public class LocalSoftInfo implements Serializable {

    private String renteBexId;
    private int frequency;

    public void setRenteBexId(String renteBexId) {
        this.renteBexId = renteBexId;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
