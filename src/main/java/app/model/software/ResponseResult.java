package app.model.software;

import java.util.List;

import app.net.BaseResponse;

/**
 * The server's answer carrying a list of diagnostic software packages.
 */
public class ResponseResult extends BaseResponse {

    private List<X431PadSoft> x431PadSoftList;

    public List<X431PadSoft> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<X431PadSoft> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
