/*
 * Shows the vehicle software found on the device as an icon grid inside a one-page ViewPager.
 * Tapping an icon, or a voice command naming it, opens HostFragment3 for that vehicle, and a long
 * press deletes its software, including packages merged into it. reloadCarList either asks
 * CarIconManager to update, or loads carList on a worker thread and posts message 1001 to
 * messageHandler, which binds the list to gridAdapter. Event 146 from EventBus starts another
 * reload. refreshGrid picks the column count from orientation and multi-window state, and depends
 * on initViews having created viewPager, carGrid and gridAdapter.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dialog.AlertDialogHelper;
import app.bean.CarIcon;
import app.bean.CarLogoBean;
import app.device2.AppConfig;
import app.device2.DeviceModelUtils;
import app.diagnose.report.PageGridView;
import app.diagnose.report.ViewPagerAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.locale.LocaleUtils;
import app.rentebex.SoftDatabase;
import app.speech.SpeechManager;
import app.speech.StatusListener;
import app.util2.CoreUtils;
import common.EventBus;
import common.EventListener;
import caricon.CarIconManager;
import diag.db.DatabaseManager;
import files.FileUtils2;
import net.renvotor.ApiResponse;
import network.NetworkErrorChecker;
import prefs.PreferenceStore;
import session.SessionManager;
import toast.ToastUtils;
import tracking.PageTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for grid taps, long presses and EventBus events; it is registered for command 146 from
 * onActivityCreated until onDestroyView.
 */
public class CarIconFragment3 extends BaseFragment implements
    AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, EventListener {

    // 分页容器
    public ViewPager viewPager;
    // GridView对象
    public GridView carGrid;
    // GridView外层容器
    public ArrayList<View> pageViews;
    // 适配ViewPager(多页)的适配器，每次翻页展示一个容器的内容
    public ViewPagerAdapter pagerAdapter;

    /**
     * Written by the worker thread in reloadCarList and by the delete confirmations, and read on
     * the handler's thread by the grid, click and voice code; null until the first load.
     */
    public List<CarIcon> carList;

    // 汽车图标适配器
    public PageGridView gridAdapter;

    // 操作数据库
    public SoftDatabase softwareDao;

    /**
     * Filled from the "carSerialNo" preference in reloadCarList's non-refresh branch and used as
     * the key for getCarIconList; null before that branch has run.
     */
    public String carSerialNo;

    // 窗口切换，重绘的临界判定
    public static long lastSwitchTime = 0L;

    /**
     * 当选择车型之后，根据选中的车型索引定位到相应车型的软件列表显示界面
     *
     * @param carItem 车型
     */
    public final void openCarItem(CarIcon carItem) {
        // Set before the download check, so the not-downloaded path changes it too.
        DiagnoseConstants.DIAG_INPUT_TYPE = "4";
        // Not-downloaded software only gets a tip naming the vehicle; nothing is opened.
        if (!carItem.downloaded) {
            AlertDialogHelper.showTips(mContext, R.string.software_not_download,
                new StringBuilder().append(carItem.getName()), getActivity());
        } else {
            Bundle args = new Bundle();
            // The keys built here match the factory-mode branch of onItemClick; change both
            // together.
            android.os.TokenNameMapper.putStringPair(args, "versionlist", carItem.versionList, carItem, "carname");
            args.putString("carname_zh", carItem.getChineseName(mContext));
            args.putString("softpackageid", carItem.renteBexId);
            args.putString("areaId", carItem.areaId);

            HostFragment3 fragment = new HostFragment3();
            fragment.setArguments(args);

            // Swaps HostFragment3 into layout_fragment_contanier with a null tag.
            android.os.StringBuilderHelper.replaceFragment(getFragmentManager(), R.id.layout_fragment_contanier,
                fragment, null);
            setLetfMenuVisibility(View.VISIBLE);
        }
    }
    
    @SuppressWarnings("deprecation")
	public final void initViews() {
        setLetfMenuVisibility(View.VISIBLE);
        resetTitleLeftMenu(GDApplication.isBrushWriting
            ? R.string.home_brush_writing : R.string.diagnose_online_programming_title);

        // Looked up in the activity's view hierarchy, not in this fragment's inflated view.
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
        
        LayoutInflater inflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();
        // Builds a single page whose inflated root is cast to GridView below, so that layout's
        // root must be a GridView.
        pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        gridAdapter = new PageGridView(mContext, this, R.layout.diagnose_caricon_item_glide);
        carGrid = (GridView) pageViews.get(0);
        carGrid.setAdapter(gridAdapter);
        carGrid.setOnItemClickListener(this);
        carGrid.setOnItemLongClickListener(this);

        // Re-binds a list that was already loaded; an empty or null list is skipped and the grid
        // waits for message 1001.
        if (carList != null && !carList.isEmpty()) {
            gridAdapter.setData(carList, GDApplication.carIconTypeface);
        }
        softwareDao = SoftDatabase.getInstance(mContext);
    }

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * constructs the fragment; the worker thread in reloadCarList posts 1001 here so that the
     * adapter is updated on that thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // arg1 is the base column count, 5 from refreshGrid. Window percent 50 gives
                    // 5-1=4 columns, 33 gives 5-2=3, and 100 or any other value keeps 5.
                    int numcolum = msg.arg1;
                    switch (getWindowPercent()) {
                        case 50:// 1/2窗口模式下展示4个图标
                            numcolum -= 1;

                            break;
                        case 33:// 1/3窗口模式下展示3个图标
                            numcolum -= 2;
                            break;
                        case 100:// 横屏全屏下展示5个图标
                        default:
                            break;
                    }
                    // Item sizes are computed for the new count before the grid gets its columns;
                    // resetting the pager adapter then rebuilds the page.
                    gridAdapter.computeItemLayout(numcolum, null);
                    gridAdapter.notifyDataSetChanged();
                    carGrid.setNumColumns(numcolum);
                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(pagerAdapter);

                    break;
                }
                case 1000:
                    reloadCarList();
                    break;
                case 1001:
                    // Posted by reloadCarList's worker thread once carList is loaded; it also
                    // closes the loading dialog that reloadCarList opened.
                    gridAdapter.setData(carList, GDApplication.carIconTypeface);

                    pagerAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(pagerAdapter);
                    LoadingDialog.dismissLoading(mContext);
                    
                    break;
                default:
                    break;
            }
        }
    };

    public CarIconFragment3() {
        super();
    }
    
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View gridLayoutDiagnose =
            inflater.inflate(R.layout.diagnose_fragment, container, false);
    
        return gridLayoutDiagnose;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated so touches on the root view are taken by
        // ConsumeTouchListener.
        view.setOnTouchListener(new ConsumeTouchListener());
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            reloadCarList();
        }
    }

    /**
     * Re-runs initViews, sets the column count for the current orientation, then reloads the list.
     */
    public final void refreshGrid() {
        initViews();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // getDimension returns a float, truncated here to the portrait column count.
            carGrid.setNumColumns((int) mContext.getResources().getDimension(R.dimen.caricon_count));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            boolean isActMultiWindow = false;
            // Multi-window is checked only on API 24 and above, through the parent activity, and
            // counts only when DeviceModelUtils.isMultiWindowDevice agrees.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().getParent() != null
                && getActivity().getParent().isInMultiWindowMode()) {
                if (DeviceModelUtils.isMultiWindowDevice()) {
                    isActMultiWindow = true;
                }
            }
            if (isActMultiWindow) {
                long currentTime;
                synchronized (CarIconFragment3.class) {
                    currentTime = System.currentTimeMillis();
                    // 两次重绘间隔在500ms以内，不重绘
                    if (currentTime - lastSwitchTime > 0 && currentTime - lastSwitchTime < 500) {
                        isActMultiWindow = true;
                    } else {
                        isActMultiWindow = false;
                        lastSwitchTime = currentTime;
                    }
                }

                if (!isActMultiWindow) {
                    // Base of 5 columns, reduced by messageHandler according to window percent
                    // after a 500 ms delay.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = 5;

                    messageHandler.sendMessageDelayed(msg, 500);
                }
            } else {
                // Outside multi-window the grid gets 5 columns at once; item layout is recomputed
                // only when GDApplication.isThrottle is false.
                if (!GDApplication.isThrottle) {
                    gridAdapter.computeItemLayout(5, null);
                }

                carGrid.setNumColumns(5);
            }
        }

        reloadCarList();
    }

    // 点击按钮, 传递item名字, 进入下一页
    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In factory mode, downloaded software opens only when its id is "demo" or "eobd2"
        // (case-insensitive); other downloaded software only shows the factory_restrict toast.
        if (AppConfig.isFactoryMode) {
            CarIcon item = (CarIcon) parent.getItemAtPosition(position);
            if (item.downloaded) {
                if (!item.renteBexId.equalsIgnoreCase("demo")
                    && !item.renteBexId.equalsIgnoreCase("eobd2")) {
                    ToastUtils.show(getActivity(), getResources().getString(R.string.factory_restrict));
                } else {
                    // Same arguments as openCarItem, but this path does not set
                    // DiagnoseConstants.DIAG_INPUT_TYPE and commits its own transaction.
                    Bundle args = new Bundle();
                    android.os.TokenNameMapper.putStringPair(args, "versionlist", item.versionList, item, "carname");
                    args.putString("carname_zh", item.getChineseName(mContext));
                    args.putString("softpackageid", item.renteBexId);
                    args.putString("areaId", item.areaId);

                    Fragment fragment = new HostFragment3();
                    fragment.setArguments(args);
                    FragmentManager fragmentManager = getFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_fragment_contanier, fragment, null);
                    transaction.commit();
                    setLetfMenuVisibility(View.VISIBLE);
                }
            } else {
                AlertDialogHelper.showTips(mContext, R.string.software_not_download,
                    new StringBuilder().append(item.getName()), getActivity());
            }
        } else {
            openCarItem((CarIcon) parent.getItemAtPosition(position));
        }
        // Click tracking runs after every tap, whichever branch ran.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
        int position, long id) {
    	// Three cases: a merged child is only explained, a standalone package is deleted, and a
    	// parent is deleted together with its merged children.
    	CarIcon item = (CarIcon) parent.getItemAtPosition(position);
		// A merged child cannot be deleted on its own; the message names its parent package, in
		// Chinese when the language is "zh".
		if(AppUtils.isMergedChild(item.renteBexId, item.softPath)){//合并包子包
			String renteBexId = AppUtils.getMergedParentId(item.serialNo, item.softPath, item.areaId);
			CarIcon parentItem = softwareDao.getCarIcon(item.serialNo, renteBexId);
			String name = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? parentItem.getChineseName(mContext) : parentItem.getName();
			String msg = String.format(getString(R.string.delete_merge_child_tip), name);
			MessageDialog dialog = new MessageDialog(mContext);
			dialog.showMessage(mContext.getResources().getString(R.string.dialog_title_default), msg);
		}else{
			// Ids of the packages merged into this one; an empty list means the package stands
			// alone.
			final List<String> childIds = AppUtils.getMergedChildIds(item.softPath, item.renteBexId);
			if(childIds.isEmpty()){//无被合并软件
			    String name = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? item.getChineseName(mContext) : item.getName();
			    String msg = String.format(getString(R.string.dialog_content_delthissoftfile), name);
			    final CarIcon fItem = item;
	            ConfirmDialog delItemDialog = new ConfirmDialog() {
	
	                @Override
	                public void onConfirm() {
	                    // 删除指定车型文件
	                    FileUtils2.deleteFiles(fItem.softPath);
	                    softwareDao.deleteSoft(fItem.serialNo, fItem.renteBexId);
	                    // 刷新界面
	                    carList = softwareDao.getCarIconList(carSerialNo, !AppUtils.isOnline(mContext));
	                    gridAdapter.setData(carList, GDApplication.carIconTypeface);
	                    pagerAdapter.notifyDataSetChanged();
	                    viewPager.setAdapter(pagerAdapter);
	                }
	
	                @Override
	                public void onCancel() {
	                }
	            };
	            delItemDialog.showDialog(mContext,
	                mContext.getResources().getString(R.string.dialog_title_default), msg);
			}else{
				// Joins the child names with "、" and ends with "。", so children A and B give
				// "A、B。".
				StringBuffer childStr = new StringBuffer();
				for(int i=0; i<childIds.size();i++){
					CarIcon childItem = softwareDao.getCarIcon(item.serialNo, childIds.get(i));
					String name = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? childItem.getChineseName(mContext) : childItem.getName();
					childStr.append(name).append((i==(childIds.size()-1)?"。":"、"));
				}
				String filename = LocaleUtils.getLanguage2().equalsIgnoreCase("zh") ? item.getChineseName(mContext) : item.getName();
				// Built from delete_merge_parent_tip1 formatted with the file name, then the child
				// list, then delete_merge_parent_tip2 with the file name passed twice.
				String msg = android.os.StringConcatHelper.concat(androidx.appcompat.widget.WidgetTextHelper.appendBuffer(childStr,
						android.os.StringBuilderHelper.newBuilder(String.format(getString(R.string.delete_merge_parent_tip1), filename))),
						String.format(getString(R.string.delete_merge_parent_tip2), filename, filename));
				final CarIcon fItem = item;
	            ConfirmDialog delItemDialog = new ConfirmDialog() {
	
	                @Override
	                public void onConfirm() {
	                    // 删除指定车型文件
	                	for(String childId : childIds){
	                		softwareDao.deleteSoft(fItem.serialNo, childId);
	                	}
	                    FileUtils2.deleteFiles(fItem.softPath);
	                    softwareDao.deleteSoft(fItem.serialNo, fItem.renteBexId);
	                    // 刷新界面
	                    carList = softwareDao.getCarIconList(carSerialNo, !AppUtils.isOnline(mContext));
	                    gridAdapter.setData(carList, GDApplication.carIconTypeface);
	                    pagerAdapter.notifyDataSetChanged();
	                    viewPager.setAdapter(pagerAdapter);
	                }
	
	                @Override
	                public void onCancel() {
	                }
	            };
	            delItemDialog.showDialog(mContext,
	                mContext.getResources().getString(R.string.dialog_title_default), msg);
			}
		}
        // Returning true marks the long press as consumed, so no item click follows it.
        return true;
    }
    
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        SessionManager.getInstance().attach(getActivity());
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注册事件
        EventBus.get(ApiResponse.class).register(this,
            new int[] {146});
        // Exceptions from initViews are printed and swallowed, so the view fields can stay null
        // afterwards.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes columns and reloads when orientation or window size changes.
        refreshGrid();
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Registered again by onActivityCreated when the view is created anew.
        EventBus.get(ApiResponse.class).unregister(this);
        setLetfMenuVisibility(View.VISIBLE);
        // Closes any loading dialog left open by a reload that never finished.
        LoadingDialog.dismissLoading(mContext);
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Ends page tracking under the name "CarIconFragmentForOnline" and turns multitasking off
        // until the next onResume.
        PageTracker.onPageEnd(getActivity(),
            "CarIconFragmentForOnline");
        setEnableMultitasking(false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        setEnableMultitasking(true);
        // 在主界面显示主页按钮
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        // refreshGrid calls reloadCarList again, so a resume starts two reloads.
        reloadCarList();
        refreshGrid();
    }

    /**
     * 语音车型广播
     *
     * @param major 车型名称
     */
    @Override
    public final String speechGotoModel(String major) {
        // Returns "" when it has opened a vehicle or shown a choice, and " " when nothing matched;
        // an empty software type counts as "PC".
        String swType = SpeechManager.getInstance().getSoftType();
        CoreUtils.logInfo("dahuang", android.os.JsonHelper.concatFour("在线编程界面--speechGotoModel:", major, " specialWords:", swType));
        if(TextUtils.isEmpty(swType)){
        	swType = "PC";
        }
        if (carList!= null && !carList.isEmpty()) {
            for (int i = 0; i < carList.size(); i++) {
                CarIcon carIcon = carList.get(i);
                // Matches the spoken text against the Chinese or English name, ignoring case.
                if (carIcon.getChineseName(mContext).equalsIgnoreCase(major)
                		|| carIcon.getName().equalsIgnoreCase(major)) {
                	// 按车型名称和软件类型查找已激活的车型
                	List<CarIcon> list = new ArrayList<CarIcon>();
                	// Keeps the listed vehicles whose id appears among the car-logo rows found for
                	// the name and lowercased software type and that have software under the
                	// device serial; a vehicle matching several rows is added once per row.
                	if (!TextUtils.isEmpty(major) && mContext != null && carList != null && !carList.isEmpty()) {
                		String softType = TextUtils.isEmpty(swType) ? "PC" : swType;
                		List<CarLogoBean> matches = DatabaseManager.getInstance(mContext).daoSession.carLogoDao
                				.queryByName(major, softType.toLowerCase());
                		if (matches != null) {
                			for (CarIcon car : carList) {
                				for (CarLogoBean match : matches) {
                					if (car.renteBexId.equalsIgnoreCase(match.renteBexId)
                							&& SoftDatabase.getInstance(mContext).hasSoft(AppUtils.getSerialNo(mContext), match.renteBexId)) {
                						list.add(car);
                					}
                				}
                			}
                		}
                	}
    				// Two or more matches open a voice choice list; exactly one opens at once.
    				if (!list.isEmpty()) {

    					// Choices are built as "name(renteBexId)" so the id can be parsed back
    					// out of the selected text.
    					if(list.size() >= 2){
    						final List<String> choices = new ArrayList<String>();
    						for (int j = 0; j < list.size(); j++) {
    							choices.add(list.get(j).getName() + "(" + list.get(j).renteBexId + ")");
    						}
    						SpeechManager.getInstance().showVehicleChoice(mContext, choices, new StatusListener() {

    							@Override
    							public void onMessage(String result) {
    								CoreUtils.logDebugDefault("AI车型广播，多结果选择结果：" + result);
    								try {
    									// Takes the id between the first "(" and the first ")", so
    									// "Name(ABC)" gives "ABC"; a reply with no usable brackets
    									// opens nothing.
    									int startIndex = result.indexOf("(");
    									int endIndex = result.indexOf(")");
    									if (startIndex == -1 || endIndex == -1 || startIndex > endIndex) {
    										// 没有召回车型
    										return;
    									}
    									String renteBexId = result.substring(startIndex + 1, endIndex);
    									CoreUtils.logDebugDefault(renteBexId);
    									CoreUtils.logInfo("dahuang", "在线编程界面---车型多结果选择SoftPackageId:", renteBexId);
    									CarIcon carIcon = findcarIconBysoftPkgId(renteBexId);
										if(carIcon != null){
											openCarItem(carIcon);
										}
    								} catch (Exception e) {
    									e.printStackTrace();
    								}
    							}

    							@Override
    							public void onComplete() {
    							}
    						});
    						// Returns before the user has chosen; the selected vehicle is opened
    						// later from onMessage.
    						return "";
    					}else{
    						String renteBexId = list.get(0).renteBexId;
    						openCarItem(list.get(0));
    						CoreUtils.logInfo("dahuang", "在线编程界面---匹配车型SoftPackageId:", renteBexId);
    					}
    					return "";
    				}

                    // With no database match, the name-matched icon opens only for software type
                    // PC; otherwise the loop goes on to later icons.
                    if (swType.equalsIgnoreCase("pc")) {
                        openCarItem(carIcon);
                        return "";
                    }
                }
            }
        }
        return " ";
    }
    
	/**
	 * 根据SoftPackageId找到相应车型
	 *
	 * @param renteBexId 软件包ID
	 * @return 匹配的车型，未找到时为null
	 */
	private CarIcon findcarIconBysoftPkgId(String renteBexId) {
		// Returns the first car whose renteBexId matches, ignoring case, or null when the id is
		// empty or the list is empty.
		CarIcon carIcon = null;
		if (TextUtils.isEmpty(renteBexId) ||  carList == null || carList.isEmpty()) {
			return carIcon;
		}
		for (int i = 0; i < carList.size(); i++) {
			String serialNo = carList.get(i).renteBexId;
			if(renteBexId.equalsIgnoreCase(serialNo)){
				carIcon = carList.get(i);
				break;
			}
		}
		return carIcon;
	}

    /**
     * 
     * 重新装载车型列表
     */
    public final void reloadCarList() {

        // Does nothing while the fragment is detached or has no context.
        if (getActivity() != null && mContext != null) {
            // The dialog is opened first; it is closed by message 1001, by event 146 or in
            // onDestroyView, and stays open on the early return below.
            LoadingDialog.showLoadingRes(mContext, R.string.caricon_loading);
            if (NetworkErrorChecker.isRequestFailed(10000)
                || NetworkErrorChecker.isRequestFailed(600017)) {
                return;
            }

            // "need_refresh" defaults to true. In that case this call only starts a CarIconManager
            // update (icons when online, software when offline) and clears the flag; the list
            // itself is loaded by a later call once the flag reads false.
            if (PreferenceStore.getInstance(mContext).getBoolean("need_refresh", true)) {
                if (AppUtils.isOnline(getActivity())) {
                    CarIconManager.getInstance(mContext).updateCarIcon();
                } else {
                    CarIconManager.getInstance(mContext).updateSoft();
                }
                PreferenceStore.getInstance(mContext).putBoolean("need_refresh",
                    false);
            } else {
                // Copies the stored carSerialNo into the "serialNo" preference and clears the
                // heavy-duty area selection before loading.
                carSerialNo =
                    PreferenceStore.getInstance(getActivity()).getString("carSerialNo");

                PreferenceStore.getInstance(mContext).putBoolean("is_select_heavyduty_area",
                    false);
                PreferenceStore.getInstance(getActivity()).putString(
                    "serialNo", carSerialNo);
                // The font load and database query run off the calling thread; the result reaches
                // the grid through message 1001.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        if (NetworkUtils.needLoadFont()) {
                            // The typeface is kept in GDApplication and passed to every later
                            // setData call.
                            GDApplication.carIconTypeface =
                                Typeface.createFromAsset(mContext.getAssets(),
                                    "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                        }

                        carList =
                            softwareDao.getCarIconList(carSerialNo,
                                !AppUtils.isOnline(mContext));
                        
                        messageHandler.sendEmptyMessage(1001);
                    }
                }).start();
            }

        }
    }

    @Override
    public final void onEventReceived(Object sender, int command, Object... arg2) {
        switch (command) {
            case 146:
                // Closes the current loading dialog; reloadCarList then opens a new one.
                LoadingDialog.dismissLoading(mContext);
                reloadCarList();
                break;
            default:
                break;
        }
    }

}
