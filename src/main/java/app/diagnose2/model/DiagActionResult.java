package app.diagnose2.model;

import app.net.BaseResponse;

/**
 * The server's answer to a technician or public diagnosis state change (cancel, handle,
 * processing, exception cancel): its code and message.
 */
public class DiagActionResult extends BaseResponse {
}
