/*
 * Drives vehicle identification once a connector is linked: it reads a VIN, looks it up, and leads
 * the user to one diagnostic soft. VinHandler messages start the VIN read and the polling task,
 * and dealVinScanInfo then sends the VIN to startAutoCodeSearch. That result either goes straight
 * to applyBundle or, with auto search on, is broadcast to the AUTOSEARCH soft, and
 * vinResultReceiver later calls applyBundle. applyBundle merges soft ids and vehicle lists into
 * shared fields, and dispatchSoftSelection branches into brand/model/year dialogs, a brand picker
 * for several soft ids, the download check, or startDiagnose. The public fields are the state all
 * these steps read and overwrite, so the order of calls matters.
 */
package autoconnect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.AnalyticsReporter;

import app.bean.CarIcon;
import app.device2.LoginHelper;
import app.diag.DiagnoseFlowManager;
import app.diagnose.ui2.CarTypeChecker;
import app.dialog.MessageDialog;
import app.net.BaseCallbackManager;
import app.orderpay.IndexedViewActionListener;
import app.meltetia.DialogShower;
import app.meltetia.SoftIdFilter;
import app.meltetia.VinInfo;
import app.rentebex.SoftDatabase;
import app.util2.CoreUtils;

import autosearch.AutoSearchResult;
import autosearch.AutoSearchSoftInfo;

import callback.ResultCallback;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import format.StringFormatter;

import util.ThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import listener.SelectCompletedListener;

import toast.ToastUtils;

import com.renvenix.x431pro.utils.StringUtils;

import app.vincache.VinInfoDao;

import dialog.DialogButton;

public final class VinSearchController extends BaseCallbackManager {
    /**
     * When true, soft ids from the AutoSearch step are merged with those from the VIN lookup; once
     * false, applyBundle replaces packageIds with the lookup's autoCode. It is cleared when
     * AutoSearch returns nothing or when more than six soft ids are pending.
     */
    public boolean autoSearchEnabled;
    public String plate;
    public String softName;
    public Bundle bundle;
    public String agent;
    public String vin;
    public StorageUtils vinHelper;
    public String carBrand;
    public ArrayList<AutoCodeBean> vehicles;
    public String marketModel;
    public String year;
    /**
     * Comma-separated candidate soft ids. One id leads to the download check, several lead to a
     * brand-choice dialog in dispatchSoftSelection, and a blank value ends in the VIN-parse
     * failure prompt.
     */
    public String packageIds;
    public AutoCodeBean selectedBean;
    /**
     * Together with softTypeSelected, gates dealVinScanInfo and showParsingTips: the VIN is
     * processed only when reading has finished and a vehicle type has been chosen.
     */
    public boolean vinReading;
    public String engine;
    public String cylinders;
    public String camshaft;
    public String displacement;
    public boolean softTypeSelected;
    public final Activity activity;
    /**
     * Maps each soft id, and its toEvSoftIds form, to the brand saved with this VIN's history
     * record; it overrides the database brand on the selection buttons.
     */
    public HashMap brandPackageMap;
    /**
     * Soft ids present in packageIds but absent from the lookup's autoCode, each with a bean from
     * createAutoCodeBean; it is cleared and rebuilt on each applyBundle.
     */
    public HashMap unselectedSofts;
    /**
     * Parsed payload of the last VIN_CAR_RESULT broadcast; it supplies model and year wherever the
     * lookup left them blank.
     */
    public AutoSearchResult autoSearchResult;
    /**
     * Set when the lookup returned a vehicles_list that is not resolved directly; it routes the
     * flow to the brand/model/year dialogs instead of the single-soft path.
     */
    public boolean multiVehicles = false;
    /**
     * Owns the interval task that message 1001 restarts and stopTimer stops.
     */
    public ConnectContext timerHolder;

    /**
     * The context must be an Activity, since it is cast for activity and vinHelper. Registering
     * the receiver here lets VIN_CAR_RESULT broadcasts reach this controller from construction on.
     */
    public VinSearchController(Context context) {
        super(context);
        softName = "";
        vin = "";
        plate = "";
        carBrand = "";
        agent = "";
        marketModel = "";
        year = "";
        packageIds = "";
        engine = "";
        autoSearchEnabled = true;
        unselectedSofts = new HashMap();
        this.activity = (Activity) context;
        this.vinHelper = new StorageUtils((Activity) context);
        this.timerHolder = new ConnectContext(context);
        this.handler = new VinHandler(this);
        IntentFilter filter = StringFormatter.newIntentFilter("VIN_CAR_RESULT");
        LocalBroadcastManager.getInstance(context).registerReceiver(this.vinResultReceiver, filter);
    }

    /**
     * Merges the stored lookup bundle into controller state and then always hands off to
     * dispatchSoftSelection. controller.bundle must already hold the startAutoCodeSearch result.
     * Called from the lookup callback when auto search is off and from vinResultReceiver.
     */
    public static void applyBundle(VinSearchController controller) {
        Bundle result = controller.bundle;
        String autoCode = result.getString("autoCode");
        // Example: packageIds A,B,C and autoCode B,D leave A and C in unselectedSofts, matched
        // ignoring case. With only three ids, auto search stays on and the two lists are merged
        // below.
        if (!TextUtils.isEmpty(controller.packageIds) && controller.autoSearchEnabled) {
            String[] packageIdArray = controller.packageIds.split(",");
            String[] autoCodeArray = autoCode.split(",");
            controller.unselectedSofts.clear();
            for (int i = 0; i < packageIdArray.length; i++) {
                int found = 0;
                for (int j = 0; j < autoCodeArray.length; j++) {
                    if (autoCodeArray[j].equalsIgnoreCase(packageIdArray[i])) {
                        found = 1;
                    }
                }
                if (found == 0) {
                    String packageId = packageIdArray[i];
                    controller.unselectedSofts.put(packageId, controller.createAutoCodeBean(packageId));
                }
            }
            // More than six pending ids switches merging off, so packageIds is replaced by
            // autoCode below; unselectedSofts has already been filled by then.
            if (packageIdArray.length > 6) {
                controller.autoSearchEnabled = false;
            }
        }
        if (!controller.autoSearchEnabled) {
            controller.packageIds = autoCode;
        } else {
            controller.packageIds = SoftIdFilter.mergeSoftIds(controller.packageIds, autoCode);
        }
        // vehicles_list means the lookup produced several vehicles. With the single-result-direct
        // setting and exactly one entry, the list is not used and the soft path is taken instead.
        if (result.containsKey("vehicles_list")) {
            controller.multiVehicles = true;
            CoreUtils.logInfo("XEE", "智能识别到的VIN力洋查询后也返回多个结果，进入车型选择界面");
            ArrayList vehicleList = result.getParcelableArrayList("vehicles_list");
            if (DialogShower.isSingleResultDirect(controller.context) && vehicleList.size() == 1) {
                controller.multiVehicles = false;
            }
            if (controller.multiVehicles) {
                // Blank models and years are filled, and soft codes collected, only when
                // AutoSearch supplied soft info.
                if (controller.autoSearchResult != null && controller.autoSearchResult.getAutoSearchSoftInfoArrayList().size() > 0) {
                    ArrayList codeList = new ArrayList();
                    for (Iterator beanIterator = vehicleList.iterator(); beanIterator.hasNext();) {
                        AutoCodeBean bean = (AutoCodeBean) beanIterator.next();
                        // For a bean with a blank model, each AutoSearch entry that has a model
                        // and whose soft id equals any code in the bean's comma-separated autoCode
                        // overwrites it, so the last match wins. The year is filled the same way
                        // below.
                        if (StringUtils.isBlank(bean.getCarModel())) {
                            for (Iterator infoIterator = controller.autoSearchResult.getAutoSearchSoftInfoArrayList().iterator();
                                infoIterator.hasNext();) {
                                AutoSearchSoftInfo info = (AutoSearchSoftInfo) infoIterator.next();
                                String[] codes = bean.getAutoCode().split(",");
                                for (int i = 0; i < codes.length; ++i) {
                                    String code = codes[i];
                                    if (code.equalsIgnoreCase(info.getSoftID()) && !StringUtils.isBlank(info.getModel())) {
                                        bean.setCarModel(info.getModel());
                                        CoreUtils.logErrorTag("XEE", android.os.StringBuilderHelper.newBuilder("采用了AUTOSEARCH返回的车型:").append(info.getModel()).toString());
                                    }
                                }
                            }
                        }
                        if (StringUtils.isBlank(bean.getYear())) {
                            Iterator infoIterator = controller.autoSearchResult.getAutoSearchSoftInfoArrayList().iterator();
                            for (; infoIterator.hasNext();) {
                                AutoSearchSoftInfo info = (AutoSearchSoftInfo) infoIterator.next();
                                String[] codes = bean.getAutoCode().split(",");
                                for (int i = 0; i < codes.length; ++i) {
                                    String code = codes[i];
                                    if (code.equalsIgnoreCase(info.getSoftID()) && !StringUtils.isBlank(info.getYear())) {
                                        bean.setYear(info.getYear());
                                        CoreUtils.logErrorTag("XEE", android.os.StringBuilderHelper.newBuilder("采用AUTOSEARCH返回的年款:").append(info.getYear()).toString());
                                    }
                                }
                            }
                        }
                        // codeList gathers each distinct code across all beans, in first-seen
                        // order.
                        if (controller.autoSearchEnabled && !TextUtils.isEmpty(bean.getAutoCode())) {
                            String[] codes = bean.getAutoCode().split(",");
                            for (int i = 0; i < codes.length; ++i) {
                                String code = codes[i];
                                if (!codeList.contains(code)) {
                                    codeList.add(code);
                                }
                            }
                        }
                    }
                    if (controller.autoSearchEnabled && !TextUtils.isEmpty("")) {
                        String[] extraCodes = "".split(",");
                        for (int i = 0; i < extraCodes.length; ++i) {
                            String code = extraCodes[i];
                            if (!codeList.contains(code)) {
                                AutoCodeBean extraBean = controller.createAutoCodeBean(code);
                                vehicleList.add(extraBean);
                                codeList.add(code);
                                CoreUtils.logErrorTag("jdoe", android.os.StringConcatHelper.concat("合并AutoSearch后,列表增加:", code));
                            }
                        }
                    }
                }
                // The enriched list is stored on the controller for the selection dialogs and also
                // put back in the bundle with diagnose_mode 0. That bundle stays as
                // DiagnoseFlowManager.selectVersionBundle until finishWithResult clears it.
                controller.vehicles = vehicleList;
                result.putParcelableArrayList("vehicles_list", vehicleList);
                result.putInt("diagnose_mode", 0);
                DiagnoseFlowManager.getInstance().selectVersionBundle = result;
            }
        }
        controller.dispatchSoftSelection();
    }

    /**
     * Chooses the next step from current state, after first switching auto-diagnose off. Several
     * vehicles go to brand selection. No soft ids go to startDiagnose, which then shows the
     * parse-failure prompt because packageIds is blank. One id goes to the download check, and
     * several ids go to a brand choice.
     */
    public final void dispatchSoftSelection() {
        DiagnoseFlowManager diagnoseFlowManager = DiagnoseFlowManager.getInstance();
        diagnoseFlowManager.setAutoDiagnose(false);
        if (this.multiVehicles) {
            this.selectBrand();
        } else if (StringUtils.isBlank(this.packageIds)) {
            this.startDiagnose();
        } else {
            // In mode 0 the ids are filtered against the VIN. Element 0 becomes the new id list,
            // and a non-empty element 1 becomes the agent, which is also used as the brand when
            // the only id is ECUAID.
            if (DiagnoseFlowManager.isMode(0)) {
                String[] filtered = this.vinHelper.filterPackageIds("", this.packageIds, this.vin);
                this.packageIds = filtered[0];
                if (!TextUtils.isEmpty(filtered[1])) {
                    this.agent = filtered[1];
                    if ("ECUAID".equalsIgnoreCase(this.packageIds)) {
                        this.carBrand = this.agent;
                    }
                }
            }
            // No comma means a single soft. The database brand fills carBrand unless one is
            // already set or the soft is ECUAID. A downloaded soft continues to continueWithVin,
            // and any other goes through checkSoftDownload.
            if (StringUtils.isBlank(this.packageIds) || !this.packageIds.contains(",")) {
                CarIcon soft = SoftDatabase.getInstance(this.context).getSoft(this.packageIds);
                if (StringUtils.isBlank(this.carBrand) && !"ECUAID".equalsIgnoreCase(this.packageIds)) {
                    this.carBrand = soft.getBrandName(this.context);
                }
                if (soft.downloaded) {
                    continueWithVin();
                } else {
                    checkSoftDownload();
                }
            } else {
                // With several ids, a brand comes from this VIN's history record only if its
                // remark_json is non-blank and ends with a closing brace, and both brand and
                // package ids are stored. Every listed id is then mapped to that one brand.
                String vin = this.vin;
                HashMap brandNameMap = new HashMap<>();
                if (!TextUtils.isEmpty(vin)) {
                    VinInfo vehicleHistoryRecord = VinInfoDao.getInstance(this.context).query(vin, false, false);
                    if (vehicleHistoryRecord != null && !StringUtils.isBlank(vehicleHistoryRecord.getRemark_json())
                            && vehicleHistoryRecord.getRemark_json().endsWith("}")) {
                        String recordBrand = vehicleHistoryRecord.getCar_brand();
                        String recordPackageIds = vehicleHistoryRecord.getPackage_id();
                        if (!TextUtils.isEmpty(recordBrand) && !TextUtils.isEmpty(recordPackageIds)) {
                            for (String id : Arrays.asList(recordPackageIds.split(","))) {
                                CoreUtils.logInfo("jdoe",
                                        android.os.GeneralHelper.concatFive("车型选择对话框 VIN:", vin, "packageIDs:",
                                                id, " 服务器返回的品牌:").append(recordBrand).toString());
                                brandNameMap.put(id, recordBrand);
                                brandNameMap.put(StringUtils.toEvSoftIds(id), recordBrand);
                            }
                        }
                    }
                }
                this.brandPackageMap = brandNameMap;
                // There is one button per id in list order, so the clicked index maps back into
                // packageIDsArray in AutoSearchItemClickListener. A history brand replaces the
                // database name, and EV softs get the EV icon.
                String[] packageIDsArray = this.packageIds.split(",");
                DialogButton[] brandsArr = new DialogButton[packageIDsArray.length];
                for (int i = 0; i < packageIDsArray.length; i++) {
                    String packageIDs = packageIDsArray[i];
                    String brand = SoftDatabase.getInstance(this.context).getSoft(packageIDs).getBrandName(this.context);
                    if (!TextUtils.isEmpty(packageIDs) && this.brandPackageMap != null
                            && this.brandPackageMap.containsKey(packageIDs)) {
                        brand = (String) this.brandPackageMap.get(packageIDs);
                    }
                    DialogButton brandsItem = new DialogButton(brand);
                    if (CarTypeChecker.isEvSoft(packageIDs)) {
                        brandsItem.setDrawableRightId(R.drawable.icon_brand_ev);
                    }
                    brandsArr[i] = brandsItem;
                }
                DialogUtils.showDialog(this.context.getString(R.string.text_select_car_brand_tips),
                        new AutoSearchItemClickListener(this, packageIDsArray), brandsArr);
            }
        }
    }

    /**
     * Clears the shared selection bundle and flow state before finishing the diagnose screen, so
     * this vehicle list is not left in DiagnoseFlowManager.
     */
    public final void finishWithResult(boolean finish) {
        DiagnoseFlowManager.getInstance().selectVersionBundle = null;

        DiagnoseFlowManager.getInstance().clearState();

        DialogShower.finishDiagnose((Activity) this.context, 0);
    }

    /**
     * A null bean, which findAutoCodeBean returns when nothing matches, is only logged. A soft not
     * yet downloaded makes that bean's code the current packageIds and starts the download check
     * instead of asking. Otherwise the prompt shows brand, model and year joined by dashes, for
     * example A, M and Y as A-M-Y. AutoCodeActionHandler handles the yes/no answer.
     */
    public final void showCarSelectResult(AutoCodeBean autoCodeBean) {
        if (autoCodeBean == null) {
            CoreUtils.logErrorTag("zwmn", "showCarSelectResult: autoCodeBean is null");
            return;
        }
        CarIcon soft = SoftDatabase.getInstance(this.context).getSoft(autoCodeBean.getAutoCode());
        if (!soft.downloaded) {
            this.packageIds = autoCodeBean.getAutoCode();
            checkSoftDownload();
            return;
        }
        String brand = autoCodeBean.getCarBrand();
        String model = autoCodeBean.getCarModel();
        String beanYear = autoCodeBean.getYear();
        DialogUtils.showButtons(this.context.getString(R.string.text_parse_completed_tips, android.os.ComposeModifierHelpers.concatFive(brand, "-", model, "-", beanYear)), new AutoCodeActionHandler(this, autoCodeBean), this.context.getString(com.renvenix.location.R.string.yes), this.context.getString(com.renvenix.location.R.string.no));
    }

    /**
     * Returns the last bean in the list with a non-empty autoCode and exactly equal brand, model
     * and year, or null. Brand must be non-empty, and model and year must be non-null since equals
     * is called on them.
     */
    public final AutoCodeBean findAutoCodeBean(List<AutoCodeBean> list, String brand, String model, String beanYear) {
        if (list != null && !TextUtils.isEmpty(brand)) {
            AutoCodeBean found = null;
            Iterator iterator = list.iterator();
            for (; iterator.hasNext(); ) {
                AutoCodeBean bean = (AutoCodeBean) iterator.next();
                if (!TextUtils.isEmpty(bean.getAutoCode()) && brand.equals(bean.getCarBrand()) && model.equals(bean.getCarModel()) && beanYear.equals(bean.getYear())) {
                    found = bean;
                }
            }
            return found;
        } else {
            return null;
        }
    }

    /**
     * Builds a bean for one soft id. Model and year come from the first AutoSearch entry with that
     * id, ignoring case, and the brand field is set to the soft's name from the database.
     */
    public final AutoCodeBean createAutoCodeBean(String softId) {
        AutoCodeBean bean = new AutoCodeBean();
        bean.setAutoCode(softId);
        if (this.autoSearchResult != null) {
            Iterator iterator = this.autoSearchResult.getAutoSearchSoftInfoArrayList().iterator();
            while (iterator.hasNext()) {
                AutoSearchSoftInfo info = (AutoSearchSoftInfo) iterator.next();
                if (softId.equalsIgnoreCase(info.getSoftID())) {
                    bean.setCarModel(info.getModel());
                    bean.setYear(info.getYear());
                    break;
                }
            }
        }
        bean.setCarBrand(SoftDatabase.getInstance(this.context).getSoftName(this.context, softId));
        return bean;

    }

    /**
     * If a VIN is still present, the flow moves on to startDiagnose; without one the run is
     * finished.
     */
    public final void continueWithVin() {
        if (!StringUtils.isBlank(this.vin)) {
            this.startDiagnose();
        } else {
            this.finishWithResult(false);
        }
    }

    /**
     * Writes a VinInfo record for the current VIN and plate. A given bean supplies package, model,
     * year, brand, gearbox, diagnose model, vendor and displacement. With null, the controller's
     * own fields are used instead, and they also carry engine, cylinders and camshaft.
     */
    public final void saveVehicleInfo(AutoCodeBean autoCodeBean) {
        VinInfo record = new VinInfo();
        record.setVin(this.vin);
        record.setPlate(this.plate);
        record.setDataCollection(false);
        String recordDisplacement = null;
        if (autoCodeBean != null) {
            record.setPackage_id(autoCodeBean.getAutoCode());
            record.setModel(autoCodeBean.getCarModel());
            record.setYear(autoCodeBean.getYear());
            record.setCar_brand(autoCodeBean.getCarBrand());
            record.setTrans(autoCodeBean.getGearBox());
            record.setDiagnose_model(autoCodeBean.getDiagCarModel());
            record.setVender(autoCodeBean.getCarVender());
            recordDisplacement = autoCodeBean.getDisplacement();
        } else {
            record.setPackage_id(this.packageIds);
            record.setModel(this.marketModel);
            record.setYear(this.year);
            record.setCar_brand(this.carBrand);
            record.setEngine(this.engine);
            record.setCylinders(this.cylinders);
            record.setCamshaft(this.camshaft);
            recordDisplacement = this.displacement;
        }
        record.setDisplacement(recordDisplacement);
        VinInfoDao.getInstance(this.context).save(record);
    }

    /**
     * Treats an empty string, or the fixed constant compared here, as no VIN read.
     */
    public final boolean isEmptyVin(String vinCode) {
        return TextUtils.isEmpty(vinCode) || "00000000000000000".equals(vinCode);
    }

    public final void showSelectCompleted() {
        DialogUtils.showButtons(this.context.getString(R.string.text_select_completed_tips, this.carBrand + "-" + this.marketModel + "-" + this.year), new SelectCompletedListener(this), this.context.getString(com.renvenix.location.R.string.yes), this.context.getString(com.renvenix.location.R.string.no));
    }

    /**
     * Runs only after reading has finished and a vehicle type is chosen; otherwise it just logs
     * both flags. An empty VIN shows the read-failure prompt and stops. Any other VIN is sent to
     * startAutoCodeSearch.
     */
    public final void dealVinScanInfo() {
        if (!this.vinReading && this.softTypeSelected) {
            final String scanVin = this.vin;
            final Activity hostActivity = (Activity) this.context;
            if (this.isEmptyVin(scanVin)) {
                DialogUtils.showButtons(this.context.getString(R.string.text_get_vin_fail_tips), CancelClickListener.instance, this.context.getString(com.renvenix.location.R.string.yes), this.context.getString(com.renvenix.location.R.string.no));
                return;
            }
            if (!TextUtils.isEmpty(scanVin)) {
                DialogUtils.showButtons(this.context.getString(R.string.text_paring_vin_tips), null);
                CoreUtils.logInfo("zwmn", android.os.StringConcatHelper.concat("从接头处读到Vin码 vin: ", scanVin));
            }

            // The callback copies vehicle details from the lookup bundle into the fields and keeps
            // the bundle itself for applyBundle.
            DiagnoseFlowManager.getInstance().startAutoCodeSearch(this.context, scanVin, "", true, 0, false, new ResultCallback() {
                @Override
                public final void onResult(Bundle result) {
                    boolean dismiss = true;
                    CoreUtils.logInfo("zwmn", android.os.StringBuilderHelper.newBuilder("startAutoCodeSearch bundle: ").append(result.toString()).toString());
                    VinSearchController.this.bundle = result;
                    VinSearchController.this.carBrand = result.getString("carBrand");
                    VinSearchController.this.marketModel = result.getString("market_car_model");
                    VinSearchController.this.year = result.getString("year");
                    VinSearchController.this.plate = result.getString("plate");
                    VinSearchController.this.engine = result.getString("engine");
                    VinSearchController.this.cylinders = result.getString("cylinders");
                    VinSearchController.this.camshaft = result.getString("camshaft");
                    VinSearchController.this.displacement = result.getString("displacement");
                    // With auto search off, applyBundle runs here directly. With it on,
                    // applyBundle is not called here; the flow continues in vinResultReceiver when
                    // a VIN_CAR_RESULT broadcast arrives.
                    if (VinSearchController.this.autoSearchEnabled) {
                        if (TextUtils.isEmpty(scanVin)) {
                            ToastUtils.showError(hostActivity, R.string.vin_length_fail);
                        } else {
                            String serialNo = AppUtils.getSerialNo(hostActivity);
                            // Length is tested before format. A 16-character VIN reports
                            // vin_length_fail even if it has bad characters, and a 17-character
                            // one containing a dash reports vin_format_fail.
                            boolean validVin = scanVin.matches("^[a-z0-9A-Z]+$");
                            if (validVin && scanVin.length() == 17) {
                                CarIcon autoSearchSoft = SoftDatabase.getInstance(hostActivity).findSoft(serialNo, "AUTOSEARCH");
                                String upperVin = scanVin.toUpperCase();
                                // Before broadcasting, the bundle gets the AUTOSEARCH soft's
                                // version list, names and id, plus the upper-cased VIN and
                                // auto_type 0. dismiss then stays false, so the speech service is
                                // left running.
                                if (autoSearchSoft != null && autoSearchSoft.downloaded) {
                                    android.os.TokenNameMapper.putStringPair(result, "versionlist", autoSearchSoft.versionList, autoSearchSoft, "carname");
                                    result.putString("carname_zh", autoSearchSoft.getChineseName(hostActivity));
                                    result.putString("softpackageid", autoSearchSoft.renteBexId);
                                    result.putString("vin_scan", upperVin);
                                    result.putInt("auto_type", 0);
                                    Intent intent = new Intent("auto_search_by_vin");
                                    intent.putExtras(result);
                                    hostActivity.sendBroadcast(intent);
                                    dismiss = false;
                                } else {
                                    // If AUTOSEARCH is missing or not downloaded, its download is
                                    // offered and this callback does not continue the flow; the
                                    // same holds after the length and format errors.
                                    AppUtils.showSoftDownload(hostActivity, "AUTOSEARCH", null);
                                }
                            } else if (scanVin.length() != 17) {
                                ToastUtils.showError(hostActivity, R.string.vin_length_fail);
                            } else if (!validVin) {
                                ToastUtils.showError(hostActivity, R.string.vin_format_fail);
                            }

                            if (dismiss) {
                                DialogUtils.stopSpeechService();
                            }

                        }
                    } else {
                        VinSearchController.applyBundle(VinSearchController.this);
                        DialogUtils.stopSpeechService();
                    }

                }

                @Override
                public final void onFailed() {
                    DialogUtils.stopSpeechService();
                    DialogShower dialogShower = new DialogShower();
                    Bundle localInfo = dialogShower.loadVinInfo(VinSearchController.this.context, VinSearchController.this.vin);
                    if (localInfo != null) {
                        VinSearchController.this.carBrand = localInfo.getString("carBrand");
                        VinSearchController.this.marketModel = localInfo.getString("market_car_model");
                        VinSearchController.this.year = localInfo.getString("year");
                        VinSearchController.this.plate = localInfo.getString("plate");
                        VinSearchController.this.engine = localInfo.getString("engine");
                        VinSearchController.this.cylinders = localInfo.getString("cylinders");
                        VinSearchController.this.camshaft = localInfo.getString("camshaft");
                        VinSearchController.this.displacement = localInfo.getString("displacement");
                    }

                    VinSearchController.this.dispatchSoftSelection();
                }
            });
        } else {
            CoreUtils.logErrorTag("zwmn", android.os.StringBuilderHelper.newBuilder("dealVinScanInfo mVinReading: ").append(this.vinReading).append(", mSelectedSoftType: ").append(this.softTypeSelected).toString());
        }

    }

    /**
     * Collects the distinct brands of beans that have a non-empty autoCode. One brand skips the
     * dialog, no brands shows nothing, and HashSet iteration decides the button order.
     */
    public final void selectBrand() {
        String[] brands = null;
        List vehicleList = this.vehicles;
        HashSet brandSet = new HashSet();
        if (vehicleList != null) {
            for (Iterator iterator = vehicleList.iterator(); iterator.hasNext(); ) {
                AutoCodeBean bean = (AutoCodeBean) iterator.next();
                if (TextUtils.isEmpty(bean.getAutoCode())) {
                    continue;
                }
                brandSet.add(bean.getCarBrand());
            }

            if (!brandSet.isEmpty()) {
                brands = (String[]) brandSet.toArray(new String[0]);
            } else {
                brands = new String[0];
            }
        } else {
            brands = new String[0];
        }

        if (brands != null && brands.length != 0) {
            if (brands.length == 1) {
                this.selectModel(brands[0]);
            } else {
                final String[] brandOptions = brands;
                DialogUtils.showButtons(this.context.getString(R.string.text_select_car_brand_tips), new IndexedViewActionListener() {
                    @Override
                    public final void onIndexedAction(int index, View view) {
                        DialogUtils.stopSpeechService();
                        VinSearchController.this.selectModel(brandOptions[index]);
                    }
                }, brands);
            }
        }

    }

    /**
     * Narrows vehicles to the distinct models of the chosen brand, skipping beans without an
     * autoCode. A single model goes straight to selectYear.
     */
    public final void selectModel(final String brand) {
        List vehicleList = this.vehicles;
        HashSet modelSet = new HashSet();
        String[] models;
        if (vehicleList != null && !TextUtils.isEmpty(brand)) {
            Iterator iterator = vehicleList.iterator();
            while (iterator.hasNext()) {
                AutoCodeBean bean = (AutoCodeBean) iterator.next();
                if (!TextUtils.isEmpty(bean.getAutoCode()) && brand.equals(bean.getCarBrand())) {
                    modelSet.add(bean.getCarModel());
                }
            }

            if (!modelSet.isEmpty()) {
                models = (String[]) modelSet.toArray(new String[0]);
            } else {
                models = new String[0];
            }
        } else {
            models = new String[0];
        }

        final String[] modelOptions = models;
        if (models != null && models.length != 0) {
            if (models.length == 1) {
                this.selectYear(brand, models[0]);
            } else {
                DialogUtils.showButtons(this.context.getString(R.string.text_select_car_model_tips), new IndexedViewActionListener() {
                    @Override
                    public final void onIndexedAction(int index, View view) {
                        DialogUtils.stopSpeechService();
                        VinSearchController.this.selectYear(brand, modelOptions[index]);
                    }
                }, models);
            }
        }

    }

    /**
     * Final narrowing step: the distinct years for the brand and model. A single year picks the
     * bean without a dialog. Either way the chosen bean is stored in selectedBean, so message 8450
     * can show it again.
     */
    public final void selectYear(final String brand, final String model) {
        List vehicleList = this.vehicles;
        HashSet yearSet = new HashSet();
        String[] years;
        if (vehicleList != null && !TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
            Iterator iterator = vehicleList.iterator();
            while (iterator.hasNext()) {
                AutoCodeBean bean = (AutoCodeBean) iterator.next();
                if (!TextUtils.isEmpty(bean.getAutoCode()) && brand.equals(bean.getCarBrand()) && model.equals(bean.getCarModel())) {
                    yearSet.add(bean.getYear());
                }
            }

            if (!yearSet.isEmpty()) {
                years = (String[]) yearSet.toArray(new String[0]);
            } else {
                years = new String[0];
            }
        } else {
            years = new String[0];
        }

        final String[] yearOptions = years;
        if (years == null || years.length == 0) {
            return;
        }

        if (years.length == 1) {
            this.selectedBean = this.findAutoCodeBean(this.vehicles, brand, model, years[0]);
            this.showCarSelectResult(this.selectedBean);
        } else {
            DialogUtils.showButtons(this.context.getString(R.string.text_select_car_year_tips), new IndexedViewActionListener() {
                @Override
                public final void onIndexedAction(int index, View view) {
                    DialogUtils.stopSpeechService();
                    VinSearchController controller = VinSearchController.this;
                    AutoCodeBean bean = controller.findAutoCodeBean(controller.vehicles, brand, model, yearOptions[index]);
                    controller.selectedBean = bean;
                    controller.showCarSelectResult(bean);
                }
            }, years);
        }

    }

    /**
     * Stops the polling task if there is one. Clearing running and removing the queued runner
     * keeps it from posting again, but the holder's field still references the stopped task.
     */
    public final void stopTimer() {
        ConnectContext holder = this.timerHolder;
        if (holder != null) {
            IntervalTask task = holder.intervalTask;
            if (task != null) {
                task.running.set(false);
                task.workerHandler.removeCallbacks(task.runner);
            }

        }
    }

    /**
     * Receives AutoSearch results sent locally with action VIN_CAR_RESULT and parses the result
     * extra into autoSearchResult. An empty or unparsable result turns auto search off, so
     * applyBundle then uses the lookup's autoCode alone.
     */
    public final BroadcastReceiver vinResultReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals("VIN_CAR_RESULT")) {
                String result = intent.getStringExtra("result");
                CoreUtils.logInfo("zwmn", android.os.StringConcatHelper.concat("onReceive VIN_CAR_RESULT result: ", result));
                VinSearchController.this.autoSearchResult = StringUtils.parseAutoSearch(result, false);
                if (VinSearchController.this.autoSearchResult == null || VinSearchController.this.autoSearchResult.getAutoSearchSoftInfoArrayList() == null || VinSearchController.this.autoSearchResult.getAutoSearchSoftInfoArrayList().isEmpty()) {
                    VinSearchController.this.autoSearchEnabled = false;
                }

                VinSearchController.applyBundle(VinSearchController.this);
            }

        }
    };

    /**
     * Sets the global VIN and clears MainActivity.resumeFlag first. It then either routes an
     * undownloaded soft to the download check or launches it; a launch result of 2 is only logged
     * with an area id.
     */
    public final void selectSoft(String softId) {
        DiagnoseConstants.VIN_CODE = this.vin;
        MainActivity.resumeFlag = false;
        CarIcon soft = SoftDatabase.getInstance(this.context).getSoft(softId);
        if (!soft.downloaded) {
            this.packageIds = softId;
            checkSoftDownload();
        } else {
            int launchResult = AppUtils.launchSoft(this.activity, "", softId, 1);
            if (launchResult == 2) {
                CoreUtils.logInfo("jdoe", android.os.StringBuilderHelper.newBuilder("该软件未购买 AreaId：").append(SoftDatabase.getInstance(this.context).getSoft(this.packageIds).areaId).toString());
            }
        }

    }

    /**
     * Decides how to obtain the soft in packageIds, otherwise falling back to startDiagnose. With
     * the Wi-Fi-only setting on and a network type other than 1, a later/now dialog is shown.
     * Otherwise, unless downloads are blocked, the same download steps run at once without asking.
     * Blocked downloads show a one-button notice.
     */
    public final void checkSoftDownload() {
        this.softName = SoftDatabase.getInstance(this.context).getSoftName(this.context, this.packageIds);
        boolean wifiOnly = AppUtils.isWifiOnlyDownload(this.context);
        boolean modeZero = DiagnoseFlowManager.isMode(0);
        MessageDialog dialog;
        if (wifiOnly && NetworkUtils.getNetworkType(this.context) != 1) {
            dialog = new MessageDialog(this.context) {
                @Override
                public final void onRightButtonClick(View view) {
                    // The setting and network are read again at click time, since they may have
                    // changed while the dialog was open. If downloading is still not allowed, the
                    // toast shows and the dialog stays, because super is not called.
                    boolean wifiOnlyNow = AppUtils.isWifiOnlyDownload(this.dialogContext);
                    boolean downloadModeZero = true;
                    if (wifiOnlyNow && NetworkUtils.getNetworkType(this.dialogContext) != 1) {
                        ToastUtils.show(this.dialogContext, R.string.upgrade_software_need_wifi_tips);
                        return;
                    }
                    super.onRightButtonClick(view);
                    VinSearchController.this.softName = SoftDatabase.getInstance(this.dialogContext).getSoftName(this.dialogContext, VinSearchController.this.packageIds);
                    // If this soft's parent is already downloading, no second download starts.
                    // autoDownload is cleared; mode 0 goes on to startDiagnose, while other modes
                    // register a VoltageCallback download listener.
                    if (StringUtils.getParentSoftId(VinSearchController.this.packageIds).equals(DiagnoseFlowManager.getInstance().downloadingSoftId)) {
                        CoreUtils.logInfo("XEE", android.os.ResourceHelper.appendTwoAndBuild(android.os.StringBuilderHelper.newBuilder("AI正在下载:"), VinSearchController.this.packageIds, "不再新开下载线程"));
                        DiagnoseFlowManager.getInstance().autoDownload = false;
                        if (DiagnoseFlowManager.isMode(0)) {
                            VinSearchController.this.startDiagnose();
                        } else {
                            DiagnoseFlowManager.getInstance().setDownloadListener(new VoltageCallback(VinSearchController.this), false);
                        }
                        return;
                    }
                    // When online and logged in, an existing fragment tag for the parent soft
                    // opens the download screen and finishes this run; otherwise downloadSoft
                    // starts with the mode-0 flag. When offline or logged out, the flow falls
                    // through to startDiagnose.
                    if (NetworkUtils.isNetworkAvailable(this.dialogContext) && LoginHelper.isLoggedIn(this.dialogContext)) {
                        if (DiagnoseFlowManager.getInstance()
                                .hasFragmentTag(StringUtils.getParentSoftId(VinSearchController.this.packageIds))) {
                            AppUtils.showSoftDownload(VinSearchController.this.activity, VinSearchController.this.packageIds, null);
                            VinSearchController.this.finishWithResult(false);
                        } else {
                            DiagnoseFlowManager flowManager = DiagnoseFlowManager.getInstance();
                            Context ownerContext = this.dialogContext;
                            String softId = StringUtils.getParentSoftId(VinSearchController.this.packageIds);
                            VoltageCallback callback = new VoltageCallback(VinSearchController.this);
                            if (!DiagnoseFlowManager.isMode(0)) {
                                downloadModeZero = false;
                            }
                            flowManager.downloadSoft(ownerContext, softId, callback, downloadModeZero);
                        }
                        return;
                    }
                    VinSearchController.this.startDiagnose();
                }

                @Override
                public final void onLeftButtonClick(View view) {
                    // Later continues to startDiagnose without downloading.
                    super.onLeftButtonClick(view);
                    VinSearchController.this.startDiagnose();
                }
            };
            dialog.setTitle(R.string.remind_update_title);
            dialog.setMessage(this.context.getString(R.string.soft_not_download_tip, this.softName));
            dialog.setLeftButton(R.string.remind_update_button_later, true, null);
            dialog.setRightButton(R.string.remind_update_button_now, true, null);
            dialog.setButtonMode(2);
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
        } else {
            if (!AppUtils.isDownloadBlocked(this.context)) {
                // Same steps as the dialog's now button, but using modeZero as read at method
                // entry.
                if (StringUtils.getParentSoftId(this.packageIds).equals(DiagnoseFlowManager.getInstance().downloadingSoftId)) {
                    CoreUtils.logInfo("XEE", android.os.ResourceHelper.appendTwoAndBuild(android.os.StringBuilderHelper.newBuilder("AI正在下载:"), this.packageIds, "不再新开下载线程"));
                    DiagnoseFlowManager.getInstance().autoDownload = false;
                    if (modeZero) {
                        this.startDiagnose();
                    } else {
                        DiagnoseFlowManager.getInstance().setDownloadListener(new VoltageCallback(this), false);
                    }
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(this.context) && LoginHelper.isLoggedIn(this.context)) {
                    if (DiagnoseFlowManager.getInstance().hasFragmentTag(StringUtils.getParentSoftId(this.packageIds))) {
                        AppUtils.showSoftDownload((Activity) this.context, this.packageIds, null);
                        this.finishWithResult(false);
                    } else {
                        DiagnoseFlowManager.getInstance().downloadSoft(this.context, StringUtils.getParentSoftId(this.packageIds), new VoltageCallback(this), modeZero);
                    }
                    return;
                }
                this.startDiagnose();
                return;
            }
            // When downloads are blocked, only a confirm button is offered, and no further step is
            // started from here.
            dialog = new ConfirmDialog(this.context);
            dialog.setTitle(R.string.common_title_tips);
            dialog.setMessageId(R.string.soft_not_download_chain);
            dialog.setLeftButton(com.renvenix.location.R.string.confirm, true, null);
        }
        dialog.show();
    }

    /**
     * Holds the controller through a WeakReference so pending messages do not keep it reachable;
     * each case works directly on the controller's fields.
     */
    public static final class VinHandler extends Handler {
        public final WeakReference<VinSearchController> ownerRef;

        @Override
        public final void handleMessage(Message message) {
            VinSearchController controller = this.ownerRef.get();
            switch (message.what) {
                // connector connected, start reading the VIN
                case 1000:
                    controller.softTypeSelected = false;
                    // A SoftIdFilter.softType of 2 asks for passenger or heavy-duty and leaves
                    // softTypeSelected false; any other type counts as chosen at once.
                    if (SoftIdFilter.softType == 2) {
                        DialogUtils.showButtons(controller.context.getString(R.string.text_select_car_type_tips), new CarTypeClickListener(controller),
                                controller.activity.getString(R.string.passenger_vehicle), controller.activity.getString(R.string.heavy_duty_vehicle));
                    } else {
                        controller.softTypeSelected = true;
                    }

                    CoreUtils.logInfo("zwmn", "接头已连接，正在解析 VIN...");
                    // vinReading is set before showParsingTips, which needs it, and before the
                    // background VIN read is queued on the startGetVinTask pool.
                    controller.vinReading = true;
                    controller.showParsingTips(false);
                    ThreadPool.getExecutor("startGetVinTask").execute(new RunnableTask(controller, 0));
                    break;
                case 1001:
                    // Restarts polling. The old task is stopped first, so only one runner stays
                    // posted, and getAndSet keeps the new runner from being posted twice.
                    // dealVinScanInfo then proceeds only if its two flags allow.
                    ConnectContext holder = controller.timerHolder;
                    IntervalTask oldTask = holder.intervalTask;
                    if (oldTask != null) {
                        oldTask.running.set(false);
                        oldTask.workerHandler.removeCallbacks(oldTask.runner);
                    }

                    IntervalTask newTask = new IntervalTask(new VoltageFetcher(holder));
                    holder.intervalTask = newTask;
                    if (!newTask.running.getAndSet(true)) {
                        newTask.workerHandler.post(newTask.runner);
                    }

                    controller.dealVinScanInfo();
                    break;
                case 8450:
                    // With several vehicles, the last chosen bean is shown again if there is one;
                    // otherwise the single-soft flow resumes at continueWithVin.
                    if (controller.multiVehicles) {
                        if (controller.selectedBean != null) {
                            controller.showCarSelectResult(controller.selectedBean);
                        }
                    } else {
                        controller.continueWithVin();
                    }
            }

        }

        public VinHandler(VinSearchController controller) {
            this.ownerRef = new WeakReference<>(controller);
        }
    }

    /**
     * Shows the first parsing message, or the second when retry is true, but only while a VIN read
     * is in progress for a chosen vehicle type.
     */
    public final void showParsingTips(boolean retry) {
        if (this.softTypeSelected && this.vinReading) {
            DialogUtils.showButtons(this.context.getString(retry ? R.string.text_paring_vin_tips2 : R.string.text_paring_vin_tips), null);
        }

    }

    /**
     * Needs both soft ids and a VIN; otherwise the parse-failure prompt appears. The start is
     * reported to analytics before any field is filled in.
     */
    public final void startDiagnose() {
        if (!StringUtils.isBlank(this.packageIds) && !StringUtils.isBlank(this.vin)) {
            AnalyticsReporter.reportStartDiagnosisWithCar(this.context, this.vin, this.carBrand, this.marketModel, this.year, this.packageIds);
            boolean updated = false;
            // A blank model or year can be filled only from an AutoSearch entry whose soft id
            // equals the whole packageIds, ignoring case, so a comma-separated list never matches.
            // Filled values are saved through saveVehicleInfo(null), and the loop stops at the
            // first match.
            if (this.autoSearchResult != null && this.autoSearchResult.getAutoSearchSoftInfoArrayList().size() > 0) {
                Iterator iterator = this.autoSearchResult.getAutoSearchSoftInfoArrayList().iterator();
                while (iterator.hasNext()) {
                    AutoSearchSoftInfo info = (AutoSearchSoftInfo) iterator.next();
                    if (info.getSoftID().equalsIgnoreCase(this.packageIds)) {
                        if (StringUtils.isBlank(this.marketModel)) {
                            this.marketModel = info.getModel();
                            updated = true;
                        }

                        if (StringUtils.isBlank(this.year)) {
                            this.year = info.getYear();
                            updated = true;
                        }

                        if (updated && !StringUtils.isBlank(this.vin)) {
                            CoreUtils.logInfo("XEE", android.os.StringBuilderHelper.newBuilder("力洋没有返回车型或年款 但是AutoSearch返回了，更新一下VIN数据库：").append(this.vin).append(" m_PackageID:").append(this.packageIds).append(" ").append(this.plate).append(" m_Brand:").append(this.carBrand).append(" ").append(this.marketModel).append(" ").append(this.year).toString());
                            this.saveVehicleInfo(null);
                        }
                        break;
                    }
                }
            }

            // For the ECUAID soft, a blank brand becomes ECUAID, which then appears in the
            // confirmation text.
            if ("ECUAID".equalsIgnoreCase(this.packageIds) && StringUtils.isBlank(this.carBrand)) {
                this.carBrand = "ECUAID";
            }

            // With several vehicles, brand selection starts again; otherwise the user confirms
            // brand-model-year through SelectCompletedListener.
            if (this.multiVehicles) {
                this.selectBrand();
            } else {
                String favorites = GDApplication.enableFavorites;
                this.showSelectCompleted();
            }
        } else {
            DialogUtils.showButtons(this.context.getString(R.string.text_parse_vin_fail_tips), RightTitleClickListener.instance, this.context.getString(com.renvenix.location.R.string.yes), this.context.getString(com.renvenix.location.R.string.no));
        }

    }

}
