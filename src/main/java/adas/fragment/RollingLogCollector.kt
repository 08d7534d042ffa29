/*
 * Terminal collector for the rolling flow: it logs one line per RollingMachine and does nothing
 * else with it.
 */
package adas.fragment

import action.RollingMachine
import kotlinx.coroutines.flow.FlowCollector
import ui.adas.Logger2

object RollingLogCollector : FlowCollector<RollingMachine> {

    override suspend fun emit(value: RollingMachine) {
        Logger2.log(TAG, "collect")
    }

    const val TAG = "RollingFragment"
}
