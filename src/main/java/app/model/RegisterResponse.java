package app.model;

import app.net.BaseResponse;

/**
 * The user centre's answer to a registration.
 */
public class RegisterResponse extends BaseResponse {


}
