package adas.fragment

/**
 * Where the target distance is measured (1 licence plate, 2 windscreen, 3 front wheel) and an
 * optional tip that replaces the built-in title and text for that position.
 */
class DistancePresenter(var selection: Int, var tip: String? = null) {
    fun position(): Int = selection

    fun tipText(): String? = tip
}
