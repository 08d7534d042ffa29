package pages

import adas.fragment.BaseFragment
import adas.fragment.FenderHeightViewModel
import adas.fragment.adasModel
import adas.fragment.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.device.callback.ActionListener.ActionType
import com.belvorix.adas.R

/**
 * A fender-height step: the rig's mark and text, then one field per wheel, each with its label and
 * the height stored before. Next stores the heights and moves on; an empty or unreadable field
 * stops it with the fender-height tip instead.
 */
abstract class FenderHeightPage(@LayoutRes private val layout: Int, private val fields: IntArray, private val labels: IntArray) : BaseFragment() {

    private lateinit var model: FenderHeightViewModel
    private lateinit var edits: List<EditText>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = FenderHeightViewModel(adasModel.wifiHelper).apply { refresh() }
        model.msgMark?.let { view.findViewById<TextView>(R.id.tv_msg_mark).text = it }
        model.msgText?.let { view.findViewById<TextView>(R.id.tv_msg_txt).text = it }
        edits = fields.map { view.findViewById(it) }
        labels.forEachIndexed { i, id -> model.heightLabels?.getOrNull(i)?.let { view.findViewById<TextView>(id).text = it } }
        edits.forEachIndexed { i, edit ->
            model.heights?.getOrNull(i)?.let { edit.setText(if (it == it.toInt().toFloat()) it.toInt().toString() else it.toString()) }
            model.enabledStates?.getOrNull(i)?.let { edit.isEnabled = it }
        }
        actionListener.setActions(
            arrayOf(ActionType.PREV, ActionType.NEXT),
            arrayOf(Runnable { actionFactory.goPrevious() }, Runnable { next() })
        )
    }

    private fun next() {
        val heights = edits.map { it.text.toString().trim().toFloatOrNull() }
        if (heights.any { it == null }) {
            viewModel.adasCallback.showMessage(getString(R.string.adas_fender_height_tips_desc))
            return
        }
        model.saveHeights(heights.filterNotNull().toFloatArray())
        actionFactory.goNext()
    }
}

/** The one-value fender-height step. */
class FenderHeight1VFragment : FenderHeightPage(R.layout.adas_fragment_fender_height, intArrayOf(R.id.edit_height), intArrayOf(R.id.tv_height)) {
    override fun getTitle(): String = "FenderHeight1VFragment"
}

/** The two-value (left and right front) fender-height step. */
class FenderHeight2VFragment : FenderHeightPage(
    R.layout.adas_fragment_fender_height2,
    intArrayOf(R.id.edit_height_lf, R.id.edit_height_rf),
    intArrayOf(R.id.tv_height_lf, R.id.tv_height_rf)
) {
    override fun getTitle(): String = "FenderHeight2VFragment"
}

/** The four-wheel fender-height step of the XLD frames. */
class FenderHeightXldFragment : FenderHeightPage(
    com.renvenix.x431.diag.R.layout.adas_fragment_fender_height_xld,
    intArrayOf(R.id.edit_height_lf, R.id.edit_height_rf, R.id.edit_height_lr, R.id.edit_height_rr),
    intArrayOf(R.id.tv_height_lf, R.id.tv_height_rf, R.id.tv_height_lr, R.id.tv_height_rr)
) {
    override fun getTitle(): String = "FenderHeightXldFragment"
}
