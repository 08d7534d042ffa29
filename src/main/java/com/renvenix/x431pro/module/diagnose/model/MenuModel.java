package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

/** One entry of an interface menu list; its callers read none of its fields. */
public class MenuModel extends BaseModel {
}
