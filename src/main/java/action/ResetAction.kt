package action

/**
 * The rig reset the reset screen starts; its listener watches it as a ResultAction.
 */
interface ResetAction : ResultAction {
    fun start()
}
