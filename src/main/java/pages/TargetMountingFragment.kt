package pages

import com.belvorix.adas.DeviceContext

/** Stand-in for the target-mounting step: shows its mark, text and picture address. */
class TargetMountingFragment : StepInfoPage() {
    override fun lines(state: DeviceContext): List<Any?> = listOf(state.targetMountingFragmentMark, state.targetMountingFragmentTxt, state.targetMountingFragmentImageUrl)
}
