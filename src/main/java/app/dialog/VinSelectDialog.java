/*
 * Grid dialog for choosing a vehicle from a list of CarIcon entries. The constructor looks the VIN
 * up in the local VinInfoDao. When the stored record passes a few checks, each of its package ids
 * is mapped to the stored brand. That map and the icons go to a CarIconAdapter, and the caller's
 * listener handles clicks. findCar lets speech recognition pick an icon by name, reusing that
 * listener to act on it.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.bean.CarIcon;
import app.common.StringUtils;
import app.vincache.VinInfoDao;
import app.diagnose.report.CarIconAdapter;
import app.diagnose.ui2.CarTypeChecker;
import app.meltetia.VinInfo;
import app.speech.SpeechManager;
import app.util2.CoreUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import diag.menu.DiagSpeechCmdResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * vin码选择对话框。
 */
public final class VinSelectDialog extends BaseDialog{
	public Context context;
	public GridView gridView;
	public View contentView = null;
	public View rootView;
	public VinSelectDialog(Context context, List<CarIcon> group,String vin,AdapterView.OnItemClickListener listener) {
		super(context);
		this.context = context;
		// 设置标题
		setTitle(R.string.vin_select);
		contentView = LayoutInflater.from(context).inflate(R.layout.vinscan_car_select,  null);
		initViews();

		//根据VIN查询本地车辆信息，把返回的品牌对应到各个软件包ID
		HashMap<String, String> map = new HashMap<String, String>();
		// An empty VIN leaves the map empty, so the adapter gets no brand entries.
		if(!TextUtils.isEmpty(vin)){
			VinInfoDao carInfoDao = VinInfoDao.getInstance(this.context);
			VinInfo carInfo = carInfoDao.query(vin,false,false);
			// The record is used only when remark_json is non-empty and ends with "}".
			if(carInfo!=null && !StringUtils.isEmpty(carInfo.getRemark_json()) && carInfo.getRemark_json().endsWith("}")){
				String brand = carInfo.getCar_brand();
				String packageIds = carInfo.getPackage_id();
				if(!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(packageIds)){
					// A value such as "A,B" yields two package ids, each handled in the loop
					// below.
					final List<String> array = Arrays.asList(packageIds.split(","));
					for(String pkg : array){
						CoreUtils.logInfo("morgan", "车型选择对话框 VIN:"+vin+"packageIDs:" + pkg + " 服务器返回的品牌:"+ brand);
						map.put(pkg, brand);
						// Each id is stored both as written and as StringUtils.normalizeId returns
						// it, with both keys holding the same brand; repeated ids simply
						// overwrite.
						map.put(StringUtils.normalizeId(pkg), brand);
					}
				}
			}
		}
		gridView = (GridView) contentView.findViewById(com.renvenix.location.R.id.gridview);
		gridView.setAdapter(new CarIconAdapter(context,map, group));
		gridView.setOnItemClickListener(listener);
		
		// isThrottle builds swap in a themed background and dim the screen behind the dialog to
		// 0.6.
		if (GDApplication.isThrottle) {
			rootView = contentView.findViewById(R.id.root_view);
			rootView.setBackgroundResource(AppUtils.resolveThemeAttr(context, R.attr.backgroud_bottom));
			setDimAmount(0.6f);
		}
	}
	
	@Override
	public final void dismiss() {
		super.dismiss();
	}
	
	
	//语音识别触发识别
	@Override
	public final DiagSpeechCmdResult findCar(String carName) {
		DiagSpeechCmdResult result = new DiagSpeechCmdResult();

		// Items are scanned in grid order, so the first matching icon wins.
		List<CarIcon> itemList = ((CarIconAdapter) gridView.getAdapter()).items;
		for(int i=0;i<itemList.size();i++) {
			CarIcon icon = itemList.get(i);
			String lastName = icon.getCarName(context);
			String name = icon.getName();
			String specialWords = SpeechManager.getInstance().getSoftType();
			CoreUtils.logInfo("jordan", "车型选择对话框:"+carName+" carName:"+lastName+" name:"+name+ " specialWords:"+specialWords);
			// A match compares, ignoring case, against both the display name from getCarName and
			// the raw name.
			if (carName.equalsIgnoreCase(lastName) || carName.equalsIgnoreCase(name)) {
				//新能源软件只对限定的软件包执行点击
				if ("EV".equalsIgnoreCase(specialWords)) {
					if(CarTypeChecker.check(icon.renteBexId)){
						CoreUtils.logErrorTag("jordan", "新能源选择:"+carName+" carName:"+lastName+" getRenteBexId:"+icon.renteBexId);
					}else {
						continue;
					}
				}else {
					CoreUtils.logErrorTag("jordan", "车型选择对话框 ok:"+carName+" carName:"+lastName+" name:"+name);
				}
				// The listener is called with a null view and id 0, so it must work from the
				// position alone.
				gridView.getOnItemClickListener().onItemClick(gridView, null, i, 0);
				// 0 marks a hit; when nothing matches, the result is returned as freshly
				// constructed.
				result.setResult(0);
				return result;
			}
		}
		return result;
	}

	@Override
	public final View getContentView() {
		return contentView;
	}
}
