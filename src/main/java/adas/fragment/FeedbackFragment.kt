package adas.fragment

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.TextStyle
import androidx.core.graphics.drawable.updateBounds
import app.device.PermissionStateHolder
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
class FeedbackFragment {
    companion object {
        const val ZERO = 0
    }

    // Image Drawer
    private class PressedImageDrawer(
        private val bgImgBtnForPressed: Drawable?,
        private val bgImgBtnForDefault: Drawable?,
        private val pressedAsState: State<Boolean>,
    ) : Function1<DrawScope, Unit> {
        /**
         * Reading pressedAsState.value here means a change in the pressed state triggers a redraw.
         * If the chosen drawable is null, nothing is drawn.
         */
        override fun invoke(drawScope: DrawScope) {

            (if (pressedAsState.value) {
                bgImgBtnForPressed
            } else {
                bgImgBtnForDefault
            })?.apply {
                // The bounds are reset on every draw so the image always fills the current size.
                // toInt truncates, so a width of 120.7 gives 120.
                updateBounds(
                    ZERO,
                    ZERO,
                    drawScope.size.width.toInt(),
                    drawScope.size.height.toInt()
                )
                // Drawable draws only on an Android Canvas, so it uses the native canvas behind
                // the Compose one.
                draw(drawScope.drawContext.canvas.nativeCanvas)
            }
        }
    }

    // Button content showing the title in the given style
    private fun buttonLabel(
        title: String,
        textStyle: TextStyle,
    ): @Composable RowScope.() -> Unit = {
        Text(
            text = title,
            style = textStyle
        )
    }

    @Composable
    fun CameraPermissionEffect(cameraPermissionState: PermissionState) {
        // Keyed on the status, so the effect restarts each time the permission status changes
        // rather than on every recomposition.
        LaunchedEffect(key1 = cameraPermissionState.status) {
            if (cameraPermissionState.status.isGranted) {
                cameraPermissionState.launchPermissionRequest()
            }
        }
    }

    private class TyreCameraAction1(
        private val tyre1: PermissionStateHolder,
        private val cameraPermissionState: PermissionState,
    ) : Function0<Unit> {
        /**
         * The camera actions differ only in which holder they pass; they share the same permission
         * state.
         */
        override fun invoke() {
            dispatchFeedbackAction(
                requestHolder = tyre1,
                cameraPermissionState = cameraPermissionState,
            )
        }
    }

    private class TyreSelectAction1(
        private val tyre1: PermissionStateHolder,
    ) : Function0<Unit> {
        override fun invoke() {
            // The select actions only reset the holder's status and never touch the camera
            // permission.
            tyre1.resetStatus()
        }
    }

    private class TyreCameraAction2(
        private val tyre2: PermissionStateHolder,
        private val cameraPermissionState: PermissionState,
    ) : Function0<Unit> {
        override fun invoke() {
            dispatchFeedbackAction(
                requestHolder = tyre2,
                cameraPermissionState = cameraPermissionState,
            )
        }
    }

    private class TyreSelectAction2(
        private val tyre2: PermissionStateHolder,
    ) : Function0<Unit> {
        override fun invoke() {
            tyre2.resetStatus()
        }
    }

    private class CarCameraAction1(
        private val car1: PermissionStateHolder,
        private val cameraPermissionState: PermissionState,
    ) : Function0<Unit> {
        override fun invoke() {
            dispatchFeedbackAction(
                requestHolder = car1,
                cameraPermissionState = cameraPermissionState,
            )
        }
    }

    private class CarSelectAction1(
        private val car1: PermissionStateHolder,
    ) : Function0<Unit> {
        override fun invoke() {
            car1.resetStatus()
        }
    }

    private class CarCameraAction2(
        private val car2: PermissionStateHolder,
        private val cameraPermissionState: PermissionState,
    ) : Function0<Unit> {
        override fun invoke() {
            dispatchFeedbackAction(
                requestHolder = car2,
                cameraPermissionState = cameraPermissionState,
            )
        }
    }

    private class CarSelectAction2(
        private val car2: PermissionStateHolder,
    ) : Function0<Unit> {
        override fun invoke() {
            car2.resetStatus()
        }
    }

    // Flips the checked state at index; a missing entry becomes checked
    private class ToggleCheckedAction(
        private val checkedMap: SnapshotStateMap<Int, Boolean>,
        private val index: Int,
    ) : Function0<Unit> {
        override fun invoke() {
            val currentValueIncludingNull = checkedMap[index]
            // A missing entry becomes true, and true becomes false.
            val newValueBasedOnCurrentValue = currentValueIncludingNull?.not() ?: true
            checkedMap[index] = newValueBasedOnCurrentValue
        }
    }

    // Flips the checked state of the entry following index
    private class CheckNextAction(
        private val checkedMap: SnapshotStateMap<Int, Boolean>,
        private val index: Int,
    ) : Function0<Unit> {
        override fun invoke() {
            // A missing next entry counts as unchecked, so it becomes true. If index is
            // Int.MAX_VALUE, index + 1 wraps to Int.MIN_VALUE.
            checkedMap[index + 1] = !(checkedMap[index + 1] ?: false)
        }
    }
}
