package app.meltetia;

import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;

import java.util.List;

/**
 * The VIN decode service's answer (its ctAutoCodeResult): code 0 on success, the vehicle found
 * (package ids in autoCode, brand, model, year, ...), the models to choose from when the VIN fits
 * several, and for Mercedes-Benz the diagnose entrance id.
 */
public class VehicleQueryResult extends AutoCodeBean {
    private int code = -1;
    private String message;
    private String error;
    private String entranceId;
    private List<AutoCodeBean> modelInfos;
    /** The raw answer, kept for the local VIN cache; not part of the answer itself. */
    private transient String jsonData;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public List<AutoCodeBean> getModelInfos() {
        return modelInfos;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
