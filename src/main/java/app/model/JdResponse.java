package app.model;

import app.net.BaseResponse;

/**
 * The server's answer to the brand-logo query.
 */
public class JdResponse extends BaseResponse {


}
