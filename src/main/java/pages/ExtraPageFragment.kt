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

/** The page the distance-target step leaves a message on: shows it, with Back and Next. */
class ExtraPageFragment : BaseFragment() {

    override fun getTitle(): String = "ExtraPageFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(com.renvenix.x431.diag.R.layout.adas_fragment_extra_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.msg).text = adasModel.wifiHelper.distanceTargetFragmentMsg.orEmpty()
        actionListener.setActions(
            arrayOf(ActionType.PREV, ActionType.NEXT),
            arrayOf(Runnable { actionFactory.goPrevious() }, Runnable { actionFactory.goNext() })
        )
    }
}
