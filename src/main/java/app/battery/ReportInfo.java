/*
 * Empty model type that adds nothing to what BaseModel provides.
 */
package app.battery;

import app.net.BaseModel;

public final class ReportInfo extends BaseModel {
}
