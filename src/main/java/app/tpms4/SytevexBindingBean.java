/*
 * Response bean whose data is a list of bound serial number entries, added to the shared
 * BaseResponse fields.
 */
package app.tpms4;

import app.net.BaseResponse;

import java.util.List;

public final class SytevexBindingBean extends BaseResponse {
    /**
     * 防止序列化冲突
     */
    private static final long serialVersionUID = 1609997177693538583L;

    private List<SytevexBoundSerialNoBean> data;

    public List<SytevexBoundSerialNoBean> getData() {
        return data;
    }

    public void setData(List<SytevexBoundSerialNoBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // List.toString prints each entry through that entry's own toString.
        return "SytevexBindingBean{" + "data=" + data + '}';
    }
}
