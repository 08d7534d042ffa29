package com.renvenix.x431pro.activity.diagnose;

/** Stand-in for the page listener of the car icon pagers; its holders keep a field of this type and never call it. */
public final class PageListener {
}
