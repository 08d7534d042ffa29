package widget

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The feedback upload bar: progress in percent (0 to 100) on a light track.
 */
@Composable
fun FeedbackProgress(progress: Int, modifier: Modifier = Modifier) {
    LinearProgressIndicator(
        progress = progress.coerceIn(0, 100) / 100f,
        modifier = modifier,
        color = Color(0xFF2D7BF4),
        trackColor = Color(0xFFE5E5E5)
    )
}
