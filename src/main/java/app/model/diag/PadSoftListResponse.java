package app.model.diag;

import java.util.List;

import app.model.software.SoftItem;

/**
 * The diagnostic-software server's list of packages.
 */
public class PadSoftListResponse extends ResultResponse {

    private List<SoftItem> x431PadSoftList;

    public List<SoftItem> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<SoftItem> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
