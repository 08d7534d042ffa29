package servicemodel;

import app.net.BaseResponse;

/** The answer to a service record history request: its code (0 on success, else the HTTP status). */
public final class ServiceRecordResponse extends BaseResponse {
}
