package chery.report;

import java.util.List;

/**
 * The controllers read from the vehicle that CheryFlashTask (3) uploads, kept in the report's
 * UPLOAD_ECU_INFO step.
 */
public final class ControllerInfo extends BaseInfo {
    private List<ControllerItem> Detail;

    public List<ControllerItem> getDetail() {
        return Detail;
    }

    public void setDetail(List<ControllerItem> detail) {
        Detail = detail;
    }
}
