/*
 * Runs batch transfers between a device folder and cloud storage and shows their progress in one
 * shared CopyProgressDialog. Downloads run one entry at a time: downloadFiles starts the first
 * entry, and progressListener.showMessage removes each finished entry and starts the next until
 * pendingFiles is empty. Uploads are all submitted at once to a three-thread pool, and the same
 * listener counts them off. pendingFiles, totalCount, completedCount, context and destDir are
 * shared between the starters and the listener, so a batch must be started before its callbacks
 * arrive. onKeyDownloadFile and onKeyUploadFile build the entry lists on the IO dispatcher and
 * hand them to the starters on the main thread.
 */
package app.cloud2

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.device2.DeviceActionCallback
import app.dialog.LoadingDialog
import app.ecu.update.ConfirmClickListener
import cloud.CloudAction
import com.renvenix.x431.diag.R
import com.renvenix.x431pro.widget.CopyProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import transfer.TransferManager
import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

class CloudFileViewModel : ViewModel() {
	@JvmField
	var copyProgressDialog: CopyProgressDialog? = null
	@JvmField
	var cloudAction: CloudAction? = null
	@JvmField
	var pendingFiles: MutableList<String> = ArrayList()
	/**
	 * totalCount is the batch size, fixed when the batch starts; completedCount counts the entries
	 * finished so far and drives the percentage.
	 */
	private var totalCount = 0
	private var completedCount = 0
	@JvmField
	var executor: ExecutorService? = null

	@JvmField
	var context: Context? = null
	@JvmField
	var fileType = ""
	@JvmField
	var serialNo = ""
	/**
	 * False while a download batch runs and true while an upload batch runs; the listener checks
	 * it to choose between starting the next download and shutting down the upload pool.
	 */
	@JvmField
	var downloading = true
	@JvmField
	var destDir = ""
	val usedSpace = MutableLiveData<String>()

	// Joins the parts of a file entry; a third part of "5" marks an ADAS file
	@JvmField
	val separator = "%^s"

	/**
	 * Set as the key listener on every progress dialog that is shown.
	 */
	private val keyListener = AdasCache(this)
	/**
	 * An error code equal to this value shows the low-storage message instead of the network-retry
	 * message.
	 */
	private val storageErrorCode = 10408

	fun downloadFiles(
		mContext: Context,
		destFileDir: String, files: MutableList<String>, resetProgress: Boolean
	) {
		downloading = false
		context = mContext
		pendingFiles = files
		destDir = destFileDir
		serialNo = PreferenceStore.getInstance(mContext).getString("serialNo")
		// The counters are reset so percentages start from this batch; for example, 4 files give a
		// totalCount of 4.
		completedCount = 0
		totalCount = pendingFiles.size

		// The dialog is reused across batches of the same context; CloudAction keeps the first
		// context it was built with.
		if (copyProgressDialog == null || copyProgressDialog!!.context !== mContext) {
			copyProgressDialog = CopyProgressDialog(mContext, true)
		}
		if (cloudAction == null) {
			cloudAction = CloudAction(mContext)
		}
		copyProgressDialog?.apply {
			setOnKeyListener(keyListener)
			show()
			if (resetProgress) {
				progressBar.progress = 0
				progressText.text = "0%"
			}
			retryButton.visibility = View.GONE
			closeButton.visibility = View.INVISIBLE
			titleText.text = mContext.getString(R.string.downloading_please_wait)
		}

		// Only the first entry starts here, and later ones start from showMessage. The split gives
		// the URL, the file name and an optional type; with type "5" the file goes to the ADAS
		// subfolder. An empty files list makes index 0 throw.
		val resultStr = pendingFiles[0].split(separator)
		this@CloudFileViewModel.viewModelScope.launch {
			cloudAction!!.startCloudAction(
				mContext, resultStr[0],
				if (resultStr.size == 3 && "5" == resultStr[2]) {
					"$destFileDir/ADAS"
				} else destFileDir,
				resultStr[1], progressListener, pendingFiles[0]
			)
		}
	}

	// Releases what the cancelled batch holds for mContext; the next batch builds it again.
	fun cleanUp(mContext: Context) {
		// A call for a different context leaves the current batch alone.
		if (context !== mContext) return
		cloudAction = null
		executor?.shutdown()
		executor = null
		context = null
	}

	fun loadUsedSpace(mContext: Context) {
		this@CloudFileViewModel.viewModelScope.launch(Dispatchers.IO) {
			val count = CloudAction(mContext).fetchUsedSpace()
			// A null result from fetchUsedSpace is shown as "0".
			if (count != null) {
				usedSpace.postValue(count)
			} else {
				usedSpace.postValue("0")
			}
		}
	}

	fun onKeyDownloadFile(mContext: Context, destFileDir: String, serialNo: String, type: String?) {
		LoadingDialog.showLoadingMessage(mContext, mContext.getString(com.renvenix.location.R.string.string_loading))
		this@CloudFileViewModel.viewModelScope.launch(Dispatchers.IO) {
			val resultFiles = mutableListOf<String>()
			// Pages of 200 are requested until a page returns some other count, up to 100 pages. A
			// page whose list is null is skipped and does not end the loop. For 450 files the
			// pages are 200, 200 and 50, so the loop stops after page 3.
			for (i in 1..100) {
				val cloudFileList = CloudAction(mContext).fetchCloudFiles(
					i.toString(),
					200.toString(), serialNo, type
				)
				val cloudFileBeanList = cloudFileList.cloudFileBeanList ?: continue
				cloudFileBeanList.forEach {
					// Entries are built in the separator format that downloadFiles splits apart
					// again.
					resultFiles.add(it.getSignedUrl() + separator + it.getFile_name() + separator + it.getType())
				}
				if (cloudFileBeanList.size != 200) break
			}
			LoadingDialog.dismissLoading(mContext)
			if (resultFiles.isEmpty()) {
				this.launch(Dispatchers.Main) {
					Toast.makeText(mContext, R.string.noDataTips, Toast.LENGTH_SHORT).show()
				}
			} else this.launch(Dispatchers.Main) {
				downloadFiles(mContext, destFileDir, resultFiles, true)
			}
		}
	}

	fun onKeyUploadFile(mContext: Context, destFileDir: String, type: Int) {
		LoadingDialog.showLoadingMessage(mContext, mContext.getString(com.renvenix.location.R.string.string_loading))
		this@CloudFileViewModel.viewModelScope.launch(Dispatchers.IO) {
			val file = File(destFileDir)
			if (file.isDirectory) {
				val listFiles = file.listFiles()
				if (listFiles != null && listFiles.isNotEmpty()) {
					val resultFiles = mutableListOf<String>()
					for (file in listFiles) {
						// Type 1 collects non-empty top-level PDFs plus the non-empty files inside
						// an ADAS subfolder, which are tagged with "5". Any other type collects
						// non-empty files ending in .x431.
						if (type == 1) {
							if (file.isFile && file.length() > 0 && file.absolutePath.endsWith(".pdf")) {
								resultFiles.add(file.absolutePath)
							} else if (file.isDirectory && "ADAS" == file.name) {
								val listFiles = File("$destFileDir/ADAS").listFiles()
								if (listFiles != null && listFiles.isNotEmpty()) {
									for (adasFile in listFiles) {
										if (adasFile.length() > 0) {
											resultFiles.add(adasFile.absolutePath + separator + "5")
										}
									}
								}
							}
						} else {
							if (file.length() <= 0) continue
							if (!file.absolutePath.endsWith(".x431")) continue
							resultFiles.add(file.absolutePath)
						}
					}
					LoadingDialog.dismissLoading(mContext)
					if (resultFiles.isNotEmpty()) {
						this.launch(Dispatchers.Main) {
							uploadFiles(mContext, type.toString(), resultFiles, true)
						}
					} else {
						LoadingDialog.dismissLoading(mContext)
						this.launch(Dispatchers.Main) {
							Toast.makeText(mContext, R.string.noDataTips, Toast.LENGTH_SHORT).show()
						}
					}
				} else {
					LoadingDialog.dismissLoading(mContext)
					this.launch(Dispatchers.Main) {
						Toast.makeText(mContext, R.string.noDataTips, Toast.LENGTH_SHORT).show()
					}
				}
			} else {
				LoadingDialog.dismissLoading(mContext)
				this.launch(Dispatchers.Main) {
					Toast.makeText(mContext, R.string.noDataTips, Toast.LENGTH_SHORT).show()
				}
			}
		}
	}

	fun uploadFiles(
		mContext: Context,
		typeIn: String, files: MutableList<String>, resetProgress: Boolean
	) {
		// Any earlier pool is shut down before a new three-thread pool is made, so at most three
		// uploads run at once.
		executor?.shutdown()
		executor = Executors.newFixedThreadPool(3)

		downloading = true
		context = mContext
		fileType = typeIn
		pendingFiles = files
		serialNo = PreferenceStore.getInstance(mContext).getString("serialNo")
		completedCount = 0
		totalCount = pendingFiles.size

		if (copyProgressDialog == null || copyProgressDialog!!.context !== mContext) {
			copyProgressDialog = CopyProgressDialog(mContext, true)
		}
		if (cloudAction == null) {
			cloudAction = CloudAction(mContext)
		}
		copyProgressDialog?.apply {
			setOnKeyListener(keyListener)
			show()
			if (resetProgress) {
				progressBar.progress = 0
				progressText.text = "0%"
			}
			retryButton.visibility = View.GONE
			closeButton.visibility = View.INVISIBLE
			titleText.text = mContext.getString(R.string.uploading_please_wait)
		}

		// Every task gets this same holder, set to "5" beforehand.
		val typeHolder = Ref.ObjectRef<String>()
		typeHolder.element = "5"
		this@CloudFileViewModel.pendingFiles.forEach {
			executor?.submit(UploadTask(it, this, typeHolder, mContext))
		}
	}

	@JvmField
	val progressListener: DeviceActionCallback = object : DeviceActionCallback {
		// Per-file percentage is shown only for a single-file batch; larger batches show whole
		// files finished instead.
		override fun onCode(progress: Int) {
			if (totalCount == 1) {
				copyProgressDialog!!.progressBar.progress = progress
				copyProgressDialog!!.progressText.text = "$progress%"
			}
		}

		override fun showMessage(message: String, context: Context) {
			// message names the finished entry. Every equal entry is removed, so duplicates finish
			// together.
			if (pendingFiles.isNotEmpty()) {
				for (i in pendingFiles.size - 1 downTo 0) {
					if (pendingFiles[i] == message) {
						pendingFiles.removeAt(i)
					}
				}
				if (pendingFiles.isNotEmpty()) {
					// For example, with a totalCount of 3 the first finished file gives 1/3, shown
					// as "33", and the second gives "67". The last file skips this step and goes
					// straight to 100%. The ratio is capped at 1.
					completedCount++
					var progressRatio = completedCount.toFloat() / totalCount
					if (progressRatio > 1) {
						progressRatio = 1f
					}
					val progressT = DecimalFormat("#0").format(progressRatio * 100)
					copyProgressDialog!!.progressBar.progress = progressT.toInt()
					copyProgressDialog!!.progressText.text = "$progressT%"
					// Downloads chain from here: the new head of pendingFiles starts with this
					// same listener.
					if (!downloading) {
						val resultStr = pendingFiles[0].split(separator)
						cloudAction!!.startCloudAction(
							context, resultStr[0],
							if (resultStr.size == 3 && "5" == resultStr[2]) {
								"$destDir/ADAS"
							} else destDir,
							resultStr[1], this, pendingFiles[0]
						)
					}
				} else {
					copyProgressDialog!!.titleText.text =
						context.getString(R.string.check_server_finish_txt)
					copyProgressDialog!!.progressBar.progress = 100
					copyProgressDialog!!.progressText.text = "100%"
					copyProgressDialog!!.closeButton.visibility = View.VISIBLE
					// After an upload batch the used-space figure is refreshed and the pool is
					// shut down.
					if (downloading) {
						loadUsedSpace(context)
						executor?.shutdown()
					}
				}
			} else {
				// If this is called with nothing pending, the dialog is closed rather than left
				// open.
				copyProgressDialog!!.titleText.text =
					context.getString(R.string.check_server_finish_txt)
				copyProgressDialog!!.progressBar.progress = 100
				copyProgressDialog!!.progressText.text = "100%"
				copyProgressDialog!!.dismiss()
			}
		}

		override fun showStatus(context: Context, errorCode: Int) {
			// In an upload batch a failure cancels all transfers and stops the pool, so the
			// remaining tasks do not run.
			if (downloading) {
				TransferManager.Holder.INSTANCE.cancelAll()
				executor?.shutdownNow()
			}
			// The retry button is shown only while entries remain.
			if (pendingFiles.isNotEmpty()) {
				copyProgressDialog!!.titleText.text = context.getString(
					if (errorCode == storageErrorCode) {
						R.string.txt_less_storage_space
					} else {
						R.string.onlineprogramming_network_error_retry
					}
				)
				copyProgressDialog!!.retryButton.visibility = View.VISIBLE
				copyProgressDialog!!.retryButton.setOnClickListener(
					ConfirmClickListener(
						this@CloudFileViewModel, context, 1
					)
				)
			}
		}
	}
}
