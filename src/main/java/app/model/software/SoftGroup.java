package app.model.software;

import java.io.Serializable;
import java.util.List;

import com.renvenix.x431pro.module.upgrade.model.RemindList;

/**
 * An installed package with the newer version the server offers and its expiry reminders.
 */
public class SoftGroup implements Serializable {

    private String renteBexId;
    private String softId;
    private String softName;
    private String currentVersionNo;
    private String currentVersionDetialId;
    private List<RemindList> remindList;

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

    public List<RemindList> getRemindList() {
        return remindList;
    }
}
