package app.model.software;

import java.io.Serializable;

import app.net.BaseResponse;

/**
 * The server's state of one order: status 1 means paid.
 */
public class OrderResult extends BaseResponse {

    private UserOrderDTO userOrderDTO;

    public UserOrderDTO getUserOrderDTO() {
        return userOrderDTO;
    }

    public static class UserOrderDTO implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
