package pages

import adas.fragment.BaseFragment
import adas.fragment.adasModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.device.callback.ActionListener.ActionType
import coil.load
import com.belvorix.adas.R
import diag.chart.ActionClickListener

/** The target-mounting step: the rig's mark and text and the picture of how the target is mounted. */
class TargetMountingFragment : BaseFragment() {

    /** The mounting text, shown or hidden by a click on its mark. */
    @JvmField
    var msgTextView: View? = null

    override fun getTitle(): String = "TargetMountingFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.adas_fragment_target_mounting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = adasModel.wifiHelper
        view.findViewById<TextView>(R.id.tv_msg_mark).text = state.targetMountingFragmentMark.orEmpty()
        view.findViewById<View>(R.id.tv_msg_mark).setOnClickListener(ActionClickListener(this, 5))
        msgTextView = view.findViewById<TextView>(R.id.tv_msg_txt).apply { text = state.targetMountingFragmentTxt.orEmpty() }
        state.targetMountingFragmentImageUrl?.let { view.findViewById<ImageView>(R.id.image).load(it) }
        actionListener.setActions(
            arrayOf(ActionType.PREV, ActionType.NEXT),
            arrayOf(Runnable { actionFactory.goPrevious() }, Runnable { actionFactory.goNext() })
        )
    }
}
