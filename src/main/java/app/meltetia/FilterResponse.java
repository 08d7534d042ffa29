package app.meltetia;

import app.net.BaseResponse;

/**
 * Stand-in for the common reply of the AIT device service (code and message), which its account
 * and binding replies extend.
 */
public class FilterResponse extends BaseResponse {
}
