package net.renvotor;

import base.BaseResponse;

/**
 * Declares nothing of its own; it is a distinct BaseResponse type.
 */
public final class ApiResponse extends BaseResponse {
}
