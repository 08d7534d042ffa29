package adas.action

/**
 * A rig measurement (pitch/roll angles) that the step starts and stops.
 */
interface StartStopMachine : action.Lifecycle {
    fun start()
    fun stop()
}
