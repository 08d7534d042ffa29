/*
 * Empty holder with no fields; the fragment keeps one instance in searchState.
 */
package com.renvenix.x431pro.activity.diagnose;

public final class SearchState {
}
