package pages

import com.belvorix.adas.DeviceContext

/** Stand-in for the one-value fender-height step: shows its texts and the stored height. */
class FenderHeight1VFragment : StepInfoPage() {
    override fun lines(state: DeviceContext): List<Any?> = fenderLines(state, 1)
}
