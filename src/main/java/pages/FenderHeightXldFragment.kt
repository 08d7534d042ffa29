package pages

import com.belvorix.adas.DeviceContext

/** Stand-in for the XLD fender-height step: shows its texts, picture text and the stored heights. */
class FenderHeightXldFragment : StepInfoPage() {
    override fun lines(state: DeviceContext): List<Any?> = fenderLines(state, 3) + state.fenderHeightFragmentPicTxt
}
