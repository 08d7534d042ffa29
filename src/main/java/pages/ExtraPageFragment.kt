package pages

import com.belvorix.adas.DeviceContext

/** Stand-in for the extra step page: shows the distance-target message. */
class ExtraPageFragment : StepInfoPage() {
    override fun lines(state: DeviceContext): List<Any?> = listOf(state.distanceTargetFragmentMsg)
}
