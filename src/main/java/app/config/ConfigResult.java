package app.config;

import app.net.BaseResponse;

/** The server's answer to a request for the configuration named by config_no. */
public class ConfigResult extends BaseResponse {
}
