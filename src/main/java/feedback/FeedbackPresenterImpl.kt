package feedback

import action.FeedbackListener
import adas.fragment.FeedbackFragment
import adas.fragment.FeedbackFragment.FeedbackViewState
import adas.fragment.adasModel
import app.device.step.StepOutcome
import app.device.step.StepResult
import app.feedback.FeedbackPresenter
import app.feedback.FeedbackTask
import app.feedback.FeedbackUploader
import com.belvorix.adas.R
import device.DeviceItem
import device.WaDevice
import service.StoragePaths

/**
 * Runs the measurement feedback of the current rig and shows it on the feedback screen: the form,
 * then reading the rig logs, packing, uploading and reporting, then success or the failure.
 */
class FeedbackPresenterImpl(
    private val fragment: FeedbackFragment,
    private val uploader: FeedbackUploader,
    private val storage: StoragePaths
) : FeedbackPresenter {

    private var task: FeedbackListener? = null

    private val reasonIds = intArrayOf(
        R.string.adas_feedback_reason1,
        R.string.adas_feedback_reason2,
        R.string.adas_feedback_reason3,
        R.string.adas_feedback_reason4,
        R.string.adas_feedback_reason5,
        R.string.adas_feedback_reason6,
        R.string.adas_feedback_reason7
    )

    @Suppress("UNCHECKED_CAST")
    override fun onEvent(device: WaDevice<*>) {
        task?.onDestroy()
        val job = FeedbackTask(device as WaDevice<DeviceItem>, this, uploader, storage)
        job.onCreate()
        task = job
        showForm()
    }

    private fun showForm() {
        fragment.viewState.value = FeedbackViewState.PermissionRequest { _, photoPaths, reasons ->
            // The task reads reasons as 1-based items in the order of the form's list.
            val items = reasons.map { reasonIds.indexOf(it) + 1 }.filter { it > 0 }.toIntArray()
            task?.startFeedback(
                fragment.adasModel.deviceConfig.productCode,
                emptyMap(),
                photoPaths,
                emptyArray(),
                items
            )
        }
    }

    private val cancel: () -> Unit = { task?.stop() }

    override fun onEnter(listener: FeedbackListener) {
        fragment.viewState.value = FeedbackViewState.Uploading(0, cancel)
    }

    override fun onDevicesFound(listener: FeedbackListener, items: Array<out DeviceItem>, indices: IntArray) {
        val progress = if (indices.isEmpty()) 0 else indices.sum() / indices.size
        fragment.viewState.value = FeedbackViewState.Uploading(progress, cancel)
    }

    override fun onPercent(listener: FeedbackListener, percent: Int) {
        fragment.viewState.value = FeedbackViewState.Compressing(percent, cancel)
    }

    override fun onSpeed(listener: FeedbackListener, speed: Int) {
        fragment.viewState.value = FeedbackViewState.Processing(speed, cancel)
    }

    override fun onCount(listener: FeedbackListener, count: Int) {
        fragment.viewState.value = FeedbackViewState.Progress(count)
    }

    override fun onFinish(listener: FeedbackListener) {
        fragment.viewState.value = FeedbackViewState.Success { showForm() }
    }

    override fun onFailed(listener: FeedbackListener, result: StepResult, outcome: StepOutcome) {
        fragment.viewState.value = FeedbackViewState.Failure(result.message ?: outcome.name) { showForm() }
    }

    override fun onStepFailed(listener: FeedbackListener, result: StepResult, outcome: StepOutcome) {
        onFailed(listener, result, outcome)
    }

    override fun onExit(listener: FeedbackListener) {}

    override fun onStepDone(listener: FeedbackListener, result: StepResult, outcome: StepOutcome) {}

    override fun onFinished(listener: FeedbackListener) {}
}
