package adas.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.device.message.CalibrationStateMsg

/**
 * The calibration screen: the calibration type, then the rig's latest calibration
 * state and the state of each target (front, middle, rear on each side).
 */
@Composable
fun CalibrationScreen(state: CalibrationStateMsg?, code: Byte) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Type $code")
        state ?: return@Column
        Text("State ${state.stateCode}  Error ${state.errorCode}")
        TargetRow("F", state.lfState, state.rfState)
        TargetRow("M", state.lmState, state.rmState)
        TargetRow("R", state.lrState, state.rrState)
    }
}

@Composable
private fun TargetRow(label: String, left: Byte, right: Byte) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f))
        Text("L $left", Modifier.weight(2f))
        Text("R $right", Modifier.weight(2f))
    }
}
