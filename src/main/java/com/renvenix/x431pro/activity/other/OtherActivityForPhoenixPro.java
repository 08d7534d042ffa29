/*
 * Builds a tools-and-services screen out of HomePageItem tiles, all inside onCreate. Five service
 * tiles are split over two columns. Personal center and remote diagnosis go in the left container.
 * A special-function tile plus the product manual and FAQ tiles go in the middle one. Each service
 * tile has its own click listener, except the special-function tile. Nine tool tiles are grouped
 * three per row into top, middle and bottom lists, and each list is passed to
 * HomePageItems.addItemsWithFastClickGuard with its container and one listener for the whole row.
 */
package com.renvenix.x431pro.activity.other;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomePageItems;

import java.util.ArrayList;

import app.home.PhoenixActionClickListener;
import app.home.PhoenixManagerClickListener;
import com.renvenix.x431pro.activity.FaqClickListener;
import com.renvenix.x431pro.widget.ProductManualClickListener;
import app.home.PhoenixTopMenuListener;
import app.home.PhoenixMenuListener;
import app.home.PhoenixMenuListener2;

/**
 * Activity whose whole view tree is assembled once, when it is created; nothing here rebuilds or
 * updates the tiles afterwards.
 */
public class OtherActivityForPhoenixPro extends BaseActivity {
    /**
     * Column holding the personal center and remote diagnosis tiles, looked up by id after the
     * layout is inflated.
     */
    public LinearLayout leftContainer;
    public LinearLayout middleContainer;

    public HomePageItem personalCenterItem;            // 个人中心
    public HomePageItem remoteDiagItem;                // 远程诊断
    /**
     * Tile produced by HomePageItems.createItem rather than set up step by step here, so its icon,
     * title and click handling are not configured in this class.
     */
    public HomePageItem specialFunctionItem;
    public HomePageItem productManualItem;             // 产品手册
    public HomePageItem faqItem;                       // 常见问题

    public static final int DEFAULT_MODE = 0;
    /**
     * Row containers for the three tool lists; each receives its tiles only through
     * addItemsWithFastClickGuard, never through a direct addView in this class.
     */
    public LinearLayout topToolsContainer;
    public LinearLayout middleToolsContainer;
    public LinearLayout bottomToolsContainer;
    /**
     * Tool tiles kept per row in the order they are added to the list, which is the order handed
     * to addItemsWithFastClickGuard.
     */
    public ArrayList<HomePageItem> topToolList;
    public ArrayList<HomePageItem> middleToolList;
    public ArrayList<HomePageItem> bottomToolList;
    /**
     * Presenter built from this activity right after the content view is set.
     */
    public HomePagePresenter titleBarHelper;

    /**
     * Final, so subclasses inherit exactly this layout and tile set and cannot replace how the
     * screen is built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below; otherwise the container
        // lookups return null and the first addView throws.
        setContentView(R.layout.other_activity_phoenixpro);
        titleBarHelper = new HomePagePresenter(this);
        setTitle(com.zenmeno.core.R.string.other);
        float topMargin = context.getResources().getDimension(R.dimen.home_page_margin_top);
        float midMargin = context.getResources().getDimension(com.renvenix.location.R.dimen.dp_20);
        Typeface font = Typeface.DEFAULT;

        // Each lookup relies on the id existing in other_activity_phoenixpro; a missing id gives
        // null here and a NullPointerException at the first addView on that container.
        leftContainer = (LinearLayout) findViewById(R.id.container_left);
        middleContainer = (LinearLayout) findViewById(R.id.container_middle);

        topToolsContainer = (LinearLayout) findViewById(R.id.tools_top);
        middleToolsContainer = (LinearLayout) findViewById(R.id.tools_middle);
        bottomToolsContainer = (LinearLayout) findViewById(R.id.tools_bottom);

        // Every service tile follows the same sequence: construct, initPhoenix, icon, title, then
        // its own listener.
        personalCenterItem = new HomePageItem(this);
        personalCenterItem.initPhoenix(this);
        personalCenterItem.setIconRes(R.drawable.home_page_personal);
        personalCenterItem.setTitleRes(com.zenmeno.core.R.string.personal_center);
        personalCenterItem.setOnClick(new PhoenixActionClickListener(this));

        remoteDiagItem = new HomePageItem(this);
        remoteDiagItem.initPhoenix(this);
        remoteDiagItem.setIconRes(R.drawable.home_page_remote_diag);
        remoteDiagItem.setTitleRes(com.zenmeno.core.R.string.dialog_remotediag_handler_title);
        remoteDiagItem.setOnClick(new PhoenixManagerClickListener(this));

        // Built by the factory with argument 5 instead of the manual steps used for the other
        // tiles, then laid out the same way as they are.
        specialFunctionItem = HomePageItems.createItem(this, 5);

        // 产品手册Item
        productManualItem = new HomePageItem(this);
        productManualItem.initPhoenix(this);
        productManualItem.setIconRes(R.drawable.home_page_product_manual);
        productManualItem.setTitleRes(R.string.product_manual);
        productManualItem.setOnClick(new ProductManualClickListener(this));
        // 常见问题Item
        faqItem = new HomePageItem(this);
        faqItem.initPhoenix(this);
        faqItem.setIconRes(R.drawable.home_page_frequently_asked_questions);
        faqItem.setTitleRes(R.string.help_common_question_answer);
        faqItem.setOnClick(new FaqClickListener(this));

        // Each tile gets setWeightMargin(1, 0) before its padded view is added; the left column
        // ends up with two tiles and the middle column with three, in the order added.
        personalCenterItem.setWeightMargin(1, 0);
        leftContainer.addView(personalCenterItem.getItemViewPadded());
        remoteDiagItem.setWeightMargin(1, 0);
        leftContainer.addView(remoteDiagItem.getItemViewPadded());
        specialFunctionItem.setWeightMargin(1, 0);
        middleContainer.addView(specialFunctionItem.getItemViewPadded());
        productManualItem.setWeightMargin(1, 0);
        middleContainer.addView(productManualItem.getItemViewPadded());
        faqItem.setWeightMargin(1, 0);
        middleContainer.addView(faqItem.getItemViewPadded());

        LinearLayout.LayoutParams mTopParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                1.0F);

        // Top row: oscilloscope, sensor and tire pressure. Unlike the service tiles these get no
        // listener of their own; the row's listener is supplied when the list is added.
        topToolList = new ArrayList<>();

        HomePageItem oscilloscopeItem = new HomePageItem(this);
        oscilloscopeItem.initPhoenix(this);
        oscilloscopeItem.setIconRes(R.drawable.tools_oscilloscope_normal);
        oscilloscopeItem.setTitleRes(R.string.tool_item_name_oscillograph);
        oscilloscopeItem.setWeightMargin(1, 0);
        topToolList.add(oscilloscopeItem);
        HomePageItem sensorItem = new HomePageItem(this);
        sensorItem.initPhoenix(this);
        sensorItem.setIconRes(R.drawable.tools_sensor_normal);
        sensorItem.setTitleRes(R.string.tool_item_name_sensor);
        sensorItem.setWeightMargin(1, 0);
        topToolList.add(sensorItem);
        HomePageItem tpmsItem = new HomePageItem(this);
        tpmsItem.initPhoenix(this);
        tpmsItem.setIconRes(R.drawable.home_page_tpms_white);
        tpmsItem.setTitleRes(R.string.tire_pressure_diag);
        tpmsItem.setWeightMargin(1, 0);
        topToolList.add(tpmsItem);
        // Adds the three top tiles to topToolsContainer with a PhoenixTopMenuListener. Icon, title
        // and weight must already be set on each tile, because this call is where they are placed.
        HomePageItems.addItemsWithFastClickGuard(this, topToolList, topToolsContainer,
                new PhoenixTopMenuListener(this));

        middleToolList = new ArrayList<>();
        HomePageItem multimeterItem = new HomePageItem(this);
        multimeterItem.initPhoenix(this);
        multimeterItem.setIconRes(R.drawable.tools_multimeter_normal);
        multimeterItem.setTitleRes(R.string.tool_item_name_multimeter);
        multimeterItem.setWeightMargin(1, 0);
        middleToolList.add(multimeterItem);
        HomePageItem batteryItem = new HomePageItem(this);
        batteryItem.initPhoenix(this);
        batteryItem.setIconRes(R.drawable.tools_batterycheck_normal);
        batteryItem.setTitleRes(R.string.tool_item_name_battery_detection);
        batteryItem.setWeightMargin(1, 0);
        middleToolList.add(batteryItem);
        HomePageItem endoscopeItem = new HomePageItem(this);
        endoscopeItem.initPhoenix(this);
        endoscopeItem.setIconRes(R.drawable.tools_endoscopy_normal);
        endoscopeItem.setTitleRes(R.string.tool_item_name_endoscope);
        endoscopeItem.setWeightMargin(1, 0);
        middleToolList.add(endoscopeItem);
        // Middle row (multimeter, battery, endoscope) is handled by PhoenixMenuListener, a
        // different listener class from the top row's.
        HomePageItems.addItemsWithFastClickGuard(this, middleToolList, middleToolsContainer,
                new PhoenixMenuListener(this));

        bottomToolList = new ArrayList<>();
        HomePageItem ignitionItem = new HomePageItem(this);
        ignitionItem.initPhoenix(this);
        ignitionItem.setIconRes(R.drawable.tools_ignition_normal);
        ignitionItem.setTitleRes(R.string.tool_item_name_ignitionanalysis);
        ignitionItem.setWeightMargin(1, 0);
        bottomToolList.add(ignitionItem);
        HomePageItem photographItem = new HomePageItem(this);
        photographItem.initPhoenix(this);
        photographItem.setIconRes(R.drawable.tools_photograph_normal);
        photographItem.setTitleRes(R.string.tool_item_name_photograph);
        photographItem.setWeightMargin(1, 0);
        bottomToolList.add(photographItem);
        HomePageItem browserItem = new HomePageItem(this);
        browserItem.initPhoenix(this);
        browserItem.setIconRes(R.drawable.tools_browser_normal);
        browserItem.setTitleRes(R.string.tool_item_name_browser);
        browserItem.setWeightMargin(1, 0);
        bottomToolList.add(browserItem);
        // Bottom row (ignition, photograph, browser) uses PhoenixMenuListener2, so each of the
        // three rows gets its own listener instance, each built with this activity.
        HomePageItems.addItemsWithFastClickGuard(this, bottomToolList, bottomToolsContainer,
                new PhoenixMenuListener2(this));
    }
}
