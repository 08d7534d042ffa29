package adas.fragment

import androidx.lifecycle.ViewModelProvider
import com.belvorix.adas.ADASModel

/**
 * The rig view model the step screens share with the host activity, built by the activity's
 * factory. Reading it needs an attached fragment.
 */
val BaseFragment.adasModel: ADASModel
    get() = ViewModelProvider(requireActivity())[ADASModel::class.java]
