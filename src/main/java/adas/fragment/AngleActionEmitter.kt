/*
 * Flow collector for the fragment's angle actions; each emitted value is only logged and otherwise
 * unused.
 */
package adas.fragment

import adas.action.StartStopMachine
import kotlinx.coroutines.flow.FlowCollector
import ui.adas.Logger2

object AngleActionEmitter : FlowCollector<StartStopMachine> {
    override suspend fun emit(value: StartStopMachine) {
        Logger2.log("PitchRollAnglesFragment", "collect")
    }


}
