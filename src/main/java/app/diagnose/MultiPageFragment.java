/*
 * Shows a diagnostic multi-page screen. Page beans from the shared MultiPageCompUtils singleton
 * become one ViewPager page per page serial number. Each page is split into percentage-sized
 * modules that hold comp views built by the shared CompBuilder. setupViewPager either builds all
 * pages from scratch or, when needRebuild is false and the page count is unchanged, rebuilds the
 * existing comp views in place; layoutModules and addComps run in posted callbacks because they
 * size everything from measured widths and heights. Bottom buttons start text correction,
 * translate the whole view tree through request code 220211, and restore the untranslated views,
 * while speech commands, the back key, editor focus and JavaScript callbacks from embedded pages
 * are handled here as well.
 */
package app.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageBean.PageModule;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicTestPlanBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.MultiPageCompUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;

import app.diag.TranslationUtil;
import app.device2.ThemeUtils;
import app.dialog.LoadingDialog3;
import app.keyboard.EditTextKeyboardHelper;
import app.locale.LocaleUtils;
import app.speech.AiuiUtil;
import app.upgrade.ui.BatteryPagerAdapter;
import app.util2.CoreUtils;
import app.diagnose.report.MenuExpandableAdapter;
import app.diagnose.report.OptionListAdapter;
import bs.CompBuilder;
import diag.menu.DiagSpeechCmdResult;
import app.http.RequestException;
import toast.ToastUtils;
import files.FileUtils2;
import correction.CorrectionHelper;
import translation.CorrectionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnPageChangeListener only to report the selected page's serial number to
 * MultiPageCompUtils through setCurrUIPageSn.
 */
public class MultiPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public CompBuilder compBuilder;
    public MultiPageCompUtils compUtils;
    /**
     * Page beans keyed by page serial number. Every loop over this map sorts the keys first, so
     * page order, pageViews order and tabPageSns order all follow ascending serial numbers.
     * onActivityCreated replaces this map with the one held by MultiPageCompUtils.
     */
    public HashMap<Integer, BasicPageBean> pageBeans = new HashMap<>();
    public MyViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public int[] tabPageSns;
    /**
     * One inflated RelativeLayout per page, in ascending page serial order. setupViewPager
     * compares its size with pageBeans to decide whether the existing pages can be reused.
     */
    public ArrayList<View> pageViews = new ArrayList<>();
    public View keyboardView = null;
    /**
     * True until the first build. A width change or the restore-original-text button sets it
     * again, which forces setupViewPager to discard and recreate every page.
     */
    public boolean needRebuild = true;
    /**
     * Last seen screen width in dp. It starts at 0, so the first width that onConfigurationChanged
     * sees always counts as a change.
     */
    public int screenWidthDp;
    public ArrayList correctionList;//校正项的集合
    public LoadingDialog3 translatingDialog;
    /**
     * Cache from the original, untrimmed text to its translated text. It is created lazily and
     * never cleared, so later translation runs reuse earlier results for the same string.
     */
    public HashMap<String, String> translatedTexts;
    public BatteryPagerAdapter pageAdapter;
    /**
     * Number of finished translation requests in the current run, shown on the dialog's progress
     * bar; doInBackground resets it to 0.
     */
    public int progress;
    public ProgressBar progressBar;
    /**
     * Set by a translation failure callback; while it is true, translateViewTree stops descending
     * into further views.
     */
    public boolean translateFailed;
    @Override
    public final String getTitleText() {
        return "";
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multipage, container, false);
    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        commandSender.setCurrentFragment(this);
        compUtils = MultiPageCompUtils.getInstance();
        compUtils.setmContext(mContext);
        // CompBuilder is a process-wide instance created lazily. Each fragment that opens takes it
        // over by installing its own focus listener and fragment reference, so comp views built
        // afterwards report focus changes to this fragment.
        if (CompBuilder.instance == null) {
            CompBuilder.instance = new CompBuilder(mContext);
        }
        compBuilder = CompBuilder.instance;
        compBuilder.focusChangeListener = focusListener;
        compBuilder.fragment = this;
        // pageBeans must be filled before setupViewPager runs, because the build path sizes its
        // title and serial arrays from it.
        pageBeans = compUtils.getArrPageBean();
        setupViewPager();
        // The bottom bar gets no left buttons and three right buttons, each identified by a string
        // resource. Their visibility is decided just below and in prepareCorrectionList.
        initBottomView(new String[] {}, R.string.btn_correct_translation, R.string.btn_translation, R.string.btn_translation_out);

        String language = LocaleUtils.getLanguage2();
        // Both translation buttons are hidden for these language codes. The progress dialog is
        // created only in other locales, so translatingDialog and progressBar stay null in these
        // ones.
        if(language.equalsIgnoreCase("ZH") || language.equalsIgnoreCase("TW") || language.equalsIgnoreCase("HK") ||
                language.equalsIgnoreCase("EN") || language.equalsIgnoreCase("CN")) {
            resetBottomRightVisibilityByText(getString(R.string.btn_translation), false);
            resetBottomRightVisibilityByText(getString(R.string.btn_translation_out), false);
        }else {
            resetBottomRightVisibilityByText(getString(R.string.btn_translation),  true);
            resetBottomRightVisibilityByText(getString(R.string.btn_translation_out),  true);
            String message = getString(R.string.diag_tip_translating) + "\n" + getString(R.string.diag_tip_translate_result);
            translatingDialog = new LoadingDialog3(getActivity(), false, message, true);
            progressBar = translatingDialog.progressBar;
        }
        // Runs after setupViewPager but reads only bean data, not views, so it does not depend on
        // the delayed page layout.
        prepareCorrectionList();
    }
    /**
     * Shows the pages for the current pageBeans. The cheap path pairs the sorted serial numbers
     * with pageViews by index, so it relies on the page set being the same as at the last build.
     * The full path inflates fresh page views, wires the adapter and the tab strip, and reopens
     * the last shown page. Printing is disabled on entry in both cases.
     */
    public final void setupViewPager() {
        resetRightEnable(PRINT_BUTTON, false);
        // Example: on a refresh with three pages already built and needRebuild false, the reuse
        // branch runs. If a fourth page has appeared, the sizes differ and every page is rebuilt.
        if (!needRebuild && pageViews.size() == pageBeans.size()) {
            //已经重建过了，只重新布局Comp，刷新数据
            Set<Integer> keySet = pageBeans.keySet();
            List<Integer> keyList = new ArrayList<Integer>(keySet);
            Collections.sort(keyList);
            for (int i = 0; i < keyList.size(); i++) {
                Integer currPageSn = keyList.get(i);
                // A page that still contains the loading view has never been through
                // layoutModules, which clears the page with removeAllViews. Such a page is laid
                // out now instead of being refreshed.
                if (pageViews.get(i).findViewById(R.id.loading) != null) {
                    final RelativeLayout relativeLayout = (RelativeLayout) pageViews.get(i);
                    layoutModules(relativeLayout, pageBeans.get(currPageSn));
                } else if (pageBeans.get(currPageSn) != null) {
                    //所有page，page中的module逐个遍历
                    for (int j = 0; j < pageBeans.get(currPageSn).getArrPageModule().size(); j++) {
                        PageModule pageModule = pageBeans.get(currPageSn).getArrPageModule().get(j);
                        //每个module逐个遍历Comp控件
                        for (int k = 0; k < pageModule.getArrPageCompSn().size(); k++) {
                            BasicPageCompBean basicPageCompBean = pageBeans.get(currPageSn).getMapCompSn2Comp()
                                    .get(pageModule.getArrPageCompSn().get(k));
                            if (1 == basicPageCompBean.getCompType() && basicPageCompBean.compView == null) {
                                continue;
                            }
                            // Existing comp views are rebuilt at their current measured size.
                            // Attributes are then reapplied because the refreshed bean may carry
                            // new enable, centring or case flags. Beans whose view was never built
                            // are left alone.
                            if (basicPageCompBean.compView != null) {
                                //Comp控件存在状态
                                int width = basicPageCompBean.compView.getWidth();
                                int height = basicPageCompBean.compView.getHeight();
                                compBuilder.buildCompView(basicPageCompBean, width, height, pageModule.getArrPageCompSn(), pageBeans.get(currPageSn).getMapCompSn2Comp());
                                applyCompAttributes(basicPageCompBean.getCompType(), basicPageCompBean.compView,
                                        basicPageCompBean.getCompAttributes());
                            }
                        }
                    }
                }
            }
            return;
        }
        // Cleared before building, so later calls take the reuse path until a width change or the
        // restore button sets it again.
        needRebuild = false;
        // 第一次构建/屏幕旋转导致重建
        pageViews.clear();
        viewPager = (MyViewPager) mContentView.findViewById(R.id.pager);
        keyboardView = mContentView.findViewById(R.id.keyboard_view);

        /* 页卡内容 */

        LayoutInflater mInflater = getActivity().getLayoutInflater();
        // titles and tabPageSns are indexed by tab position. tabPageSns[i] is the page serial
        // number shown at tab i; onPageSelected and the restore step below both use it.
        String[] titles = new String[pageBeans.size()];
        tabPageSns = new int[pageBeans.size()];
        Set<Integer> keySet = pageBeans.keySet();
        List<Integer> keyList = new ArrayList<Integer>(keySet);
        Collections.sort(keyList);
        for (int i = 0; i < keyList.size(); i++) {
            final Integer pageSn = keyList.get(i);
            final View pageView = mInflater.inflate(R.layout.item_multipage_viewpage, null);
            pageViews.add(pageView);
            // 获取完屏幕可用空间后再添加item到view上
            pageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final RelativeLayout relativeLayout  = (RelativeLayout) pageView;
                    layoutModules(relativeLayout, pageBeans.get(pageSn));
                }
            },100);
            titles[i] = pageBeans.get(pageSn).getTitle();
            tabPageSns[i] = pageSn;
        }
        pageAdapter = new BatteryPagerAdapter(pageViews, titles);
        viewPager.setAdapter(pageAdapter);
        // Keeping every page alive means off-screen pages keep their comp views, which the reuse
        // path here and refreshData then update in place.
        viewPager.setOffscreenPageLimit(keyList.size());
        tabStrip = (PagerSlidingTabStrip) mContentView.findViewById(R.id.table);
        tabStrip.setTabPaddingTop(5);
        tabStrip.setTabPaddingLeftRight(5);
        tabStrip.setShouldExpand(false);
        tabStrip.setViewPager(viewPager);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setTextColorResource(ThemeUtils.getThemeColor(getActivity()));
        tabStrip.setFromMultiPage(true);
        // The classic style shows a coloured indicator of height 8 under the selected tab; other
        // styles hide the indicator by giving it height 0.
        if (AppUtils.isClassicStyle(mContext)) {
            tabStrip.setIndicatorHeight(8);
            tabStrip.setIndicatorColorResource(com.renvenix.location.R.color.classic_blue);
        } else {
            tabStrip.setIndicatorHeight(0);
        }
        tabStrip.setSameWidth(true);
        // 将上次显示的页设为当前页
        if (pageViews.size() > 0) {
            int currIndex = 0;
            int currPageSn = compUtils.getCurrPageSn();
            for (int j = 0; j < tabPageSns.length; j++) {
                if (tabPageSns[j] == currPageSn) {
                    currIndex = j;
                    break;
                }
            }
            viewPager.setCurrentItem(currIndex);
        }
        viewPager.addOnPageChangeListener(this);
    }
    /**
     * 手动标准页面布局的代码
     * 
     * @param page
     */
    public final void layoutModules(final RelativeLayout root, final BasicPageBean page) {
        // Places each module of the page as a child of root, using percentages of root's current
        // size. Width and height come from the module's horizontal and vertical ratios; the left
        // and top margins come from the running wMarign and hMarign percentages. Modules fill rows
        // from left to right, and comps are added later in a posted callback once each module has
        // a size. A null page returns at once, and a page with no modules keeps its existing
        // children.
        if (page == null) { // 页面内容为空
            return;
        }
        if (page.getArrPageModule().size() > 0) {
            // Clearing also removes the loading view, which setupViewPager uses to tell pages that
            // were never laid out from pages that were.
            root.removeAllViews();

            int wm = root.getWidth(); // 需要标准块布局的高宽
            int hm = root.getHeight();
            int wMarign = 0;
            int hMarign = 0;
            int rowStart = 0;
            for (int i = 0; i < page.getArrPageModule().size(); i++) {
                final PageModule module = page.getArrPageModule().get(i);

                int horizontalRadios = module.getHorizontalRadios();
                int verticalRadios = module.getVerticalRadios();

                // 已经占满整行或整列，重置
                if (wMarign >= 100) {
                    wMarign = 0;
                    for (int j = 0; j < i; j++) {
                        if (page.getArrPageModule().get(j).getVerticalRadios() < 100) {
                            break;
                        }
                        wMarign += page.getArrPageModule().get(j).getHorizontalRadios();
                    }
                    for (int j = rowStart; j < i; j++) {
                        if (page.getArrPageModule().get(j).getVerticalRadios() < 100) {
                            hMarign += page.getArrPageModule().get(j).getVerticalRadios();
                            break;
                        }
                    }
                    rowStart = i;

                }
                // Percentages become pixels by integer division. On a 1000 by 600 page, wMarign 50
                // and hMarign 50 give margins of 500 and 300.
                int leftMargin = wMarign * wm / 100;
                int topMargin = hMarign * hm / 100;

                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.layout_multipage_module, null);
                final LinearLayout moduleLayout = (LinearLayout) view.findViewById(R.id.root);

                // 区域比例需要转换成实际坐标
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.width = wm * horizontalRadios / 100;
                lp.height = hm * verticalRadios / 100;
                lp.leftMargin = leftMargin;
                lp.topMargin = topMargin;
                moduleLayout.setOrientation(LinearLayout.VERTICAL);

                int moduleResolution = module.getModuleAtt();
                // Layer 0 is the border: dashed, solid or the plain background. Layer 1 is the
                // fill, inset on the left and top by the divider width so the border shows through
                // there as a divider line.
                Drawable[] layer=new Drawable[]{mContext.getResources().getDrawable(R.drawable.module_bg), mContext.getResources().getDrawable(R.drawable.module_bg)};
                // Each style flag is masked from the module attribute, shifted down and compared
                // to 1. If both border flags are set, the dashed border wins.
                if((BasicPageBean.STDD_MCS_DOTL & moduleResolution)>>2 == 1){//虚线
                    layer[0] = mContext.getResources().getDrawable(R.drawable.module_bg_line_dash);
                }else if((BasicPageBean.STDD_MCS_FULL & moduleResolution)>>3 == 1){//实线
                    layer[0] = mContext.getResources().getDrawable(R.drawable.module_bg_line_solid);
                }
                LayerDrawable ld= new LayerDrawable(layer);
                // Dividers are drawn only where a neighbour lies before the module. The left inset
                // needs a non-zero left margin and the top inset a non-zero top margin, so modules
                // on the page edges get neither.
                int left = (BasicPageBean.STDD_MCS_VERL & moduleResolution) == 1 && leftMargin > 0? (int) getResources().getDimension(R.dimen.multipage_module_divider_width) : 0;
                int top = (BasicPageBean.STDD_MCS_HORL & moduleResolution)>>1 == 1 && topMargin > 0? (int) getResources().getDimension(R.dimen.multipage_module_divider_width) : 0;
                ld.setLayerInset(1, left, top, 0, 0);
                view.setBackground(ld);

                root.addView(view, lp);

                // addComps is posted because it reads the module layout's width and height, which
                // are known only after root has laid out the newly added view.
                if (module.getArrPageCompSn() != null) {
                    // 需要动态获取了module布局的宽高
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            addComps(moduleLayout, module.getArrPageCompSn(), page.getMapCompSn2Comp(),
                                    module.getModuleAtt());
                        }
                    });

                }

                // Advanced after placement, so the next module starts to the right of this one.
                wMarign += horizontalRadios;
            }
        }
    }

    /**
     * 将每个页面baby控件逐个布局到相应模块
     * 
     * @param container
     *            相应模块
     * @param comSnList
     *            该模块包含的baby控件链表
     * @param map
     *            页面包含的所有baby控件
     * @param att
     */
    private void addComps(LinearLayout container, ArrayList<Integer> comSnList,
            HashMap<Integer, BasicPageCompBean> map, int att) {
        // Lays the comps of one module into horizontal rows. The module starts with one row, and
        // each comp whose horizontal split ratio is 0 opens a new row, so split 0 marks the start
        // of a line. Sizes are percentages of the module's measured width and height.
        if (container == null) {
            return;
        }
        int wm = container.getWidth();
        int hm = container.getHeight();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row fills the module's width and wraps
        // its height.
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout childLayout = new LinearLayout(mContext);
        childLayout.setOrientation(LinearLayout.HORIZONTAL);
        childLayout.setLayoutParams(lineLp);
        childLayout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(childLayout);
        boolean hasTextComp = false;
        for (int i = 0; i < comSnList.size(); i++) {
            BasicPageCompBean compBean = map.get(comSnList.get(i));
            if (compBean.getHorizontalSplitRadios() == 0) {
                childLayout = new LinearLayout(mContext);
                childLayout.setLayoutParams(lineLp);
                childLayout.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(childLayout);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            // Width always follows the comp's horizontal ratio; for example, a ratio of 25 in a
            // 400-pixel module gives 100.
            lp.width = compBean.getHorizontalRadios() * wm / 100;
            // Height and margins follow the ratios only in two cases: a normal layout with a
            // vertical ratio other than 255, or a compact layout with comp type 7 or 13. In every
            // other case the comp wraps its content and has no margins.
            if (compBean.getVerticalRadios() != 255 && !GDApplication.isCompactLayout
                    || GDApplication.isCompactLayout
                    && (7 == compBean.getCompType() || 13 == compBean.getCompType())) {
                lp.height = compBean.getVerticalRadios() * hm / 100;
                lp.leftMargin = compBean.getHorizontalSplitRadios() * wm / 100;
                lp.topMargin = compBean.getVerticalSplitRadios() * hm / 100;
            }

            // Types outside 1 to 13 keep this empty placeholder View, which still receives
            // attributes and is added to the row.
            View view = new View(mContext);
            int compType = compBean.getCompType();

            switch (compType) {
                case 1: // 文本
                    // Later text comps in the same module are skipped entirely, including their
                    // attributes. setupViewPager and refreshData skip type-1 beans that have no
                    // view.
                    if (hasTextComp) {// 只允许有一个文本型组件
                        continue;
                    }
                    view = compBuilder.buildCompView(compBean, lp.width, lp.height, comSnList, map);
                    hasTextComp = true;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    view = compBuilder.buildCompView(compBean, lp.width, lp.height, comSnList, map);
                    break;
                default:
                    break;
            }

            // Attributes are applied before the view is added. The parent check keeps addView from
            // throwing when the returned view is still attached to a parent.
            applyCompAttributes(compBean.getCompType(), view, compBean.getCompAttributes());
            if (view != null && view.getParent() == null) {
                childLayout.addView(view, lp);
            }

        }

    }

    /**
     * 给每个baby控件布局应用相应属性
     * 
     * @param compType
     * @param view
     * @param attr
     */
    public final void applyCompAttributes(int compType, View view, int attr) {
        // 1-可用
        if (1 == (attr & BasicPageCompBean.STDD_COMPATTR_ENABLE)) {
            // Attribute flags are applied in a fixed order: enable, disable, centre, combined
            // input, then upper case. Each test masks one flag and shifts it down to compare with
            // 1. Types 4 and 5 find their editor by the content id and type 8 finds its checkbox,
            // so the view passed in must be the whole comp view.
            switch (compType) {
                case 3:
                    view.setEnabled(true);
                    break;
                case 4:
                    ((EditText) view.findViewById(com.example.tpns.R.id.content)).setEnabled(true);
                    ((ClearEditText) view.findViewById(com.example.tpns.R.id.content)).setClearIconVisible(true);
                    break;
                case 8:
                    ((CheckBox) view.findViewById(com.example.tpns.R.id.checkbox)).setEnabled(true);
                    break;
                default:
                    break;
            }
        }
        // 1-不可用
        if (1 == (attr & BasicPageCompBean.STDD_COMPATTR_DISABL) >> 1) {
            // Runs after the enable block, so a comp flagged both ways ends up disabled, with the
            // clear icon hidden for type 4.
            switch (compType) {
                case 3:
                    view.setEnabled(false);
                    break;
                case 4:
                    ((EditText) view.findViewById(com.example.tpns.R.id.content)).setEnabled(false);
                    ((ClearEditText) view.findViewById(com.example.tpns.R.id.content)).setClearIconVisible(false);
                    break;
                case 8:
                    ((CheckBox) view.findViewById(com.example.tpns.R.id.checkbox)).setEnabled(false);
                    break;
                default:
                    break;
            }
        }
        // 1-居中显示
        if (1 == (attr & BasicPageCompBean.STDD_COMPATTR_CENT) >> 2) {
            // Centring applies to any comp type. LinearLayout is checked first, so a comp built as
            // a layout centres its children rather than its text.
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            } else if (view instanceof TextView) {
                ((TextView) view).setGravity(Gravity.CENTER);
            }
        }
        // 标识编辑框内的内容
        if (1 == (attr & BasicPageCompBean.STDD_COMPCOMB_INPUT) >> 4) {
            // For type 5 this flag only enables the editor; it never disables it.
            switch (compType) {
                case 5:
                    ((EditText) view.findViewById(com.example.tpns.R.id.content)).setEnabled(true);
                    break;
                default:
                    break;
            }
        }
        // 文本内容大写显示
        if (1 == (attr & BasicPageCompBean.STDD_COMPTEXT_UPPER) >> 7) {
            switch (compType) {
                // setInputType replaces the whole input type with the text class and caps flag.
                case 4:
                case 5:
                    ((EditText) view.findViewById(com.example.tpns.R.id.content))
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. If the in-app keyboard is showing, it is hidden and the
        // focused view loses focus. Otherwise the press is only recorded in MultiPageCompUtils
        // through setbKeyCode_BackOnclick, and nothing here leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键事件
            if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
                keyboardView.setVisibility(View.GONE);
                View current = getActivity().getWindow().getDecorView().findFocus();
                if (current != null) {
                    current.clearFocus();
                }
            } else {
                compUtils.setbKeyCode_BackOnclick(true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handed to CompBuilder in onActivityCreated. On focus, the system soft keyboard is hidden and
     * an EditTextKeyboardHelper binds the in-app keyboard view to the field. The field's tag must
     * be an Integer keyboard type, and hex mode is chosen when it equals STDD_COMPKEY_HEX. Losing
     * focus hides the in-app keyboard.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                int keyboardType = (Integer) view.getTag();
                new EditTextKeyboardHelper((EditText) view, keyboardView,
                        keyboardType == BasicPageCompBean.STDD_COMPKEY_HEX);
                keyboardView.setVisibility(View.VISIBLE);
            } else {
                keyboardView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // 记录当前页面
        compUtils.setCurrUIPageSn(tabPageSns[arg0]);
    }


    @Override
    public final void onDestroy() {
        // Clears the page map held by MultiPageCompUtils and deletes the multi directory under the
        // storage root, both before the base class's teardown.
        MultiPageCompUtils.getInstance().getArrPageBean().clear();
        FileUtils2.deleteDirectory(StorageUtils.getChildPath(StorageUtils.getRootPath(), "multi"));
        super.onDestroy();
    }

    public final void prepareCorrectionList() {
        // Builds correctionList from the user-visible strings in the page beans and shows the
        // correction button only when that list is not empty. Collection runs only when the
        // diagnose status is above 1 and the device serial supports correction. Otherwise the
        // button is hidden and correctionList keeps any earlier value. Sources are comp content,
        // combined-input choices, list titles, list item cells, and the test plan's titles, items,
        // system names, fault code texts and button titles.
        boolean enable = false;
        if (commandSender.getDiagnoseInfo().getDiagnoseStatue() > 1 && AppUtils.isCorrectionSupported(mContext, AppUtils.getSerialNo(mContext))) {
            ArrayList<CorrectionItem> correctionItemList = new ArrayList<>();
            ArrayList<String> list = new ArrayList<>();
            Set<Integer> keySet = pageBeans.keySet();
            List<Integer> keyList = new ArrayList<Integer>(keySet);
            Collections.sort(keyList);
            for (int i = 0; i < keyList.size(); i++) {
                Integer currPageSn = keyList.get(i);
                if (pageBeans.get(currPageSn) != null) {
                    for (int j = 0; j < pageBeans.get(currPageSn).getArrPageModule().size(); j++) {
                        PageModule PageModule = pageBeans.get(currPageSn).getArrPageModule().get(j);
                        for (int k = 0; k < PageModule.getArrPageCompSn().size(); k++) {
                            BasicPageCompBean basicPageCompBean = pageBeans.get(currPageSn).getMapCompSn2Comp()
                                    .get(PageModule.getArrPageCompSn().get(k));
                            // Strings containing --- are skipped here and again in the filter
                            // below, so placeholder texts never become correction items.
                            if (!TextUtils.isEmpty(basicPageCompBean.getContent())
                                    && !basicPageCompBean.getContent().contains("---")) {
                                list.add(basicPageCompBean.getContent());
                            }
                            // 处理输入-选择的修正项
                            ArrayList<String> arrCombInput = basicPageCompBean.getArrCombInput();
                            if (arrCombInput != null && arrCombInput.size() > 0) {
                                for (String s : arrCombInput) {
                                    list.add(s);
                                }
                            }
                            // 处理list title
                            ArrayList<String> titlesForList = basicPageCompBean.getArrTitleForList();
                            if (titlesForList != null && titlesForList.size() > 0) {
                                for (String s : titlesForList) {
                                    list.add(s);
                                }
                            }
                            // 处理list-大图标
                            ArrayList<ArrayList<String>> listItemContent = basicPageCompBean.getItemContent();
                            if (listItemContent != null && listItemContent.size() > 0) {
                                for (int m = 0; m < listItemContent.size(); m++) {
                                    ArrayList<String> arrayList = listItemContent.get(m);
                                    if (arrayList != null && arrayList.size() > 0) {
                                        for (String arr : arrayList) {
                                            if (!TextUtils.isEmpty(arr) && !arr.contains("---")) {
                                                list.add(arr);
                                            }
                                        }
                                    }
                                }
                            }
                            BasicTestPlanBean basicTestPlanBean = basicPageCompBean.getTestPlanBean();
                            if (basicTestPlanBean != null) {
                                ArrayList<String> items = basicTestPlanBean.getArrTitle();
                                if (items != null && items.size() > 0) {
                                    for (String s : items) {
                                        if (!TextUtils.isEmpty(s)) {
                                            list.add(s);
                                        }
                                    }
                                }
                                ArrayList<ArrayList<String>> arrItem = basicTestPlanBean.getArrItem();
                                if (arrItem != null && arrItem.size() > 0) {
                                    for (int n = 0; n < arrItem.size(); n++) {
                                        ArrayList<String> arr = arrItem.get(n);
                                        if (arr != null && arr.size() > 0) {
                                            for (String a : arr) {
                                                if (!TextUtils.isEmpty(a)) {
                                                    list.add(a);
                                                }
                                            }
                                        }
                                    }
                                }
                                ArrayList<ArrayList<BasicSystemStatusBean>> arrItemSys = basicTestPlanBean
                                        .getArrItemSys();
                                if (arrItemSys != null && arrItemSys.size() > 0) {
                                    for (int n = 0; n < arrItemSys.size(); n++) {
                                        ArrayList<BasicSystemStatusBean> arr = arrItemSys.get(n);
                                        if (arr != null && arr.size() > 0) {
                                            for (BasicSystemStatusBean basicSystemStatusBean : arr) {
                                                list.add(basicSystemStatusBean.getSystemName());
                                                ArrayList<BasicFaultCodeBean> faultCode = basicSystemStatusBean.getSystemFaultCodeBean();
                                                if (faultCode != null && faultCode.size() > 0) {
                                                    for (BasicFaultCodeBean b : faultCode) {
                                                        list.add(b.getContext());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                ArrayList<ArrayList<BasicButtonBean>> arrItemBtn = basicTestPlanBean.getArrItemBtn();
                                if (arrItemBtn != null && arrItemBtn.size() > 0) {
                                    for (int n = 0; n < arrItemBtn.size(); n++) {
                                        ArrayList<BasicButtonBean> arr = arrItemBtn.get(n);
                                        if (arr != null && arr.size() > 0) {
                                            for (BasicButtonBean basicButtonBean : arr) {
                                                list.add(basicButtonBean.getTitle());
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // Drops empty strings, placeholders, and texts that name HTML pages or PNG images.
            // After each removal i steps back, so the element that shifted into slot i is checked
            // too.
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                if (TextUtils.isEmpty(str) || str.contains("---") || str.contains("<html>") || str.contains(".HTML")
                        || str.contains(".html") || str.contains(".PNG") || str.contains(".png")) {
                    list.remove(i);
                    i--;
                }
            }
            // 去除重复项
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(j).equals(list.get(i))) {
                        list.remove(j);
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                // Bare URLs are left out of the correction items. In every other string, line
                // break, paragraph and centre tags are replaced by spaces, so a tag between two
                // words leaves a space instead of joining them.
                if (str.startsWith("https://") || str.startsWith("http://")) {
                    continue;
                }
                str = str.replace("<br>", " ");
                str = str.replace("<br/>", " ");
                str = str.replace("<p>", " ");
                str = str.replace("</p>", " ");
                str = str.replace("<center>", " ");
                str = str.replace("</center>", " ");
                CorrectionItem correctionItem = new CorrectionItem();
                correctionItem.setOriginalText(str);
                correctionItem.setCorrectionText(str);
                correctionItemList.add(correctionItem);
            }
            correctionList = correctionItemList;
            if (correctionList.size() > 0) {
                enable = true;
            }
        }
        resetBottomRightVisibilityByText(getString(R.string.btn_correct_translation), enable);
    }

    @Override
    public final void rightBottomClickEvent(int currRightSelect, View view) {
        // Rapid repeat clicks are ignored. The clicked view's menu tag holds the string resource
        // id the button was created with, which is how the three right buttons are told apart.
        if (AppUtils.isFastClick()) {
            // 连续点击
            return;
        }
        Object object = view.getTag(R.id.view_tag_menu);
        if (object != null && object instanceof Integer) {
            switch ((Integer) object) {
                case R.string.btn_correct_translation:
                    // Correction needs the network; without it only a toast appears and
                    // correctionList is not sent.
                    boolean network = NetworkUtils.isNetworkAvailable(mContext);
                    if (!network) {
                        ToastUtils.show(mContext, R.string.common_network_unavailable);
                    } else {
                        CorrectionHelper.getInstance(getActivity()).startCorrection(mContext, correctionList, commandSender.getDiagnoseInfo());
                    }
                    break;
                case R.string.btn_translation:
                    // The translate button stays disabled until onSuccess or onFailure for request
                    // code 220211 re-enables it, so a second translation cannot start while one is
                    // running; doInBackground handles the same code.
                    if(translatingDialog!=null) {
                        translatingDialog.show();
                    }
                    resetBottomRightEnableByText(getString(R.string.btn_translation), false);
                    request(220211);
                    break;
                case R.string.btn_translation_out:
                    // Restores the untranslated screen: comp views are dropped and rebuilt from
                    // the beans, whose text translateViewTree never changes.
                    needRebuild = true;
                    clearCompViews();
                    setupViewPager();
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onSuccess(int method, Object object) {
        // Returns early if the fragment is no longer attached, because getString and the dialog
        // need an activity. In that case the base class is not called either.
        if(!isAdded()) {//已经脱离了Activity的Fragment
            return;
        }
        switch (method){
            case 220211:
                if(translatingDialog != null && translatingDialog.isShowing()) {
                    translatingDialog.dismiss();
                }
                resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                break;
        }
        super.onSuccess(method,object);
    }

    @Override
    public final void onFailure(int method, int errorcode, Object errormsg) {
        // Handled the same way as onSuccess: a failed translation request also closes the dialog
        // and re-enables the translate button.
        if(!isAdded()) {//已经脱离了Activity的Fragment
            return;
        }
        switch (method){
            case 220211:
                if(translatingDialog != null && translatingDialog.isShowing()) {
                    translatingDialog.dismiss();
                }
                resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                break;
        }
        super.onFailure(method,errorcode,errormsg);
    }

    public final void clearCompViews(){
        // Drops every bean's reference to its comp view, so the next build creates new views
        // instead of updating old ones. It is used together with needRebuild = true before
        // setupViewPager discards the old pages. Every comp serial number listed in a module must
        // exist in its page's comp map.
        Set<Integer> keySet = pageBeans.keySet();
        List<Integer> keyList = new ArrayList<Integer>(keySet);
        Collections.sort(keyList);
        for (int i = 0; i < keyList.size(); i++) {
            Integer currPageSn = keyList.get(i);
            if (pageBeans.get(currPageSn) != null) {
                for (int j = 0; j < pageBeans.get(currPageSn).getArrPageModule().size(); j++) {
                    PageModule PageModule = pageBeans.get(currPageSn).getArrPageModule().get(j);
                    for (int k = 0; k < PageModule.getArrPageCompSn().size(); k++) {
                        BasicPageCompBean basicPageCompBean = pageBeans.get(currPageSn).getMapCompSn2Comp()
                                .get(PageModule.getArrPageCompSn().get(k));
                        basicPageCompBean.compView=null;
                    }
                }
            }
        }
    }
    @Override
    public final Object doInBackground(int method) throws RequestException {
        // Only code 220211 does work here. It resets the progress counter and the failure flag,
        // walks the whole content view and returns translateViewTree's boolean. Any other code
        // returns 0.
        switch (method){
            case 220211:
                progress = 0;
                translateFailed = false;
                View view = mContentView;
                return translateViewTree(view);
        }
        return 0;
    }
    public final boolean translateViewTree(final View view) {
        // Walks the view tree depth first. Each non-empty TextView is translated, except
        // EditTexts; other ViewGroups are descended into, except WebViews. A cached translation is
        // applied straight away. Otherwise the trimmed text goes to TranslationUtil and the
        // untrimmed original becomes the cache key. New text is always set through view.post, so
        // it is applied on the UI thread.
        if(translatedTexts == null) {
            translatedTexts = new HashMap<>();
        }
        // Once a failure callback has set translateFailed, every later call returns false at once.
        // The results of the child calls are ignored, so the top-level result reflects only the
        // flag at entry.
        if(translateFailed) {//如果失败，不要再进行后续递归
            return false;
        }
        if(view instanceof TextView && !(view instanceof EditText)) {
            final String text = ((TextView) view).getText().toString();
            if(TextUtils.isEmpty(text)) {//空字符串不翻译
                return true;
            }
            //需要去除空格
            if(translatedTexts.containsKey(text)) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView)view).setText(translatedTexts.get(text));
                    }
                });
            } else {
                TranslationUtil.SingletonHolder.INSTANCE.translate2(text.trim(), new TranslationUtil.TranslationListener() {
                    @Override
                    public void onSuccess(String data) {
                        translatedTexts.put(text, data);
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView)view).setText(translatedTexts.get(text));
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        // Each finished request, whether it succeeded or failed, moves the
                        // progress bar forward by one.
                        progress++;
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onFailure() {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                if (translatingDialog != null && translatingDialog.isShowing()) {
                                    translatingDialog.dismiss();
                                }
                                ToastUtils.show(mContext, R.string.translation_failure);
                                resetBottomRightEnableByText(getString(R.string.btn_translation), true);
                            }
                        });
                        // Set after the error handling is posted, so any recursion still in
                        // progress stops at its next call.
                        translateFailed = true;
                    }
                });
            }
        } else if(view instanceof ViewGroup && !(view instanceof WebView)) {//嵌入式网页不需要重新翻译
            // Children are visited in index order, and every call shares the same cache and
            // failure flag.
            for(int i=0; i<((ViewGroup)view).getChildCount(); i++) {
                View child = ((ViewGroup)view).getChildAt(i);
                translateViewTree(child);
            }
        }
        return true;
    }
    @JavascriptInterface
    public void onHrefClick(String href) {
        // Packs a clicked link for MultiPageCompUtils.setHtmlJsRet. Byte 0 is 0, bytes 1 and 2
        // hold len minus 3 in big-endian order, and bytes 3 and 4 are 2 and 1. The URL bytes in
        // the default charset start at index 5, and the last byte is 0. Example: href ab gives len
        // 8 and the bytes 0, 0, 5, 2, 1, a, b, 0.
        MultiPageCompUtils utils = MultiPageCompUtils.getInstance();
        byte[]bs_url = href.getBytes();
        int len = bs_url.length + 6;
        byte[]jsonData = new byte[len];
        jsonData[0]=0;
        jsonData[1]=(byte) ((len - 3)>>8 & 0xFF);
        jsonData[2]=(byte) ((len - 3) & 0xFF);
        jsonData[3]=2;
        jsonData[4]=1;
        jsonData[jsonData.length-1]=0;
        System.arraycopy(bs_url, 0, jsonData, 5, bs_url.length);
        utils.setHtmlJsRet(jsonData);
    }

    @JavascriptInterface
    public void onGetHtmlInput(String[] str_input_contents) {
        byte[]bs_get_contents;
        byte[]ret_input_contents;
        // Packs the page's input field values for setHtmlJsRet. A 5-byte header holds 0, the
        // length minus 3 in big-endian order, 1, and the number of values masked to one byte; each
        // value's bytes then follow, each ending in a 0 terminator. Example: ab and c need 3 + 2 =
        // 5 content bytes, which gives 10 bytes with length field 7 and count 2.
        int counter = 0;
        int len = str_input_contents.length;
            for (String str_input_content : str_input_contents) {
                // A null entry makes getBytes throw, and the exception is caught, so the entry
                // still reserves one byte for its terminator; the copy loop below writes only that
                // 0 for it.
                try {
                    bs_get_contents = str_input_content.getBytes();
                    counter = counter + bs_get_contents.length + 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    counter = counter + 1;
                }
            }
        ret_input_contents = new byte[counter + 2 + 3];
        ret_input_contents[0]=0;
        ret_input_contents[1]=(byte) ((ret_input_contents.length - 3)>>8 & 0xFF);
        ret_input_contents[2]=(byte) ((ret_input_contents.length - 3) & 0xFF);
        ret_input_contents[3]=1;
        ret_input_contents[4]=(byte) (len & 0xFF);
        int i = 5;
        for (String str_input_content:str_input_contents) {
            byte[] bSipContent;
            int contentLen = 0;
            if (str_input_content != null) {
                try {
                    bSipContent = str_input_content.getBytes();
                    contentLen = bSipContent.length;
                    System.arraycopy(bSipContent, 0, ret_input_contents, i, contentLen);
                } catch (Exception e) {
                    e.printStackTrace();
                    contentLen = 0;
                }
            }
            ret_input_contents[i + contentLen] = 0;
            i = i + contentLen + 1;
        }
        MultiPageCompUtils utils = MultiPageCompUtils.getInstance();
        utils.setHtmlJsRet(ret_input_contents);
    }

    @Override
    public final void refreshData() {
        // A partial refresh rebuilds only the comp serial numbers that MultiPageCompUtils lists
        // for the current page. It passes the first module's comp list whichever module the comp
        // belongs to, and the current page must exist in pageBeans. A full refresh clears the
        // stored JavaScript result and calls setupViewPager, which updates views in place unless a
        // rebuild is pending. In both cases the correction list is then rebuilt from the new bean
        // data.
        if (compUtils.isRefreshSpecify()) {
            // 刷新部分控件
            ArrayList<Integer> arrSpecifyCompRefresh = compUtils.getArrSpecifyCompRefresh();
            for (int i = 0; i < arrSpecifyCompRefresh.size(); i++) {
                BasicPageCompBean basicPageCompBean = pageBeans.get(compUtils.getCurrPageSn()).getMapCompSn2Comp()
                        .get(arrSpecifyCompRefresh.get(i));
                if (1 == basicPageCompBean.getCompType() && basicPageCompBean.compView == null) {
                    continue;
                }
                if (basicPageCompBean.compView != null) {
                    // Comp控件存在状态
                    int width = basicPageCompBean.compView.getWidth();
                    int height = basicPageCompBean.compView.getHeight();
                    compBuilder.buildCompView(basicPageCompBean, width, height, pageBeans.get(compUtils.getCurrPageSn())
                            .getArrPageModule().get(0).getArrPageCompSn(),
                            pageBeans.get(compUtils.getCurrPageSn()).getMapCompSn2Comp());
                    applyCompAttributes(basicPageCompBean.getCompType(), basicPageCompBean.compView,
                            basicPageCompBean.getCompAttributes());
                }
            }
        } else {
            MultiPageCompUtils.getInstance().setHtmlJsRet(null);
            setupViewPager();
        }

        prepareCorrectionList();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change of screen width in dp rebuilds the pages; rotating from 360 to 640 dp, for
        // example, triggers a rebuild. Module sizes were fixed in pixels from the old page size,
        // so they have to be computed again.
        int currScreenWidthDp = newConfig.screenWidthDp;
        if(currScreenWidthDp == screenWidthDp) {
            return;
        }
        screenWidthDp = currScreenWidthDp;
        needRebuild = true;

        clearCompViews();
        setupViewPager();
        // The rebuilt views show the original text, so the translate button is unchecked to match.
        setBottomRightCheckByText(getString(R.string.btn_translation), false);

    }

    @Override
    public final DiagSpeechCmdResult speechCMD(String text) {
        CoreUtils.logDebug("zhangsan","MultiPage speechCMD:" + text);
        // Tries the handlers in order and stops at the first match: exact then fuzzy tab title,
        // exact then fuzzy speech button, then component menus. A match returns result 0;
        // unmatched text falls through to the base class's fixed commands.
        boolean isSpeechEffect = false;//是否有效的语音指令，有就不再进入语音识别
        if(pageAdapter != null){
            String[] titles = pageAdapter.titles;
            //跳页切换标签
            for (int i = 0 ; i < titles.length; i++) {
                if (AiuiUtil.isEqualNormalized(titles[i], text)) {
                    CoreUtils.logDebug("zhangsan","MultiPage tab title OK:" + titles[i]);
                    viewPager.setCurrentItem(i);
                    isSpeechEffect = true;
                    break;
                }
            }
            if (!isSpeechEffect) {
                for (int i = 0; i < titles.length; i++) {
                    if (AiuiUtil.isSimilar(titles[i], text)) {
                        viewPager.setCurrentItem(i);
                        isSpeechEffect = true;
                        break;
                    }
                }
            }
        }
        if (!isSpeechEffect) {
            // 执行-特色功能显示的按钮
            CoreUtils.logInfo("zhangsan", "isSpeechBtnClick listButtonsSpeech size:" + compBuilder.speechButtons.size());
            // An exact button match ignores case and requires the button to be enabled and shown.
            // A fuzzy match counts as handled even when the button is not VISIBLE and therefore is
            // not clicked, which keeps the text away from the later handlers.
            if (compBuilder.speechButtons.size() > 0) {
                // 先精确匹配
                Iterator iterator = compBuilder.speechButtons.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    View value = (View) entry.getValue();
                    if (text.equalsIgnoreCase(key) && value.isEnabled() && value.isShown()) {
                        CoreUtils.logInfo("zhangsan", "isSpeechBtnClick \u5df2\u7cbe\u786e\u5339\u914d\u4e0a:" + key + " text:" + text);
                        value.performClick();
                        isSpeechEffect = true;
                        break;
                    }
                }
                // 再模糊匹配，匹配上但不可见时不点击
                if (!isSpeechEffect) {
                    Iterator fuzzyIterator = compBuilder.speechButtons.entrySet().iterator();
                    while (fuzzyIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) fuzzyIterator.next();
                        String key = (String) entry.getKey();
                        View value = (View) entry.getValue();
                        if (AiuiUtil.isSimilar(key, text)) {
                            CoreUtils.logInfo("zhangsan", "isSpeechBtnClick \u5df2\u6a21\u7cca\u5339\u914d\u4e0a:" + key
                                    + " text:" + text + " isV:" + (value.getVisibility() == View.VISIBLE));
                            if (value.getVisibility() == View.VISIBLE) {
                                value.performClick();
                            }
                            isSpeechEffect = true;
                            break;
                        }
                    }
                }
            }
        }
        // Only visible entries of type 13 are searched. Each one is a DrawerLayout that holds an
        // expandable menu list and an option list.
        if (!isSpeechEffect && !compBuilder.speechMenuViews.isEmpty()) {
            // 执行-点击项目，执行功能程序
            // 特色功能显示的列表菜单是listview不能复用speechmenulistview指令
            Iterator menuIterator = compBuilder.speechMenuViews.entrySet().iterator();
            menuSearch:
            while (menuIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) menuIterator.next();
                int compType = (Integer) entry.getKey();
                View value = (View) entry.getValue();
                if (AiuiUtil.isVisible(value) && compType == 13) {
                    DrawerLayout drawerLayout = (DrawerLayout) value;
                    ExpandableListView menuList = (ExpandableListView) drawerLayout.findViewById(R.id.list);
                    if (AiuiUtil.isVisible(menuList)) {
                        ListView optionList = (ListView) drawerLayout.findViewById(R.id.option_list);
                        ExpandableListAdapter expandableListAdapter = menuList.getExpandableListAdapter();
                        if (expandableListAdapter instanceof MenuExpandableAdapter) {
                            MenuExpandableAdapter menuAdapter = (MenuExpandableAdapter) expandableListAdapter;
                            // Groups 1 to lastGroupIndex are checked, skipping group 0. A group
                            // whose data is a list starting with a String uses its second element
                            // as the title, which is matched fuzzily and clicked by group
                            // position.
                            int groupCount = menuAdapter.lastGroupIndex + 1;
                            for (int i = 0; i < groupCount; i++) {
                                if (i != 0) {
                                    Object group = menuAdapter.getGroup(i);
                                    if (group instanceof ArrayList) {
                                        ArrayList groupItems = (ArrayList) group;
                                        if (!groupItems.isEmpty() && groupItems.get(0) instanceof String && groupItems.size() > 1) {
                                            String title = (String) groupItems.get(1);
                                            if (AiuiUtil.isSimilar(title, text)) {
                                                CoreUtils.logDebug("multiPage",
                                                        "\u8bed\u97f3-\u7ec4\u4ef6\u83dc\u5355\u9879\u5339\u914d\uff1a",
                                                        title);
                                                menuList.performItemClick(menuList, i, i);
                                                isSpeechEffect = true;
                                                // The labelled break leaves all the nested loops and
                                                // the entry iteration at once.
                                                break menuSearch;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // 5 is Gravity.RIGHT, so options are matched only while the right drawer
                        // is open. Matching uses a normalised exact comparison, and the outer
                        // index of the matching row is clicked.
                        if (drawerLayout.isDrawerOpen(5) && AiuiUtil.isVisible(optionList)) {
                            ListAdapter adapter = optionList.getAdapter();
                            if (adapter instanceof OptionListAdapter) {
                                ArrayList<ArrayList<String>> optionItems = ((OptionListAdapter) adapter).optionItems;
                                if (optionItems != null && !optionItems.isEmpty()) {
                                    for (int i = 0; i < optionItems.size(); i++) {
                                        ArrayList<String> items = optionItems.get(i);
                                        if (items != null && !items.isEmpty()) {
                                            for (int j = 0; j < items.size(); j++) {
                                                String option = items.get(j);
                                                if (AiuiUtil.isEqualNormalized(option, text)) {
                                                    CoreUtils.logDebug("multiPage",
                                                            "\u8bed\u97f3-\u529f\u80fd\u6267\u884c\u83dc\u5355\u9879\u5339\u914d\uff1a",
                                                            option);
                                                    optionList.performItemClick(optionList, i, i);
                                                    isSpeechEffect = true;
                                                    break menuSearch;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        DiagSpeechCmdResult result = new DiagSpeechCmdResult();
        if (isSpeechEffect) {
            result.setResult(0);
        } else {
            // 执行-固定功能项目
            return super.speechCMD(text);
        }
        return result;
    }
}
