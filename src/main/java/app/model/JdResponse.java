package app.model;

import app.net.BaseResponse;

/**
 * The server's answer to the user base-info query (user.get_base_info_car_logo).
 */
public class JdResponse extends BaseResponse {
    private JdUser data;

    public JdUser getData() {
        return data;
    }
}
