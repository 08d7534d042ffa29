/*
 * Empty response type with no fields or methods, so it carries no data.
 */
package com.renvenix.x431pro.module.diagnose.model;

public class EmulateModelListResponse {

}
