/*
 * A final subclass of BaseResponse that adds no members.
 */
package net.renvotor;

import app.net.BaseResponse;

public final class ApiResponse extends BaseResponse {
}
