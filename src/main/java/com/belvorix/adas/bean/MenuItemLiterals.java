/*
 * Keeps a fixed set of boolean and int values in private static fields and returns them through
 * one getter per value on a shared INSTANCE. Every getter first reads AppCacheHolder.cache into a
 * local and then returns its own static field, so the result does not depend on what the map
 * holds. No method here writes any field, and the State fields beside them are never assigned in
 * this class. Each getter therefore returns its field's initializer.
 */
package com.belvorix.adas.bean;

import java.util.HashMap;

import androidx.compose.runtime.State;
import state.CacheEntry;

import cache.AppCacheHolder;

// Literal values used by MenuItem; every getter reads the shared live-literal cache before returning its value.
public final class MenuItemLiterals {
    /**
     * Eager single instance. Every field is static and the implicit constructor is public, so any
     * other instance returns the same values.
     */
    public static final MenuItemLiterals INSTANCE = new MenuItemLiterals();

    /**
     * Of the six branchIf flags, only this one starts true; the other five start false, and each
     * getter returns only its own flag.
     */
    private static boolean branchIfEqualsMenuItem = true;
    private static boolean branchIf1EqualsMenuItem = false;
    private static boolean branchIf2EqualsMenuItem = false;
    private static boolean branchIf3EqualsMenuItem = false;
    private static boolean branchIf4EqualsMenuItem = false;
    private static boolean branchIf5EqualsMenuItem = false;

    private static boolean equalsMenuItem = true;

    /**
     * The three timesPlus fields all hold 31 but are separate fields, so editing one leaves the
     * other two unchanged.
     */
    private static int timesPlusResultHashCodeMenuItem = 31;
    private static int timesPlusResultHashCode1MenuItem = 31;
    private static int timesPlusResultHashCode2MenuItem = 31;
    /**
     * Starts at 0, as menuItemInt does below; the two are still read through separate getters.
     */
    private static int branchWhenResultHashCodeMenuItem = 0;

    private static int menuItemInt = 0;

    /**
     * These twelve State holders are private and not assigned anywhere in this class, so each
     * stays null. A getter returns the plain field beside its State, not the State.
     */
    private static State<Boolean> branchIfEqualsMenuItemState;
    private static State<Boolean> branchIf1EqualsMenuItemState;
    private static State<Boolean> branchIf2EqualsMenuItemState;
    private static State<Boolean> branchIf3EqualsMenuItemState;
    private static State<Boolean> branchIf4EqualsMenuItemState;
    private static State<Boolean> branchIf5EqualsMenuItemState;
    private static State<Boolean> equalsMenuItemState;
    private static State<Integer> timesPlusResultHashCodeMenuItemState;
    private static State<Integer> timesPlusResultHashCode1MenuItemState;
    private static State<Integer> timesPlusResultHashCode2MenuItemState;
    private static State<Integer> branchWhenResultHashCodeMenuItemState;
    private static State<Integer> menuItemIntState;

    public final boolean getBranchIfEqualsMenuItem() {
        // Reading this static field runs static initialization of the class that declares cache if
        // that has not happened yet, so the first getter call of any kind can trigger it. The
        // value returned still comes from the flag, which is true by default.
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchIfEqualsMenuItem;
    }

    public final boolean getBranchIf1EqualsMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchIf1EqualsMenuItem;
    }

    public final boolean getBranchIf2EqualsMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchIf2EqualsMenuItem;
    }

    public final boolean getBranchIf3EqualsMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchIf3EqualsMenuItem;
    }

    public final boolean getBranchIf4EqualsMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchIf4EqualsMenuItem;
    }

    public final boolean getBranchIf5EqualsMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchIf5EqualsMenuItem;
    }

    public final boolean getEqualsMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return equalsMenuItem;
    }

    /**
     * Returns 31 as initialized; the two numbered timesPlus getters that follow behave the same
     * way.
     */
    public final int getTimesPlusResultHashCodeMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return timesPlusResultHashCodeMenuItem;
    }

    public final int getTimesPlusResultHashCode1MenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return timesPlusResultHashCode1MenuItem;
    }

    public final int getTimesPlusResultHashCode2MenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return timesPlusResultHashCode2MenuItem;
    }

    public final int getBranchWhenResultHashCodeMenuItem() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return branchWhenResultHashCodeMenuItem;
    }

    /**
     * Returns 0. It shares that value with branchWhenResultHashCodeMenuItem, but changing one does
     * not change the other.
     */
    public final int getMenuItemInt() {
        HashMap<String, CacheEntry<Object>> literalCache = AppCacheHolder.cache;
        return menuItemInt;
    }
}
