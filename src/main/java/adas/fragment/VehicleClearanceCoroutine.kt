/*
 * Collects the fragment's height state into a HeightCollector; its Nothing type means it never
 * returns normally.
 */
package adas.fragment

import action.ManagedAction

internal suspend inline fun VehicleClearanceCoroutine(
    outer: VehicleGroundClearanceFragment,
    value: ManagedAction?
): Nothing {
    outer.heightState.collect(HeightCollector(value))
}
