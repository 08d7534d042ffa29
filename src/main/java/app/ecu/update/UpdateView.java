package app.ecu.update;

import chery.report.AuthorizationData;
import chery.report.BaseInfo;
import chery.report.DeviceInfo;
import chery.report.DialogInfo;
import chery.report.EcuDataWrapper;
import chery.report.EcuDetailList;
import chery.report.TaskInfo;

public interface UpdateView extends EcuCallback {
  void setTitleText(String paramString);
  
  void setHint(String paramString);
  
  void setTaskInfo(TaskInfo paramTaskInfo);
  
  void setVersionInfo(EcuDataWrapper paramEcuDataWrapper);
  
  void setAllChecked(boolean paramBoolean);
  
  void setSelectAllEnabled(boolean paramBoolean);
  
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
  
  void showDialog(DialogInfo paramDialogInfo, String paramString);
  
  void setStatusText(String paramString);
  
  void setTaskState(TaskInfo paramTaskInfo);
}
