package pages

import com.belvorix.adas.DeviceContext

/** Stand-in for the beam guide-reset step: shows the rig's message. */
class GuideBeamResetFragment : StepInfoPage() {
    override fun lines(state: DeviceContext): List<Any?> = listOf(state.deviceMsg)
}
