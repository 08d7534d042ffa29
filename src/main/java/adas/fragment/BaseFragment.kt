package adas.fragment

import action.ActionFactory
import androidx.fragment.app.Fragment
import app.device.callback.ActionListener
import app.device.callback.DialogFactory

/**
 * Base of the rig's step screens. Each screen is a child of the ADAS host fragment, which owns the
 * action bar, the dialogs and the page flow.
 */
abstract class BaseFragment : Fragment() {

    open fun getTitle(): String = javaClass.simpleName

    fun getActionBar(): ActionListener = requireParentFragment() as ActionListener

    fun getPresenter(): ActionFactory = requireParentFragment() as ActionFactory

    fun dialogFactory(): DialogFactory = requireParentFragment() as DialogFactory
}
