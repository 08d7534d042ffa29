package model;

import app.net.BaseResponse;

/** The DFPV service's answer to a log upload (OemServiceClient.uploadLog). */
public class LogUploadResponse extends BaseResponse {
}
