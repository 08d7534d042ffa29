package ui.adas

import android.content.Context
import app.filelog.ActivationStore
import service.StoragePaths

/**
 * The rig folders of this tablet: the rig home the repository set up, and the app's external files
 * folder (internal when there is none) for exports.
 */
class AdasHelperContext(private val context: Context) : StoragePaths {

    override fun getDataDir(): String = ActivationStore.getInstance().homeDir

    override fun getExportDir(): String = (context.getExternalFilesDir(null) ?: context.filesDir).path
}
