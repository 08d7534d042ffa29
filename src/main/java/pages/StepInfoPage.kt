package pages

import adas.fragment.BaseFragment
import adas.fragment.adasModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.device.callback.ActionListener.ActionType
import com.belvorix.adas.DeviceContext

/**
 * Stand-in base of the rig's plain step pages: lists the step's texts and values from the shared
 * step state and offers PREV and NEXT.
 */
abstract class StepInfoPage : BaseFragment() {

    protected abstract fun lines(state: DeviceContext): List<Any?>

    override fun getTitle(): String = javaClass.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
        }

    override fun onResume() {
        super.onResume()
        val root = view as LinearLayout
        root.removeAllViews()
        lines(adasModel.wifiHelper).filterNotNull().forEach {
            root.addView(TextView(root.context).apply {
                text = it.toString()
                textSize = 18f
            })
        }
        actionListener.setActions(
            arrayOf(ActionType.PREV, ActionType.NEXT),
            arrayOf(Runnable { actionFactory.goPrevious() }, Runnable { actionFactory.goNext() })
        )
    }
}
