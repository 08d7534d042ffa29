package adas.action

/**
 * A rig measurement (pitch/roll angles) that the step starts and stops.
 */
interface StartStopMachine {
    fun start()
    fun stop()
}
