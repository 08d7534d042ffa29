package action

/**
 * Moves the calibration flow between its pages; the ADAS host fragment implements it.
 */
interface ActionFactory {
    fun goPrevious()
    fun goNext()
}
