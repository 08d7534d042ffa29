package app.model;

import app.net.BaseResponse;

/**
 * The user centre's answer to a profile update.
 */
public class UserFaceResponse extends BaseResponse {


}
