package app.ecu.update;

import app.net.BaseModel;
import chery.report.ApiResponse;

/**
 * Told the results of the online-flash service's requests.
 */
public interface AreaDialogHolder {

    void onEcuSelected(BaseModel baseModel, int position);

    void onEcuListResponse(ApiResponse response);

    void onDownloadError(int errorCode);

    void onImportResult(int errCode);
}
