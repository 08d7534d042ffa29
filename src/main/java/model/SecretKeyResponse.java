package model;

import app.net.BaseResponse;

/** The OEM key service's answer (OemServiceClient.requestSecretKey). */
public class SecretKeyResponse extends BaseResponse {
}
