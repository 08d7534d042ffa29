package app.card;

import java.util.List;

import app.net.BaseResponse;

/**
 * The services opened for a serial number by renewal cards, as the card service returns them.
 */
public class OpenServicesInfo extends BaseResponse {

    /** One opened service: the card code, when it was opened and until when it is free (ms as text). */
    public static class ServiceInfo {
        private String card_code;
        private String create_time;
        private String free_end_time;

        public String getCard_code() {
            return card_code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFree_end_time() {
            return free_end_time;
        }
    }

    private List<ServiceInfo> data;

    public List<ServiceInfo> getData() {
        return data;
    }
}
