package ui.adas

import adas.fragment.FragmentUtilsKt
import androidx.fragment.app.Fragment
import app.device.callback.ActionListener
import app.device.callback.ActionListener.ActionType

/**
 * A dialog's action controller: keeps the dialog's actions and hands them to the
 * nearest host (parent fragment or activity) that shows an action bar.
 */
class ActionController(private val fragment: Fragment) : ActionListener {
    private var types: Array<ActionType> = emptyArray()
    private var actions: Array<Runnable> = emptyArray()

    private val host: ActionListener?
        get() = FragmentUtilsKt.getParentFragments(fragment).filterIsInstance<ActionListener>().firstOrNull()
            ?: fragment.activity as? ActionListener

    fun setup(types: Array<ActionType>, actions: Array<Runnable>) {
        this.types = types
        this.actions = actions
    }

    override fun setActions(types: Array<ActionType>, actions: Array<Runnable>) {
        setup(types, actions)
        host?.setActions(types, actions)
    }

    override fun addActions(types: Array<ActionType>, actions: Array<Runnable>) {
        setup(this.types + types, this.actions + actions)
        host?.addActions(types, actions)
    }

    override fun setActionsEnabled(types: Array<ActionType>, conditions: BooleanArray, actions: Array<Runnable>) {
        setup(types, actions)
        host?.setActionsEnabled(types, conditions, actions)
    }
}
