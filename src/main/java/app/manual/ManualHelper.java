/*
 * Chooses which PDF document (product manual, FAQ or product introduction) to show for the running
 * edition and device, and opens it through a viewer picked from a config preference. Each open
 * method walks an ordered chain of edition, software and device checks in which the first match
 * fixes a base document name, and some chains call getDeviceDocName to add a model and region
 * suffix. The name then goes to openWithPreferredViewer, which builds an opener via
 * getPdfViewPreference and createOpener. Single-model editions instead take loadErpDocument, which
 * resolves an erpCode from the stored serial number on a background thread and downloads the
 * document on the main thread.
 */
package app.manual;

import broadcast.BroadcastSender;

import report.ReportTextBinder;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.locale.LocaleUtils;
import app.search.FileSearchClient;
import app.util2.CoreUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SerialUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;

import common.SignUtil;
import toast.ToastUtils;

import smartlink.SmartLinkLogic;

import prefs.PreferenceStore;

import app.http.RequestParams;

import org.json.JSONObject;

import ui.transition.ObserverBase;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 打开产品手册、常见问题、产品介绍等 PDF 文档。
 */
public final class ManualHelper {

	/**
     * 查看本地是否已有已经下载好的文档
     */
	public static boolean hasLocalDocument(Context context, String doc) {
		// The older lookup lowercases the name through getLocalDocPath, while findDocFile gets the
		// name as given, so a file stored under either scheme counts as present.
		String oldLocalDocFilePath = getLocalDocPath(context, doc);
		String finalLocalDocFilePath = StorageUtils.findDocFile(context, doc, true);
		// True when either lookup returns a non-empty path; both empty means nothing has been
		// downloaded yet.
		return !TextUtils.isEmpty(oldLocalDocFilePath) || !TextUtils.isEmpty(finalLocalDocFilePath);
	}

    /**
     * 获取本地文档存放路径
     */
	public static String getLocalDocPath(Context context, String doc) {
        // doc must not be null, since it is lowercased before AppUtils sees it.
        return AppUtils.getLocalDocPath(context, doc.toLowerCase());
    }
	/**
	 * doc is a viewer preference such as the value from getPdfViewPreference, not a document name;
	 * only "google_docs" can yield a WebPdfOpener, and "download" or any unknown value gives a
	 * LocalPdfOpener.
	 */
	public static ObserverBase createOpener(Context context, String doc) {
		ObserverBase opener;
		switch (doc) {
			case "download":
				opener = new LocalPdfOpener();
				break;
			case "google_docs":
				// Even with the "google_docs" preference, the local viewer wins when
				// AppUtils.useLocalViewer reports true.
				if (AppUtils.useLocalViewer(context))
					opener = new LocalPdfOpener();
				else
					opener = new WebPdfOpener();
				break;
			default:
				opener = new LocalPdfOpener();
				break;
		}
		return opener;
	}
    public static String getPdfViewPreference(Context context) {
    	String pdf_view_perfer = "";
        try {
        	// A missing key or a failing lookup leaves the value empty, and the exception is only
        	// printed.
        	pdf_view_perfer = NetworkUtils.getConfigValue(context, "pdf_view_perfer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falling back to "download" keeps createOpener's switch from ever getting an empty value
        // from here.
        if (TextUtils.isEmpty(pdf_view_perfer)){
        	pdf_view_perfer = "download";
        }
        return pdf_view_perfer;
    }

	// 按设备型号与系统区域在 key 后拼接文档名，无匹配机型时返回 defValue
	public static String getDeviceDocName(String defValue, String key) {
		// Every branch of this expression yields "cycode", so the log tag is the same for every
		// key.
		String tag = key.equals("product_manual_") ? "cycode" : key.equals("FAQ_") ? "cycode" : "cycode";
		String model = Build.MODEL;
		String displayId = Build.DISPLAY;
		String downLoadName;
		// The device checks are tested in this order and the first one that matches decides the
		// suffix, so a device matching several checks gets the earliest family.
		if (DeviceModelUtils.is605Device()) {
			// The 605 family tells domestic from overseas builds by a marker in Build.DISPLAY; for
			// example key "FAQ_" on a 605 whose display id contains "YZP" gives "FAQ_605_gn".
			if (displayId.contains("YZP")) {
				CoreUtils.log(tag, "设备 605 国内系统");
				downLoadName = key + "605_gn";
			} else {//海外
				CoreUtils.log(tag, "设备 605 海外系统");
				// getFactoryCode is compared as a string, and an unlisted code drops to the plain
				// overseas suffix, e.g. "FAQ_605_hw".
				if (DeviceModelUtils.getFactoryCode().equals("1")) { //德国
					downLoadName = key + "605_hwde";
				} else if (DeviceModelUtils.getFactoryCode().equals("5")) { //西班牙
					downLoadName = key + "605_hwes";
				} else if (DeviceModelUtils.getFactoryCode().equals("4")) { //法国
					downLoadName = key + "605_hwfr";
				} else if (DeviceModelUtils.getFactoryCode().equals("1003")) { //意大利
					downLoadName = key + "605_hwit";
				} else {
					downLoadName = key + "605_hw";
				}
			}
		} else if (DeviceModelUtils.isPro3sDevice()) {
			if (displayId.contains("X30M")) {
				CoreUtils.log(tag, "设备 PRO/PRO3S系列 国内系统");
				downLoadName = key + "pro3s_gn";
			} else {
				CoreUtils.log(tag, "设备 PRO/PRO3S系列 海外系统");
				downLoadName = key + "pro3s_hw";
			}
		} else if (DeviceModelUtils.isX304Device()) {
			if (displayId.contains("304N")) {
				CoreUtils.log(tag, "设备 X304 国内系统");
				downLoadName = key + "x304_gn";
			} else {
				CoreUtils.log(tag, "设备 X304 海外系统");
				// An overseas X304 build whose locale starts with "zh" still gets the domestic
				// "x304_gn" document.
				if (!LocaleUtils.getLocale()
					.toString()
					.startsWith("zh")) {
					downLoadName = key + "x304_hw";
				} else {
					downLoadName = key + "x304_gn";
				}
			}
		} else if (DeviceModelUtils.isPadvDevice()) {
			// PADV and the ten-inch family read the region from Build.MODEL containing "CN", not
			// from the display id.
			if (model.contains("CN")) {
				CoreUtils.log(tag, "设备 PADV 国内系统");
				downLoadName = key + "padv_gn";
			} else {
				CoreUtils.log(tag, "设备 PADV 海外系统");
				downLoadName = key + "padv_hw";
			}
		} else if (DeviceModelUtils.isTenInchDevice()) {
			if (model.contains("CN")) {
				CoreUtils.log(tag, "设备 新十寸 国内系统");
				downLoadName = key + "10c_gn";
			} else {
				CoreUtils.log(tag, "设备 新十寸 海外系统");
				if (DeviceModelUtils.getFactoryCode().equals("1")) { //德国
					downLoadName = key + "10c_hwde";
				} else if (DeviceModelUtils.getFactoryCode().equals("5")) { //西班牙
					downLoadName = key + "10c_hwes";
				} else if (DeviceModelUtils.getFactoryCode().equals("4")) { //法国
					downLoadName = key + "10c_hwfr";
				} else if (DeviceModelUtils.getFactoryCode().equals("1003")) { //意大利
					downLoadName = key + "10c_hwit";
				} else {
					downLoadName = key + "10c_hw";
				}
			}
		} else {
			// defValue comes back without any suffix. openProductManual passes "product_manual_",
			// so an unmatched device opens the generic manual.
			return defValue;
		}
		return downLoadName;
	}

	//打开常见问题答案
    public static void openFaq(Activity activity) {
		// Any exception while choosing or opening the document is printed and swallowed, so the
		// user sees nothing.
		try {
			String downLoadName;
			// This branch needs one of the three edition or software flags and, in addition, a
			// matching device; a device that fails the device check falls through to the later
			// branches.
			if((GDApplication.isBskEdition
					|| GDApplication.isPartnerBuild
					|| AppUtils.isBskSoftware(activity))
				&& DeviceModelUtils.isBskDevice()) {
				downLoadName = "FAQ_bsk_";
			}else if (GDApplication.isPro5){
				//检查序列号是否有效
				if(!SmartLinkLogic.isSerialValid()){
					downLoadName = "FAQ_";
				}else {
					if (DeviceModelUtils.is605Device()){
						downLoadName = "FAQ_pro5";
					}else if("X431_PRO3_LINK_Basicfunction_APP".equals(AppUtils.getRenteBexName())) {
						downLoadName = "FAQ__basic_pro5";
					} else {
						downLoadName = "FAQ_bsk_pro5";
					}
				}
			}else if(GDApplication.isV4FactoryEdition || GDApplication.isV3Edition){
				if(DeviceModelUtils.isStandardDevice() || DeviceModelUtils.isBskDevice()){
					downLoadName = "FAQ_";
				}else{
					downLoadName = "FAQ_v4_";
				}
			}else if (GDApplication.isUpgradedToV5){
				// Both arguments are "FAQ_", so an unmatched device gets the generic FAQ and a
				// matched one gets e.g. "FAQ_pro3s_hw".
				downLoadName = getDeviceDocName("FAQ_", "FAQ_");
			} else if (GDApplication.isV2Edition){
				if (DeviceModelUtils.is605Device()){
					downLoadName = "FAQ_v2_";
				}else {
					downLoadName = "FAQ_";
				}
			} else if(SerialUtils.isV4Upgrade()) {
				downLoadName = "FAQ_v4_";
			} else {
				downLoadName = "FAQ_";
			}
			CoreUtils.log("cycode", "type：" + downLoadName);
			openWithPreferredViewer(activity, downLoadName, activity.getString(R.string.help_common_question_answer));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    // 通过 PdfDownloadOpener 下载并打开文档；showResult 仅在 MutiActivity 上生效。
    public static void openDownloaded(Activity activity, String url, String title, boolean showResult, int requestCode) {
    	// A new opener is made on each call, so no state carries over between downloads.
    	PdfDownloadOpener downloadOpener = new PdfDownloadOpener();
    	// The result is returned with requestCode only when the activity is a MutiActivity;
    	// otherwise the download opens without a result and the request code is replaced by -1.
    	if(showResult && activity instanceof MutiActivity){
    		downloadOpener.downloadAndOpen((MutiActivity) activity, url, title, true, requestCode);
    	}else {
    		downloadOpener.downloadAndOpen(activity, url, title, false, -1);
    	}
    }

	public static void openErpDocument(Activity activity, String downloadName, String filename) {
		// Opens without a result, so -1 stands in for the unused request code.
		loadErpDocument(activity, downloadName, filename, false, -1);
	}

    // 按序列号取得 erpCode（本地无缓存时向服务端查询），拼接文档名后下载打开
    public static void loadErpDocument(Activity activity, String downloadName, String filename, boolean showResult, int requestCode) {
        // The serial number is read once and captured as final for the background task.
        final String serialNo = PreferenceStore.getInstance(activity).getString("serialNo");

        if (TextUtils.isEmpty(serialNo)) {
        	// With no serial the method always returns; the toast appears only when requireLogin
        	// returns true.
        	if (LoginHelper.requireLogin(activity, 3)){
				ToastUtils.showToast(activity, R.string.sos_serial_empty);
			}
            return;
        }

        // A cached erpCode lets the request run without the login check; with no cache and
        // requireLogin false, nothing is opened and no message is shown.
        String preErpCode = SerialUtils.getErpCode(serialNo);
        if (!StringUtils.isEmpty(preErpCode) || LoginHelper.requireLogin(activity, 3)) {
            new io.reactivex.internal.operators.observable.ObservableCreate<>(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    // Read again on the computation thread, so a code cached after the check above
                    // is used without a network call.
                    String erpCode = SerialUtils.getErpCode(serialNo);
                    if (StringUtils.isEmpty(erpCode)) {
                        FileSearchClient mSearchClient = new FileSearchClient(activity);
                        try {
                            String url = mSearchClient.getServiceUrl("get_Sys_Soft_Conf");
                            // An empty service URL from the search client falls back to the fixed
                            // endpoint below.
                            if (TextUtils.isEmpty(url)) {
                                url = "https://service.example/rest/sysProduct/getSysSoftConf?";
                            }
                            String userId = PreferenceStore.getInstance(GDApplication.appContext).getString("user_id");
                            String singWord = LoginHelper.getSignWord2();
                            RequestParams params = new RequestParams(null);
                            params.put("serialNo", serialNo);
                            // The sign covers only the values present at this point (the serial
                            // number); "cc" is added afterwards and is not part of the signed
                            // values.
                            params.put("sign", SignUtil.createSign(singWord, params.values));
                            params.put("cc", userId);
                            String result = mSearchClient.request(url, params);
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject mApps = new JSONObject(result);
                                // The reply must hold data.erpCode; a missing key throws, which
                                // the catch below turns into a null code.
                                erpCode = mApps.getJSONObject("data").getString("erpCode");
                            } else {
                            	erpCode = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            erpCode = null;
                        }
                    }

                    // Every failure path ends here, and the error message is shown as a toast in
                    // onError on the main thread.
                    if (StringUtils.isEmpty(erpCode)) {
                        e.onError(new Throwable(activity.getString(R.string.erpcode_empty)));
                        return;
                    }
                    // The code is emitted before it is cached; saving it lets later calls pass the
                    // check above without asking the server.
                    e.onNext(erpCode);
                    SerialUtils.saveErpCode(serialNo, erpCode);
                }
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new io.reactivex.Observer() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    String s = (String) o;
                    // The download key is erpCode, underscore, document name; e.g. code "ABC" with
                    // "UserManual" gives "ABC_UserManual".
                    String url = new StringBuilder()
                            .append(s)
                            .append("_")
                            .append(downloadName).toString();
                    if(showResult && activity instanceof MutiActivity) {
                        openDownloaded(activity, url, filename, true, requestCode);
                    }else{
						openDownloaded(activity, url, filename, false, -1);
					}
                }

                @Override
                public void onError(Throwable e) {
					ToastUtils.showMessage(activity, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    // 打开产品介绍
    public static void openProductIntroduction(Activity activity) {
    	try {
    		String downLoadName;
        	// Devices without SmartLink pick by edition; SmartLink devices pick by which
        	// downloaded files exist.
        	if (!SmartLinkLogic.isSupportSmartLink(activity)) {
        		if(GDApplication.isV4FactoryEdition || GDApplication.isV3Edition){
        			if(DeviceModelUtils.isStandardDevice() || DeviceModelUtils.isBskDevice()){
						downLoadName = "Product_Introduction_";
					}else{
						downLoadName = "Product_Introduction_v4_";
					}
        		}else if (GDApplication.isUpgradedToV5) {
					if (DeviceModelUtils.is605Device()){
						downLoadName = "Product_Introduction_3s_2.0_";
					} else if (DeviceModelUtils.isPro3sV1Device()){
						downLoadName = "Product_Introduction_3s_1.0_";
					}else {
						downLoadName = "Product_Introduction_";
					}
				} else {
        			downLoadName = "Product_Introduction_";
        		}
			}else{
				// The SmartLink introduction is used when its old-style local file exists, or when
				// no old-style generic file exists but findDocFile locates a SmartLink file;
				// otherwise the generic introduction opens.
				if (!TextUtils.isEmpty(getLocalDocPath(activity, "Product_SmartLink_Introduction_"
					.toLowerCase())) || (TextUtils.isEmpty(getLocalDocPath(activity, "Product_Introduction_"
					.toLowerCase())) && !TextUtils.isEmpty(StorageUtils.findDocFile(activity, "Product_SmartLink_Introduction_", true)))) {
					downLoadName = "Product_SmartLink_Introduction_";
				}else {
					downLoadName = "Product_Introduction_";
				}
			}
			openWithPreferredViewer(activity, downLoadName, activity.getString(R.string.train_video_product_introduction));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void openProductManual(Activity activity) {
        // Single-model editions skip the whole chain below and fetch the "UserManual" document
        // through the ERP lookup.
        if (GDApplication.isSingleModelEdition) {
            openErpDocument(activity, "UserManual", activity.getString(R.string.product_manual));
            return;
        }
    	try {
    		String model = Build.MODEL;
        	String downLoadName;
        	String softName = PreferenceStore.getInstance(activity).getString("apk_soft_name");
        	// The branches run in this order and the first flag that matches decides the name, so
        	// e.g. generic software always gets "product_manual_" whatever the device.
        	if (AppUtils.isGenericSoftware()) {
        		downLoadName = "product_manual_";
        	} else if (GDApplication.isEuropro5) {
        		// getStringOrDefault gives "" when the soft name is unset, so the comparison below
        		// simply fails.
        		String softName1 = PreferenceStore.getInstance(activity).getStringOrDefault("apk_soft_name", "");
        		if (AppUtils.isEuroTurbo2())
					downLoadName = "product_manual_euroturboii";
				else if ("X431_EUROPRO5_LINK_APP"
				.equalsIgnoreCase(softName1)) {
					downLoadName = "product_manual_europro5_link";
				} else
					downLoadName = "product_manual_";
			} else if (AppUtils.isPadvSoftware(activity) || AppUtils.isPro3sSoftware(activity)) {
				if (DeviceModelUtils.isPadvDevice()) {
					downLoadName = "product_manual_padv_";
				} else if (DeviceModelUtils.isPro3sV1Device()){
					downLoadName = "product_manual_pro3s_";
				} else {
					downLoadName = "product_manual_";
				}
			} else if (AppUtils.isAnySoftware("X431_LINK_APP_SLONGZY", "X431_PRO5_DONGFENG_APP")) {
				// For these two soft names only a Build.MODEL containing "AI System" selects the
				// pro3s manual.
				if(model.contains("AI System")){
					downLoadName = "product_manual_pro3s_";
				} else {
					downLoadName = "product_manual_";
				}
        	} else if ("X431_PRO_SE_Basicfunction_APP".equals(AppUtils.getRenteBexName())) {
				downLoadName = "product_manual_v5_basic_";
			} else	if (GDApplication.isBskEdition) {
        		if (DeviceModelUtils.isBskDevice()){
					downLoadName = "product_manual_bsk_";
				} else {
					if (DeviceModelUtils.is8505Device()) {
						downLoadName = "product_manual_8505f_";
					} else {
						downLoadName = "product_manual_";
					}
				}
				
			} else if (GDApplication.isUpgradedToV5) {
				downLoadName = getDeviceDocName("product_manual_", "product_manual_");
			} else if (GDApplication.isPro5) {//pro5相关机型
				//检查序列号是否有效
				if(!SmartLinkLogic.isSerialValid()){
					downLoadName = "product_manual_";
				}else {
					// The prefix picked here always gets "pro5" appended, e.g. a 605 device gets
					// "product_manual_pro5" and the other cases "product_manual__basic_pro5" or
					// "product_manual_bsk_pro5".
					downLoadName = DeviceModelUtils.is605Device() ? "product_manual_" : "X431_PRO3_LINK_Basicfunction_APP".equals(AppUtils.getRenteBexName()) ? "product_manual__basic_" : "product_manual_bsk_";
					downLoadName += "pro5";
				}
        	} else if (GDApplication.isPartnerBuild) {
        		if (DeviceModelUtils.isBskDevice()){
        			downLoadName = "product_manual_bsk_";
				} else {
        			downLoadName = "product_manual_";
        		}
			} else if(SerialUtils.isV4Upgrade()){
				downLoadName = "product_manual_v4_";
			}else if (SmartLinkLogic.isSupportSmartLink(activity)) {
				//判断机型是否是Pro3系列车型
				boolean isPro = !AppUtils.isPro3Series(activity) || AppUtils.isProSerialNo(
						PreferenceStore.getInstance(activity).getString("serialNo"), activity);
				// The SmartLink manual is chosen directly when its old-style local file exists and
				// isPro holds.
				if (TextUtils.isEmpty(getLocalDocPath(activity, "product_manual_smartLink_"
					.toLowerCase()))
					|| isPro == false) {
					// Without that file, the SmartLink manual is still chosen if isPro holds, no
					// old-style generic manual exists, and findDocFile locates a SmartLink file;
					// any other case opens the generic manual.
					if (TextUtils.isEmpty(getLocalDocPath(activity, "product_manual_"
						.toLowerCase()))
						&& !TextUtils.isEmpty(StorageUtils.findDocFile(activity, "product_manual_smartLink_", true))
						&& isPro == true) {
						downLoadName = "product_manual_smartLink_";
					} else {
						downLoadName = "product_manual_";
					}
				} else {
					downLoadName = "product_manual_smartLink_";
					//判断3.0或4.0升级5.0的PADV
					if (GDApplication.isUpgradedToV5 && DeviceModelUtils.isPadvDevice()){
						if(!ReportTextBinder.isStandardEdition()){
							downLoadName = "product_manual_smartLink_padv_";
						}
					}
				}
			} else if(GDApplication.isV3Edition) {
        		// Standard and BSK devices get the generic manual before the V3 and V4 variants
        		// are considered.
        		if(DeviceModelUtils.isStandardDevice() || DeviceModelUtils.isBskDevice()) {
					downLoadName = "product_manual_";
				}else if (DeviceModelUtils.isX304fDevice() || AppUtils.isV3Software() || AppUtils.isV3BasicSoftware()) {
					downLoadName = "product_manual_v3_";
				} else {
					downLoadName = "product_manual_v4_";
				}
			}else if(GDApplication.isV4FactoryEdition) {
				if(DeviceModelUtils.isStandardDevice() || DeviceModelUtils.isBskDevice()) {
					downLoadName = "product_manual_";
				}else if (!DeviceModelUtils.is8505Device()) {
					downLoadName = "product_manual_v4_8504_";
				} else {
					downLoadName = "product_manual_v4_8505f_";
				}
			} else if (GDApplication.isV2Edition) {
				if (DeviceModelUtils.is605Device()){
					downLoadName = "product_manual_v2_";
				}else {
					downLoadName = "product_manual_";
				}
				
        	} else {
				// In the final fallback a standard device takes the generic manual before any
				// edition flag is checked.
				if(DeviceModelUtils.isStandardDevice()){
					downLoadName = "product_manual_";
				}else if (GDApplication.isV4Edition){
					if (DeviceModelUtils.is8505Device()) { 
						downLoadName = "product_manual_v4_8505f_";
					}else {
						downLoadName = "product_manual_v4_";
					}
				}else if(GDApplication.isPro3sVariant){
				if (DeviceModelUtils.is605Device()) {
					downLoadName = "product_manual_v4_605f_";
				} else if(DeviceModelUtils.isX304fDevice()) {         
					downLoadName = "product_manual_v4_304f_";                                
				} else if(DeviceModelUtils.isBskDevice()) {
					downLoadName = "product_manual_bsk_";           
				} else {
					downLoadName = "product_manual_";
				}
			} else if ("CRPMOT_IV_APP".equals(softName)){
				//"CRPMOT_IV_APP" 全功能
				downLoadName = "product_manual_fullfunction_";
			}else {
				downLoadName = "product_manual_";
			}
			}
			CoreUtils.log("cycode", "pdfType：" + downLoadName);
			//根据产品类型传入不同的标题
			String filename = activity.getString(R.string.product_manual);
			// Only the title shown to the user changes case; the document name stays as chosen.
			if(GDApplication.isUpperCaseTitle)
            {
                filename = filename.toUpperCase();
            }
			openWithPreferredViewer(activity, downLoadName, filename);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	// 用偏好设置选定的查看器打开文档
	public static void openWithPreferredViewer(Activity activity, String downLoadName, String title) {
		// The preference is read on every call, so a changed config applies to the next document
		// opened.
		createOpener(activity, getPdfViewPreference(activity)).showDialog(activity, downLoadName, title);
	}

}
