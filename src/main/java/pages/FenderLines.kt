package pages

import com.belvorix.adas.DeviceContext

/** The fender-height pages' lines: mark, text, theme text, then the first count labelled heights. */
internal fun fenderLines(state: DeviceContext, count: Int): List<Any?> {
    val labels = state.fenderHeightFragmentLabelArray
    val heights = state.boxedHeights
    return listOf(state.fenderHeightFragmentMark, state.fenderHeightFragmentTxt, state.fenderHeightFragmentThemeTxt) +
        (0 until count).map { i ->
            heights?.getOrNull(i)?.let { "${labels?.getOrNull(i) ?: ""} $it".trim() }
        }
}
