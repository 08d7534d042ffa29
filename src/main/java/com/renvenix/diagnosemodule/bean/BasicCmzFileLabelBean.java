package com.renvenix.diagnosemodule.bean;

/**
 * One label entry of a CMZ file (see BasicCmzFileBean.getArrFileLabel).
 */
public class BasicCmzFileLabelBean extends BasicBean {
}
