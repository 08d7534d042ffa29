/*
 * Forwards each non-null height from a flow to the action's onHeightChanged and logs every value.
 * Null heights, and a null action, cause no call.
 */
package adas.fragment

import action.ManagedAction
import kotlinx.coroutines.flow.FlowCollector

internal class HeightCollector(
    private val value: ManagedAction?
) : FlowCollector<Float?> {
    override suspend fun emit(value: Float?) {
        logd("VehicleGroundClearanceFragment", "height.collect=" + value)
        if (value != null) this.value?.onHeightChanged(value)
    }
}
