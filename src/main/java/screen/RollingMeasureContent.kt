package screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.device.message.RollingMeasureState
import com.belvorix.adas.R

/**
 * The rolling-compensation readings: distance and angle at each wheel and their averages. Shows
 * nothing until the first measure message arrives.
 */
@Composable
fun RollingMeasureContent(state: RollingMeasureState?) {
    state ?: return
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        RollingRow("", stringResource(R.string.adas_distance_L), stringResource(R.string.adas_angle))
        RollingRow("LF", state.getDISTANCE_LF(), state.getANGLE_LF())
        RollingRow("RF", state.getDISTANCE_RF(), state.getANGLE_RF())
        RollingRow("LR", state.getDISTANCE_LR(), state.getANGLE_LR())
        RollingRow("RR", state.getDISTANCE_RR(), state.getANGLE_RR())
        RollingRow("Ø", state.getAverageDistance(), state.getAverageAngle())
    }
}

@Composable
private fun RollingRow(label: String, distance: Float, angle: Float) =
    RollingRow(label, "%.2f".format(distance), "%.2f".format(angle))

@Composable
private fun RollingRow(label: String, distance: String, angle: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f))
        Text(distance, Modifier.weight(2f))
        Text(angle, Modifier.weight(2f))
    }
}
