package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

/** One answer to a feedback record; its callers read none of its fields. */
public class AnswnerList extends BaseModel {
}
