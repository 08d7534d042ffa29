package pages

import com.belvorix.adas.DeviceContext

/** Stand-in for the two-value fender-height step: shows its texts and the stored left and right heights. */
class FenderHeight2VFragment : StepInfoPage() {
    override fun lines(state: DeviceContext): List<Any?> = fenderLines(state, 2)
}
