/*
 * Adds nothing to BaseResponse, so the type only gives this reply its own name.
 */
package com.renvenix.x431pro.module.mine.model;

import app.net.BaseResponse;

public class ActiveServiceResponse extends BaseResponse {

}
