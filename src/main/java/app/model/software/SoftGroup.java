package app.model.software;

import java.io.Serializable;
import java.util.List;

/**
 * An installed package with the newer version the server offers and its expiry reminders.
 */
public class SoftGroup implements Serializable {

    private String renteBexId;
    private String softId;
    private String softName;
    private String currentVersionNo;
    private String currentVersionDetialId;
    private List<Object> remindList;

    public String getRenteBexId() {
        return renteBexId;
    }

    public String getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getCurrentVersionNo() {
        return currentVersionNo;
    }

    public String getCurrentVersionDetialId() {
        return currentVersionDetialId;
    }

    public List<Object> getRemindList() {
        return remindList;
    }
}
