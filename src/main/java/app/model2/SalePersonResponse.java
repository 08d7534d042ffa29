/*
 * Response type carrying a list of SalePerson items.
 */
package app.model2;

import android.os.StringBuilderHelper;
import app.net.BaseResponse;

import java.util.List;

public final class SalePersonResponse extends BaseResponse {
    private List<SalePerson> data;

    @Override
    public String toString() {
        // The list prints through its own toString, so each element appears as its own toString
        // gives it; an unset list prints data=null.
        final StringBuilder sb = StringBuilderHelper.newBuilder("SalePersonResponse{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    public List<SalePerson> getData() {
        return data;
    }

    public void setData(List<SalePerson> data) {
        this.data = data;
    }
}
