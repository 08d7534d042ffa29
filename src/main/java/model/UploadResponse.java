package model;

import app.net.BaseResponse;

/** The DFPV service's answer to an ECU report upload (OemServiceClient.uploadReport): 600 when it was taken. */
public class UploadResponse extends BaseResponse {
}
