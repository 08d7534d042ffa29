/*
 * Adapts diagnostic menu items to list rows in two modes: viewType 0 binds BasicMenuBean entries
 * from menus, two per row in landscape when isDoubleColumn holds, and viewType 1 binds
 * BasicSpecMenuBean entries from specMenus in a history layout. getCount, getItem and getView each
 * check viewType first and then isDoubleColumn, so in double column mode row r shows list items 2r
 * and 2r+1. In viewType 0, row taps go to itemClickListener with the item's pos, while help taps
 * either pass the item to CompressorTestUtl or send a hex data string through commandSender,
 * chosen by menuCode. MenuFilter replaces menus with a filtered subset of allMenus and notifies
 * the list. currentHolder is shared between getView and bindHelpButton for the row being bound.
 */
package app.diagnose.report;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.bean.BasicSpecMenuBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PinyinUtils;

import app.device2.DeviceModelUtils;
import app.locale.LocaleUtils;
import command.CommandSender;
import search.TextSearchHelper;

import java.util.ArrayList;
import java.util.List;

public final class MenuAdapter2 extends BaseAdapter implements Filterable {
    /**
     * The list that getCount and getView read in viewType 0; MenuFilter.publishResults swaps it
     * for each result, so it is either a subset of allMenus or allMenus itself.
     */
    public ArrayList<BasicMenuBean> menus;
    /**
     * The unfiltered list every MenuFilter search starts from; only the first constructor sets it,
     * so filtering needs an adapter built from a BasicMenuBean list.
     */
    public ArrayList<BasicMenuBean> allMenus;
    /**
     * Rows for viewType 1; set only by the second constructor, which leaves menus null.
     */
    public ArrayList<BasicSpecMenuBean> specMenus;
    public LayoutInflater inflater;
    public Context context;
    /**
     * 0 selects the menu layout backed by menus; any other value selects the history layout backed
     * by specMenus. The second constructor sets 1.
     */
    public int viewType = 0;
    /**
     * Appended as the last hex field of the help data for menu code 350.
     */
    public int extraIndex = 0;
    /**
     * Must be set before a help button is tapped when menuCode is 330, 340 or 350.
     */
    public CommandSender commandSender;
    /**
     * Appended after the item position in every help data string sent through commandSender.
     */
    public int subIndex;
    /**
     * Picks the help action when help is tapped; it must be non-null by then, since equals is
     * called on it.
     */
    public String menuCode;

    /**
     * When true, isDoubleColumn stays false even in landscape.
     */
    public boolean disableDoubleColumn = false;

    /**
     * Holder of the row getView is binding right now; bindHelpButton reads it, so it is only
     * meaningful during that getView call.
     */
    public MenuViewHolder currentHolder = null;

    /** 是否使用selector背景 */
    public boolean useSelectorBackground;

    /**
     * Both fields point at the same list at first, so an empty search restores the full list.
     */
    public MenuAdapter2(ArrayList<BasicMenuBean> menus,
            Context context) {
        super();
        this.menus = menus;
        this.allMenus = menus;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The extraIndex given here is sent only in code 350 help commands.
     */
    public MenuAdapter2(ArrayList<BasicSpecMenuBean> sMenus, Context context, int extraIndex) {
        super();
        this.specMenus = sMenus;
        this.extraIndex = extraIndex;
        this.viewType = 1;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    /**
     * Two items per row need landscape, at least four menus and no override; for example, three
     * menus in landscape stay single column. It reads menus, so it is only reached when viewType
     * is 0.
     */
    public boolean isDoubleColumn() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && menus.size() > 3
                && !disableDoubleColumn;

    }


    @Override
    public int getCount() {
        if (viewType != 0)
            return specMenus.size();

        if (isDoubleColumn()) {
            // Rounds up so an odd last item gets its own row: 7 menus give 7/2 + 7%2 = 3 + 1 = 4
            // rows.
            int count = menus.size()/2 + menus.size() % 2;

            return count;
        } else {
            return menus.size();
        }
    }

    @Override
    public Object getItem(int arg0) {
        if (viewType != 0)
            return specMenus.get(arg0);

        if (isDoubleColumn()) {
            // In double column mode a row's item is its left one, at index 2 × row; row 3 of 7
            // menus returns index 6.
            return menus.get(arg0*2);
        } else {
            return menus.get(arg0);
        }
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * The right cell fields stay null until a double column row is bound; historyText is set only
     * for viewType 1.
     */
    public final class MenuViewHolder {
        public LinearLayout firstLayout;
        public LinearLayout secondLayout;
        public ImageView firstHelp;
        public ImageView firstCarIcon;
        public ImageView secondHelp;
        public ImageView secondCarIcon;
        public TextView firstTitle;
        public TextView secondTitle;
        public TextView historyText;
    }

    /**
     * Shows the view only when hashVersion matches one of the listed values, ignoring case, using
     * a drawable looked up by name; null, empty or unmatched values hide it.
     */
    public void setCarIcon(String hashVersion, ImageView carImageView){
        if (!TextUtils.isEmpty(hashVersion)) {
            if((hashVersion.equalsIgnoreCase("80ff0101")||hashVersion.equalsIgnoreCase("80ff0106"))){
                carImageView.setVisibility(View.VISIBLE);
                carImageView.setBackgroundResource(context.getResources()
                        .getIdentifier("icon_jili_truck", "drawable", context.getPackageName()));
                return;
            }
            if(hashVersion.equalsIgnoreCase("80ff0102")||hashVersion.equalsIgnoreCase("80ff0103")
                    ||hashVersion.equalsIgnoreCase("80ff0104")||hashVersion.equalsIgnoreCase("80ff0105")||hashVersion.equalsIgnoreCase("80ff0108")){
                carImageView.setVisibility(View.VISIBLE);
                carImageView.setBackgroundResource(context.getResources()
                        .getIdentifier("icon_jili_car", "drawable", context.getPackageName()));
                return;
            }
        }
        // Reached for empty input and for any value in neither group.
        carImageView.setVisibility(View.GONE);

    }

    /**
     * 获取View
     */
    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        // A new row is inflated only when the list has no view to recycle; otherwise the holder
        // from the tag is reused, so texts, states and listeners from an earlier row remain until
        // they are overwritten below.
        if (arg1 == null) {
            currentHolder = new MenuViewHolder();
            if (viewType == 0) {
                // The St10 layout is looked up by name at runtime within the context's package.
                if(DeviceModelUtils.isSt10Style()) {
                    int contentView = context.getResources().getIdentifier("item_list_menu_st10","layout",context.getPackageName());
                    arg1 = inflater.inflate(contentView, null);
                }else {
                    arg1 = inflater.inflate(R.layout.item_list_menu, null);
                }
                currentHolder.firstLayout = (LinearLayout) arg1.findViewById(R.id.ll_menu_first);
                currentHolder.firstTitle = (TextView) arg1.findViewById(R.id.title);
                currentHolder.firstHelp = (ImageView) arg1.findViewById(R.id.helpbt);
                currentHolder.firstCarIcon = (ImageView) arg1.findViewById(R.id.car_icon);
                if (AppUtils.useAlternateHelpIcon()) {
                    currentHolder.firstHelp
                            .setBackground(context.getResources().getDrawable(R.drawable.btn_matco_menu_help));
                }

                // Right cell views are fetched here only if the row is created in double column
                // mode; rows created in single column mode get them later, during the bind step.
                if(isDoubleColumn()) {
                    currentHolder.secondLayout = (LinearLayout) arg1.findViewById(R.id.ll_menu_second);
                    currentHolder.secondLayout.setVisibility(View.VISIBLE);
                    currentHolder.secondTitle = (TextView) arg1.findViewById(R.id.title2);
                    currentHolder.secondHelp = (ImageView) arg1.findViewById(R.id.helpbt2);
                    currentHolder.secondCarIcon = (ImageView) arg1.findViewById(R.id.car_icon2);
                    if (AppUtils.useAlternateHelpIcon()) {
                        currentHolder.secondHelp.setBackground(context.getResources()
                            .getDrawable(R.drawable.btn_matco_menu_help));
                    }

                    if(useSelectorBackground) {
                        int bgId = context.getResources().getIdentifier(
                                "selector_diagnose_list_item", "drawable",
                                context.getPackageName());
                        currentHolder.secondLayout.setBackgroundResource(bgId);
                    }
                }

                if(useSelectorBackground) {
                    int bgId = context.getResources().getIdentifier(
                            "selector_diagnose_list_item", "drawable",
                            context.getPackageName());
                    currentHolder.firstLayout.setBackgroundResource(bgId);
                }
                // Runs after the selector branch, so in St10 style this background replaces the
                // selector on both cells.
                if (DeviceModelUtils.isSt10Style()) {
                    int bgId = context.getResources().getIdentifier(
                            "selector_diagnose_menu_item", "drawable",
                            context.getPackageName());
                    currentHolder.firstLayout.setBackgroundResource(bgId);
                    if (currentHolder.secondLayout != null) {
                        currentHolder.secondLayout.setBackgroundResource(bgId);
                    }
                }

            } else {
                // History rows have no help button, car icon or right cell; only the title and
                // history text are bound.
                arg1 = inflater.inflate(R.layout.item_history_choice_list_menu, null);
                currentHolder.firstTitle = (TextView) arg1.findViewById(R.id.title);
                currentHolder.historyText = (TextView) arg1.findViewById(R.id.memu);
            }
            arg1.setTag(currentHolder);
        } else {
            currentHolder = (MenuViewHolder) arg1.getTag();
        }


        // Any exception while binding is printed, and the row is still returned with whatever was
        // set before it.
        try{
            int firstIndex = arg0;
            // This default is used only outside double column mode, where no right cell is shown.
            int secondIndex = arg0*2+1;

                if (viewType == 0 && isDoubleColumn()) {
                    // Row 2 in double column mode binds list indexes 4 and 5.
                    firstIndex = arg0 * 2;
                    secondIndex = firstIndex + 1;
                }

            // Clicks report the bean's pos, not its list index; for viewType 1 the row index is
            // used.
            int onItemClickPos = viewType == 0 ? menus.get(firstIndex).getPos() : firstIndex;
            int secondClickPos = onItemClickPos;
            String hasHelp = viewType == 0 ? menus.get(firstIndex).getHasHelp() : "";

            // The cell is marked activated when the item's hadChoiced is "1".
            if (viewType == 0)
                currentHolder.firstLayout.setActivated(menus.get(firstIndex).getHadChoiced().equals("1") ? true : false);

            // Help shows only when every disabling check is false and the item's hasHelp is "1".
            // For viewType 1 hasHelp is empty, so the else branch runs, and its null check covers
            // history rows that have no help view.
            if (!AppUtils.isHelpDisabledMode(context) &&
                    !AppUtils.isHelpDisabledEdition(context) &&
                    !AppUtils.isHelpDisabledProduct(context) &&
                    !AppUtils.isHelpDisabledVariant(context) &&
                    !GDApplication.isMenuHidden &&
                    "1".equals(hasHelp) && !DiagnoseConstants.isStudyDiag
                    && !GDApplication.isStudyBlocked) {
                currentHolder.firstHelp.setVisibility(View.VISIBLE);
                // Copied to finals so the listener keeps this row's values rather than reading
                // shared state when tapped.
                final int pos = onItemClickPos;
                final int mHelpIndex = firstIndex;
                currentHolder.firstHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 149 passes the item itself, cast to BasicMenuWithLabelBean, to
                        // CompressorTestUtl instead of sending a command; the cast needs menus to
                        // hold that subtype for this code.
                        if (menuCode.equals("149")) {
                            ArrayList<BasicMenuWithLabelBean> commands = new ArrayList<>();
                            commands.add((BasicMenuWithLabelBean) menus.get(mHelpIndex));
                            CompressorTestUtl.getInstance().retForMenuWithLabelClick(commands, true);
                        } else {
                            // The data is "1" followed by pos and subIndex, each converted by
                            // ByteHexHelper.intToTwoHexString; codes 330 and 340 send the same
                            // data under different command codes.
                            String data = android.os.StringBuilderHelper.newBuilder("1")
                                    .append(ByteHexHelper.intToTwoHexString(pos))
                                    .append(ByteHexHelper.intToTwoHexString(subIndex)).toString();

                            if (menuCode.equals("330")) {
                                commandSender.sendCommand("78", data, 3);
                            } else if (menuCode.equals("340")) {
                                commandSender.sendCommand("77", data, 3);
                            } else if (menuCode.equals("350")) {
                                // Code 350 rebuilds the data with a "01" prefix, the list index
                                // instead of pos, then subIndex and extraIndex. Any other menu
                                // code sends nothing.
                                data = android.os.StringBuilderHelper.newBuilder("01")
                                        .append(ByteHexHelper.intToTwoHexString(mHelpIndex))
                                        .append(ByteHexHelper.intToTwoHexString(subIndex))
                                        .append(ByteHexHelper.intToTwoHexString(extraIndex)).toString();
                                commandSender.sendCommand("85", data, 3);
                            }
                        }
                    }
                });
            } else {
                if (currentHolder.firstHelp != null) {
                    currentHolder.firstHelp.setVisibility(View.GONE);
                }
            }
            // History rows have no icon view, so this is skipped for them. The icon is hidden
            // first, and setCarIcon then decides whether to show it for this item's id.
            if(AppUtils.isCarIconEnabled(context) && currentHolder.firstCarIcon!=null){
                currentHolder.firstCarIcon.setVisibility(View.GONE);
                setCarIcon(menus.get(firstIndex).getId(),currentHolder.firstCarIcon);
            }

            if (viewType == 0 && isDoubleColumn()) {
                // Covers a recycled row that was inflated while isDoubleColumn was false, so the
                // right cell fields are filled before they are used.
                if (currentHolder.secondLayout == null) {
                    currentHolder.secondLayout = (LinearLayout) arg1.findViewById(R.id.ll_menu_second);
                    currentHolder.secondTitle = (TextView) arg1.findViewById(R.id.title2);
                    currentHolder.secondHelp = (ImageView) arg1.findViewById(R.id.helpbt2);
                    currentHolder.secondCarIcon = (ImageView) arg1.findViewById(R.id.car_icon2);
                    if (AppUtils.useAlternateHelpIcon()) {
                        currentHolder.secondHelp.setBackground(context.getResources()
                            .getDrawable(R.drawable.btn_matco_menu_help));
                    }
                }
                currentHolder.secondLayout.setVisibility(View.VISIBLE);

                boolean getSuccess;
                // With an odd count the last row's right index is past the end: with 7 menus, row
                // 3 gives index 7, so that cell is left blank.
                if(secondIndex < menus.size())
                    getSuccess = true;
                else
                    getSuccess = false;

                String secondtitle = getSuccess ? menus.get(secondIndex).getTitle() : "";
                // When there is no item the index stands in, but no click listener is set in that
                // case because the title is empty.
                secondClickPos = getSuccess ? menus.get(secondIndex).getPos() : secondIndex;

                //判断导入的语言
                if (titleMap == null || titleMap.getMap() == null) {
                    currentHolder.secondTitle.setText(secondtitle);
                } else {
                    //判断此条标题当前有无导入的语言，有就替换，没有就直接显示
                    String importSpecName = titleMap.getMap().get(secondtitle);
                    if (!TextUtils.isEmpty(importSpecName)) {
                        currentHolder.secondTitle.setText(importSpecName);
                    } else {
                        currentHolder.secondTitle.setText(secondtitle);
                    }
                }

                if(AppUtils.isCarIconEnabled(context) && currentHolder.secondCarIcon!=null){
                    // A missing right item passes null, which hides the icon.
                    setCarIcon(getSuccess ? menus.get(secondIndex).getId() : null,currentHolder.secondCarIcon);
                }

                String hasHelp2 = getSuccess ? menus.get(secondIndex).getHasHelp() : "";
                // Relies on currentHolder already pointing at this row's holder.
                bindHelpButton(secondIndex, hasHelp2);

                // An item whose title is empty is treated like a missing one: it gets no click
                // listener, is not activated and gets the plain background.
                if (!TextUtils.isEmpty(secondtitle)) {
                    final int pos = secondClickPos;
                    currentHolder.secondLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick2(pos);
                            }
                        }
                    });

                    currentHolder.secondLayout.setActivated(getSuccess && menus.get(secondIndex).getHadChoiced().equals("1") ? true : false);
                    // The selector is set again because the empty-cell branch may have replaced it
                    // when this view last showed a shorter row; in St10 style the background set
                    // at creation is kept.
                    if (useSelectorBackground && !DeviceModelUtils.isSt10Style()) {
                        currentHolder.secondLayout.setBackgroundResource(context.getResources().getIdentifier(
                                "selector_diagnose_list_item", "drawable", context.getPackageName()));
                    }
                } else {
                    currentHolder.secondLayout.setOnClickListener(null);
                    currentHolder.secondLayout.setActivated(false);
                    if (!DeviceModelUtils.isSt10Style()) {
                        // Empty cells take the background from the theme attribute
                        // diagnoseItemBackground instead of the selector.
                        currentHolder.secondLayout.setBackgroundResource(AppUtils.getThemeResourceId(context, R.attr.diagnoseItemBackground));
                    }
                }
            } else if(viewType == 0 && !isDoubleColumn()){
                // A recycled double column row hides its right cell when the list is now single
                // column.
                if(currentHolder.secondLayout != null)
                    currentHolder.secondLayout.setVisibility(View.GONE);
            }

            // For viewType 1 the title comes from specMenus by row index; firstIndex equals arg0
            // there.
            String title = viewType != 0 ? specMenus.get(arg0).getTitle() : menus.get(firstIndex).getTitle();

            //判断导入的语言
            //title是原始语言
            if (titleMap == null || titleMap.getMap() == null) {
                currentHolder.firstTitle.setText(title);

            } else {
                //判断此条标题当前有无导入的语言，有就替换，没有就直接显示
                String importSpecName = titleMap.getMap().get(title);
                if (!TextUtils.isEmpty(importSpecName)) {
                    currentHolder.firstTitle.setText(importSpecName);
                } else {
                    currentHolder.firstTitle.setText(title);
                }
            }


            if (viewType != 0) {
                // The last history row is drawn red, with a white title and no history text;
                // earlier rows are gray, with their second title shown in green.
                if (arg0 == specMenus.size() - 1) { // 最后一条数据
                    arg1.setBackgroundColor(Color.RED);
                    currentHolder.firstTitle.setTextColor(Color.WHITE);
                    currentHolder.historyText.setVisibility(View.GONE);
                } else {
                    arg1.setBackgroundColor(Color.GRAY);
                    currentHolder.firstTitle.setTextColor(Color.BLACK);
                    currentHolder.historyText.setTextColor(Color.GREEN);
                    currentHolder.historyText.setVisibility(View.VISIBLE);
                    currentHolder.historyText.setText(specMenus.get(arg0).getSecondTitle());
                }
            } else {
                // Only menu rows get a row click listener; history rows get none here.
                final int pos = onItemClickPos;
                currentHolder.firstLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick2(pos);
                        }
                    }
                });
            }
        }catch (Exception e){e.printStackTrace();}

        // Runs after the try block, so white text overrides the colors set above, including the
        // history colors, even when binding stopped early.
        if (GDApplication.whiteTextMode) {
            if(currentHolder.firstTitle != null)
                currentHolder.firstTitle.setTextColor(Color.WHITE);
            if (viewType == 0 && isDoubleColumn() && currentHolder.secondTitle != null) {
                currentHolder.secondTitle.setTextColor(Color.WHITE);
            }
            if(currentHolder.historyText != null)
                currentHolder.historyText.setTextColor(Color.WHITE);
        }
        return arg1;
    }

    // 绑定帮助按钮
    public void bindHelpButton(int index, String hasHelp) {
        // Binds the right-cell help button under the same visibility rule as the left cell. index
        // is the list index in menus; codes 330 and 340 send that item's pos, as the left cell does.
        // currentHolder.secondHelp must exist when help applies.
        if (!AppUtils.isHelpDisabledMode(context) &&
                !AppUtils.isHelpDisabledEdition(context) &&
                !AppUtils.isHelpDisabledProduct(context) &&
                !AppUtils.isHelpDisabledVariant(context) &&
                !GDApplication.isMenuHidden &&
                "1".equals(hasHelp) && !DiagnoseConstants.isStudyDiag
                && !GDApplication.isStudyBlocked) {
            currentHolder.secondHelp.setVisibility(View.VISIBLE);
            // pos is read when the row is bound, not when the button is tapped.
            final int pos = menus.get(index).getPos();
            currentHolder.secondHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuCode.equals("149")) {
                        ArrayList<BasicMenuWithLabelBean> commands = new ArrayList<>();
                        commands.add((BasicMenuWithLabelBean) menus.get(index));
                        CompressorTestUtl.getInstance().retForMenuWithLabelClick(commands, true);
                    } else {
                        String data = android.os.StringBuilderHelper.newBuilder("1")
                                .append(ByteHexHelper.intToTwoHexString(pos))
                                .append(ByteHexHelper.intToTwoHexString(subIndex)).toString();

                        if (menuCode.equals("330")) {
                            commandSender.sendCommand("78", data, 3);
                        } else if (menuCode.equals("340")) {
                            commandSender.sendCommand("77", data, 3);
                        } else if (menuCode.equals("350")) {
                            // As in the left cell, code 350 sends the list index rather than pos.
                            data = android.os.StringBuilderHelper.newBuilder("01")
                                    .append(ByteHexHelper.intToTwoHexString(index))
                                    .append(ByteHexHelper.intToTwoHexString(subIndex))
                                    .append(ByteHexHelper.intToTwoHexString(extraIndex)).toString();
                            commandSender.sendCommand("85", data, 3);
                        }
                    }
                }
            });
        } else {
            // Hidden when help does not apply; the null check covers rows whose right help view
            // was never found.
            if (currentHolder.secondHelp != null) {
                currentHolder.secondHelp.setVisibility(View.GONE);
            }
        }
    }

    public MenuFilter filter;
    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused for every search.
        if (filter == null) {
            filter = new MenuFilter();
        }
        return filter;
    }

    /**
     * Receives pos from taps on either cell; while it is null, taps do nothing.
     */
    public OnMenuItemClickListener itemClickListener;

    public interface OnMenuItemClickListener {
        void onItemClick2(int clickPos);
    }

    /**
     * Maps original titles to imported translations; when it or its map is null, titles are shown
     * unchanged.
     */
    public SerializableMap titleMap;

    public final class MenuFilter extends Filter {

        /**
         * Runs on the Filter's worker thread and reads allMenus; empty or whitespace-only input
         * returns allMenus itself.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<BasicMenuBean> options = null;
            String searchValue = "";
            if (constraint != null) {
                searchValue = constraint.toString().trim();
            }
            if (TextUtils.isEmpty(searchValue)) {
                options = allMenus;
            } else {
                options = new ArrayList<BasicMenuBean>();

                // With Chinese as the UI language, a title also matches through its
                // TextSearchHelper search text or its PinyinUtils.toPinyin form; every test is a
                // case-insensitive substring check.
                if (LocaleUtils.getLanguage2().equalsIgnoreCase("zh")) {
                    for (int i = 0; i < allMenus.size(); i++) {
                        String menuTitle = allMenus.get(i).getTitle();

                        // Items with empty titles never match a non-empty search.
                        if (TextUtils.isEmpty(menuTitle)) continue;

                        if (menuTitle.toLowerCase().contains(
                                searchValue.toLowerCase())) {
                            options.add(allMenus.get(i));
                        } else {
                            String tempStr = TextSearchHelper.searchHelper.toSearchText(menuTitle);
                            if (!TextUtils.isEmpty(tempStr)
                                    && tempStr.toLowerCase().contains(searchValue.toLowerCase())) {
                                options.add(allMenus.get(i));
                                // Skips the pinyin test so an item is not added twice.
                                continue;
                            }

                            tempStr = PinyinUtils.toPinyin(menuTitle);
                            if (!TextUtils.isEmpty(tempStr)){
                                if (tempStr.toLowerCase().contains(searchValue.toLowerCase())) {
                                    options.add(allMenus.get(i));
                                }
                            }
                        }
                    }
                } else {
                    for (BasicMenuBean app : allMenus) {
                        if (TextUtils.isEmpty(app.getTitle())) continue;

                        if (app.getTitle().toLowerCase().contains(searchValue.toLowerCase())) {
                            options.add(app);
                        }
                    }
                }
            }
            results.values = options;
            results.count = options.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; menus now refers to the result list, while allMenus stays
            // unchanged.
            menus = (ArrayList<BasicMenuBean>) results.values;
            // An empty result invalidates the data set instead of only reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
