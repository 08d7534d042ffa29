/*
 * Response model with two flags and a form id. Gson fills the fields from JSON, and toString
 * prints the form id under the form_id label.
 */
package servicemodel;

import app.net.BaseResponse;

import com.google.gson.annotations.SerializedName;

public final class VehicleOperationModel extends BaseResponse
{
    /**
     * Without a SerializedName, this flag and the one below map by their exact field names and
     * stay false when the key is absent.
     */
    private boolean create_service_record; //是否需要创建进厂单
    /**
     * Gson reads either form_id or form but writes only form_id; if both keys appear, the one
     * parsed last wins.
     */
    @SerializedName(value = "form_id", alternate = "form")
    private String form; //form id
    private boolean request_service_record_history;//是否需要展示进厂单历史

    @Override
    public String toString() {
        return "VehicleOperationModel{" +
                "create_service_record=" + create_service_record +
                ", request_service_record_history=" + request_service_record_history +
                ", form_id='" + form + '\'' +
                '}';
    }

    public String getForm() {
        return form;
    }

    public boolean isCreate_service_record() {
        return create_service_record;
    }

    public boolean isRequest_service_record_history() {
        return request_service_record_history;
    }

    public void setCreate_service_record(boolean create_service_record) {
        this.create_service_record = create_service_record;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setRequest_service_record_history(boolean request_service_record_history) {
        this.request_service_record_history = request_service_record_history;
    }
}
