package ui.adas

import adas.fragment.VersionInfoFragment
import app.device.callback.ActionListener
import app.device.callback.ActionListener.ActionType

/**
 * The action bar of the version page: the page has only its upgrade button, which follows the
 * enabled state given for ONE_CLICK_UPGRADE. The button's click is wired by the page itself.
 */
class FragmentHost(private val fragment: VersionInfoFragment) : ActionListener {

    override fun setActions(types: Array<out ActionType>, actions: Array<out Runnable>) {
        setActionsEnabled(types, BooleanArray(types.size) { true }, actions)
    }

    override fun addActions(types: Array<out ActionType>, actions: Array<out Runnable>) {
        setActionsEnabled(types, BooleanArray(types.size) { true }, actions)
    }

    override fun setActionsEnabled(types: Array<out ActionType>, conditions: BooleanArray, actions: Array<out Runnable>) {
        val index = types.indexOf(ActionType.ONE_CLICK_UPGRADE)
        if (index >= 0 && fragment.isAdded) {
            fragment.btnUpgrade.isEnabled = conditions[index]
        }
    }
}
