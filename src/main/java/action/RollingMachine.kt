package action

/**
 * The rolling-compensation run on the rig, driven from the rolling step's action bar.
 */
interface RollingMachine : Lifecycle {
    fun start()
    fun stop()
}
