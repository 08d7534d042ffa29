package pages

import adas.fragment.BaseFragment
import adas.fragment.adasModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.device.callback.ActionListener.ActionType
import com.belvorix.adas.R

/**
 * The alignment step: the rig's message, the distance the frame must stand from the vehicle and
 * its allowed deviation; the distance the user measured is kept for the report on Next.
 */
class AlignFragment : BaseFragment() {

    override fun getTitle(): String = "AlignFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.adas_fragment_align, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = adasModel.wifiHelper
        view.findViewById<TextView>(R.id.msg).text = state.alignFragmentMsg ?: getString(R.string.adas_align_tips)
        view.findViewById<TextView>(R.id.tv_distance).text = state.alignFragmentDistance?.toString().orEmpty()
        view.findViewById<TextView>(R.id.tv_range).text = state.alignFragmentDistanceDeviation?.let { "±$it" }.orEmpty()
        val actual = view.findViewById<EditText>(R.id.edit_parameter)
        state.alignFragmentActualDistance?.let { actual.setText(it.toString()) }
        actionListener.setActions(
            arrayOf(ActionType.PREV, ActionType.NEXT),
            arrayOf(Runnable { actionFactory.goPrevious() }, Runnable {
                state.setAlignFragmentActualDistance(actual.text.toString().trim().toFloatOrNull())
                actionFactory.goNext()
            })
        )
    }
}
