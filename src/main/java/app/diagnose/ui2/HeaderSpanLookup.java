/*
 * Gives grid position 0 a span of 2 and every other position a span of 1.
 */
package app.diagnose.ui2;

import layout.ListLayoutConfig;

/**
 * 第一项占两列
 */
public final class HeaderSpanLookup extends ListLayoutConfig.SpanSizeProvider {
  @Override public final int getSpanSize(int position) {
    final int spanSize;
    if (position == 0) {
      spanSize = 2;
    } else {
      spanSize = 1;
    }
    return spanSize;
  }
}
