package pages

import com.belvorix.adas.DeviceContext

/** Stand-in for the alignment step: shows its message, the measured distance and its deviation. */
class AlignFragment : StepInfoPage() {
    override fun lines(state: DeviceContext): List<Any?> = listOf(state.alignFragmentMsg, state.alignFragmentDistance, state.alignFragmentDistanceDeviation)
}
