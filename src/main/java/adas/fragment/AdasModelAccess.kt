package adas.fragment

import androidx.lifecycle.ViewModelProvider
import com.belvorix.adas.ADASFragment
import com.belvorix.adas.ADASModel

/**
 * The rig view model the step screens share with the host activity, built by the activity's
 * factory. Reading it needs an attached fragment.
 */
val BaseFragment.adasModel: ADASModel
    get() = ViewModelProvider(requireActivity())[ADASModel::class.java]

val BaseFragment.configRepository: ADASModel.ConfigRepository
    get() = adasModel.configRepository

/** The host fragment that swaps the step pages. */
val BaseFragment.viewModel: ADASFragment
    get() = requireParentFragment() as ADASFragment
