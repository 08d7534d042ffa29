/*
 * Handles WebView downloads by passing the URL to any app that can view it through an ACTION_VIEW
 * intent, instead of downloading inside this app. When no app can take the intent, the failure is
 * logged at debug level and the download is dropped.
 */
package diagnostic.online.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import logging.Logger2;
import logging.LoggerFactory;

public class DiagnosticOnlineWebViewDownloadListener implements DownloadListener {
	
	public static Logger2 logger = LoggerFactory.getLogger(DiagnosticOnlineWebViewDownloadListener.class.getName());
	
	public final Context context;

	public DiagnosticOnlineWebViewDownloadListener(Context context) {
		this.context = context;
	}
	

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		if (logger.isDebugEnabled()) {
			logger.debug("onDownloadStart: url=" + url + "userAgent=" + userAgent + "contentDisposition=" 
					+ contentDisposition 
					+ "mimetype=" + mimetype +
					"contentLength=" + contentLength);
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			if (logger.isDebugEnabled()) {
				logger.debug("onDownloadStart: no app can open url=" + url);
			}
		}
	}

}
