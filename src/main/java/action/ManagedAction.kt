package action

/**
 * The ground-clearance setting run on the rig: started from the step, fed the entered height.
 */
interface ManagedAction : Lifecycle {
    fun start()
    fun onHeightChanged(height: Float)
    fun setting(): HeightSetting
}
