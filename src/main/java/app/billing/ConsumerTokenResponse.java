package app.billing;

import app.net.BaseModel;
import app.net.BaseResponse;

/** Reply to the consumer token query of a purchased order. */
public final class ConsumerTokenResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static final class Data extends BaseModel {
        private String consumerToken;

        public String getConsumerToken() {
            return consumerToken;
        }
    }
}
