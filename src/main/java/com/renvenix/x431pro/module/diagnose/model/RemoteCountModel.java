package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

/** The remote-diagnosis count of a count response; its callers read none of its fields. */
public class RemoteCountModel extends BaseModel {
}
