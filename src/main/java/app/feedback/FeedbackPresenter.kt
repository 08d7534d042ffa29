package app.feedback

import app.device.callback.ProgressListener
import device.WaDevice

/**
 * The feedback screen's presenter: told of each rig the screen works with, and of the feedback
 * job's progress.
 */
interface FeedbackPresenter : ProgressListener {
    fun onEvent(device: WaDevice<*>)
}
