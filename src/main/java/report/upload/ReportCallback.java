/*
 * Bound to one report JSON object, this callback deletes the file named by its report_path when
 * the result code is 0.
 */
package report.upload;

import org.json.JSONObject;

import callback.ResultCallback;
import files.FileUtils2;

public final class ReportCallback implements ResultCallback {
	public final JSONObject report;

	public ReportCallback(JSONObject report) {
		this.report = report;
	}

	@Override
	public void onResult(int code, Object data) {
		// A missing report_path throws here and is caught, so no file is deleted.
		try {
			String report_path = report.getString("report_path");
			if (code == 0)
				FileUtils2.deleteFile(report_path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
