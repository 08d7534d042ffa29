package app.model.software;

import java.util.ArrayList;
import java.util.List;

import app.net.BaseResponse;

/**
 * The server's system-function versions of the packages, and the packages built from them.
 */
public class DsSystemFuncVnResult extends BaseResponse {

    private List<SysFuncDetail> dsSysFuncVnDetails;
    private List<SoftItem> x431PadDtoSoftList;

    public List<SysFuncDetail> getDsSysFuncVnDetails() {
        return dsSysFuncVnDetails;
    }

    public List<SoftItem> getX431PadDtoSoftList() {
        return x431PadDtoSoftList;
    }

    public void setX431PadDtoSoftList(List<? extends SoftItem> list) {
        this.x431PadDtoSoftList = list == null ? null : new ArrayList<>(list);
    }
}
