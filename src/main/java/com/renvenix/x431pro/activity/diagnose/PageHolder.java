package com.renvenix.x431pro.activity.diagnose;

/** Stand-in for the holder of a car icon page; its holders keep a field of this type and never call it. */
public final class PageHolder {
}
