package com.renvenix.x431pro.activity.diagnose;

import layout.ListLayoutConfig;

public final class CarIconFragmentForAll$FirstItemSpanLookup extends ListLayoutConfig.SpanSizeProvider {
    // The first item spans two columns, every other item one.
    @Override // config.ListLayoutConfig.SpanSizeProvider
    public final int getSpanSize(int position) {
        // Any non-zero position, negatives included, yields 1; only position 0 yields 2.
        return position != 0 ? 1 : 2;
    }
}
