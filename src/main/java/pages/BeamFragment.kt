package pages

import adas.fragment.BaseFragment
import adas.fragment.adasModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.device.callback.ActionListener.ActionType
import com.belvorix.adas.R

/** The beam step: the rig's mark and text and the height the beam is to be set to. */
class BeamFragment : BaseFragment() {

    override fun getTitle(): String = "BeamFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.adas_fragment_beam, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = adasModel.wifiHelper
        view.findViewById<TextView>(R.id.tv_msg_mark).text = state.beamFragmentMark.orEmpty()
        view.findViewById<TextView>(R.id.tv_msg_txt).text = state.beamFragmentTxt.orEmpty()
        view.findViewById<TextView>(R.id.tv_standard_beam).text = state.beamFragmentHeight?.toString().orEmpty()
        actionListener.setActions(
            arrayOf(ActionType.PREV, ActionType.NEXT),
            arrayOf(Runnable { actionFactory.goPrevious() }, Runnable { actionFactory.goNext() })
        )
    }
}
