/*
 * Provides one boolean and twenty-three ints from private static fields through a shared INSTANCE,
 * with one getter per field. The ints follow one rule: branchWhenGetIndex is 0 and each
 * branchNWhenGetIndex holds N, so the getters cover 0 through 22 with no value skipped. Every
 * getter reads AppCacheHolder.cache into a local and then returns its own field, so the map's
 * contents do not affect the result. No method writes these fields, and the State fields are never
 * assigned here, so every value stays at its initializer.
 */
package com.belvorix.adas.bean;

import java.util.HashMap;

import androidx.compose.runtime.State;
import state.CacheEntry;

import cache.AppCacheHolder;

// Literal values used by NavMenu; every getter reads the shared live-literal cache before returning its value.
public final class NavMenuLiterals {
    /**
     * Eager singleton. All state is static, so any instance returns the same values.
     */
    public static final NavMenuLiterals INSTANCE = new NavMenuLiterals();

    /**
     * The only boolean field here. It starts true, and getElseWhenAllCrumbs returns it.
     */
    private static boolean elseWhenAllCrumbs = true;
    /**
     * Holds 0 and comes first in the run that ends at branch22WhenGetIndex with 22.
     */
    private static int branchWhenGetIndex = 0;

    /**
     * Each numbered field equals its number; for example, branch7WhenGetIndex is 7 and
     * branch22WhenGetIndex is 22. Renumbering or inserting a field means keeping that match by
     * hand, since nothing here checks it.
     */
    private static int branch1WhenGetIndex = 1;
    private static int branch2WhenGetIndex = 2;
    private static int branch3WhenGetIndex = 3;
    private static int branch4WhenGetIndex = 4;
    private static int branch5WhenGetIndex = 5;
    private static int branch6WhenGetIndex = 6;
    private static int branch7WhenGetIndex = 7;
    private static int branch8WhenGetIndex = 8;
    private static int branch9WhenGetIndex = 9;
    private static int branch10WhenGetIndex = 10;
    private static int branch11WhenGetIndex = 11;
    private static int branch12WhenGetIndex = 12;
    private static int branch13WhenGetIndex = 13;
    private static int branch14WhenGetIndex = 14;
    private static int branch15WhenGetIndex = 15;
    private static int branch16WhenGetIndex = 16;
    private static int branch17WhenGetIndex = 17;
    private static int branch18WhenGetIndex = 18;
    private static int branch19WhenGetIndex = 19;
    private static int branch20WhenGetIndex = 20;
    private static int branch21WhenGetIndex = 21;
    private static int branch22WhenGetIndex = 22;

    /**
     * Twenty-four State holders, one per value field. Each is private and not assigned in this
     * class, so each is null, and the getters return the plain fields, not these.
     */
    private static State<Boolean> elseWhenAllCrumbsState;
    private static State<Integer> branchWhenGetIndexState;
    private static State<Integer> branch1WhenGetIndexState;
    private static State<Integer> branch2WhenGetIndexState;
    private static State<Integer> branch3WhenGetIndexState;
    private static State<Integer> branch4WhenGetIndexState;
    private static State<Integer> branch5WhenGetIndexState;
    private static State<Integer> branch6WhenGetIndexState;
    private static State<Integer> branch7WhenGetIndexState;
    private static State<Integer> branch8WhenGetIndexState;
    private static State<Integer> branch9WhenGetIndexState;
    private static State<Integer> branch10WhenGetIndexState;
    private static State<Integer> branch11WhenGetIndexState;
    private static State<Integer> branch12WhenGetIndexState;
    private static State<Integer> branch13WhenGetIndexState;
    private static State<Integer> branch14WhenGetIndexState;
    private static State<Integer> branch15WhenGetIndexState;
    private static State<Integer> branch16WhenGetIndexState;
    private static State<Integer> branch17WhenGetIndexState;
    private static State<Integer> branch18WhenGetIndexState;
    private static State<Integer> branch19WhenGetIndexState;
    private static State<Integer> branch20WhenGetIndexState;
    private static State<Integer> branch21WhenGetIndexState;
    private static State<Integer> branch22WhenGetIndexState;

    public final boolean getElseWhenAllCrumbs() {
        // Reading the static cache field runs static initialization of its declaring class on the
        // first getter call in this class, whichever getter it is. The value returned is the plain
        // flag, true.
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return elseWhenAllCrumbs;
    }

    /**
     * Returns 0; the map read above it does not change this.
     */
    public final int getBranchWhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchWhenGetIndex;
    }

    /**
     * Returns 1. Each branchNWhenGetIndex getter below returns N, so getBranch2WhenGetIndex gives
     * 2.
     */
    public final int getBranch1WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch1WhenGetIndex;
    }

    public final int getBranch2WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch2WhenGetIndex;
    }

    public final int getBranch3WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch3WhenGetIndex;
    }

    public final int getBranch4WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch4WhenGetIndex;
    }

    public final int getBranch5WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch5WhenGetIndex;
    }

    public final int getBranch6WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch6WhenGetIndex;
    }

    public final int getBranch7WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch7WhenGetIndex;
    }

    public final int getBranch8WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch8WhenGetIndex;
    }

    public final int getBranch9WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch9WhenGetIndex;
    }

    /**
     * From here the two-digit getters keep the same rule, returning 10 through 22.
     */
    public final int getBranch10WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch10WhenGetIndex;
    }

    public final int getBranch11WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch11WhenGetIndex;
    }

    public final int getBranch12WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch12WhenGetIndex;
    }

    public final int getBranch13WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch13WhenGetIndex;
    }

    public final int getBranch14WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch14WhenGetIndex;
    }

    public final int getBranch15WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch15WhenGetIndex;
    }

    public final int getBranch16WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch16WhenGetIndex;
    }

    public final int getBranch17WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch17WhenGetIndex;
    }

    public final int getBranch18WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch18WhenGetIndex;
    }

    public final int getBranch19WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch19WhenGetIndex;
    }

    public final int getBranch20WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch20WhenGetIndex;
    }

    public final int getBranch21WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch21WhenGetIndex;
    }

    /**
     * Last getter in the run, returning 22. A new index would need its own field, State holder and
     * getter, added in the same pattern as the rest.
     */
    public final int getBranch22WhenGetIndex() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branch22WhenGetIndex;
    }
}
