/*
 * Builds fixed catalogues of vehicle inspection checks for the engine compartment, chassis and
 * exterior as InspectionItem objects. Labels come from Android string resources, and each item's
 * result map ties every selectable outcome label to a status resource id. Every item gets an id in
 * its area's hundred band: 1xx engine, 2xx chassis, 3xx exterior. findItemById relies on that band
 * to pick the list to scan. groupByInspectionItem splits a list into titled groups,
 * markNormalResults pre-selects normal outcomes, and toJson serialises one item; the shared
 * singleton needs its context assigned before anything reads resources.
 */
package app.inspection;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state sits in public mutable fields, so callers set the repository up by assigning fields
 * directly. context must be non-null before loadChassisItems, loadEngineCompartmentItems,
 * loadExteriorItems or markNormalResults run. Each of them resolves labels with context.getString
 * and throws NullPointerException while context is null.
 */
public final class InspectionItemRepository {
    /**
     * Shared instance behind getInstance. The field is public and non-final, so assigning it,
     * including assigning null, changes what the next getInstance call returns. After a null
     * assignment, the next call builds a fresh repository with empty lists and no context.
     */
    public static InspectionItemRepository instance;
    /**
     * Android context used to resolve string resources. Nothing in this class assigns it, so it
     * stays null after construction until a caller sets it.
     */
    public Context context;
    public Handler handler;
    public ItemSource source;
    public List<InspectionSection> sections;
    public SystemItemGroup primaryCatalog;
    public SystemItemGroup secondaryCatalog;
    public SystemItemGroup tertiaryCatalog;
    public SystemItemGroup quaternaryCatalog;
    /**
     * These are raw lists that only carry an InspectionItem constructor argument, so the compiler
     * does not restrict what is added to them. findItemById, groupByInspectionItem and
     * markNormalResults cast every element to InspectionItem, so any other object added here
     * throws ClassCastException once reached. basicItems is the list findItemById scans for ids
     * below 100.
     */
    public ArrayList basicItems = new ArrayList<InspectionItem>();
    /**
     * Filled by loadEngineCompartmentItems with ids from 101 to 139. findItemById scans this list
     * for any id from 100 to 199.
     */
    public ArrayList engineItems = new ArrayList<InspectionItem>(); // 发动机舱
    /**
     * Filled by loadChassisItems with ids from 201 to 249. findItemById scans this list for any id
     * from 200 to 299.
     */
    public ArrayList chassisItems = new ArrayList<InspectionItem>(); // 底盘系统
    /**
     * Filled by loadExteriorItems with ids from 301 to 352. findItemById scans this list for any
     * id from 300 to 399.
     */
    public ArrayList exteriorItems = new ArrayList<InspectionItem>(); // 车身外观
    /**
     * Fallback list that findItemById scans for ids of 400 and above. The load methods in this
     * class fill the other three lists, not this one.
     */
    public List<InspectionItem> allItems = new ArrayList<InspectionItem>();
    public ArrayList unusedItems = new ArrayList<InspectionItem>();

    /**
     * Lazy accessor. The first call builds a repository with empty lists and a null context, and
     * later calls return that same object. Items loaded through one caller are therefore seen by
     * every other caller of getInstance.
     */
    public static InspectionItemRepository getInstance() {
        if (instance == null) {
            instance = new InspectionItemRepository();
        }
        return instance;
    }

    /**
     * Sets nothing beyond the field initialisers, leaving the lists empty and context null.
     * Callers must assign context and then call the load methods themselves.
     */
    public InspectionItemRepository() {
    }

    /**
     * Appends the chassis checks to chassisItems in this order: axle shafts, fuel filter, engine
     * guard, ball head, pins and bolts, balance bar, tie rod and swing arm. Then come four shock
     * absorbers; per-wheel tread depth, tread condition and pressure; the spare tyre; and brake
     * pad and disc checks. Items are chained: each new one comes back from
     * addAndCreate(chassisItems, previous), and the last is added explicitly. Nothing clears
     * chassisItems first, so a second call appends copies with the same ids, and findItemById then
     * returns the earlier copy.
     */
    public final void loadChassisItems() {

        // Reassigned in every block, either to a new HashMap or to the map a helper returns,
        // before that block fills it. The reassignment happens before the block's puts, so one
        // item's outcomes are not added to the previous item's map variable.
        HashMap temList;
        // The first chassis item is constructed directly. Every later item is obtained from
        // addAndCreate, which receives the list and the item just configured.
        InspectionItem axle_shaft1 = new InspectionItem();
        axle_shaft1.setCategory(context.getString(R.string.item_chassis_system));
        axle_shaft1.setInspection_item(context.getString(R.string.item_axle_shaft));
        // setSubItemText receives the context, the left-shaft label resource and the item. It
        // returns the map that the following puts fill with outcome-label to status-id pairs.
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_left_shaft, axle_shaft1);

        // Keys are localised outcome labels and values are status resource ids. Because this is a
        // HashMap, two labels that resolve to the same text in some locale collapse into one
        // entry, and the later put wins. Several outcomes share status_suggest_deal. Only
        // status_normal gets special handling elsewhere, in markNormalResults.
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_gap), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_gap_too_big), R.string.status_deal);
        temList.put(context.getString(R.string.result_damaged_dust_cover), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_oil_seal_leakage), R.string.status_suggest_deal);
        axle_shaft1.setResult_map(temList);
        // Chassis ids stay in the 200–299 band, so findItemById(201) scans chassisItems. An id
        // moved outside that band would make this item unreachable through findItemById even
        // though it sits in chassisItems.
        axle_shaft1.setItem_id(201L);

        // addAndCreate receives chassisItems and axle_shaft1, and its return value becomes the
        // right-shaft item. The same call links every later item in this method to the one
        // configured just before it.
        InspectionItem axle_shaft2 = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, axle_shaft1);
        axle_shaft2.setCategory(context.getString(R.string.item_chassis_system));
        axle_shaft2.setInspection_item(context.getString(R.string.item_axle_shaft));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_right_shaft, axle_shaft2);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_gap), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_gap_too_big), R.string.status_deal);
        temList.put(context.getString(R.string.result_damaged_dust_cover), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_oil_seal_leakage), R.string.status_suggest_deal);
        axle_shaft2.setResult_map(temList);
        axle_shaft2.setItem_id(202L);

        // Fuel-filter mileage check. The "20000KM" argument fills the placeholder in
        // result_fuel_filter_odo_hit, and the same figure appears in both option labels below.
        // Changing the threshold therefore means editing all three strings together.
        InspectionItem odo = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, axle_shaft2);
        odo.setCategory(context.getString(R.string.item_chassis_system));
        odo.setInspection_item(context.getString(R.string.item_fuel_filter));
        odo.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        odo.setInstructions(context.getString(R.string.result_fuel_filter_odo_hit, "20000KM"));
        odo.setNotice(context.getString(R.string.result_notice_odo_hit));

        // Threshold items like this one set setRadioButton(true) and use literal option labels
        // instead of resource strings. Those labels read the same in every locale.
        odo.setRadioButton(true);
        temList = new HashMap<>();
        // A reading of 15000 km fits "<20000KM", which maps to status_normal. Because it is the
        // only normal key here, markNormalResults pre-selects exactly this label for an unchecked
        // item.
        temList.put("<20000KM", R.string.status_normal);
        temList.put(">20000KM", R.string.status_suggest_deal);
        odo.setResult_map(temList);
        odo.setItem_id(203L);

        // Service-life check for the fuel filter. The "24个月" (24 months) argument fills
        // result_fuel_filter_date_hit and matches the "<=24个月" and ">24个月" option labels below.
        InspectionItem date = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, odo);
        date.setCategory(context.getString(R.string.item_chassis_system));
        date.setInspection_item(context.getString(R.string.item_fuel_filter));
        date.setInspection_sub_item(context.getString(R.string.item_useful_life));
        date.setInstructions(context.getString(R.string.result_fuel_filter_date_hit, "24个月"));

        date.setNotice(context.getString(R.string.result_notice_date_hit));
        date.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<=24个月", R.string.status_normal);
        temList.put(">24个月", R.string.status_suggest_deal);
        date.setResult_map(temList);
        date.setItem_id(204L);

        // Guard under the engine: the same resource serves as both title and sub-item text.
        // Looseness and damage both map to status_suggest_deal; the id is 205.
        InspectionItem engine_down = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, date);
        engine_down.setCategory(context.getString(R.string.item_chassis_system));
        engine_down.setInspection_item(context.getString(R.string.item_under_the_engine_guard));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_under_the_engine_guard, engine_down);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_loose), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        engine_down.setResult_map(temList);
        engine_down.setItem_id(205L);

        // Takes id 207 right after 205, so ids in this list are not consecutive. Lookups match by
        // value, so gaps in the numbering do not affect findItemById.
        InspectionItem ball_head = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, engine_down);
        ball_head.setCategory(context.getString(R.string.item_chassis_system));
        ball_head.setInspection_item(context.getString(R.string.item_ball_head));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_ball_head, ball_head);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_loose), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_abnormal_d296), R.string.status_suggest_deal);
        ball_head.setResult_map(temList);
        ball_head.setItem_id(207L);

        // Four-outcome pattern shared by pins and bolts, balance bar, tie rod and swing arm.
        // Abnormal noise and slight looseness map to status_suggest_deal, and serious looseness
        // maps to status_deal.
        InspectionItem chassis = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, ball_head);
        chassis.setCategory(context.getString(R.string.item_chassis_system));
        chassis.setInspection_item(context.getString(R.string.item_chassis_pin_and_bolt));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_chassis_pin_and_bolt, chassis);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose_slightly), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose_serious), R.string.status_deal);
        chassis.setResult_map(temList);
        chassis.setItem_id(208L);

        // Balance bar check with the same outcome set as the pin-and-bolt item above; its id is
        // 209.
        InspectionItem balance = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, chassis);
        balance.setCategory(context.getString(R.string.item_chassis_system));
        balance.setInspection_item(context.getString(R.string.item_balance_bar));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_balance_bar, balance);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose_slightly), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose_serious), R.string.status_deal);
        balance.setResult_map(temList);
        balance.setItem_id(209L);

        // The tie rod uses item_teering_tie_rod for both title and sub-item text; its id is 211.
        InspectionItem steering_tie_rod = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, balance);
        steering_tie_rod.setCategory(context.getString(R.string.item_chassis_system));
        steering_tie_rod.setInspection_item(context.getString(R.string.item_teering_tie_rod));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_teering_tie_rod, steering_tie_rod);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose_slightly), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose_serious), R.string.status_deal);
        steering_tie_rod.setResult_map(temList);
        steering_tie_rod.setItem_id(211L);

        // Swing arm check with id 212, closing the group of four-outcome suspension items.
        InspectionItem swing_arm = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, steering_tie_rod);
        swing_arm.setCategory(context.getString(R.string.item_chassis_system));
        swing_arm.setInspection_item(context.getString(R.string.item_swing_arm));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_swing_arm, swing_arm);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose_slightly), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose_serious), R.string.status_deal);
        swing_arm.setResult_map(temList);
        swing_arm.setItem_id(212L);

        // The four shock absorber items share the title item_shock_absorber and differ only in
        // sub-item resource and id (215 to 218). Each passes result_shock_absorber_ringt_hit to
        // setInstructionsText, which returns the map filled below. Because their titles match,
        // groupByInspectionItem puts all four into one group.
        InspectionItem lf_sa = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, swing_arm);
        lf_sa.setCategory(context.getString(R.string.item_chassis_system));
        lf_sa.setInspection_item(context.getString(R.string.item_shock_absorber));
        lf_sa.setInspection_sub_item(context.getString(R.string.item_shock_absorber_left_front));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_shock_absorber_ringt_hit, lf_sa);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        // Deformation and oil loss map to status_deal. Noise and damaged rubber parts only map to
        // status_suggest_deal.
        temList.put(context.getString(R.string.result_deform), R.string.status_deal);
        temList.put(context.getString(R.string.result_oil_lost), R.string.status_deal);
        temList.put(context.getString(R.string.result_damaged_rubber_parts), R.string.status_suggest_deal);
        lf_sa.setResult_map(temList);
        lf_sa.setItem_id(215L);

        // Right-front shock absorber with id 216, built with the same outcomes as the left front.
        InspectionItem rf_sa = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, lf_sa);
        rf_sa.setCategory(context.getString(R.string.item_chassis_system));
        rf_sa.setInspection_item(context.getString(R.string.item_shock_absorber));
        rf_sa.setInspection_sub_item(context.getString(R.string.item_shock_absorber_right_front));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_shock_absorber_ringt_hit, rf_sa);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_deform), R.string.status_deal);
        temList.put(context.getString(R.string.result_oil_lost), R.string.status_deal);
        temList.put(context.getString(R.string.result_damaged_rubber_parts), R.string.status_suggest_deal);
        rf_sa.setResult_map(temList);
        rf_sa.setItem_id(216L);

        // Left-rear shock absorber with id 217, using the item_shock_absorber_left_back sub-item.
        InspectionItem lr_sa = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, rf_sa);
        lr_sa.setCategory(context.getString(R.string.item_chassis_system));
        lr_sa.setInspection_item(context.getString(R.string.item_shock_absorber));
        lr_sa.setInspection_sub_item(context.getString(R.string.item_shock_absorber_left_back));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_shock_absorber_ringt_hit, lr_sa);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_deform), R.string.status_deal);
        temList.put(context.getString(R.string.result_oil_lost), R.string.status_deal);
        temList.put(context.getString(R.string.result_damaged_rubber_parts), R.string.status_suggest_deal);
        lr_sa.setResult_map(temList);
        lr_sa.setItem_id(217L);

        // Right-rear shock absorber with id 218. It uses the item_shock_absorber_ringt_back
        // resource name as spelled.
        InspectionItem rr_sa = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, lr_sa);
        rr_sa.setCategory(context.getString(R.string.item_chassis_system));
        rr_sa.setInspection_item(context.getString(R.string.item_shock_absorber));
        rr_sa.setInspection_sub_item(context.getString(R.string.item_shock_absorber_ringt_back));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_shock_absorber_ringt_hit, rr_sa);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_deform), R.string.status_deal);
        temList.put(context.getString(R.string.result_oil_lost), R.string.status_deal);
        temList.put(context.getString(R.string.result_damaged_rubber_parts), R.string.status_suggest_deal);
        rr_sa.setResult_map(temList);
        rr_sa.setItem_id(218L);

        // Tread depth per wheel. A 3 mm reading fits "2~4mm" (status_suggest_deal), 1.5 mm fits
        // "<2mm" (status_deal), and 5 mm fits ">=4mm" (status_normal).
        InspectionItem lf_depth = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, rr_sa);
        lf_depth.setCategory(context.getString(R.string.item_chassis_system));
        lf_depth.setInspection_item(context.getString(R.string.item_wheel_left_front));
        lf_depth.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        lf_depth.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));

        lf_depth.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">=4mm", R.string.status_normal);
        temList.put("2~4mm", R.string.status_suggest_deal);
        temList.put("<2mm", R.string.status_deal);
        // applyResultFields receives the map, id 219 and true, where earlier items call
        // setResult_map and setItem_id separately. The id must still fall in the 2xx band for
        // findItemById.
        android.os.ComposeLayoutHelpers.applyResultFields(lf_depth, temList, 219L, true);

        // Wheel ids are grouped per wheel: 219–221 left front, 222–224 right front, 225–227 left
        // rear, 228–230 right rear. Items are created per measurement, though, so list order and
        // id order differ.
        InspectionItem rf_depth = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, lf_depth);
        rf_depth.setCategory(context.getString(R.string.item_chassis_system));
        rf_depth.setInspection_item(context.getString(R.string.item_wheel_right_front));
        rf_depth.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        rf_depth.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));

        rf_depth.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">=4mm", R.string.status_normal);
        temList.put("2~4mm", R.string.status_suggest_deal);
        temList.put("<2mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(rf_depth, temList, 222L, true);

        // Left-rear tread depth with id 225, same three-way split as the front wheels.
        InspectionItem lr_depth = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, rf_depth);
        lr_depth.setCategory(context.getString(R.string.item_chassis_system));
        lr_depth.setInspection_item(context.getString(R.string.item_wheel_left_back));
        lr_depth.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        lr_depth.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));

        lr_depth.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">=4mm", R.string.status_normal);
        temList.put("2~4mm", R.string.status_suggest_deal);
        temList.put("<2mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(lr_depth, temList, 225L, true);

        // Right-rear tread depth with id 228.
        InspectionItem rr_wheel = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, lr_depth);
        rr_wheel.setCategory(context.getString(R.string.item_chassis_system));
        rr_wheel.setInspection_item(context.getString(R.string.item_wheel_right_back));
        rr_wheel.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        rr_wheel.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));

        rr_wheel.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">=4mm", R.string.status_normal);
        temList.put("2~4mm", R.string.status_suggest_deal);
        temList.put("<2mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(rr_wheel, temList, 228L, true);

        // Tread condition: a nail, cracking or a bulge (result_drum_bag) maps to status_deal,
        // while wear maps to status_suggest_deal. setInstructionsText supplies both the hint and
        // the map.
        InspectionItem lf_w = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, rr_wheel);
        lf_w.setCategory(context.getString(R.string.item_chassis_system));
        lf_w.setInspection_item(context.getString(R.string.item_wheel_left_front));
        lf_w.setInspection_sub_item(context.getString(R.string.item_tread_condition));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_tread_hit, lf_w);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_nail), R.string.status_deal);
        temList.put(context.getString(R.string.result_worn), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cracking), R.string.status_deal);
        temList.put(context.getString(R.string.result_drum_bag), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(lf_w, temList, 220L, true);

        // Right-front tread condition with id 223.
        InspectionItem rf_w = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, lf_w);
        rf_w.setCategory(context.getString(R.string.item_chassis_system));
        rf_w.setInspection_item(context.getString(R.string.item_wheel_right_front));
        rf_w.setInspection_sub_item(context.getString(R.string.item_tread_condition));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_tread_hit, rf_w);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_nail), R.string.status_deal);
        temList.put(context.getString(R.string.result_worn), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cracking), R.string.status_deal);
        temList.put(context.getString(R.string.result_drum_bag), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(rf_w, temList, 223L, true);

        // Left-rear tread condition with id 226, configured differently below.
        InspectionItem lr_w = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, rf_w);
        lr_w.setCategory(context.getString(R.string.item_chassis_system));
        lr_w.setInspection_item(context.getString(R.string.item_wheel_left_back));
        lr_w.setInspection_sub_item(context.getString(R.string.item_tread_condition));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_tread_hit, lr_w);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_nail), R.string.status_deal);
        temList.put(context.getString(R.string.result_worn), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cracking), R.string.status_deal);
        temList.put(context.getString(R.string.result_drum_bag), R.string.status_deal);
        // This is the only item in the shown code that calls setCarWash(true) directly, and it
        // then sets its map and id itself instead of using applyResultFields. In car-wash mode,
        // groupByInspectionItem keeps an item only when isCarWash() is true, so this flag lets the
        // item through.
        lr_w.setCarWash(true);
        lr_w.setResult_map(temList);
        lr_w.setItem_id(226L);

        // Right-rear tread condition with id 229, back to the applyResultFields form.
        InspectionItem rr_w = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, lr_w);
        rr_w.setCategory(context.getString(R.string.item_chassis_system));
        rr_w.setInspection_item(context.getString(R.string.item_wheel_right_back));
        rr_w.setInspection_sub_item(context.getString(R.string.item_tread_condition));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_tread_hit, rr_w);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_nail), R.string.status_deal);
        temList.put(context.getString(R.string.result_worn), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cracking), R.string.status_deal);
        temList.put(context.getString(R.string.result_drum_bag), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(rr_w, temList, 229L, true);

        // Pressure items start from an empty HashMap instead of a helper-built map and set no
        // instructions text. Higher and lower pressure both map to status_suggest_deal.
        InspectionItem lf_tire = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, rr_w);
        lf_tire.setCategory(context.getString(R.string.item_chassis_system));
        lf_tire.setInspection_item(context.getString(R.string.item_wheel_left_front));
        lf_tire.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        temList = new HashMap<>();

        lf_tire.setRadioButton(true);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(lf_tire, temList, 221L, true);

        // Right-front pressure, id 224.
        InspectionItem rf_tire = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, lf_tire);
        rf_tire.setCategory(context.getString(R.string.item_chassis_system));
        rf_tire.setInspection_item(context.getString(R.string.item_wheel_right_front));
        rf_tire.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        temList = new HashMap<>();

        rf_tire.setRadioButton(true);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(rf_tire, temList, 224L, true);

        // Left-rear pressure, id 227.
        InspectionItem lr_tire = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, rf_tire);
        lr_tire.setCategory(context.getString(R.string.item_chassis_system));
        lr_tire.setInspection_item(context.getString(R.string.item_wheel_left_back));
        lr_tire.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        temList = new HashMap<>();

        lr_tire.setRadioButton(true);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(lr_tire, temList, 227L, true);

        // Right-rear pressure, id 230, the last per-wheel item.
        InspectionItem rr_tire = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, lr_tire);
        rr_tire.setCategory(context.getString(R.string.item_chassis_system));
        rr_tire.setInspection_item(context.getString(R.string.item_wheel_right_back));
        rr_tire.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        temList = new HashMap<>();

        rr_tire.setRadioButton(true);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(rr_tire, temList, 230L, true);

        // The spare uses a single 2 mm cutoff with two outcomes, unlike the three-way 4 mm / 2 mm
        // split for road wheels. Below 2 mm maps to status_suggest_deal here, not status_deal.
        InspectionItem spare_deep = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, rr_tire);
        spare_deep.setCategory(context.getString(R.string.item_chassis_system));
        spare_deep.setInspection_item(context.getString(R.string.item_spare_tire));
        spare_deep.setInspection_sub_item(context.getString(R.string.item_depth_of_pattern));
        spare_deep.setInstructions(context.getString(R.string.result_depth_of_pattern_hit));

        spare_deep.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">=2mm", R.string.status_normal);
        temList.put("<2mm", R.string.status_suggest_deal);
        spare_deep.setResult_map(temList);
        spare_deep.setItem_id(231L);

        // Spare-tyre ageing: setSubItemText gets the item_aging_degree resource. Serious cracking
        // and a bulge both map to status_suggest_deal.
        InspectionItem aging = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, spare_deep);
        aging.setCategory(context.getString(R.string.item_chassis_system));
        aging.setInspection_item(context.getString(R.string.item_spare_tire));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_aging_degree, aging);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_cracking_serious), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_drum_bag), R.string.status_suggest_deal);
        aging.setResult_map(temList);
        aging.setItem_id(232L);

        // Spare pressure with id 233, mirroring the road-wheel pressure options. The spare's ids
        // run 231 to 233.
        InspectionItem spare_pressure = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, aging);
        spare_pressure.setCategory(context.getString(R.string.item_chassis_system));
        spare_pressure.setInspection_item(context.getString(R.string.item_spare_tire));
        spare_pressure.setInspection_sub_item(context.getString(R.string.item_tire_pressure));
        temList = new HashMap<>();

        spare_pressure.setRadioButton(true);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_higher), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_lower), R.string.status_suggest_deal);
        spare_pressure.setResult_map(temList);
        spare_pressure.setItem_id(233L);

        // Pad thickness: 6 mm fits ">=5mm" (normal), 4 mm fits "3~5mm" (suggest), and 2 mm fits
        // "<=3mm" (deal). Thickness ids are 234, 236, 238 and 240, and the matching exterior
        // checks take 235, 237, 239 and 241, pairing each wheel's two pad items.
        InspectionItem left_brake_pads = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, spare_pressure);
        left_brake_pads.setCategory(context.getString(R.string.item_chassis_system));
        left_brake_pads.setInspection_item(context.getString(R.string.item_brake_pads_left_front));
        left_brake_pads.setInspection_sub_item(context.getString(R.string.item_thickness));
        left_brake_pads.setInstructions(context.getString(R.string.result_brake_pads_hit));

        left_brake_pads.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">=5mm", R.string.status_normal);
        temList.put("3~5mm", R.string.status_suggest_deal);
        temList.put("<=3mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_brake_pads, temList, 234L, true);

        // Right-front pad thickness, id 236.
        InspectionItem right_brake_pads = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, left_brake_pads);
        right_brake_pads.setCategory(context.getString(R.string.item_chassis_system));
        right_brake_pads.setInspection_item(context.getString(R.string.item_brake_pads_right_front));
        right_brake_pads.setInspection_sub_item(context.getString(R.string.item_thickness));
        right_brake_pads.setInstructions(context.getString(R.string.result_brake_pads_hit));

        right_brake_pads.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">=5mm", R.string.status_normal);
        temList.put("3~5mm", R.string.status_suggest_deal);
        temList.put("<=3mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_brake_pads, temList, 236L, true);

        // Left-rear pad thickness, id 238.
        InspectionItem left_brake_pads_back = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, right_brake_pads);
        left_brake_pads_back.setCategory(context.getString(R.string.item_chassis_system));
        left_brake_pads_back.setInspection_item(context.getString(R.string.item_brake_pads_left_back));
        left_brake_pads_back.setInspection_sub_item(context.getString(R.string.item_thickness));
        left_brake_pads_back.setInstructions(context.getString(R.string.result_brake_pads_hit));

        left_brake_pads_back.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">=5mm", R.string.status_normal);
        temList.put("3~5mm", R.string.status_suggest_deal);
        temList.put("<=3mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_brake_pads_back, temList, 238L, true);

        // Right-rear pad thickness, id 240.
        InspectionItem right_brake_pads_back = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, left_brake_pads_back);
        right_brake_pads_back.setCategory(context.getString(R.string.item_chassis_system));
        right_brake_pads_back.setInspection_item(context.getString(R.string.item_brake_pads_right_back));
        right_brake_pads_back.setInspection_sub_item(context.getString(R.string.item_thickness));
        right_brake_pads_back.setInstructions(context.getString(R.string.result_brake_pads_hit));

        right_brake_pads_back.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">=5mm", R.string.status_normal);
        temList.put("3~5mm", R.string.status_suggest_deal);
        temList.put("<=3mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_brake_pads_back, temList, 240L, true);

        // Pad exterior check built from the item_exterior_check sub-item. Oil contamination and a
        // cracked friction plate both map straight to status_deal, with no suggest tier.
        InspectionItem left_brake_pads_exter = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, right_brake_pads_back);
        left_brake_pads_exter.setCategory(context.getString(R.string.item_chassis_system));
        left_brake_pads_exter.setInspection_item(context.getString(R.string.item_brake_pads_left_front));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior_check, left_brake_pads_exter);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        temList.put(context.getString(R.string.result_friction_plate_cracking), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_brake_pads_exter, temList, 235L, true);

        // Right-front pad exterior, id 237.
        InspectionItem right_brake_pads_exter = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, left_brake_pads_exter);
        right_brake_pads_exter.setCategory(context.getString(R.string.item_chassis_system));
        right_brake_pads_exter.setInspection_item(context.getString(R.string.item_brake_pads_right_front));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior_check, right_brake_pads_exter);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        temList.put(context.getString(R.string.result_friction_plate_cracking), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_brake_pads_exter, temList, 237L, true);

        // Left-rear pad exterior, id 239.
        InspectionItem left_brake_pads_back_exter = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, right_brake_pads_exter);
        left_brake_pads_back_exter.setCategory(context.getString(R.string.item_chassis_system));
        left_brake_pads_back_exter.setInspection_item(context.getString(R.string.item_brake_pads_left_back));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior_check, left_brake_pads_back_exter);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        temList.put(context.getString(R.string.result_friction_plate_cracking), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_brake_pads_back_exter, temList, 239L, true);

        // Right-rear pad exterior, id 241.
        InspectionItem right_brake_pads_back_exter = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, left_brake_pads_back_exter);
        right_brake_pads_back_exter.setCategory(context.getString(R.string.item_chassis_system));
        right_brake_pads_back_exter.setInspection_item(context.getString(R.string.item_brake_pads_right_back));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior_check, right_brake_pads_back_exter);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        temList.put(context.getString(R.string.result_friction_plate_cracking), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_brake_pads_back_exter, temList, 241L, true);

        // Disc wear runs opposite to pad thickness: smaller is better. "<=1mm" is normal, "1~2mm"
        // is suggest and ">=2mm" is deal, so a 1.5 mm wear reading picks "1~2mm".
        InspectionItem left_brake_rotor_an = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, right_brake_pads_back_exter);
        left_brake_rotor_an.setCategory(context.getString(R.string.item_chassis_system));
        left_brake_rotor_an.setInspection_item(context.getString(R.string.item_brake_disc_left_front));
        left_brake_rotor_an.setInspection_sub_item(context.getString(R.string.item_wear_thicknessk));
        left_brake_rotor_an.setInstructions(context.getString(R.string.result_brake_disc_hit));

        left_brake_rotor_an.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<=1mm", R.string.status_normal);
        temList.put("1~2mm", R.string.status_suggest_deal);
        temList.put(">=2mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_brake_rotor_an, temList, 242L, true);

        // This item is labelled with item_brake_disc_left_back and takes id 246, whatever its
        // variable name says. The label resource decides its title and grouping. Disc ids pair per
        // disc: 242/243 left front, 244/245 right front, 246/247 left rear, 248/249 right rear.
        InspectionItem right_brake_rotor_an = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, left_brake_rotor_an);
        right_brake_rotor_an.setCategory(context.getString(R.string.item_chassis_system));
        right_brake_rotor_an.setInspection_item(context.getString(R.string.item_brake_disc_left_back));
        right_brake_rotor_an.setInspection_sub_item(context.getString(R.string.item_wear_thicknessk));
        right_brake_rotor_an.setInstructions(context.getString(R.string.result_brake_disc_hit));

        right_brake_rotor_an.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<=1mm", R.string.status_normal);
        temList.put("1~2mm", R.string.status_suggest_deal);
        temList.put(">=2mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_brake_rotor_an, temList, 246L, true);

        // Labelled with item_brake_disc_right_back, id 248.
        InspectionItem left_brake_rotor_back_an = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, right_brake_rotor_an);
        left_brake_rotor_back_an.setCategory(context.getString(R.string.item_chassis_system));
        left_brake_rotor_back_an.setInspection_item(context.getString(R.string.item_brake_disc_right_back));
        left_brake_rotor_back_an.setInspection_sub_item(context.getString(R.string.item_wear_thicknessk));
        left_brake_rotor_back_an.setInstructions(context.getString(R.string.result_brake_disc_hit));

        left_brake_rotor_back_an.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<=1mm", R.string.status_normal);
        temList.put("1~2mm", R.string.status_suggest_deal);
        temList.put(">=2mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_brake_rotor_back_an, temList, 248L, true);

        // Labelled with item_brake_disc_right_front, id 244.
        InspectionItem right_brake_rotor_an_back = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, left_brake_rotor_back_an);
        right_brake_rotor_an_back.setCategory(context.getString(R.string.item_chassis_system));
        right_brake_rotor_an_back.setInspection_item(context.getString(R.string.item_brake_disc_right_front));
        right_brake_rotor_an_back.setInspection_sub_item(context.getString(R.string.item_wear_thicknessk));
        right_brake_rotor_an_back.setInstructions(context.getString(R.string.result_brake_disc_hit));

        right_brake_rotor_an_back.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<=1mm", R.string.status_normal);
        temList.put("1~2mm", R.string.status_suggest_deal);
        temList.put(">=2mm", R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_brake_rotor_an_back, temList, 244L, true);

        // Disc exterior check: grooves and oil contamination both map to status_deal.
        InspectionItem left_rotor_an = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, right_brake_rotor_an_back);
        left_rotor_an.setCategory(context.getString(R.string.item_chassis_system));
        left_rotor_an.setInspection_item(context.getString(R.string.item_brake_disc_left_front));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior_check, left_rotor_an);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_grooves), R.string.status_deal);
        temList.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_rotor_an, temList, 243L, true);

        // Right-front disc exterior, id 245.
        InspectionItem right_rotor_an = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, left_rotor_an);
        right_rotor_an.setCategory(context.getString(R.string.item_chassis_system));
        right_rotor_an.setInspection_item(context.getString(R.string.item_brake_disc_right_front));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior_check, right_rotor_an);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_grooves), R.string.status_deal);
        temList.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_rotor_an, temList, 245L, true);

        // Left-rear disc exterior, id 247.
        InspectionItem left_rotor_an_back = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, right_rotor_an);
        left_rotor_an_back.setCategory(context.getString(R.string.item_chassis_system));
        left_rotor_an_back.setInspection_item(context.getString(R.string.item_brake_disc_left_back));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior_check, left_rotor_an_back);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_grooves), R.string.status_deal);
        temList.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_rotor_an_back, temList, 247L, true);

        // Right-rear disc exterior, id 249, the highest chassis id.
        InspectionItem right_rotor_an_back = android.os.ComposeModifierHelpers.addAndCreate(chassisItems, left_rotor_an_back);
        right_rotor_an_back.setCategory(context.getString(R.string.item_chassis_system));
        right_rotor_an_back.setInspection_item(context.getString(R.string.item_brake_disc_right_back));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior_check, right_rotor_an_back);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_grooves), R.string.status_deal);
        temList.put(context.getString(R.string.result_oil_pollution), R.string.status_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_rotor_an_back, temList, 249L, true);

        // right_rotor_an_back is never handed to addAndCreate. This explicit add is the step in
        // this method that places it in chassisItems, so id 249 depends on it.
        chassisItems.add(right_rotor_an_back);
    }

    /**
     * Appends engine-compartment checks to engineItems. The order is battery, air filter, spark
     * plugs, external belt, valve cover, antifreeze, brake fluid, engine oil, gearbox oil,
     * steering booster oil, washer fluid, then wiring and pipes. It chains items exactly as
     * loadChassisItems does, starting from a constructed battery item and ending with an explicit
     * add. Ids stay within 101–139 but not in creation order: air_filter_date is 139, and belt_odo
     * (110) precedes belt (109). Repeated calls append duplicates.
     */
    public final void loadEngineCompartmentItems() {
        InspectionItem battery = new InspectionItem();
        battery.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        battery.setInspection_item(context.getString(R.string.item_vehicle_engine_battery));

        // setSubItemText gets the item_exterior resource and returns the map. Damage and leakage
        // on the battery both map to status_deal.
        HashMap temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior, battery);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_deal);
        temList.put(context.getString(R.string.result_leakage), R.string.status_deal);
        battery.setResult_map(temList);
        battery.setItem_id(101L);

        // Start voltage: 12.1 V fits ">11.5V" (normal), 10 V fits "9.5~11.5V" (suggest), and 9 V
        // fits "<=9.5V" (deal).
        InspectionItem battery_voltage = android.os.ComposeModifierHelpers.addAndCreate(engineItems, battery);
        battery_voltage.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        battery_voltage.setInspection_item(context.getString(R.string.item_vehicle_engine_battery));
        battery_voltage.setInspection_sub_item(context.getString(R.string.item_start_voltage));
        battery_voltage.setInstructions(context.getString(R.string.result_battery_hit));

        battery_voltage.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(">11.5V", R.string.status_normal);
        temList.put("9.5~11.5V", R.string.status_suggest_deal);
        temList.put("<=9.5V", R.string.status_deal);
        battery_voltage.setResult_map(temList);
        battery_voltage.setItem_id(102L);

        // Air-filter mileage: the "20000KM" argument fills result_air_filter_hit and matches the
        // two option labels.
        InspectionItem air_filter = android.os.ComposeModifierHelpers.addAndCreate(engineItems, battery_voltage);
        air_filter.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        air_filter.setInspection_item(context.getString(R.string.item_vehicle_air_filter));
        air_filter.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        air_filter.setInstructions(context.getString(R.string.result_air_filter_hit, "20000KM"));

        air_filter.setNotice(context.getString(R.string.result_notice_odo_hit));
        temList = new HashMap<>();
        air_filter.setRadioButton(true);
        temList.put("<20000KM", R.string.status_normal);
        temList.put(">20000KM", R.string.status_suggest_deal);
        air_filter.setResult_map(temList);
        air_filter.setItem_id(103L);

        // The air-filter service-life item sets a notice but no instructions. Its normal label
        // reads "<24个月", whereas the fuel filter and antifreeze use "<=24个月". That label text is
        // what markNormalResults copies into standard_range and result_option.
        InspectionItem air_filter_date = android.os.ComposeModifierHelpers.addAndCreate(engineItems, air_filter);
        air_filter_date.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        air_filter_date.setInspection_item(context.getString(R.string.item_vehicle_air_filter));
        air_filter_date.setInspection_sub_item(context.getString(R.string.item_useful_life));
        air_filter_date.setNotice(context.getString(R.string.result_notice_date_hit));
        temList = new HashMap<>();
        air_filter_date.setRadioButton(true);
        temList.put("<24个月", R.string.status_normal);
        temList.put(">24个月", R.string.status_suggest_deal);
        air_filter_date.setResult_map(temList);
        air_filter_date.setItem_id(139L);

        // Air-filter contamination: dust is the only abnormal outcome and maps to
        // status_suggest_deal.
        InspectionItem pollution = android.os.ComposeModifierHelpers.addAndCreate(engineItems, air_filter_date);
        pollution.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        pollution.setInspection_item(context.getString(R.string.item_vehicle_air_filter));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_pollution_degree, pollution);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_dust), R.string.status_suggest_deal);
        pollution.setResult_map(temList);
        pollution.setItem_id(104L);

        // Spark-plug mileage uses a 30000KM cutoff in its labels. result_spark_plug_hit is passed
        // without a format argument.
        InspectionItem spark_plug_odo = android.os.ComposeModifierHelpers.addAndCreate(engineItems, pollution);
        spark_plug_odo.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        spark_plug_odo.setInspection_item(context.getString(R.string.item_spark_plug));
        spark_plug_odo.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        spark_plug_odo.setInstructions(context.getString(R.string.result_spark_plug_hit));

        spark_plug_odo.setNotice(context.getString(R.string.result_notice_odo_hit));
        spark_plug_odo.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<30000KM", R.string.status_normal);
        temList.put(">30000KM", R.string.status_suggest_deal);
        spark_plug_odo.setResult_map(temList);
        spark_plug_odo.setItem_id(105L);

        // Spark-plug exterior check: damage and result_breakdown both map to status_suggest_deal.
        InspectionItem circuit = android.os.ComposeModifierHelpers.addAndCreate(engineItems, spark_plug_odo);
        circuit.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        circuit.setInspection_item(context.getString(R.string.item_spark_plug));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior, circuit);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_breakdown), R.string.status_suggest_deal);
        circuit.setResult_map(temList);
        circuit.setItem_id(106L);

        // Electrode surface: burning, coking and corrosion each map to status_suggest_deal.
        InspectionItem spark_plug = android.os.ComposeModifierHelpers.addAndCreate(engineItems, circuit);
        spark_plug.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        spark_plug.setInspection_item(context.getString(R.string.item_spark_plug));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_electrode_surface, spark_plug);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_burn), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_coking), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_corrosion), R.string.status_suggest_deal);
        spark_plug.setResult_map(temList);
        spark_plug.setItem_id(107L);

        // Electrode gap: 1.2 mm fits "<=1.5mm" (normal), 1.7 mm fits "1.6mm~1.9mm" (suggest), and
        // 2.0 mm or more fits ">=2.0mm" (deal). This item reuses the date notice resource.
        InspectionItem plug_clearance = android.os.ComposeModifierHelpers.addAndCreate(engineItems, spark_plug);
        plug_clearance.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        plug_clearance.setInspection_item(context.getString(R.string.item_spark_plug));
        plug_clearance.setInspection_sub_item(context.getString(R.string.item_electrode_gap));
        plug_clearance.setInstructions(context.getString(R.string.result_spark_plug_hit));

        plug_clearance.setNotice(context.getString(R.string.result_notice_date_hit));
        plug_clearance.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<=1.5mm", R.string.status_normal);
        temList.put("1.6mm~1.9mm", R.string.status_suggest_deal);
        temList.put(">=2.0mm", R.string.status_deal);
        plug_clearance.setResult_map(temList);
        plug_clearance.setItem_id(108L);

        // Belt mileage has no suggest tier: anything over 60000KM maps directly to status_deal.
        // The same figure is passed into result_belt_odo_hit.
        InspectionItem belt_odo = android.os.ComposeModifierHelpers.addAndCreate(engineItems, plug_clearance);
        belt_odo.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        belt_odo.setInspection_item(context.getString(R.string.item_external_belt));
        belt_odo.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        belt_odo.setInstructions(context.getString(R.string.result_belt_odo_hit, "60000KM"));
        belt_odo.setNotice(context.getString(R.string.result_notice_odo_hit));

        belt_odo.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<60000KM", R.string.status_normal);
        temList.put(">60000KM", R.string.status_deal);
        belt_odo.setResult_map(temList);
        belt_odo.setItem_id(110L);

        // Belt exterior: subtle cracks map to suggest, while ageing cracks and abnormal noise map
        // to deal. Its id 109 is lower than the mileage item's 110.
        InspectionItem belt = android.os.ComposeModifierHelpers.addAndCreate(engineItems, belt_odo);
        belt.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        belt.setInspection_item(context.getString(R.string.item_external_belt));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_exterior_check, belt);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_subtle_cracks), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_aging_cracks), R.string.status_deal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_deal);
        belt.setResult_map(temList);
        belt.setItem_id(109L);

        // Valve cover group: shell, connection hose and gasket (ids 111–113) share the title
        // item_external_valve_cover and the same damaged/leakage outcomes, so they group together.
        InspectionItem external_valve_cover1 = android.os.ComposeModifierHelpers.addAndCreate(engineItems, belt);
        external_valve_cover1.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        external_valve_cover1.setInspection_item(context.getString(R.string.item_external_valve_cover));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_shell, external_valve_cover1);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_leakage), R.string.status_suggest_deal);
        external_valve_cover1.setResult_map(temList);
        external_valve_cover1.setItem_id(111L);

        InspectionItem connection_hose = android.os.ComposeModifierHelpers.addAndCreate(engineItems, external_valve_cover1);
        connection_hose.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        connection_hose.setInspection_item(context.getString(R.string.item_external_valve_cover));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_connection_hose, connection_hose);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_leakage), R.string.status_suggest_deal);
        connection_hose.setResult_map(temList);
        connection_hose.setItem_id(112L);

        InspectionItem gasket = android.os.ComposeModifierHelpers.addAndCreate(engineItems, connection_hose);
        gasket.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        gasket.setInspection_item(context.getString(R.string.item_external_valve_cover));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_gasket, gasket);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_leakage), R.string.status_suggest_deal);
        gasket.setResult_map(temList);
        gasket.setItem_id(113L);

        // antifreeze_odo is the 24-month service-life check and antifreeze_odo1 is the 40000KM
        // mileage check. The sub-item resources tell them apart; the variable names do not.
        InspectionItem antifreeze_odo = android.os.ComposeModifierHelpers.addAndCreate(engineItems, gasket);
        antifreeze_odo.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        antifreeze_odo.setInspection_item(context.getString(R.string.item_antifreeze));
        antifreeze_odo.setInspection_sub_item(context.getString(R.string.item_useful_life));
        antifreeze_odo.setInstructions(context.getString(R.string.result_antifreeze_date_hit, "24个月"));
        antifreeze_odo.setNotice(context.getString(R.string.result_notice_date_hit));

        antifreeze_odo.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<=24个月", R.string.status_normal);
        temList.put(">24个月", R.string.status_suggest_deal);
        antifreeze_odo.setResult_map(temList);
        antifreeze_odo.setItem_id(114L);

        InspectionItem antifreeze_odo1 = android.os.ComposeModifierHelpers.addAndCreate(engineItems, antifreeze_odo);
        antifreeze_odo1.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        antifreeze_odo1.setInspection_item(context.getString(R.string.item_antifreeze));
        antifreeze_odo1.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        antifreeze_odo1.setInstructions(context.getString(R.string.result_antifreeze_odo_hit, "40000KM"));
        antifreeze_odo1.setNotice(context.getString(R.string.result_notice_odo_hit));

        antifreeze_odo1.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<40000KM", R.string.status_normal);
        temList.put(">40000KM", R.string.status_suggest_deal);
        antifreeze_odo1.setResult_map(temList);
        antifreeze_odo1.setItem_id(115L);

        // Antifreeze level: shortage maps only to status_suggest_deal here, while brake fluid,
        // engine oil and gearbox oil treat shortage as status_deal.
        InspectionItem liquid_levels = android.os.ComposeModifierHelpers.addAndCreate(engineItems, antifreeze_odo1);
        liquid_levels.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        liquid_levels.setInspection_item(context.getString(R.string.item_antifreeze));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_liquid_level, liquid_levels);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_short), R.string.status_suggest_deal);
        liquid_levels.setResult_map(temList);
        liquid_levels.setItem_id(116L);

        // Antifreeze condition: corrosion, scale and oil beads all map to status_suggest_deal.
        InspectionItem antifreeze = android.os.ComposeModifierHelpers.addAndCreate(engineItems, liquid_levels);
        antifreeze.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        antifreeze.setInspection_item(context.getString(R.string.item_antifreeze));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_traits, antifreeze);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_corrosion), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_scale), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_oil_beads), R.string.status_suggest_deal);
        antifreeze.setResult_map(temList);
        antifreeze.setItem_id(117L);

        // Antifreeze leakage uses result_leakage_water, mapped to status_deal; the id is 118.
        InspectionItem leakage = android.os.ComposeModifierHelpers.addAndCreate(engineItems, antifreeze);
        leakage.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        leakage.setInspection_item(context.getString(R.string.item_antifreeze));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_leakage, leakage);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_leakage_water), R.string.status_deal);
        leakage.setResult_map(temList);
        leakage.setItem_id(118L);

        InspectionItem brake_fluid_date = android.os.ComposeModifierHelpers.addAndCreate(engineItems, leakage);
        brake_fluid_date.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        brake_fluid_date.setInspection_item(context.getString(R.string.item_brake_fluid));
        brake_fluid_date.setInspection_sub_item(context.getString(R.string.item_useful_life));
        // The instructions join two resources: the date hint with "24个月" substituted, followed
        // directly by the general brake-fluid hint. No separator is added between them.
        brake_fluid_date
                .setInstructions(context.getString(R.string.result_brake_fluid_date_hit, "24个月")
                        + context.getString(R.string.result_brake_fluid_hit));

        brake_fluid_date.setNotice(context.getString(R.string.result_notice_date_hit));
        brake_fluid_date.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<24个月", R.string.status_normal);
        temList.put(">24个月", R.string.status_suggest_deal);
        brake_fluid_date.setResult_map(temList);
        brake_fluid_date.setItem_id(119L);

        // Brake-fluid level: shortage maps to status_deal.
        InspectionItem brake_fluid_level = android.os.ComposeModifierHelpers.addAndCreate(engineItems, brake_fluid_date);
        brake_fluid_level.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        brake_fluid_level.setInspection_item(context.getString(R.string.item_brake_fluid));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_liquid_level, brake_fluid_level);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_short), R.string.status_deal);
        brake_fluid_level.setResult_map(temList);
        brake_fluid_level.setItem_id(120L);

        // Water content: 1.2% fits "<=1.5%" (normal), 2% fits "1.5~2.5%" (suggest), and 3% fits
        // ">2.5%" (deal).
        InspectionItem brake_fluid_water = android.os.ComposeModifierHelpers.addAndCreate(engineItems, brake_fluid_level);
        brake_fluid_water.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        brake_fluid_water.setInspection_item(context.getString(R.string.item_brake_fluid));
        brake_fluid_water.setInspection_sub_item(context.getString(R.string.item_water_content));
        brake_fluid_water.setInstructions(context.getString(R.string.result_brake_fluid_hit));

        brake_fluid_water.setNotice(context.getString(R.string.result_notice_date_hit));
        brake_fluid_water.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<=1.5%", R.string.status_normal);
        temList.put("1.5~2.5%", R.string.status_suggest_deal);
        temList.put(">2.5%", R.string.status_deal);
        brake_fluid_water.setResult_map(temList);
        brake_fluid_water.setItem_id(121L);

        // Two keys here map to status_normal: "<5000km" and the result_feed label.
        // markNormalResults applies both, and whichever one the HashMap iterates last ends up in
        // result_option and standard_range.
        InspectionItem oil_odo = android.os.ComposeModifierHelpers.addAndCreate(engineItems, brake_fluid_water);
        oil_odo.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        oil_odo.setInspection_item(context.getString(R.string.item_oil));
        oil_odo.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        oil_odo.setInstructions(context.getString(R.string.result_oil_hit));

        oil_odo.setNotice(context.getString(R.string.result_notice_odo_hit));
        oil_odo.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<5000km", R.string.status_normal);
        temList.put(context.getString(R.string.result_feed), R.string.status_normal);
        temList.put(">5000km", R.string.status_deal);
        oil_odo.setResult_map(temList);
        oil_odo.setItem_id(122L);

        // Engine-oil level: shortage maps to status_deal, with id 123.
        InspectionItem oil_liquid_levels = android.os.ComposeModifierHelpers.addAndCreate(engineItems, oil_odo);
        oil_liquid_levels.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        oil_liquid_levels.setInspection_item(context.getString(R.string.item_oil));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_liquid_level, oil_liquid_levels);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_short), R.string.status_deal);
        oil_liquid_levels.setResult_map(temList);
        oil_liquid_levels.setItem_id(123L);

        // Engine-oil condition: deterioration (result_go_bad) maps to status_deal.
        InspectionItem oil_trait = android.os.ComposeModifierHelpers.addAndCreate(engineItems, oil_liquid_levels);
        oil_trait.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        oil_trait.setInspection_item(context.getString(R.string.item_oil));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_traits, oil_trait);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_go_bad), R.string.status_deal);
        oil_trait.setResult_map(temList);
        oil_trait.setItem_id(124L);

        // The abnormal option label here is the item_oil_spill resource text, the same resource
        // passed to setSubItemText, not a result_ string. The gearbox and booster leak items below
        // repeat this pattern.
        InspectionItem oil_liquid = android.os.ComposeModifierHelpers.addAndCreate(engineItems, oil_trait);
        oil_liquid.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        oil_liquid.setInspection_item(context.getString(R.string.item_oil));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_oil_spill, oil_liquid);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.item_oil_spill), R.string.status_deal);
        oil_liquid.setResult_map(temList);
        oil_liquid.setItem_id(125L);

        // Gearbox-oil mileage: the instruction argument is "60000公里" (60000 kilometres), while the
        // option labels use "60000KM". Both describe the same 60000 threshold and have to be kept
        // in step.
        InspectionItem gearbox_oil_odo = android.os.ComposeModifierHelpers.addAndCreate(engineItems, oil_liquid);
        gearbox_oil_odo.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        gearbox_oil_odo.setInspection_item(context.getString(R.string.item_gearbox_oil));
        gearbox_oil_odo.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        gearbox_oil_odo.setInstructions(context.getString(R.string.result_gearbox_oil_odo_hit, "60000公里"));

        gearbox_oil_odo.setNotice(context.getString(R.string.result_notice_odo_hit));
        temList = new HashMap<>();
        gearbox_oil_odo.setRadioButton(true);
        temList.put("<60000KM", R.string.status_normal);
        temList.put(">60000KM", R.string.status_deal);
        gearbox_oil_odo.setResult_map(temList);
        gearbox_oil_odo.setItem_id(126L);

        // Gearbox-oil service life: beyond 24 months maps straight to status_deal, unlike the fuel
        // filter, where it only suggests.
        InspectionItem gearbox_oil_date = android.os.ComposeModifierHelpers.addAndCreate(engineItems, gearbox_oil_odo);
        gearbox_oil_date.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        gearbox_oil_date.setInspection_item(context.getString(R.string.item_gearbox_oil));
        gearbox_oil_date.setInspection_sub_item(context.getString(R.string.item_useful_life));
        gearbox_oil_date.setInstructions(context.getString(R.string.result_gearbox_oil_date_hit, "24个月"));

        gearbox_oil_date.setNotice(context.getString(R.string.result_notice_date_hit));
        temList = new HashMap<>();
        gearbox_oil_date.setRadioButton(true);
        temList.put("<=24个月", R.string.status_normal);
        temList.put(">24个月", R.string.status_deal);
        gearbox_oil_date.setResult_map(temList);
        gearbox_oil_date.setItem_id(127L);

        // Gearbox group continues with level, condition and leakage (ids 128–130), all sharing the
        // item_gearbox_oil title.
        InspectionItem gearbox_oil_level = android.os.ComposeModifierHelpers.addAndCreate(engineItems, gearbox_oil_date);
        gearbox_oil_level.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        gearbox_oil_level.setInspection_item(context.getString(R.string.item_gearbox_oil));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_liquid_level, gearbox_oil_level);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_short), R.string.status_deal);
        gearbox_oil_level.setResult_map(temList);
        gearbox_oil_level.setItem_id(128L);

        InspectionItem gearbox_oil = android.os.ComposeModifierHelpers.addAndCreate(engineItems, gearbox_oil_level);
        gearbox_oil.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        gearbox_oil.setInspection_item(context.getString(R.string.item_gearbox_oil));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_traits, gearbox_oil);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_go_bad), R.string.status_deal);
        gearbox_oil.setResult_map(temList);
        gearbox_oil.setItem_id(129L);

        InspectionItem gearbox_oil_leakage = android.os.ComposeModifierHelpers.addAndCreate(engineItems, gearbox_oil);
        gearbox_oil_leakage.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        gearbox_oil_leakage.setInspection_item(context.getString(R.string.item_gearbox_oil));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_oil_spill, gearbox_oil_leakage);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.item_oil_spill), R.string.status_deal);
        gearbox_oil_leakage.setResult_map(temList);
        gearbox_oil_leakage.setItem_id(130L);

        // Steering booster oil mileage: over 40000KM maps to status_deal. result_booster_oil_hit
        // takes no format argument.
        InspectionItem booster_oil_odo = android.os.ComposeModifierHelpers.addAndCreate(engineItems, gearbox_oil_leakage);
        booster_oil_odo.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        booster_oil_odo.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        booster_oil_odo.setInspection_sub_item(context.getString(R.string.item_vehicle_use_mileage));
        booster_oil_odo.setInstructions(context.getString(R.string.result_booster_oil_hit));

        booster_oil_odo.setNotice(context.getString(R.string.result_notice_odo_hit));
        booster_oil_odo.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<40000KM", R.string.status_normal);
        temList.put(">40000KM", R.string.status_deal);
        booster_oil_odo.setResult_map(temList);
        booster_oil_odo.setItem_id(131L);

        // Booster-oil service life shares its instructions resource with the mileage item above;
        // only the sub-item and notice differ.
        InspectionItem booster_oil_date = android.os.ComposeModifierHelpers.addAndCreate(engineItems, booster_oil_odo);
        booster_oil_date.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        booster_oil_date.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        booster_oil_date.setInspection_sub_item(context.getString(R.string.item_useful_life));
        booster_oil_date.setInstructions(context.getString(R.string.result_booster_oil_hit));

        booster_oil_date.setNotice(context.getString(R.string.result_notice_date_hit));
        booster_oil_date.setRadioButton(true);
        temList = new HashMap<>();
        temList.put("<=24个月", R.string.status_normal);
        temList.put(">24个月", R.string.status_deal);
        booster_oil_date.setResult_map(temList);
        booster_oil_date.setItem_id(132L);

        // The level is set directly as the sub-item instead of through setSubItemText. A third
        // outcome, result_short_serious, maps to status_deal, while plain shortage only suggests.
        InspectionItem booster_oil_level = android.os.ComposeModifierHelpers.addAndCreate(engineItems, booster_oil_date);
        booster_oil_level.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        booster_oil_level.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        booster_oil_level.setInspection_sub_item(context.getString(R.string.item_liquid_level));

        booster_oil_level.setRadioButton(true);
        temList = new HashMap<>();
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_short), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_short_serious), R.string.status_deal);
        booster_oil_level.setResult_map(temList);
        booster_oil_level.setItem_id(133L);

        // Booster-oil condition: deterioration and corrosion both map to status_deal.
        InspectionItem booster_oil = android.os.ComposeModifierHelpers.addAndCreate(engineItems, booster_oil_level);
        booster_oil.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        booster_oil.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_traits, booster_oil);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_go_bad), R.string.status_deal);
        temList.put(context.getString(R.string.result_corrosion), R.string.status_deal);
        booster_oil.setResult_map(temList);
        booster_oil.setItem_id(134L);

        // Booster-oil leakage, id 135, with the item_oil_spill label as its abnormal option.
        InspectionItem booster_oil_leakage = android.os.ComposeModifierHelpers.addAndCreate(engineItems, booster_oil);
        booster_oil_leakage.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        booster_oil_leakage.setInspection_item(context.getString(R.string.item_directional_booster_oil));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_oil_spill, booster_oil_leakage);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.item_oil_spill), R.string.status_deal);
        booster_oil_leakage.setResult_map(temList);
        booster_oil_leakage.setItem_id(135L);

        // Washer fluid level: shortage maps to status_suggest_deal.
        InspectionItem glass_water_level = android.os.ComposeModifierHelpers.addAndCreate(engineItems, booster_oil_leakage);
        glass_water_level.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        glass_water_level.setInspection_item(context.getString(R.string.item_glass_water));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_liquid_level, glass_water_level);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_short), R.string.status_suggest_deal);
        glass_water_level.setResult_map(temList);
        glass_water_level.setItem_id(136L);

        // Wiring: short circuit, damage and ageing all map to status_deal.
        InspectionItem line = android.os.ComposeModifierHelpers.addAndCreate(engineItems, glass_water_level);
        line.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        line.setInspection_item(context.getString(R.string.item_line));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_circuits, line);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_short_circuit), R.string.status_deal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_deal);
        temList.put(context.getString(R.string.result_ageing), R.string.status_deal);
        line.setResult_map(temList);
        line.setItem_id(137L);

        // Pipe leakage under the item_line title, sharing a group with the wiring item, with id
        // 138.
        InspectionItem pipe_line_leakage = android.os.ComposeModifierHelpers.addAndCreate(engineItems, line);
        pipe_line_leakage.setCategory(context.getString(R.string.item_vehicle_engine_compartment));
        pipe_line_leakage.setInspection_item(context.getString(R.string.item_line));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_pipe_line, pipe_line_leakage);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_leakage_water), R.string.status_deal);
        pipe_line_leakage.setResult_map(temList);
        pipe_line_leakage.setItem_id(138L);

        // pipe_line_leakage is never passed to addAndCreate. This explicit add is the step here
        // that places id 138 in engineItems.
        engineItems.add(pipe_line_leakage);
    }

    /**
     * Appends exterior checks to exteriorItems: paint on mirrors, bumpers, fenders, hood, doors,
     * trunk lid, roof, skirts and badge, then each lamp, each window and both wipers. Chaining and
     * the final explicit add match the other load methods. Ids span 301–352 and are assigned out
     * of creation order, but all of them satisfy findItemById's 300–399 band.
     */
    public final void loadExteriorItems() {

        HashMap temList;
        InspectionItem rear_view_mirror_left1 = new InspectionItem();
        rear_view_mirror_left1.setCategory(context.getString(R.string.item_external_assessment));
        rear_view_mirror_left1.setInspection_item(context.getString(R.string.item_paint_surface));
        rear_view_mirror_left1.setInspection_sub_item(context.getString(R.string.item_rearview_mirror_left));
        // Paint items pass result_paint_surface_hit to setInstructionsText, which returns the map.
        // Mirrors alone add a "loose" outcome to scratches and dents.
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, rear_view_mirror_left1);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose), R.string.status_suggest_deal);
        // The left mirror takes id 301 and the right mirror 306, so ids do not follow list order.
        android.os.ComposeLayoutHelpers.applyResultFields(rear_view_mirror_left1, temList, 301L, true);

        InspectionItem rear_view_mirror_right = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, rear_view_mirror_left1);
        rear_view_mirror_right.setCategory(context.getString(R.string.item_external_assessment));
        rear_view_mirror_right.setInspection_item(context.getString(R.string.item_paint_surface));
        rear_view_mirror_right.setInspection_sub_item(context.getString(R.string.item_rearview_mirror_right));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, rear_view_mirror_right);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_loose), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(rear_view_mirror_right, temList, 306L, true);

        // From the front bumper on, paint items offer only scratches and dents (result_cave), both
        // status_suggest_deal.
        InspectionItem bumper_front = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, rear_view_mirror_right);
        bumper_front.setCategory(context.getString(R.string.item_external_assessment));
        bumper_front.setInspection_item(context.getString(R.string.item_paint_surface));
        bumper_front.setInspection_sub_item(context.getString(R.string.item_bumper_front));
        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, bumper_front);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(bumper_front, temList, 303L, true);

        // Left front fender, id 302.
        InspectionItem fender_front_l = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, bumper_front);
        fender_front_l.setCategory(context.getString(R.string.item_external_assessment));
        fender_front_l.setInspection_item(context.getString(R.string.item_paint_surface));
        fender_front_l.setInspection_sub_item(context.getString(R.string.item_fender_left_front));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, fender_front_l);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(fender_front_l, temList, 302L, true);

        InspectionItem fender_front_r = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, fender_front_l);
        fender_front_r.setCategory(context.getString(R.string.item_external_assessment));
        fender_front_r.setInspection_item(context.getString(R.string.item_paint_surface));
        fender_front_r.setInspection_sub_item(context.getString(R.string.item_fender_right_front));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, fender_front_r);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(fender_front_r, temList, 305L, true);

        // Rear bumper, id 311.
        InspectionItem bumper_back = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, fender_front_r);
        bumper_back.setCategory(context.getString(R.string.item_external_assessment));
        bumper_back.setInspection_item(context.getString(R.string.item_paint_surface));
        bumper_back.setInspection_sub_item(context.getString(R.string.item_bumper_back));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, bumper_back);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(bumper_back, temList, 311L, true);

        InspectionItem fender_back_l = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, bumper_back);
        fender_back_l.setCategory(context.getString(R.string.item_external_assessment));
        fender_back_l.setInspection_item(context.getString(R.string.item_paint_surface));
        fender_back_l.setInspection_sub_item(context.getString(R.string.item_fender_left_back));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, fender_back_l);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(fender_back_l, temList, 314L, true);

        InspectionItem fender_back_r = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, fender_back_l);
        fender_back_r.setCategory(context.getString(R.string.item_external_assessment));
        fender_back_r.setInspection_item(context.getString(R.string.item_paint_surface));
        fender_back_r.setInspection_sub_item(context.getString(R.string.item_fender_right_back));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, fender_back_r);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(fender_back_r, temList, 310L, true);

        // Hood, id 304, created after the rear fenders.
        InspectionItem hood = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, fender_back_r);
        hood.setCategory(context.getString(R.string.item_external_assessment));
        hood.setInspection_item(context.getString(R.string.item_paint_surface));
        hood.setInspection_sub_item(context.getString(R.string.item_hood));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, hood);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(hood, temList, 304L, true);

        InspectionItem door_front_l = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, hood);
        door_front_l.setCategory(context.getString(R.string.item_external_assessment));
        door_front_l.setInspection_item(context.getString(R.string.item_paint_surface));
        door_front_l.setInspection_sub_item(context.getString(R.string.item_door_left_front));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, door_front_l);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        // The left front door takes id 351. findItemById(351) fails the <100, <200 and <300 tests
        // but passes <400, so it scans exteriorItems.
        android.os.ComposeLayoutHelpers.applyResultFields(door_front_l, temList, 351L, true);

        InspectionItem door_front_r = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, door_front_l);
        door_front_r.setCategory(context.getString(R.string.item_external_assessment));
        door_front_r.setInspection_item(context.getString(R.string.item_paint_surface));
        door_front_r.setInspection_sub_item(context.getString(R.string.item_door_right_front));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, door_front_r);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(door_front_r, temList, 307L, true);

        // Trunk lid, id 312.
        InspectionItem cover_back = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, door_front_r);
        cover_back.setCategory(context.getString(R.string.item_external_assessment));
        cover_back.setInspection_item(context.getString(R.string.item_paint_surface));
        cover_back.setInspection_sub_item(context.getString(R.string.item_trunk_lid));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, cover_back);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(cover_back, temList, 312L, true);

        InspectionItem door_back_l = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, cover_back);
        door_back_l.setCategory(context.getString(R.string.item_external_assessment));
        door_back_l.setInspection_item(context.getString(R.string.item_paint_surface));
        door_back_l.setInspection_sub_item(context.getString(R.string.item_door_left_back));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, door_back_l);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(door_back_l, temList, 315L, true);

        InspectionItem door_back_r = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, door_back_l);
        door_back_r.setCategory(context.getString(R.string.item_external_assessment));
        door_back_r.setInspection_item(context.getString(R.string.item_paint_surface));
        door_back_r.setInspection_sub_item(context.getString(R.string.item_door_right_back));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, door_back_r);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(door_back_r, temList, 352L, true);

        // Roof, id 309.
        InspectionItem roof = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, door_back_r);
        roof.setCategory(context.getString(R.string.item_external_assessment));
        roof.setInspection_item(context.getString(R.string.item_paint_surface));
        roof.setInspection_sub_item(context.getString(R.string.item_roof));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, roof);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(roof, temList, 309L, true);

        // Left skirt 316 and right skirt 308 show again that ids are not sequential within the
        // list.
        InspectionItem skirt_l = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, roof);
        skirt_l.setCategory(context.getString(R.string.item_external_assessment));
        skirt_l.setInspection_item(context.getString(R.string.item_paint_surface));
        skirt_l.setInspection_sub_item(context.getString(R.string.item_skirt_left));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, skirt_l);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(skirt_l, temList, 316L, true);

        InspectionItem skirt_r = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, skirt_l);
        skirt_r.setCategory(context.getString(R.string.item_external_assessment));
        skirt_r.setInspection_item(context.getString(R.string.item_paint_surface));
        skirt_r.setInspection_sub_item(context.getString(R.string.item_skirt_right));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, skirt_r);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_scratches), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_cave), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(skirt_r, temList, 308L, true);

        // Badge check: damaged and missing (result_lost) replace the scratch and dent outcomes,
        // both status_suggest_deal.
        InspectionItem standard_word = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, skirt_r);
        standard_word.setCategory(context.getString(R.string.item_external_assessment));
        standard_word.setInspection_item(context.getString(R.string.item_paint_surface));
        standard_word.setInspection_sub_item(context.getString(R.string.item_car_standard_word));

        temList = android.os.TextHelper.setInstructionsText(context, R.string.result_paint_surface_hit, standard_word);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_lost), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(standard_word, temList, 313L, true);

        // Lamp items put the lamp name into the sub-item through setSubItemText and set no
        // instructions text. Each offers normal plus result_abnormal_light, and the severity for
        // abnormal light varies per lamp.
        InspectionItem front_small = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, standard_word);
        front_small.setCategory(context.getString(R.string.item_external_assessment));
        front_small.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_low_light_left_front, front_small);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_small.setResult_map(temList);
        front_small.setItem_id(318L);

        InspectionItem front_small1 = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_small);
        front_small1.setCategory(context.getString(R.string.item_external_assessment));
        front_small1.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_low_light_right_front, front_small1);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_small1.setResult_map(temList);
        front_small1.setItem_id(324L);

        // Plate light, id 340.
        InspectionItem front_small2 = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_small1);
        front_small2.setCategory(context.getString(R.string.item_external_assessment));
        front_small2.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_plate_light, front_small2);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_small2.setResult_map(temList);
        front_small2.setItem_id(340L);

        InspectionItem front_high = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_small2);
        front_high.setCategory(context.getString(R.string.item_external_assessment));
        front_high.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_hight_light_left_front, front_high);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_high.setResult_map(temList);
        front_high.setItem_id(319L);

        InspectionItem front_high1 = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_high);
        front_high1.setCategory(context.getString(R.string.item_external_assessment));
        front_high1.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_hight_light_right_front, front_high1);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_high1.setResult_map(temList);
        front_high1.setItem_id(325L);

        // This lamp is labelled item_high_brake_light_right_front. Damage and abnormal light both
        // map to status_deal.
        InspectionItem front_brake = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_high1);
        front_brake.setCategory(context.getString(R.string.item_external_assessment));
        front_brake.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_high_brake_light_right_front, front_brake);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_deal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        front_brake.setResult_map(temList);
        front_brake.setItem_id(337L);

        // Front width lights, ids 320 and 326, with abnormal light as suggest.
        InspectionItem front_width = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_brake);
        front_width.setCategory(context.getString(R.string.item_external_assessment));
        front_width.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_width_light_left_front, front_width);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_width.setResult_map(temList);
        front_width.setItem_id(320L);

        InspectionItem front_width1 = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_width);
        front_width1.setCategory(context.getString(R.string.item_external_assessment));
        front_width1.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_width_light_right_front, front_width1);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_width1.setResult_map(temList);
        front_width1.setItem_id(326L);

        // Rear fog lamp, id 338.
        InspectionItem front_back_fog = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_width1);
        front_back_fog.setCategory(context.getString(R.string.item_external_assessment));
        front_back_fog.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_fog_light_back, front_back_fog);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_back_fog.setResult_map(temList);
        front_back_fog.setItem_id(338L);

        // Front turn signals map abnormal light to status_deal, while the rear turn signals
        // further down map it to status_suggest_deal.
        InspectionItem front_trun_l = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_back_fog);
        front_trun_l.setCategory(context.getString(R.string.item_external_assessment));
        front_trun_l.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_trun_light_left_front, front_trun_l);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        front_trun_l.setResult_map(temList);
        front_trun_l.setItem_id(321L);

        InspectionItem front_trun_r = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_trun_l);
        front_trun_r.setCategory(context.getString(R.string.item_external_assessment));
        front_trun_r.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_trun_light_right_front, front_trun_r);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        front_trun_r.setResult_map(temList);
        front_trun_r.setItem_id(327L);

        // Reversing light, id 339.
        InspectionItem front_back = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_trun_r);
        front_back.setCategory(context.getString(R.string.item_external_assessment));
        front_back.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_reversing_light, front_back);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_back.setResult_map(temList);
        front_back.setItem_id(339L);

        // Front fog lamps add fogging and damage outcomes, all status_suggest_deal.
        InspectionItem front_fig_l = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_back);
        front_fig_l.setCategory(context.getString(R.string.item_external_assessment));
        front_fig_l.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_fog_light_left_front, front_fig_l);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_fig_l.setResult_map(temList);
        front_fig_l.setItem_id(322L);

        InspectionItem front_fig_r = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_fig_l);
        front_fig_r.setCategory(context.getString(R.string.item_external_assessment));
        front_fig_r.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_fog_light_right_front, front_fig_r);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        front_fig_r.setResult_map(temList);
        front_fig_r.setItem_id(328L);

        // Light assemblies add result_abnormal_angle alongside fogging and damage.
        InspectionItem left_angle = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_fig_r);
        left_angle.setCategory(context.getString(R.string.item_external_assessment));
        left_angle.setInspection_item(context.getString(R.string.item_light));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_light_assembly_left_front, left_angle);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_abnormal_angle), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        left_angle.setResult_map(temList);
        left_angle.setItem_id(317L);

        // This item is labelled item_brake_light_left_back with id 330, and abnormal light maps to
        // status_deal. The label resource, not the variable name, decides its title.
        InspectionItem right_angle = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, left_angle);
        right_angle.setCategory(context.getString(R.string.item_external_assessment));
        right_angle.setInspection_item(context.getString(R.string.item_light));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_brake_light_left_back, right_angle);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        right_angle.setResult_map(temList);
        right_angle.setItem_id(330L);

        InspectionItem brake_assembly = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, right_angle);
        brake_assembly.setCategory(context.getString(R.string.item_external_assessment));
        brake_assembly.setInspection_item(context.getString(R.string.item_light));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_brake_light_right_back, brake_assembly);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_deal);
        brake_assembly.setResult_map(temList);
        brake_assembly.setItem_id(334L);

        // Labelled item_light_assembly_right_front, id 323.
        InspectionItem brake_right_angle = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, brake_assembly);
        brake_right_angle.setCategory(context.getString(R.string.item_external_assessment));
        brake_right_angle.setInspection_item(context.getString(R.string.item_light));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_light_assembly_right_front, brake_right_angle);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_abnormal_angle), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        brake_right_angle.setResult_map(temList);
        brake_right_angle.setItem_id(323L);

        // Rear width lights, ids 331 and 335.
        InspectionItem back_width_left1 = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, brake_right_angle);
        back_width_left1.setCategory(context.getString(R.string.item_external_assessment));
        back_width_left1.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_width_light_left_back, back_width_left1);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        back_width_left1.setResult_map(temList);
        back_width_left1.setItem_id(331L);

        InspectionItem back_right_width = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, back_width_left1);
        back_right_width.setCategory(context.getString(R.string.item_external_assessment));
        back_right_width.setInspection_item(context.getString(R.string.item_light));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_width_light_right_back, back_right_width);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        back_right_width.setResult_map(temList);
        back_right_width.setItem_id(335L);

        // Left-rear light assembly, id 329.
        InspectionItem back_angle_left = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, back_right_width);
        back_angle_left.setCategory(context.getString(R.string.item_external_assessment));
        back_angle_left.setInspection_item(context.getString(R.string.item_light));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_light_assembly_left_back, back_angle_left);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_abnormal_angle), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        back_angle_left.setResult_map(temList);
        back_angle_left.setItem_id(329L);

        // Rear turn signals, ids 332 and 336, with abnormal light as suggest.
        InspectionItem left_trun = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, back_angle_left);
        left_trun.setCategory(context.getString(R.string.item_external_assessment));
        left_trun.setInspection_item(context.getString(R.string.item_light));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_trun_light_left_back, left_trun);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        left_trun.setResult_map(temList);
        left_trun.setItem_id(332L);

        InspectionItem trun_back_right = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, left_trun);
        trun_back_right.setCategory(context.getString(R.string.item_external_assessment));
        trun_back_right.setInspection_item(context.getString(R.string.item_light));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_trun_light_right_back, trun_back_right);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_light), R.string.status_suggest_deal);
        trun_back_right.setResult_map(temList);
        trun_back_right.setItem_id(336L);

        // Right-rear light assembly, id 333, the last lamp item.
        InspectionItem back_right_angle = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, trun_back_right);
        back_right_angle.setCategory(context.getString(R.string.item_external_assessment));
        back_right_angle.setInspection_item(context.getString(R.string.item_light));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_light_assembly_right_back, back_right_angle);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_fog), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_abnormal_angle), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_damaged), R.string.status_suggest_deal);
        back_right_angle.setResult_map(temList);
        back_right_angle.setItem_id(333L);

        // Window checks offer only a crack outcome, mapped to status_suggest_deal. They pass
        // through applyResultFields with ids 341–347.
        InspectionItem left_front_glass1 = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, back_right_angle);
        left_front_glass1.setCategory(context.getString(R.string.item_external_assessment));
        left_front_glass1.setInspection_item(context.getString(R.string.item_glass));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_car_door_glass_left_front, left_front_glass1);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_front_glass1, temList, 341L, true);

        InspectionItem right_front_glass = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, left_front_glass1);
        right_front_glass.setCategory(context.getString(R.string.item_external_assessment));
        right_front_glass.setInspection_item(context.getString(R.string.item_glass));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_car_door_glass_right_front, right_front_glass);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_front_glass, temList, 343L, true);

        // Front windscreen, id 342.
        InspectionItem front_glass = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, right_front_glass);
        front_glass.setCategory(context.getString(R.string.item_external_assessment));
        front_glass.setInspection_item(context.getString(R.string.item_glass));
        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_car_glass_front, front_glass);

        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(front_glass, temList, 342L, true);

        InspectionItem left_back_glass = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, front_glass);
        left_back_glass.setCategory(context.getString(R.string.item_external_assessment));
        left_back_glass.setInspection_item(context.getString(R.string.item_glass));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_car_door_glass_left_back, left_back_glass);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(left_back_glass, temList, 345L, true);

        InspectionItem right_back_glass = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, left_back_glass);
        right_back_glass.setCategory(context.getString(R.string.item_external_assessment));
        right_back_glass.setInspection_item(context.getString(R.string.item_glass));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_car_door_glass_right_back, right_back_glass);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(right_back_glass, temList, 347L, true);

        // Rear window, id 344.
        InspectionItem back_glass = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, right_back_glass);
        back_glass.setCategory(context.getString(R.string.item_external_assessment));
        back_glass.setInspection_item(context.getString(R.string.item_glass));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_car_glass_back, back_glass);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(back_glass, temList, 344L, true);

        // Sunroof glass, id 346.
        InspectionItem skylight_glass = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, back_glass);
        skylight_glass.setCategory(context.getString(R.string.item_external_assessment));
        skylight_glass.setInspection_item(context.getString(R.string.item_glass));

        temList = android.os.JsonHelper.setSubItemText(context, R.string.item_skylight_glass, skylight_glass);
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_crack), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(skylight_glass, temList, 346L, true);

        // Wiper items set the sub-item and instructions directly. The instructions are a fixed
        // Chinese literal, not a resource, and the map starts as a new raw HashMap. Every
        // non-normal outcome maps to status_suggest_deal.
        InspectionItem wiper_front = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, skylight_glass);
        wiper_front.setCategory(context.getString(R.string.item_external_assessment));
        wiper_front.setInspection_item(context.getString(R.string.item_wiper));

        wiper_front.setInspection_sub_item(context.getString(R.string.item_wiper_front));
        wiper_front.setInstructions("雨刮片建议更换周期1次/年，长时间使用，橡胶发生老化，造成刮饰效果下降，影响雨季行车安全");
        temList = new HashMap();
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_beat), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_scratch), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_scratch_aging), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(wiper_front, temList, 348L, true);

        // Rear wiper, id 349, configured the same way as the front.
        InspectionItem wiper_back = android.os.ComposeModifierHelpers.addAndCreate(exteriorItems, wiper_front);
        wiper_back.setCategory(context.getString(R.string.item_external_assessment));
        wiper_back.setInspection_item(context.getString(R.string.item_wiper));

        wiper_back.setInspection_sub_item(context.getString(R.string.item_wiper_back));
        wiper_back.setInstructions("雨刮片建议更换周期1次/年，长时间使用，橡胶发生老化，造成刮饰效果下降，影响雨季行车安全");
        temList = new HashMap();
        temList.put(context.getString(R.string.result_normal), R.string.status_normal);
        temList.put(context.getString(R.string.result_abnormal_noise), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_beat), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_scratch), R.string.status_suggest_deal);
        temList.put(context.getString(R.string.result_scratch_aging), R.string.status_suggest_deal);
        android.os.ComposeLayoutHelpers.applyResultFields(wiper_back, temList, 349L, true);

        // wiper_back is never passed to addAndCreate. This explicit add is the step here that
        // places id 349 in exteriorItems.
        exteriorItems.add(wiper_back);
    }

    /**
     * Picks a list by id band, scans it linearly, and returns the first item whose id equals
     * itemId, or null if none does. For example, 122 is at least 100 and below 200, so engineItems
     * is scanned and oil_odo is found. 450 goes to allItems, and -5 goes to basicItems. An item
     * whose id lies outside its list's band is never found. An unloaded band also yields null.
     */
    public final InspectionItem findItemById(long itemId) {
        List targetList;
        if (itemId < 100) {
            targetList = basicItems;
        } else if (itemId < 200) {
            targetList = engineItems;
        } else if (itemId < 300) {
            targetList = chassisItems;
        } else if (itemId < 400) {
            targetList = exteriorItems;
        } else {
            targetList = allItems;
        }

        // Elements are cast one at a time, so a non-InspectionItem in the chosen list throws
        // ClassCastException when reached. The comparison is numeric because itemId is a primitive
        // long.
        for (Object obj : targetList) {
            InspectionItem item = (InspectionItem) obj;
            if (item.getItem_id() == itemId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Turns a flat item list into InspectionItemGroup objects, one per distinct inspection_item
     * title. Titles keep first-seen order, and items keep source order within each group. For
     * example, items titled A, B, A, C, with C dropped by car-wash mode, give groups A [first,
     * third] and B [second]; C gets none because its list is empty. The method returns null, not
     * an empty list, when nothing survives, so callers must null-check.
     */
    public final List groupByInspectionItem(List sourceList) {
        ArrayList groupedItems = new ArrayList();
        ArrayList itemTitles = new ArrayList();

        // 收集所有的标题
        for (Object obj : sourceList) {
            // The first pass collects distinct titles with contains, which uses equals, so
            // repeated titles collapse. Every item needs a non-null title: a null title is
            // collected here and then throws NullPointerException at title.equals in the second
            // pass.
            InspectionItem item = (InspectionItem) obj;
            if (!itemTitles.contains(item.getInspection_item())) {
                itemTitles.add(item.getInspection_item());
            }
        }

        // 根据标题分组
        for (Object titleObj : itemTitles) {
            String title = (String) titleObj;
            ArrayList itemsForTitle = new ArrayList();

            // The whole source list is rescanned once per title, so the work grows with titles
            // times items.
            for (Object obj : sourceList) {
                InspectionItem item = (InspectionItem) obj;
                if (title.equals(item.getInspection_item())) {
                    // The check flag is cleared for every item with this title, including items
                    // the car-wash filter then drops. Grouping a list therefore undoes anything
                    // markNormalResults had marked on it.
                    item.setCheck(false); // 恢复检查状态
                    // 根据配置过滤车洗相关项
                    if (!AppConfig.getInstance().isCarWashMode() || item.isCarWash()) {
                        itemsForTitle.add(item);
                    }
                }
            }

            // Titles whose items were all filtered out produce no group rather than an empty one.
            if (itemsForTitle.size() > 0) {
                InspectionItemGroup group = new InspectionItemGroup();
                group.setItem_title(title);
                group.setData(itemsForTitle);
                groupedItems.add(group);
            }
        }

        // Callers get null, not an empty list, when sourceList is empty or every item was filtered
        // out.
        return groupedItems.size() > 0 ? groupedItems : null;
    }

    /**
     * Pre-fills each unchecked item with its normal outcome. For every result-map key whose status
     * id equals R.string.status_normal, it marks the item checked and copies that key into
     * standard_range and result_option. It also sets importance to the localised normal label and
     * importance_id to the id. Already checked items are left alone. An item whose map has no
     * normal key stays unchecked and unchanged.
     */
    public final void markNormalResults(List<InspectionItem> items) {
        // One resource id serves both as the status code and as display text: its string becomes
        // importance, and the id itself becomes importance_id.
        String normalLabel = context.getString(R.string.status_normal);

        for (Object obj : items) {
            InspectionItem item = (InspectionItem) obj;
            // The flag is tested once, before the map loop. Setting it inside the loop does not
            // stop the loop, so with two normal keys, as on the engine-oil mileage item, both are
            // applied and the one iterated last stays.
            if (!item.isCheck()) { // 只处理未检查过的项
                // Unchecked items must have a non-null result map; a null map throws
                // NullPointerException at keySet.
                Map resultMap = item.getResult_map();

                for (Object keyObj : resultMap.keySet()) {
                    String key = (String) keyObj;
                    // The Integer value is compared with an int constant, so Java unboxes it and
                    // compares numbers. A null value in the map would throw NullPointerException
                    // during that unboxing.
                    Integer status = (Integer) resultMap.get(key);
                    if (status == R.string.status_normal) {
                        item.setCheck(true);
                        item.setStandard_range(key);
                        item.setResult_option(key);
                        item.setImportance(normalLabel);
                        item.setImportance_id(R.string.status_normal);
                    }
                }
            }
        }
    }

    /**
     * Builds a flat JSONObject for one item. item_id and is_custom are converted with
     * String.valueOf, so id 219 is written as "219". If a put throws JSONException, the stack
     * trace is printed and the partly filled object is still returned.
     */
    public final JSONObject toJson(InspectionItem item) {
        JSONObject json = new JSONObject();
        try {
            // Fields written directly follow org.json's put rules: a null value removes the key
            // instead of storing JSON null. A missing category, sub-item, result or importance
            // therefore leaves that key absent.
            json.put("category", item.getCategory());
            json.put("inspection_item", item.getInspection_item());
            json.put("inspection_sub_item", item.getInspection_sub_item());
            json.put("result_option", item.getResult_option());
            json.put("importance", item.getImportance());

            // 处理空值
            String remark = TextUtils.isEmpty(item.getRemark()) ? "NULL" : item.getRemark();
            json.put("remark", remark);

            String photoUrl = TextUtils.isEmpty(item.getPhoto_url()) ? "NULL" : item.getPhoto_url();
            json.put("photo_url", photoUrl);

            String dealMethod = TextUtils.isEmpty(item.getDeal_method()) ? "NULL" : item.getDeal_method();
            json.put("deal_method", dealMethod);

            // Instructions, repair plan and standard range go in as returned, so a null value
            // drops the key. standard_range is filled by markNormalResults with the chosen normal
            // label.
            json.put("instructions", item.getInstructions());
            json.put("is_custom", String.valueOf(item.getIsCustom()));
            json.put("repair_plan", item.getRepair_plan());
            json.put("standard_range", item.getStandard_range());
            // The id is written as text; for example, the left-front tread depth item produces
            // "item_id": "219".
            json.put("item_id", String.valueOf(item.getItem_id()));
        } catch (JSONException e) {
            // Failures are only printed, so the caller cannot tell a partial object from a
            // complete one.
            e.printStackTrace();
        }
        return json;
    }
}
