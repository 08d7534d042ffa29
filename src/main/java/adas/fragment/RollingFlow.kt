/*
 * Turns the device flow into a RollingMachine flow. Collecting it collects upstream, and
 * RollingMapCollector emits one machine per device.
 */
package adas.fragment

import action.RollingMachine
import device.WaDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RollingFlow(
    private val upstream: Flow<WaDevice<*>>,
    private val fragment: RollingFragment
) : Flow<RollingMachine> {

    override suspend fun collect(downstream: FlowCollector<RollingMachine>) {
        upstream.collect(RollingMapCollector(downstream, fragment))
    }
}
