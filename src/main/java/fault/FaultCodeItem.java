package fault;

import java.io.Serializable;

/** Stands in for one saved fault code of a diagnosis history entry (filled from its JSON). */
public class FaultCodeItem implements Serializable {
    private String systemName;
    private String DTC;
    private String description;
    private String status;

    public String getSystemName() {
        return systemName;
    }

    public String getDTC() {
        return DTC;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }
}
