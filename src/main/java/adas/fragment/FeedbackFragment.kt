/*
 * Shows a feedback dialog in a fragment by inflating a layout and hosting a Compose screen whose
 * content is picked by the current value of viewState. In the PermissionRequest state the user can
 * take up to four photos (two tyre, two car) into cache files and tick reasons; Confirm passes
 * every file path, the captured paths and the chosen reason ids to that state's callback. The
 * other states show a failure message, a success message or one combined progress bar, each with
 * its own Cancel or Confirm action. A presenter is built lazily as a proxy that runs calls on the
 * main dispatcher, and onCreate forwards each adasModel.waDeviceFlow event to it. Since the
 * composition reads viewState.value, assigning a new state redraws the dialog.
 */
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
import android.Manifest
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import action.Lifecycle
import coil.compose.AsyncImage
import com.google.accompanist.permissions.rememberPermissionState
import com.belvorix.adas.PlatformApi
import com.belvorix.adas.R
import app.feedback.FeedbackPresenter
import feedback.FeedbackPresenterImpl
import ui.adas.AdasHelperContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import app.device.CameraStatus
import app.device.PermissionState as PhotoCaptureState
import photo.rememberPhotoCapture
import proxy.DeviceInvocationHandler
import widget.FeedbackProgress
import java.io.File
import java.lang.reflect.Proxy

@OptIn(ExperimentalPermissionsApi::class)
class FeedbackFragment : BaseFragment() {
    companion object {
        /**
         * Used as the left and top bound when PressedImageDrawer sizes its drawable.
         */
        const val ZERO = 0

        @OptIn(ExperimentalPermissionsApi::class)
        @JvmStatic
        fun takePicture(capture: PermissionStateHolder, permissionState: PermissionState) {
            if (permissionState.status.isGranted) {
                capture.launchCamera()
            } else {
                permissionState.launchPermissionRequest()
            }
        }
    }

    // Image Drawer
    private class PressedImageDrawer(
        private val bgImgBtnForPressed: Drawable?,
        private val bgImgBtnForDefault: Drawable?,
        private val pressedAsState: State<Boolean>,
    ) : Function1<DrawScope, Unit> {
        /**
         * Picks the pressed or default drawable from the current pressed state, stretches it over
         * the whole draw area and paints it on the native canvas; if the chosen drawable is null
         * nothing is drawn.
         */
        override fun invoke(drawScope: DrawScope) {

            (if (pressedAsState.value) {
                bgImgBtnForPressed
            } else {
                bgImgBtnForDefault
            })?.apply {
                // Float sizes are truncated to whole pixels, so a 120.7 px wide area gives a right
                // bound of 120.
                updateBounds(
                    ZERO,
                    ZERO,
                    drawScope.size.width.toInt(),
                    drawScope.size.height.toInt()
                )
                // The drawable paints straight onto the Android canvas behind the Compose drawing,
                // so its bounds must be set first or it draws at its previous size.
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

    /**
     * Keyed on the permission status, so the effect reruns each time the status changes and asks
     * again whenever the new status is still not granted.
     */
    @Composable
    fun CameraPermissionEffect(cameraPermissionState: PermissionState) {
        LaunchedEffect(key1 = cameraPermissionState.status) {
            if (!cameraPermissionState.status.isGranted) {
                cameraPermissionState.launchPermissionRequest()
            }
        }
    }

    /**
     * Wraps takePicture as a no-argument action for one capture holder, with the same
     * grant-or-request behaviour; the other camera actions below differ only in which holder they
     * carry.
     */
    private class TyreCameraAction1(
        private val tyre1: PermissionStateHolder,
        private val cameraPermissionState: PermissionState,
    ) : Function0<Unit> {
        override fun invoke() {
            takePicture(
                capture = tyre1,
                permissionState = cameraPermissionState,
            )
        }
    }

    /**
     * Clears the capture state of its holder, which in FeedbackContent also hides that tile's
     * delete badge and shows the placeholder again.
     */
    private class TyreSelectAction1(
        private val tyre1: PermissionStateHolder,
    ) : Function0<Unit> {
        override fun invoke() {
            tyre1.resetStatus()
        }
    }

    /**
     * Same grant-or-request camera action as above, for the tyre2 holder.
     */
    private class TyreCameraAction2(
        private val tyre2: PermissionStateHolder,
        private val cameraPermissionState: PermissionState,
    ) : Function0<Unit> {
        override fun invoke() {
            takePicture(
                capture = tyre2,
                permissionState = cameraPermissionState,
            )
        }
    }

    /**
     * Clears the tyre2 capture state.
     */
    private class TyreSelectAction2(
        private val tyre2: PermissionStateHolder,
    ) : Function0<Unit> {
        override fun invoke() {
            tyre2.resetStatus()
        }
    }

    /**
     * Same grant-or-request camera action, for the car1 holder.
     */
    private class CarCameraAction1(
        private val car1: PermissionStateHolder,
        private val cameraPermissionState: PermissionState,
    ) : Function0<Unit> {
        override fun invoke() {
            takePicture(
                capture = car1,
                permissionState = cameraPermissionState,
            )
        }
    }

    /**
     * Clears the car1 capture state.
     */
    private class CarSelectAction1(
        private val car1: PermissionStateHolder,
    ) : Function0<Unit> {
        override fun invoke() {
            car1.resetStatus()
        }
    }

    /**
     * Same grant-or-request camera action, for the car2 holder.
     */
    private class CarCameraAction2(
        private val car2: PermissionStateHolder,
        private val cameraPermissionState: PermissionState,
    ) : Function0<Unit> {
        override fun invoke() {
            takePicture(
                capture = car2,
                permissionState = cameraPermissionState,
            )
        }
    }

    /**
     * Clears the car2 capture state.
     */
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
        /**
         * An absent entry reads as null and becomes true; true becomes false and false becomes
         * true, so repeated calls alternate after the first.
         */
        override fun invoke() {
            val currentValueIncludingNull = checkedMap[index]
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
            // A missing next entry counts as false and so becomes true; at index Int.MAX_VALUE the
            // addition wraps to Int.MIN_VALUE.
            checkedMap[index + 1] = !(checkedMap[index + 1] ?: false)
        }
    }

    /**
     * Starts in PermissionRequest with a callback that ignores its arguments, so Confirm does
     * nothing until a new state with a real callback is assigned.
     */
    val viewState = mutableStateOf<FeedbackViewState>(
        FeedbackViewState.PermissionRequest { _, _, _ -> }
    )

    /**
     * Each state is a separate class; FeedbackContent chooses which screen, buttons and progress
     * band to show by checking the runtime type, and it treats each progress as a 0 to 100 value.
     */
    interface FeedbackViewState {
        class Progress(val progress: Int) : FeedbackViewState
        // The callback receives all four planned file paths, only the paths whose photo was
        // captured, and the string resource ids of the ticked reasons.
        class PermissionRequest(val feedback: (Array<String>, Array<String>, IntArray) -> Unit) : FeedbackViewState
        // A null onAction hides the Cancel button for this state.
        class Compressing(val progress: Int, val onAction: (() -> Unit)?) : FeedbackViewState
        class Uploading(val progress: Int, val onAction: (() -> Unit)?) : FeedbackViewState
        class Processing(val progress: Int, val onAction: (() -> Unit)?) : FeedbackViewState
        // onAction here, as in Failure, backs the Confirm button; null hides it.
        class Success(val onAction: (() -> Unit)?) : FeedbackViewState
        class Failure(val msg: String, val onAction: (() -> Unit)?) : FeedbackViewState
    }

    // The presenter is wrapped in a proxy that runs its calls on the main thread
    private val presenter: FeedbackPresenter by lazy {
        // requireContext throws unless the fragment is attached, so this lazy value must first be
        // read after attach; the event collector started in onCreate is what first reads it.
        val target = FeedbackPresenterImpl(this@FeedbackFragment, PlatformApi.INSTANCE, AdasHelperContext(requireContext()))
        // Calls made on the proxy are handed to DeviceInvocationHandler together with this
        // main-dispatcher executor.
        val executor = Dispatchers.Main.asExecutor()
        // The proxy implements only FeedbackPresenter, so casts to any other interface, such as
        // Lifecycle below, succeed only if that handler code makes them.
        val proxy = Proxy.newProxyInstance(
            FeedbackPresenter::class.java.classLoader,
            arrayOf(FeedbackPresenter::class.java),
            DeviceInvocationHandler(target, executor)
        )
        // Every handler that DeviceInvocationHandler.of reports for the proxy is bound to that
        // same proxy before it is handed out.
        val iterator = DeviceInvocationHandler.of(proxy).handlers().iterator()
        while (iterator.hasNext()) {
            (iterator.next() as DeviceInvocationHandler<*>).bind(proxy)
        }
        (proxy as? Lifecycle)?.onCreate()
        // Callers only ever see the proxy, never the FeedbackPresenterImpl target itself.
        proxy as FeedbackPresenter
    }

    override fun getTitle(): String = "FeedbackFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection runs while the lifecycle is at least CREATED and is suspended below that;
        // each device event goes to presenter.onEvent, and the first one creates the presenter.
        lifecycleScope.launchWhenCreated {
            adasModel.waDeviceFlow.collect { event ->
                presenter.onEvent(event)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        val view = inflater.inflate(R.layout.adas_layout_dialog_feedback, container, false)

        val composeView = view.findViewById<ComposeView>(R.id.compose_view)

        // Ties the composition to the view tree lifecycle, so a destroyed fragment view disposes
        // it and a new view starts with fresh remembered state.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        composeView.setContent {
            // Reading viewState.value inside the content subscribes this composition, so each new
            // state assignment recomposes FeedbackContent.
            FeedbackContent(viewState.value)
        }

        return view
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun FeedbackContent(feedbackViewState: FeedbackViewState) {
        // The permission state is remembered across recompositions, so the effect below keys on
        // one stable object and runs once when the screen enters composition.
        val cameraPermission = rememberPermissionState(Manifest.permission.CAMERA)
        LaunchedEffect(cameraPermission) {
            if (!cameraPermission.status.isGranted) {
                cameraPermission.launchPermissionRequest()
            }
        }

        // Files live in the app cache directory; the list is rebuilt only if that directory object
        // changes.
        val cacheDir = LocalContext.current.cacheDir
        val filePaths = remember(cacheDir) {
            // One timestamp is shared by all four names, giving files such as <millis>_tyre1.jpg
            // and <millis>_car2.jpg, and a retake reuses the same path for the life of the
            // composition.
            val timestamp = System.currentTimeMillis()
            arrayOf(
                File(cacheDir, "${timestamp}_tyre1.jpg").path,
                File(cacheDir, "${timestamp}_tyre2.jpg").path,
                File(cacheDir, "${timestamp}_car1.jpg").path,
                File(cacheDir, "${timestamp}_car2.jpg").path
            )
        }

        // Index order matters: 0 and 1 are tyres, 2 and 3 are cars, and onConfirm relies on the
        // same order when it filters filePaths.
        val tyre1 = rememberPhotoCapture(rememberUpdatedState(filePaths[0]))
        val tyre2 = rememberPhotoCapture(rememberUpdatedState(filePaths[1]))
        val car1 = rememberPhotoCapture(rememberUpdatedState(filePaths[2]))
        val car2 = rememberPhotoCapture(rememberUpdatedState(filePaths[3]))

        // Holds string resource ids; the selection list stores these same ids, so they are what
        // the feedback callback receives.
        val reasons = arrayOf(
            R.string.adas_feedback_reason1,
            R.string.adas_feedback_reason2,
            R.string.adas_feedback_reason3,
            R.string.adas_feedback_reason4,
            R.string.adas_feedback_reason5,
            R.string.adas_feedback_reason6,
            R.string.adas_feedback_reason7
        )

        // Survives recomposition, so ticks persist across state changes, but a disposed
        // composition starts empty again; ids are kept in tap order.
        val selectedReasons = remember { mutableStateListOf<Int>() }

        // Progress gets an empty action, so Cancel is shown but does nothing; the other progress
        // states show Cancel only when their onAction is non-null, and the rest never show it.
        val onCancel: (() -> Unit)? = when (feedbackViewState) {
            is FeedbackViewState.Uploading -> feedbackViewState.onAction
            is FeedbackViewState.Compressing -> feedbackViewState.onAction
            is FeedbackViewState.Processing -> feedbackViewState.onAction
            is FeedbackViewState.Progress -> {
                {}
            }
            else -> null
        }

        // In PermissionRequest Confirm builds the submission from the current photo and reason
        // state; Success and Failure reuse their onAction; other states get no Confirm button.
        val onConfirm: (() -> Unit)? = when (feedbackViewState) {
            is FeedbackViewState.PermissionRequest -> {
                {
                    val captures = arrayOf(tyre1, tyre2, car1, car2)
                    // filterIndexed keeps the original order, so with only tyre1 and car2 captured
                    // photoPaths holds two paths while filePaths still holds all four.
                    val photoPaths = filePaths.filterIndexed { index, _ ->
                        (captures[index] as PhotoCaptureState).status == CameraStatus.ImageCapturedStatus.INSTANCE
                    }.toTypedArray()
                    // toIntArray copies the selection at click time, so later ticks do not change
                    // what was sent.
                    feedbackViewState.feedback(filePaths, photoPaths, selectedReasons.toIntArray())
                }
            }
            is FeedbackViewState.Success -> feedbackViewState.onAction
            is FeedbackViewState.Failure -> feedbackViewState.onAction
            else -> null
        }

        Column(
            modifier = Modifier
                .background(Color(0xFFF8F8F8))
                .padding(start = 24.dp, top = 18.67.dp, end = 24.dp, bottom = 18.67.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The message is appended on a new line below the fixed failure text.
            if (feedbackViewState is FeedbackViewState.Failure) {
                Text(
                    text = stringResource(R.string.adas_feedback_fail) + "\n" + feedbackViewState.msg,
                    color = Color(0xFF333333),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            } else if (feedbackViewState is FeedbackViewState.PermissionRequest) {
                // The content column is fixed at 556 dp wide.
                Column(modifier = Modifier.width((596 - 40).dp)) {
                    // The two step labels each take half the width, lining up with the two photo
                    // groups below.
                    Row {
                        Text(
                            text = stringResource(R.string.adas_feedback_step1),
                            modifier = Modifier.weight(1f),
                            style = TextStyle(color = Color(0xFF999999), fontSize = 13.33.sp)
                        )
                        Text(
                            text = stringResource(R.string.adas_feedback_step2),
                            modifier = Modifier.weight(1f),
                            style = TextStyle(color = Color(0xFF999999), fontSize = 13.33.sp)
                        )
                    }
                    Spacer(Modifier.height(11.33.dp))
                    // Two equal halves, tyres on the left and cars on the right, each holding two
                    // photo tiles.
                    Row {
                        Row(modifier = Modifier.weight(1f)) {
                            Box(modifier = Modifier.size(122.67.dp, 93.33.dp)) {
                                val tyre1State = tyre1 as PhotoCaptureState
                                // Shows the captured image once this slot reports a captured
                                // status, otherwise the placeholder; tapping either takes a new
                                // picture into the same file.
                                AsyncImage(
                                    model = if (tyre1State.status == CameraStatus.ImageCapturedStatus.INSTANCE) tyre1State.capturedUri
                                    else R.drawable.wa_take_picture,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(122.67.dp, 93.33.dp)
                                        .clickable { takePicture(tyre1State, cameraPermission) }
                                )
                                // The delete badge appears only for a captured photo and is
                                // shifted 15 dp right and up so it hangs over the tile's top-right
                                // corner.
                                if (tyre1State.status == CameraStatus.ImageCapturedStatus.INSTANCE) {
                                    Image(
                                        painter = painterResource(R.drawable.wa_picture_delete),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .offset(15.dp, (-15).dp)
                                            .clickable { tyre1State.resetStatus() }
                                    )
                                }
                            }
                            Spacer(Modifier.width(11.33.dp))
                            Box(modifier = Modifier.size(122.67.dp, 93.33.dp)) {
                                // Same tile as tyre1, for the second tyre path.
                                val tyre2State = tyre2 as PhotoCaptureState
                                AsyncImage(
                                    model = if (tyre2State.status == CameraStatus.ImageCapturedStatus.INSTANCE) tyre2State.capturedUri
                                    else R.drawable.wa_take_picture,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(122.67.dp, 93.33.dp)
                                        .clickable { takePicture(tyre2State, cameraPermission) }
                                )
                                if (tyre2State.status == CameraStatus.ImageCapturedStatus.INSTANCE) {
                                    // This badge is also sized to 30 dp; the other three use the
                                    // painter's own size.
                                    Image(
                                        painter = painterResource(R.drawable.wa_picture_delete),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(30.dp)
                                            .align(Alignment.TopEnd)
                                            .offset(15.dp, (-15).dp)
                                            .clickable { tyre2State.resetStatus() }
                                    )
                                }
                            }
                        }
                        Row(modifier = Modifier.weight(1f)) {
                            Box(modifier = Modifier.size(122.67.dp, 93.33.dp)) {
                                // Same tile again, for the first car path.
                                val car1State = car1 as PhotoCaptureState
                                AsyncImage(
                                    model = if (car1State.status == CameraStatus.ImageCapturedStatus.INSTANCE) car1State.capturedUri
                                    else R.drawable.wa_take_picture,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(122.67.dp, 93.33.dp)
                                        .clickable { takePicture(car1State, cameraPermission) }
                                )
                                if (car1State.status == CameraStatus.ImageCapturedStatus.INSTANCE) {
                                    Image(
                                        painter = painterResource(R.drawable.wa_picture_delete),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .offset(15.dp, (-15).dp)
                                            .clickable { car1State.resetStatus() }
                                    )
                                }
                            }
                            Spacer(Modifier.width(11.33.dp))
                            Box(modifier = Modifier.size(122.67.dp, 93.33.dp)) {
                                // Same tile again, for the second car path.
                                val car2State = car2 as PhotoCaptureState
                                AsyncImage(
                                    model = if (car2State.status == CameraStatus.ImageCapturedStatus.INSTANCE) car2State.capturedUri
                                    else R.drawable.wa_take_picture,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(122.67.dp, 93.33.dp)
                                        .clickable { takePicture(car2State, cameraPermission) }
                                )
                                if (car2State.status == CameraStatus.ImageCapturedStatus.INSTANCE) {
                                    Image(
                                        painter = painterResource(R.drawable.wa_picture_delete),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .offset(15.dp, (-15).dp)
                                            .clickable { car2State.resetStatus() }
                                    )
                                }
                            }
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.adas_feedback_step3),
                        modifier = Modifier,
                        style = TextStyle(color = Color(0xFF999999), fontSize = 13.33.sp)
                    )
                    Spacer(Modifier.height(11.33.dp))
                    Card(
                        shape = RoundedCornerShape(3.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
                    ) {
                        // Tapping anywhere on a row adds the reason if absent and removes it if
                        // present, so each id appears at most once.
                        reasons.forEach { reason ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        if (reason in selectedReasons) {
                                            selectedReasons.remove(reason)
                                        } else {
                                            selectedReasons.add(reason)
                                        }
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // onCheckedChange is null, so the checkbox only shows the state
                                // and the row click does the toggling.
                                Checkbox(checked = reason in selectedReasons, onCheckedChange = null)
                                Text(text = stringResource(reason))
                            }
                        }
                    }
                    Spacer(Modifier.height(11.33.dp))
                    // Static tip text in a tinted box under the reason list.
                    Box(
                        modifier = Modifier
                            .background(Color(0xFFF0F4F7))
                            .fillMaxWidth()
                            .padding(10.67.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.adas_feedback_tips),
                            style = TextStyle(color = Color(0xFF333333), fontSize = 13.33.sp)
                        )
                    }
                }
            } else if (feedbackViewState is FeedbackViewState.Success) {
                // Equal spacers above and below keep the success text centred in a block of fixed
                // height.
                Spacer(Modifier.height(48.dp))
                Text(
                    text = stringResource(R.string.adas_feedback_success),
                    color = Color(0xFF333333),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(48.dp))
            } else {
                // Overall progress: uploading 0-40, compressing 40-50, processing 50-90, finishing 90-100
                val progress = when (feedbackViewState) {
                    is FeedbackViewState.Uploading -> feedbackViewState.progress * 4 / 10 + 0
                    is FeedbackViewState.Compressing -> feedbackViewState.progress * 1 / 10 + 40
                    is FeedbackViewState.Processing -> feedbackViewState.progress * 4 / 10 + 50
                    is FeedbackViewState.Progress -> feedbackViewState.progress * 1 / 10 + 90
                    else -> -1
                }

                // With integer division, Processing at 75 gives 75*4/10+50 = 80 and Uploading at 7
                // gives 28/10 = 2; any state not listed yields -1, which the bar and label then
                // receive.
                Spacer(Modifier.height(40.dp))
                FeedbackProgress(progress, Modifier.width(424.dp).height(4.dp))
                Spacer(Modifier.height(6.67.dp))
                // The computed percentage fills the format argument of the progress string.
                Text(
                    text = stringResource(R.string.adas_feedbacking, progress),
                    color = Color(0xFF666666),
                    fontSize = 18.sp
                )
                Spacer(Modifier.height(6.67.dp))
                Text(
                    text = stringResource(R.string.adas_wait),
                    color = Color(0xFF666666),
                    fontSize = 18.sp
                )
                Spacer(Modifier.height(40.dp))
            }

            Spacer(Modifier.height(11.33.dp))
            // Buttons are laid out left to right with Cancel first, and a missing action leaves
            // its button out.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                if (onCancel != null) {
                    DialogButton(stringResource(R.string.adas_cancel), onCancel)
                }
                if (onConfirm != null) {
                    val context = LocalContext.current
                    // Resolved once per composition; getOrDefault applies only if resolving
                    // throws, so a theme lacking the attribute passes 0 through instead of the
                    // fallback drawable.
                    val background = remember {
                        runCatching { resolveButtonBackground(context, R.attr.adasDialogButtonStyle) }
                            .getOrDefault(R.drawable.adas_939_btn_important_enable)
                    }
                    // The same drawable is passed for both states, so the Confirm button looks the
                    // same when pressed.
                    DialogButton(stringResource(R.string.adas_confirm), onConfirm, background, background)
                }
            }
        }
    }

    /**
     * Takes two steps: the theme attribute gives a style resource, then that style's
     * android:background gives a drawable id; if the attribute does not resolve to a style, 0 is
     * returned.
     */
    fun resolveButtonBackground(context: Context, styleAttr: Int): Int {
        val value = TypedValue()
        // resolveRefs is true, so a reference in the theme is followed to the final style id.
        context.theme.resolveAttribute(styleAttr, value, true)
        val styleResId = value.resourceId
        if (styleResId != 0) {
            val attrs = intArrayOf(android.R.attr.background)
            val array = context.obtainStyledAttributes(styleResId, attrs)
            try {
                // Index 0 is the only requested attribute, background; a style without one also
                // returns 0.
                return array.getResourceId(0, 0)
            } finally {
                // The typed array is recycled in finally, so it is released even though the value
                // returns from inside the try.
                array.recycle()
            }
        }
        return 0
    }

    /**
     * Draws a drawable behind a transparent Material button and swaps between default and pressed
     * drawables using the press state from the button's own interaction source.
     */
    @Composable
    fun DialogButton(
        title: String,
        onClick: () -> Unit,
        bgResIdForDefault: Int = R.drawable.adas_939_btn_normal_enable,
        bgResIdForPressed: Int = R.drawable.adas_939_btn_normal_press,
        textStyle: TextStyle = TextStyle(color = Color(0xFFFFFFFF), fontSize = 16.sp, fontWeight = FontWeight.Bold),
        modifier: Modifier = Modifier.width(280.dp).height(57.dp)
    ) {
        val context = LocalContext.current
        // remember has no keys, so both drawables are loaded once; new resource ids passed on
        // later recompositions do not reload them.
        val defaultBackground = remember { ContextCompat.getDrawable(context, bgResIdForDefault) }
        val pressedBackground = remember { ContextCompat.getDrawable(context, bgResIdForPressed) }
        val interactionSource = remember { MutableInteractionSource() }
        // Becomes true while the button is held, because the same interactionSource is passed to
        // Button below.
        val pressed = interactionSource.collectIsPressedAsState()

        Button(
            onClick = onClick,
            modifier = modifier.drawBehind {
                // pressed.value is read during drawing, so a press change redraws without
                // recomposing; a null drawable leaves the area undrawn.
                val background = if (pressed.value) pressedBackground else defaultBackground
                if (background != null) {
                    // Bounds are set on every draw so the drawable follows the button's current
                    // pixel size.
                    background.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                    drawIntoCanvas { background.draw(it.nativeCanvas) }
                }
            },
            shape = RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues(24.dp, 0.dp, 24.dp, 0.dp),
            interactionSource = interactionSource
        ) {
            // The label uses the given style; by default it is bold white 16 sp text.
            Text(text = title, style = textStyle)
        }
    }
}
