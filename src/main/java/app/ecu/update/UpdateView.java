/*
 * Declares the view side of the ECU update screens. Setters push titles, hints, task and version
 * data, check and enable states, messages and dialogs into the UI. Callbacks receive the answers
 * to numbered requests. The interface extends EcuCallback, so implementers must provide that
 * interface's methods too. It holds no code of its own; callers decide when and in what order
 * these methods run.
 */
package app.ecu.update;

import chery.report.AuthenticateInfo;
import chery.report.AuthorizationData;
import chery.report.BaseInfo;
import chery.report.DeviceInfo;
import chery.report.DialogInfo;
import chery.report.EcuDataWrapper;
import chery.report.EcuDetailList;
import chery.report.PinCodeInfo;
import chery.report.ReplacementApplyInfo;
import chery.report.ReplacementPartsInfo;
import chery.report.TaskInfo;

public interface UpdateView extends EcuCallback {
  /**
   * The setters from here to setTaskState take a plain value or a report bean to display, and none
   * of them returns anything.
   */
  void setTitleText(String paramString);
  
  void setHint(String paramString);
  
  void setTaskInfo(TaskInfo paramTaskInfo);
  
  void setVersionInfo(EcuDataWrapper paramEcuDataWrapper);
  
  void setAllChecked(boolean paramBoolean);
  
  void setSelectAllEnabled(boolean paramBoolean);
  
  /**
   * The item-level setters take a BaseInfo, so any bean of that type can be marked selected,
   * current, updated, removed or failed, or shown in detail.
   */
  void setSelectedItem(BaseInfo paramBaseInfo);
  
  void setUpdating(boolean paramBoolean);
  
  void setCurrentItem(BaseInfo paramBaseInfo);
  
  void setCheckable(boolean paramBoolean);
  
  void setUpdateResult(AuthorizationData paramAuthorizationData);
  
  void setMessage(String paramString);
  
  void updateItemState(BaseInfo paramBaseInfo);
  
  void removeItem(BaseInfo paramBaseInfo);
  
  void setCode(String paramString);
  
  void markItemFailed(BaseInfo paramBaseInfo);
  
  void setSoftwareName(String paramString);
  
  void setHardwareName(String paramString);
  
  void showItemDetail(BaseInfo paramBaseInfo);
  
  void setSerialNumber(String paramString);
  
  void setDeviceInfo(DeviceInfo paramDeviceInfo);
  
  void setVersionText(String paramString);
  
  void setProgressInfo(EcuDetailList paramEcuDetailList);
  
  void setPanelVisible(boolean paramBoolean);
  
  void setActionEnabled(boolean paramBoolean);
  
  /**
   * showDialog is the only setter that takes two arguments: the dialog content and a string.
   */
  void showDialog(DialogInfo paramDialogInfo, String paramString);
  
  void setStatusText(String paramString);
  
  void setTaskState(TaskInfo paramTaskInfo);

  // The answers of CheryFlashTask's requests, by request number.
  void onDownloadResult(int result); // 2

  /**
   * Requests 1, 5 to 7, 9, 22, 25 and 26 have no answer callback in this interface.
   */
  void onControllerInfoUploaded(BaseInfo info); // 3

  void onSoftUpdateTask(EcuDetailList tasks); // 4

  void onPinCode(PinCodeInfo info); // 8

  void onHistorySoftVersion(String versions); // 10

  /**
   * Callbacks 11 to 13, 15, 20 and 35 pass only a boolean flag, while 16 to 19 pass the answer as
   * text.
   */
  void onVccCertificateApplied(boolean applied); // 11

  void onBdmCertificateApplied(boolean applied); // 12

  void onSignatureCertificateApplied(boolean applied); // 13

  void onSignatureVccBdm(String key); // 14

  void onVehicleMileSet(boolean set); // 15

  void onTaskResultSubmitted(String answer); // 16

  void onDiagnosticDataSubmitted(String answer); // 17

  void onPickUpRegisterChecked(String answer); // 18

  void onTaskInfoSubmitted(String answer); // 19

  void onVsocStatus(boolean uploaded); // 20

  void onICarLicense(String licence); // 21

  void onReplacementParts(ReplacementPartsInfo info); // 23

  /**
   * This is the only callback with two arguments; it passes a vin string along with the apply
   * result.
   */
  void onReplacementPartsApplied(ReplacementApplyInfo info, String vin); // 24

  void onOperationRecord(String record); // 27

  void onVehicleDim(String dim); // 28

  void onVehicleVersion(TaskInfo info); // 29

  void onTicketDisposal(BaseInfo info); // 30

  void onPickUpLicense(BaseInfo info); // 31

  void onMaterialCode(BaseInfo info); // 32

  void onPickUpRegistered(BaseInfo info); // 33

  void onPickUpAuthenticated(AuthenticateInfo info); // 34

  void onCdmsCertificateApplied(boolean applied); // 35

  void onJetourDiagCerts(TaskInfo info); // 36

  void onDiagnosticResult(BaseInfo info); // 37
}
