/*
 * Downloads one request's files over HTTP on an AsyncTask background thread and reports to a
 * DownloadListener2 on the main thread. doInBackground takes the request model and prepares its
 * directory. It then fetches either one URL or a list of URL beans, calling downloadWithGet or
 * downloadWithParams for each file. Those methods stream the body to disk, publish throttled
 * percentages and watch the volatile cancelled flag. The returned status code becomes onFinish or
 * onCancel in onPostExecute, while an AsyncTask cancellation is routed to onCancelled instead. A
 * failed download removes the whole download directory.
 */
package download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.AppContext;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;

import files.FileUtils2;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.util2.CoreUtils;


public final class DownloadTask extends AsyncTask<Object, Integer, Object> {
	@Override
	public final Object doInBackground(Object... params) {
		// params[0] must be the request model; executeAll in DownloadManager2 passes exactly that.
		app.model4.DownloadTask req = (app.model4.DownloadTask) params[0];
		// A second entry while a run is in progress returns DOWNLOAD_RUNNING, which onPostExecute
		// has no case for, so no listener callback fires.
		if (running) {
			return DOWNLOAD_RUNNING;
		}
		// A cancel before any work starts is reported as a failure rather than a cancel, and
		// nothing on disk is touched.
		if (cancelled) {
			return DOWNLOAD_FAIL;
		}
		running = true;
		if (req != null) {
			// Clearing first deletes the whole download directory, so the mkdirs call below
			// recreates it empty.
			if (req.isNeedClearFirst()) {
				FileUtils2.deleteFile(req.getDownloadPath());
			}
			CoreUtils.logDebug("KRT_DownloadTask",
					"doInBackground downloadPath=" + req.getDownloadPath());
			File file = new File(req.getDownloadPath());
			if (!file.exists()) {
				file.mkdirs();
			}
			CoreUtils.logDebug("KRT_DownloadTask", "doInBackground Url=" + req.getUrl());
			// A non-empty URL selects single-file mode; otherwise the request's list of URL beans
			// is downloaded into the same directory.
			if (!TextUtils.isEmpty(req.getUrl())) {
				File file2 = new File(req.getDownloadPath(), req.getFileName());
				if (file2.exists()) {
					file2.delete();
				}
				try {
					file2.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The request's isGet decides the method for every file: either a GET with no
				// body, or a POST carrying the JSON params.
				boolean result = req.isGet() ? this.downloadWithGet(file2, req.getUrl())
						: this.downloadWithParams(file2, req.getUrl(), req.getDownloadParams());
				if (result) {
					// A final 100 is published because throttled updates fire at most every 500 ms
					// and only when a file size is known, so they may stop short of it.
					publishProgress(new Integer[]{100});
					return DOWNLOAD_SUCCESS;
				}
			} else {
				List<app.model4.DownloadTask.DownloadUrlBean> urlBeans = req.getUrlBeans();
				if (urlBeans != null && urlBeans.size() > 0) {
					int i = 0;
					// Files are fetched one after another, and the first file that cannot be
					// created or downloaded ends the loop with i short of the list size. For
					// example, with three beans where the second fails, i stays 1, so the size
					// check fails and the directory is deleted, including the first file.
					while (i < urlBeans.size()) {
						app.model4.DownloadTask.DownloadUrlBean urlBean = urlBeans.get(i);
						CoreUtils.logDebug("KRT_DownloadTask",
								"doInBackground urlBeanFileName =" + urlBean.getFileName());
						File beanFile = new File(req.getDownloadPath(), urlBean.getFileName());
						if (beanFile.exists()) {
							beanFile.delete();
						}
						try {
							beanFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
							break;
						}
						boolean beanResult = req.isGet() ? this.downloadWithGet(beanFile, urlBean.getUrl())
								: this.downloadWithParams(beanFile, urlBean.getUrl(),
								urlBean.getDownloadParams());
						if (!beanResult) {
							break;
						}
						++i;
					}
					// Every file of the list was downloaded
					if (i >= urlBeans.size()) {
						publishProgress(new Integer[]{100});
						return DOWNLOAD_SUCCESS;
					}
				}
			}
		}
		// This point is reached on every unsuccessful path, including a null or empty bean list;
		// files already completed in the directory are lost too.
		FileUtils2.deleteFile(req.getDownloadPath());
		return DOWNLOAD_FAIL;
	}

	/**
	 * POSTs downloadParams as a JSON body through the app's shared OkHttp client and streams the
	 * response into file. It returns true only when the whole body was written, and it runs
	 * synchronously on the calling background thread.
	 */
	public final boolean downloadWithParams(File file, String url, String downloadParams) {
		FileOutputStream stream = null;
		InputStream inputStream = null;
		try {
			Response response = AppContext.getInstance().client
					.newCall(new Request.Builder().url(url).post(RequestBody
							.create(MediaType.parse("application/json; charset=utf-8"),
									downloadParams))
					.build()).execute();
			boolean isSuccessful = response.isSuccessful();
			CoreUtils.logDebug("KRT",
					"download url=" + url + "---params=" + downloadParams + "---" + isSuccessful);
			// The byte count restarts for each file, so in list mode the percentage restarts per
			// file while its divisor stays the request's total size.
			this.downloadedSize = 0L;
			if (!isSuccessful) {
				response.close();
				return false;
			}
			inputStream = response.body().byteStream();
			stream = new FileOutputStream(file);
			byte[] buffer = new byte[10240];
			int len;
			// Starting at 0 makes the first chunk always publish; after that, updates come at most
			// every 500 ms. For example, 5,120,000 of 10,240,000 bytes gives 50. Math.min caps the
			// value at 100 if more bytes arrive than getFileSize reported, and a size of 0 or less
			// sends no updates.
			long startTime = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				// The flag is checked once per 10 KB chunk; a cancel returns false, which
				// doInBackground treats as a failure and so deletes the partial file along with
				// its directory.
				if (cancelled) {
					return false;
				}
				stream.write(buffer, 0, len);
				this.downloadedSize += len;
				if (request.getFileSize() > 0
						&& System.currentTimeMillis() - startTime > 500) {
					startTime = System.currentTimeMillis();
					publishProgress(new Integer[]{Math.min(
							(int) ((float) downloadedSize / request.getFileSize()
									* 100f),
							100)});
				}
			}
			CoreUtils.logDebug("KRT", "download response=" + response.code()
					+ "---mDownloadedSize=" + downloadedSize + "--total="
					+ request.getFileSize());
			inputStream.close();
			stream.flush();
			stream.close();
			return true;
		} catch (Exception e) {
			// The stack trace overwrites gwmError.txt in app storage, so only the latest error is
			// kept. If that file cannot be written, the IOException is rethrown unchecked instead
			// of returning false.
			File errorFile = new File(
					StorageUtils.getStoragePath() + "/gwmError.txt");
			try {
				if (!errorFile.exists()) {
					errorFile.createNewFile();
				}
				PrintStream errorStream = new PrintStream(errorFile);
				e.printStackTrace(errorStream);
				errorStream.close();
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
			CoreUtils.logDebug("KRT", e.getMessage());
			CoreUtils.logDebug("KRT", e.toString());
			e.printStackTrace();
			return false;
		} finally {
			// Streams are closed on every exit path
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (stream != null) {
					stream.close();
				}
			} catch (IOException err) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same streaming, progress and error handling as downloadWithParams, but sends a
	 * plain GET request.
	 */
	public final boolean downloadWithGet(File file, String url) {
		FileOutputStream stream = null;
		InputStream inputStream = null;
		try {
			Response response = AppContext.getInstance().client
					.newCall(new Request.Builder().url(url).get().build())
					.execute();
			boolean isSuccessful = response.isSuccessful();
			CoreUtils.logDebug("KRT",
					"download url=" + url + ",isSuccessful=" + isSuccessful);
			this.downloadedSize = 0L;
			if (!isSuccessful) {
				response.close();
				return false;
			}
			inputStream = response.body().byteStream();
			stream = new FileOutputStream(file);
			byte[] buffer = new byte[10240];
			int len;
			long startTime = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				if (cancelled) {
					return false;
				}
				stream.write(buffer, 0, len);
				this.downloadedSize += len;
				if (request.getFileSize() > 0
						&& System.currentTimeMillis() - startTime > 500) {
					startTime = System.currentTimeMillis();
					publishProgress(new Integer[]{Math.min(
							(int) ((float) downloadedSize / request.getFileSize()
									* 100f),
							100)});
				}
			}
			CoreUtils.logDebug("KRT", "download response=" + response.code()
					+ "---mDownloadedSize=" + downloadedSize + "--total="
					+ request.getFileSize());
			inputStream.close();
			stream.flush();
			stream.close();
			return true;
		} catch (Exception e) {
			File errorFile = new File(
					StorageUtils.getStoragePath() + "/gwmError.txt");
			try {
				if (!errorFile.exists()) {
					errorFile.createNewFile();
				}
				PrintStream errorStream = new PrintStream(errorFile);
				e.printStackTrace(errorStream);
				errorStream.close();
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}
			CoreUtils.logDebug("KRT", e.getMessage());
			CoreUtils.logDebug("KRT", e.toString());
			e.printStackTrace();
			return false;
		} finally {
			// Streams are closed on every exit path
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (stream != null) {
					stream.close();
				}
			} catch (IOException err) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * Both arguments are stored as given; the listener is called without a null check in
	 * onPreExecute and onPostExecute, so it must not be null.
	 */
	public DownloadTask(DownloadListener2 downloadListener,
			app.model4.DownloadTask downloadReques) {
		this.listener = downloadListener;
		this.request = downloadReques;
	}

	/**
	 * An AsyncTask instance still cannot be executed a second time after this, even with both
	 * flags cleared.
	 */
	public final void reset() {
		cancelled = false;
		running = false;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		this.listener.onStart();
	}

	@Override
	public final void onPostExecute(Object result) {
		CoreUtils.warn("KRT_DownloadTask", "onPostExecute..." + result);
		// Each handled status resets the flags before notifying, so the listener always sees the
		// task idle.
		switch ((Integer) result) {
			case DOWNLOAD_SUCCESS:
				reset();
				this.listener.onFinish(true);
				break;
			case DOWNLOAD_FAIL:
				reset();
				this.listener.onFinish(false);
				break;
			case DOWNLOAD_CANCELLED:
				reset();
				this.listener.onCancel();
				break;
		}
		super.onPostExecute(result);
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after cancel(), so reset is not run and the
	 * listener receives onCancel from here.
	 */
	@Override
	public final void onCancelled(Object result) {
		super.onCancelled(result);
		if (this.listener != null) {
			this.listener.onCancel();
		}
	}

	/**
	 * Runs on the main thread with the value passed to publishProgress, which is always a single
	 * percent from 0 to 100.
	 */
	@Override
	public final void onProgressUpdate(Integer... values) {
		Integer[] progress = values;
		if (this.listener != null) {
			this.listener.onProgress(progress[0]);
		}
		super.onProgressUpdate(progress);
	}

	/**
	 * Status codes returned by doInBackground and matched in onPostExecute.
	 */
	private static final int DOWNLOAD_RUNNING = 1;
	private static final int DOWNLOAD_SUCCESS = 0;
	private static final int DOWNLOAD_FAIL = -1;
	private static final int DOWNLOAD_CANCELLED = 2;
	public DownloadListener2 listener;
	public long downloadedSize;
	/**
	 * DownloadManager2.cancelAll writes this on another thread while the download loops read it,
	 * hence volatile.
	 */
	public volatile boolean cancelled;
	public volatile boolean running = false;
	public app.model4.DownloadTask request;
}
