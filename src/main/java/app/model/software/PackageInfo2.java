package app.model.software;

import java.io.Serializable;

/**
 * A package id as the server lists it.
 */
public class PackageInfo2 implements Serializable {

    private String renteBexId;

    public String getRenteBexId() {
        return renteBexId;
    }
}
