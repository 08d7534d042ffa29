/*
 * Two-valued enum, NONE or BOUNDS, with no fields or behavior attached.
 */
package app.layout.constraint;

public enum LayoutBounds {
    NONE,
    BOUNDS,
}
