/*
 * Turns device sensor and alert messages into the fragment's angle display. Both paths average the
 * two pitch readings and the two roll readings, then compare each average with its standard,
 * allowing the tolerance plus 0.05. In range, the value turns green and shows an ok icon;
 * otherwise it turns orange and shows a rotating GIF chosen by which side of the standard it lies
 * on. onParams updates the standards and tolerances in the fragment from a byte-keyed map and
 * re-renders the standard labels. View writes are skipped while the fragment is not added, and
 * runCatching drops any exception thrown while writing the views.
 */
package adas.fragment

import action.ActionFactory
import adas.action.StartStopMachine
import app.device.event.AlertEvent
import data.SensorMessage
import android.widget.ImageView
import app.calibration.flow.StartStopStep
import app.device.callback.ActionListener
import app.device.callback.DialogFactory
import coil.ImageLoader
import coil.request.ImageRequest
import com.belvorix.adas.R
import device.WaDevice
import java.util.Locale
import kotlin.math.abs

/**
 * The listener and factory arguments are passed only to StartStopStep; this class keeps just the
 * fragment.
 */
class PitchRollMessageHandler(

    private val fragment: PitchRollAnglesFragment,
    actionListener: ActionListener,
    dialogFactory: DialogFactory,
    actionFactory: ActionFactory
) : StartStopStep(actionListener, dialogFactory, actionFactory) {

    /**
     * The view tag remembers the last data loaded, so repeated messages with the same drawable id
     * do not re-enqueue it and a playing GIF is not restarted.
     */
    private fun loadAngleIcon(view: ImageView, data: Any, imageLoader: ImageLoader) {
        if (view.tag == data) {
            return
        }
        val request = ImageRequest.Builder(view.context)
            .data(data)
            .target(view)
            .build()
        imageLoader.enqueue(request)
        // The tag is set after enqueue, so a new id always triggers exactly one request.
        view.tag = data
    }

    override fun onSensorMessage(sensorMsg: SensorMessage) {
        if (!fragment.isAdded) {
            return
        }
        runCatching {
            // For example, first 1.8 and second 2.2 average to 2.0.
            val avgP = (sensorMsg.firstPitch + sensorMsg.secondPitch) / 2.0f
            val avgR = (sensorMsg.firstRoll + sensorMsg.secondRoll) / 2.0f
            // This format uses the device's default locale, unlike onAlert, which pins
            // Locale.ENGLISH.
            fragment.pitchValue.text = String.format("%.1f", avgP)
            val fCompatColor =
                if (abs(avgP - fragment.standardPitch) <= fragment.pitchTolerance + 0.05f) {
                    R.color.adas_green2
                } else {
                    R.color.adas_orange
                }
            fragment.pitchValue.setTextColor(fragment.resources.getColor(fCompatColor))
            fragment.rollAngleValue.text = String.format("%.1f", avgR)
            val rCompatColor =
                if (abs(avgR - fragment.standardRoll) <= fragment.rollTolerance + 0.05f) {
                    R.color.adas_green2
                } else {
                    R.color.adas_orange
                }
            fragment.rollAngleValue.setTextColor(fragment.resources.getColor(rCompatColor))

            // Repeats the colour test to pick the icon; with standard 0 and tolerance 0.1, an
            // average of 1.0 shows the counterclockwise GIF and -1.0 the clockwise one.
            val pDrawableId: Int =
                if (abs(avgP - fragment.standardPitch) <= fragment.pitchTolerance + 0.05f) {
                    R.drawable.adas_ic_ok
                } else if (avgP > fragment.standardPitch) {
                    R.drawable.adas_gif_counterclockwise
                } else {
                    R.drawable.adas_gif_clockwise
                }
            loadAngleIcon(fragment.pitchAngleImageView, pDrawableId, fragment.imageLoaderProvider)
            val rDrawableId: Int =
                if (abs(avgR - fragment.standardRoll) <= fragment.rollTolerance + 0.05f) {
                    R.drawable.adas_ic_ok
                } else if (avgR > fragment.standardRoll) {
                    R.drawable.adas_gif_counterclockwise
                } else {
                    R.drawable.adas_gif_clockwise
                }
            loadAngleIcon(fragment.rollAngleImageView, rDrawableId, fragment.imageLoaderProvider)
            // Shows the raw message text below the angles.
            fragment.msgTextView.let {
                it.text = sensorMsg.toString()
            }
        }
    }

    /**
     * Only Float values are applied, and a missing key or another type leaves the previous value
     * in place; the fields are updated even when the fragment is not added, so onViewCreated later
     * formats the new standards.
     */
    override fun onParams(measureParam: Map<Byte, Any>) {
        measureParam[5]?.let {
            if (it is Float) {
                fragment.standardPitch = it
            }
        }
        measureParam[7]?.let {
            if (it is Float) {
                fragment.standardRoll = it
            }
        }
        measureParam[4]?.let {
            if (it is Float) {
                fragment.pitchTolerance = it
            }
        }
        measureParam[6]?.let {
            if (it is Float) {
                fragment.rollTolerance = it
            }
        }
        // Only the label refresh needs the views, so it is the only part skipped when the fragment
        // is not added.
        if (!fragment.isAdded) {
            return
        }
        runCatching {
            fragment.standardPTextView.text =
                fragment.getString(
                    R.string.adas_standard_value_s,
                    String.format(Locale.ENGLISH, "%.1f°", fragment.standardPitch)
                )
            fragment.standardRTextView.text =
                fragment.getString(
                    R.string.adas_standard_value_s,
                    String.format(Locale.ENGLISH, "%.1f°", fragment.standardRoll)
                )
        }
    }

    /**
     * Device notifications are ignored by this screen.
     */
    override fun onDevice(action: StartStopMachine, waDevice: WaDevice<*>) {

    }

    /**
     * Same averaging, colouring and icon choice as onSensorMessage, applied to an alert event,
     * with values formatted in Locale.ENGLISH.
     */
    override fun onAlert(adasAlignMsg: AlertEvent) {
        if (!fragment.isAdded) {
            return
        }
        runCatching {
            val avgP = (adasAlignMsg.firstPitch + adasAlignMsg.secondPitch) / 2f
            val avgR = (adasAlignMsg.firstRoll + adasAlignMsg.secondRoll) / 2f
            fragment.pitchValue.text = String.format(Locale.ENGLISH, "%.1f", avgP)
            val compatColor =
                if (abs(avgP - fragment.standardPitch) <= fragment.pitchTolerance + 0.05f) {
                    R.color.adas_green2
                } else {
                    R.color.adas_orange
                }
            fragment.pitchValue.setTextColor(fragment.resources.getColor(compatColor))
            fragment.rollAngleValue.text = String.format(Locale.ENGLISH, "%.1f", avgR)

            val rCompatColor =
                if (abs(avgR - fragment.standardRoll) <= fragment.rollTolerance + 0.05f) {
                    R.color.adas_green2
                } else {
                    R.color.adas_orange
                }
            fragment.rollAngleValue.setTextColor(fragment.resources.getColor(rCompatColor))

            // A value above the standard shows the counterclockwise GIF and one below shows the
            // clockwise GIF, as in onSensorMessage.
            val pDrawableId: Int =
                if (abs(avgP - fragment.standardPitch) <= fragment.pitchTolerance + 0.05f) {
                    R.drawable.adas_ic_ok
                } else if (avgP > fragment.standardPitch) {
                    R.drawable.adas_gif_counterclockwise
                } else {
                    R.drawable.adas_gif_clockwise
                }
            loadAngleIcon(fragment.pitchAngleImageView, pDrawableId, fragment.imageLoaderProvider)
            val rDrawableId: Int =
                if (abs(avgR - fragment.standardRoll) <= fragment.rollTolerance + 0.05f) {
                    R.drawable.adas_ic_ok
                } else if (avgR > fragment.standardRoll) {
                    R.drawable.adas_gif_counterclockwise
                } else {
                    R.drawable.adas_gif_clockwise
                }
            loadAngleIcon(fragment.rollAngleImageView, rDrawableId, fragment.imageLoaderProvider)

            fragment.msgTextView.let {
                it.text = adasAlignMsg.toString()
            }
        }
    }
}
