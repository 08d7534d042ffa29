package app.meltetia;

import app.net.BaseResponse;

/**
 * The server's answer to binding a flash-test device by its serial number and verification code: code 0 when the
 * device is bound to the account, else the reason in msg.
 */
public class BindResult extends BaseResponse {
}
