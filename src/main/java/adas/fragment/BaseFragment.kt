package adas.fragment

import action.ActionFactory
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.device.callback.ActionListener
import app.device.callback.DialogFactory
import app.device.callback.Popup

/**
 * Base of the rig's step screens. Each screen is a child of the ADAS host fragment (or of its
 * device-state dialog), which owns the action bar, the dialogs and the page flow.
 */
abstract class BaseFragment : Fragment() {

    open fun getTitle(): String = javaClass.simpleName

    val actionListener: ActionListener get() = host()

    val actionFactory: ActionFactory get() = host()

    val dialogFactory: DialogFactory get() = host()

    /** The nearest enclosing fragment that serves T (a page of the device-state dialog is the dialog's child). */
    private inline fun <reified T> host(): T {
        var parent: Fragment? = requireParentFragment()
        while (parent != null && parent !is T) {
            parent = parent.parentFragment
        }
        return parent as T
    }

    /** The screen's step popup, the first Popup view in its window. */
    val popup: Popup get() = FragmentUtilsKt.findCalibView(requireActivity().window.decorView as ViewGroup) as Popup
}
