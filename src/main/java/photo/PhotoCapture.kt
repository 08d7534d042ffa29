package photo

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import app.device.PermissionDisposableEffect
import app.device.PermissionState
import app.device.TakePictureCallback
import java.io.File

/**
 * Remembers a camera capture into the file at path: its status and captured photo, and the
 * camera launcher it is bound to while in the composition.
 */
@Composable
fun rememberPhotoCapture(path: State<String>): PermissionState {
    val context = LocalContext.current
    val state = remember(path.value) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path.value))
        PermissionState(uri, context, context as? Activity)
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        TakePictureCallback(state, context, { _: Uri -> }, state.uri).invoke(taken)
    }
    DisposableEffect(state, launcher) {
        PermissionDisposableEffect(state, launcher).invoke(this)
    }
    return state
}
