package adas.fragment

import android.app.Dialog
import android.os.Bundle
import android.app.AlertDialog
import com.belvorix.adas.R

/**
 * The dialog shown when the rig must be activated before its Wi-Fi can be set.
 */
class ActivateFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.adas_activate_device)
            .setMessage(R.string.adas_activate_tip_device_unconnected)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
