/*
 * Serves a fixed set of ints, booleans and string fragments from private static fields through a
 * shared INSTANCE, one getter per field. Each getter reads AppCacheHolder.cache into a local
 * before returning its field, and the returned value comes only from that field. No method writes
 * the fields, so a caller gets the initial value each time. The State fields alongside stay null
 * because nothing in the class assigns them.
 */
package com.belvorix.adas.bean;

import java.util.HashMap;

import androidx.compose.runtime.State;
import state.CacheEntry;

import cache.AppCacheHolder;

// Literal values used by NavMenuItem; every getter reads the shared live-literal cache before returning its value.
public final class NavMenuItemLiterals {
    /**
     * Eager single instance. Getters read only static fields, so every instance returns identical
     * values, including any built through the implicit public constructor.
     */
    public static final NavMenuItemLiterals INSTANCE = new NavMenuItemLiterals();

    private static int navMenuItemInt = 0;

    /**
     * Joining the seven fragments in numeric order 0, 1, 3, 4, 6, 7, 9 gives "NavMenuItem(title=,
     * selected=, onclick=)". The numbering has no fields for 2, 5 or 8.
     */
    private static String toStringPart0NavMenuItem = "NavMenuItem(";
    private static String toStringPart1NavMenuItem = "title=";
    /**
     * Parts 3 and 6 hold the same two characters, a comma then a space, yet they are distinct
     * fields, so changing one does not change the other.
     */
    private static String toStringPart3NavMenuItem = ", ";
    private static String toStringPart4NavMenuItem = "selected=";
    private static String toStringPart6NavMenuItem = ", ";
    private static String toStringPart7NavMenuItem = "onclick=";
    private static String toStringPart9NavMenuItem = ")";

    /**
     * Both start at 31 and are read through separate getters.
     */
    private static int argTimesPlusResultHashCodeNavMenuItem = 31;
    private static int argTimesPlusResultHashCode1NavMenuItem = 31;

    /**
     * Of the five branchWhen flags, only the unnumbered one starts true. equalsNavMenuItem below
     * also starts true.
     */
    private static boolean branchWhenEqualsNavMenuItem = true;
    private static boolean branchWhen1EqualsNavMenuItem = false;
    private static boolean branchWhen2EqualsNavMenuItem = false;
    private static boolean branchWhen3EqualsNavMenuItem = false;
    private static boolean branchWhen4EqualsNavMenuItem = false;
    private static boolean equalsNavMenuItem = true;

    /**
     * Sixteen State holders, one per value field. Each is private and never assigned here, so each
     * remains null.
     */
    private static State<Boolean> branchWhenEqualsNavMenuItemState;
    private static State<Boolean> branchWhen1EqualsNavMenuItemState;
    private static State<Boolean> branchWhen2EqualsNavMenuItemState;
    private static State<Boolean> branchWhen3EqualsNavMenuItemState;
    private static State<Boolean> branchWhen4EqualsNavMenuItemState;
    private static State<Boolean> equalsNavMenuItemState;
    private static State<Integer> argTimesPlusResultHashCodeNavMenuItemState;
    private static State<Integer> argTimesPlusResultHashCode1NavMenuItemState;
    private static State<Integer> navMenuItemIntState;
    private static State<String> toStringPart0NavMenuItemState;
    private static State<String> toStringPart1NavMenuItemState;
    private static State<String> toStringPart3NavMenuItemState;
    private static State<String> toStringPart4NavMenuItemState;
    private static State<String> toStringPart6NavMenuItemState;
    private static State<String> toStringPart7NavMenuItemState;
    private static State<String> toStringPart9NavMenuItemState;

    public final boolean getBranchWhenEqualsNavMenuItem() {
        // The read of the static cache field runs static initialization of its declaring class on
        // the first call to any getter here. The result is still just the field, true by default.
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchWhenEqualsNavMenuItem;
    }

    public final boolean getBranchWhen1EqualsNavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchWhen1EqualsNavMenuItem;
    }

    public final boolean getBranchWhen2EqualsNavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchWhen2EqualsNavMenuItem;
    }

    public final boolean getBranchWhen3EqualsNavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchWhen3EqualsNavMenuItem;
    }

    public final boolean getBranchWhen4EqualsNavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchWhen4EqualsNavMenuItem;
    }

    public final boolean getEqualsNavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return equalsNavMenuItem;
    }

    /**
     * Returns 31, the same as the numbered getter that follows.
     */
    public final int getArgTimesPlusResultHashCodeNavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return argTimesPlusResultHashCodeNavMenuItem;
    }

    public final int getArgTimesPlusResultHashCode1NavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return argTimesPlusResultHashCode1NavMenuItem;
    }

    /**
     * Returns 0, the only int field in this class that does not start at 31.
     */
    public final int getNavMenuItemInt() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return navMenuItemInt;
    }

    /**
     * Returns the opening fragment, NavMenuItem followed by an open parenthesis. The other string
     * getters each return their own fragment unchanged.
     */
    public final String getToStringPart0NavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return toStringPart0NavMenuItem;
    }

    public final String getToStringPart1NavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return toStringPart1NavMenuItem;
    }

    public final String getToStringPart3NavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return toStringPart3NavMenuItem;
    }

    public final String getToStringPart4NavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return toStringPart4NavMenuItem;
    }

    public final String getToStringPart6NavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return toStringPart6NavMenuItem;
    }

    public final String getToStringPart7NavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return toStringPart7NavMenuItem;
    }

    /**
     * Returns the closing parenthesis that ends the sequence traced at the part fields above.
     */
    public final String getToStringPart9NavMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return toStringPart9NavMenuItem;
    }
}
