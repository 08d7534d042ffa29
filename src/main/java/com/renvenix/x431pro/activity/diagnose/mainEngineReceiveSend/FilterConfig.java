/*
 * Holds one filter setup: an integer mode plus a list of items, each with a code, name and value.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import java.util.List;

public final class FilterConfig {
    public List<FilterItem> filterItems;
    public int filterMode;

    public static final class FilterItem {
        public int code;
        public String name;
        public String value;
    }
}
