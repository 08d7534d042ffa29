/*
 * Logs when RollingFragment's rolling flow finishes; the cause is ignored, so completion,
 * cancellation and failure log alike.
 */
package adas.fragment

import action.RollingMachine
import kotlinx.coroutines.flow.FlowCollector
import ui.adas.Logger2

class RollingCompletionHandler {

    suspend operator fun invoke(collector: FlowCollector<RollingMachine>, cause: Throwable?) {
        Logger2.log(TAG, "onCompletion")
    }

    companion object {
        const val TAG = "RollingFragment"
    }
}
