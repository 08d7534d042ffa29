package com.renvenix.diagnosemodule.bean;

public class BasicOemReqSWBean extends BasicBean {
}
