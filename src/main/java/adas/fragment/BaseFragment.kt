package adas.fragment

import action.ActionFactory
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.device.callback.ActionListener
import app.device.callback.DialogFactory
import app.device.callback.Popup

/**
 * Base of the rig's step screens. Each screen is a child of the ADAS host fragment, which owns the
 * action bar, the dialogs and the page flow.
 */
abstract class BaseFragment : Fragment() {

    open fun getTitle(): String = javaClass.simpleName

    val actionListener: ActionListener get() = requireParentFragment() as ActionListener

    val actionFactory: ActionFactory get() = requireParentFragment() as ActionFactory

    val dialogFactory: DialogFactory get() = requireParentFragment() as DialogFactory

    /** The screen's step popup, the first Popup view in its window. */
    val popup: Popup get() = FragmentUtilsKt.findCalibView(requireActivity().window.decorView as ViewGroup) as Popup
}
