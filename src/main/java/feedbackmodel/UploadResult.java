package feedbackmodel;

import app.net.BaseResponse;

/** Reply to one feedback upload: its code (0 or 657 accepted) and message. */
public class UploadResult extends BaseResponse {
}
