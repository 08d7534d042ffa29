package com.renvenix.x431pro.activity.diagnose;

/** Stand-in for the pager adapter of the car icon pages; its holders keep a field of this type and never call it. */
public final class IconPagerAdapter {
}
