package bs;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicTestPlanBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.MultiPageTreeBuilder;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.TreeNodeTextClickListener;
import com.renvenix.x431pro.widget.ClearEditText;

import app.diagnose.MultiPageFragment;
import app.diagnose.report.MenuExpandableAdapter;
import app.diagnose.report.OptionListAdapter;
import app.diagnose.report.SystemStatusExpandableAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Builds the view of one comp of a multi-page (MultiPageFragment) from its bean, by comp type: 1 text, 2 picture of the
 * page's "multi" folder, 3 button, 4 edit box, 5 edit box with its choices, 6 html, 7 list, 8 check box, 9 tree,
 * 10 test plan, 13 menu with its option drawer; others show their text. A comp built before is filled again in place
 * (bean.compView). Taps are told to the vehicle software through the bean (setCurrNodeSn/setCurrNodeSNStatus), as the
 * tree's nodes do.
 */
public final class CompBuilder {
    public static CompBuilder instance;
    public Context context;
    public View.OnFocusChangeListener focusChangeListener;
    public MultiPageFragment fragment;
    /** The buttons shown, by title, for voice commands. */
    public final LinkedHashMap<String, View> speechButtons = new LinkedHashMap<>();
    /** The menus shown, by comp type, for voice commands. */
    public final HashMap<Integer, View> speechMenuViews = new HashMap<>();

    public CompBuilder(Context context) {
        this.context = context;
    }

    public View buildCompView(final BasicPageCompBean bean, int width, int height, ArrayList<Integer> compSns,
            HashMap<Integer, BasicPageCompBean> comps) {
        int type = bean.getCompType();
        String content = bean.getContent();
        View view = bean.compView;
        switch (type) {
            case 3: {
                Button button = view instanceof Button ? (Button) view : new Button(context);
                button.setText(content);
                button.setOnClickListener(new TreeNodeTextClickListener(bean, 0));
                speechButtons.put(content, button);
                view = button;
                break;
            }
            case 1:
            case 11:
            case 12: {
                TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
                text.setText(Html.fromHtml(content));
                view = text;
                break;
            }
            default: {
                // The other comps sit in a holder that is emptied and filled again on refresh.
                LinearLayout holder = view instanceof LinearLayout ? (LinearLayout) view : new LinearLayout(context);
                holder.removeAllViews();
                holder.setOrientation(LinearLayout.VERTICAL);
                holder.addView(buildContent(type, bean, content), new LinearLayout.LayoutParams(-1, -1));
                view = holder;
                break;
            }
        }
        bean.compView = view;
        return view;
    }

    private View buildContent(int type, final BasicPageCompBean bean, String content) {
        switch (type) {
            case 2: {
                ImageView image = new ImageView(context);
                File file = new File(StorageUtils.getChildPath(StorageUtils.getRootPath(), "multi"), content);
                if (file.exists()) {
                    image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                }
                return image;
            }
            case 4:
            case 5: {
                LinearLayout row = new LinearLayout(context);
                ClearEditText edit = new ClearEditText(context);
                edit.setId(com.example.tpns.R.id.content);
                edit.setText(content);
                edit.setTag(Integer.valueOf(0));
                edit.setOnFocusChangeListener(focusChangeListener);
                row.addView(edit, new LinearLayout.LayoutParams(0, -2, 1f));
                if (type == 5) {
                    // Edited only when the comp says so (STDD_COMPCOMB_INPUT); otherwise one of its choices.
                    edit.setEnabled(false);
                    final ArrayList<String> choices = bean.getArrCombInput();
                    Spinner spinner = new Spinner(context);
                    spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, choices));
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                            ((TextView) ((View) parent.getParent()).findViewById(com.example.tpns.R.id.content)).setText(choices.get(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    row.addView(spinner);
                }
                return row;
            }
            case 6: {
                WebView web = new WebView(context);
                web.getSettings().setJavaScriptEnabled(true);
                web.addJavascriptInterface(fragment, "multipage");
                File file = new File(StorageUtils.getChildPath(StorageUtils.getRootPath(), "multi"), content);
                if (file.exists()) {
                    web.loadUrl("file://" + file.getPath());
                } else {
                    web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
                return web;
            }
            case 7: {
                LinearLayout rows = new LinearLayout(context);
                rows.setOrientation(LinearLayout.VERTICAL);
                rows.addView(row(bean.getArrTitleForList(), null));
                for (int i = 0; i < bean.getItemContent().size(); i++) {
                    rows.addView(row(bean.getItemContent().get(i), new TreeNodeTextClickListener(bean, i)));
                }
                return scroll(rows);
            }
            case 8: {
                CheckBox check = new CheckBox(context);
                check.setId(com.example.tpns.R.id.checkbox);
                check.setText(content);
                check.setOnClickListener(new TreeNodeTextClickListener(bean, 0));
                return check;
            }
            case 9:
                return tree(bean);
            case 10:
                return testPlan(bean);
            case 13:
                return menu(bean);
            default: {
                TextView text = new TextView(context);
                text.setText(content);
                return text;
            }
        }
    }

    private View tree(BasicPageCompBean bean) {
        MultiPageTreeBuilder builder = new MultiPageTreeBuilder();
        builder.pageBean = bean;
        builder.inflater = LayoutInflater.from(context);
        builder.container = new RelativeLayout(context);
        // The roots are the nodes that are no node's child.
        HashSet<Integer> children = new HashSet<>();
        if (bean.getMapFather2Child() != null) {
            for (ArrayList<Integer> list : bean.getMapFather2Child().values()) {
                children.addAll(list);
            }
        }
        builder.rootNodeSns = new ArrayList<>();
        if (bean.getMapNodeSn2treeBean() != null) {
            for (Integer sn : new java.util.TreeSet<>(bean.getMapNodeSn2treeBean().keySet())) {
                if (!children.contains(sn)) {
                    builder.rootNodeSns.add(sn);
                }
            }
        }
        builder.rootView = scroll(builder.container);
        builder.rebuildTree();
        return builder.rootView;
    }

    private View testPlan(BasicPageCompBean bean) {
        BasicTestPlanBean plan = bean.getTestPlanBean();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        if (plan == null) {
            return rows;
        }
        rows.addView(row(plan.getArrTitle(), null));
        for (int i = 0; i < plan.getArrItem().size(); i++) {
            rows.addView(row(plan.getArrItem().get(i), null));
            if (i < plan.getArrItemSys().size() && !plan.getArrItemSys().get(i).isEmpty()) {
                ExpandableListView systems = new ExpandableListView(context);
                systems.setAdapter(new SystemStatusExpandableAdapter(context, plan.getArrItemSys().get(i)));
                rows.addView(systems, new LinearLayout.LayoutParams(-1, -2));
            }
            if (i < plan.getArrItemBtn().size()) {
                LinearLayout buttons = new LinearLayout(context);
                for (BasicButtonBean item : plan.getArrItemBtn().get(i)) {
                    Button button = new Button(context);
                    button.setText(item.getTitle());
                    button.setEnabled(item.isEnable());
                    button.setOnClickListener(new TreeNodeTextClickListener(bean, i));
                    speechButtons.put(item.getTitle(), button);
                    buttons.addView(button);
                }
                rows.addView(buttons);
            }
        }
        return scroll(rows);
    }

    /** The menu's groups; a group picked opens the drawer at the right with its options. */
    private View menu(final BasicPageCompBean bean) {
        final DrawerLayout drawer = new DrawerLayout(context);
        final ArrayList<ArrayList<String>> groups = bean.getItemContent();
        ExpandableListView menuList = new ExpandableListView(context);
        menuList.setId(R.id.list);
        menuList.setAdapter(new MenuExpandableAdapter(context, groups));
        drawer.addView(menuList, new DrawerLayout.LayoutParams(-1, -1));
        final ListView optionList = new ListView(context);
        optionList.setId(R.id.option_list);
        optionList.setBackgroundColor(0xFFFFFFFF);
        DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(-2, -1);
        drawerParams.gravity = Gravity.RIGHT;
        drawer.addView(optionList, drawerParams);
        final int[] group = {0};
        menuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                group[0] = groupPosition;
                ArrayList<ArrayList<String>> options = new ArrayList<>();
                ArrayList<String> row = groups.get(groupPosition);
                for (int i = 2; i < row.size(); i++) {
                    ArrayList<String> option = new ArrayList<>();
                    option.add(row.get(i));
                    options.add(option);
                }
                optionList.setAdapter(new OptionListAdapter(context, options));
                drawer.openDrawer(Gravity.RIGHT);
                return true;
            }
        });
        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group is the node picked, the option (from 1) its status.
                bean.setCurrNodeSn(group[0]);
                bean.setCurrNodeSNStatus(position + 1);
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        speechMenuViews.put(13, drawer);
        return drawer;
    }

    private LinearLayout row(ArrayList<String> texts, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(context);
        for (String text : texts) {
            TextView cell = new TextView(context);
            cell.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
            cell.setPadding(8, 8, 8, 8);
            row.addView(cell, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        row.setOnClickListener(listener);
        return row;
    }

    private ScrollView scroll(View content) {
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content, new ViewGroup.LayoutParams(-1, -2));
        return scroll;
    }
}
