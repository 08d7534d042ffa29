package com.renvenix.diagnosemodule;

public class BasicFCADataBean {
}
