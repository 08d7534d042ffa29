package com.renvenix.x431pro.activity;

/** The home page's delegate; the home presenters keep a field of this type and never call it. */
public final class HomeDelegate {
}
