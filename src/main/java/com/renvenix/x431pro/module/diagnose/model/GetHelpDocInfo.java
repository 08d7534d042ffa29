package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

/** The help document entry of a diagnose help response; its callers read none of its fields. */
public class GetHelpDocInfo extends BaseModel {
}
