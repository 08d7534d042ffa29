package pages

import com.belvorix.adas.DeviceContext

/** Stand-in for the beam-adjustment step: shows its mark, text and beam height. */
class BeamFragment : StepInfoPage() {
    override fun lines(state: DeviceContext): List<Any?> = listOf(state.beamFragmentMark, state.beamFragmentTxt, state.beamFragmentHeight)
}
