package listener

import adas.fragment.ControlPanelFragment
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Stand-in for the control panel's reset button: asks the rig, off the main thread, to reset. */
class ResetClickListener(private val fragment: ControlPanelFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.action?.reset() }
    }
}
