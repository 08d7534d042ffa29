package com.renvenix.x431pro.module.diagnose.model;

import app.net.BaseModel;

/**
 * 模拟车辆相关数据
 */

public class EmulateModel extends BaseModel {

}
